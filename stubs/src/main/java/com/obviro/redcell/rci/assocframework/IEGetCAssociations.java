// Stand-in for the host's connection association query: the association objects' OIDs and the A ends
// wanted (an unset part does not restrict).
package com.obviro.redcell.rci.assocframework;

import java.io.Serializable;
import java.util.Set;

public class IEGetCAssociations implements Serializable {

	private static final long serialVersionUID = 1L;

	private Set<String> entityIds;
	private Set<String> entityAIds;

	public void setEntityIds(final Set<String> entityIds) {
		this.entityIds = entityIds;
	}

	public Set<String> getEntityIds() {
		return entityIds;
	}

	public void setEntityAIds(final Set<String> entityAIds) {
		this.entityAIds = entityAIds;
	}

	public Set<String> getEntityAIds() {
		return entityAIds;
	}
}
