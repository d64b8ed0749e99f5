// Stand-in for the host's kind of security-domain constraint a context helper adds.
package com.obviro.redcell.container.context;

public enum DomainConstraintType {
	NONE
}
