// Stand-in for the host's kind of context constraint a helper gives.
package com.obviro.redcell.container.context;

public enum ConstraintType {
	CRITERION
}
