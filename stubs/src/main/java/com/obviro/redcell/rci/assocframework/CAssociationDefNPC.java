// Stand-in for the host's connection association definition: the entity type of the association objects.
package com.obviro.redcell.rci.assocframework;

import java.io.Serializable;

public class CAssociationDefNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String oidEntityType;

	public CAssociationDefNPC(final String oidEntityType) {
		this.oidEntityType = oidEntityType;
	}

	public String getOIDEntityType() {
		return oidEntityType;
	}
}
