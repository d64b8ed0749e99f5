// Stand-in for the host's query result: its rows keyed by object OID.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.runtime.OWBaseHashtable;

import java.io.Serializable;

public class InvDataNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private final OWBaseHashtable<InvDataEntityNPC> entities = new OWBaseHashtable<InvDataEntityNPC>();

	public OWBaseHashtable<InvDataEntityNPC> getInvDataEntityNPCs() {
		return entities;
	}
}
