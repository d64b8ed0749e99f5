// Stand-in for the host's containment query for the parents of an object.
package com.obviro.redcell.rci.assocframework;

import com.obviro.common.utility.OWOID;

import java.io.Serializable;

public class IEGetHParent implements Serializable {

	private static final long serialVersionUID = 1L;

	private OWOID entityId;

	public void setEntityId(final OWOID entityId) {
		this.entityId = entityId;
	}

	public OWOID getEntityId() {
		return entityId;
	}
}
