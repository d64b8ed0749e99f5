// Stand-in for the host's joining of the criteria of an inventory filter group.
package com.obviro.redcell.rci.inventory.base;

public enum ConcatOperator {
	AND
}
