// Stand-in for the host's inventory attribute definition: its full name, data type code, owner, display name
// and description.
package com.obviro.redcell.rci.inventory.base;

import java.io.Serializable;

public class InvAttributeNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private String attrName;
	private int dataType;
	private String owner;
	private String name;
	private String description;

	public InvAttributeNPC() {
	}

	public InvAttributeNPC(final String attrName, final int dataType) {
		this.attrName = attrName;
		this.dataType = dataType;
	}

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(final String attrName) {
		this.attrName = attrName;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(final int dataType) {
		this.dataType = dataType;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(final String owner) {
		this.owner = owner;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}
