// Stand-in for the host's query result row: one object's attribute values, keyed "<owner>:<attribute>".
package com.obviro.redcell.rci.inventory.base;

import com.obviro.runtime.OWBaseHashtable;

import java.io.Serializable;

public class InvDataEntityNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private final OWBaseHashtable<InvAttributeDataNPC> attributes = new OWBaseHashtable<InvAttributeDataNPC>();

	public OWBaseHashtable<InvAttributeDataNPC> getInvAttributeDataNPCs() {
		return attributes;
	}
}
