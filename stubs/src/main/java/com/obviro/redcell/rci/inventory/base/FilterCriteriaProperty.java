// Stand-in for the host's flags of an inventory filter criterion (bits of its properties).
package com.obviro.redcell.rci.inventory.base;

public enum FilterCriteriaProperty {
	CASE_SENSITIVE(1);

	private final int value;

	FilterCriteriaProperty(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
