// Stand-in for the host's connection association: an object (e.g. a Link) joining an A and a Z end.
package com.obviro.redcell.rci.assocframework;

import com.obviro.common.utility.OWOID;

import java.io.Serializable;

public class CAssociationNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private final CAssociationDefNPC definition;
	private final OWOID entityOwoid;
	private final OWOID aOwoid;
	private final OWOID zOwoid;

	public CAssociationNPC(final CAssociationDefNPC definition, final OWOID entityOwoid, final OWOID aOwoid,
	        final OWOID zOwoid) {
		this.definition = definition;
		this.entityOwoid = entityOwoid;
		this.aOwoid = aOwoid;
		this.zOwoid = zOwoid;
	}

	public CAssociationDefNPC getCAssociationDef() {
		return definition;
	}

	public OWOID getEntityOwoid() {
		return entityOwoid;
	}

	public OWOID getAOwoid() {
		return aOwoid;
	}

	public OWOID getZOwoid() {
		return zOwoid;
	}
}
