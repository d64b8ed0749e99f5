// Stand-in for the host's inventory attribute definition: its full name and data type code.
package com.obviro.redcell.rci.inventory.base;

import java.io.Serializable;

public class InvAttributeNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String attrName;
	private final int dataType;

	public InvAttributeNPC(final String attrName, final int dataType) {
		this.attrName = attrName;
		this.dataType = dataType;
	}

	public String getAttrName() {
		return attrName;
	}

	public int getDataType() {
		return dataType;
	}
}
