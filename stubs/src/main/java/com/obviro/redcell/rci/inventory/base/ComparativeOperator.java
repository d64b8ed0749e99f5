// Stand-in for the host's comparison of an inventory filter criterion.
package com.obviro.redcell.rci.inventory.base;

public enum ComparativeOperator {
	EQUAL, IN
}
