// Stand-in for the host's containment association entry: the object at one place of the containment tree.
package com.obviro.redcell.rci.assocframework;

import com.obviro.common.utility.OWOID;

import java.io.Serializable;

public class HAssociationNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private final OWOID entityOwoid;

	public HAssociationNPC(final OWOID entityOwoid) {
		this.entityOwoid = entityOwoid;
	}

	public OWOID getEntityOwoid() {
		return entityOwoid;
	}
}
