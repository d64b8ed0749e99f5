// Stand-in for the host's value of one attribute of an inventory object in a query result.
package com.obviro.redcell.rci.inventory.base;

import java.io.Serializable;

public class InvAttributeDataNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String attrName;
	private final Object value;

	public InvAttributeDataNPC(final String attrName, final Object value) {
		this.attrName = attrName;
		this.value = value;
	}

	public String getAttrName() {
		return attrName;
	}

	public Object getValue() {
		return value;
	}
}
