// Stand-in for the host's inventory query filter: an entity type and an optional criterion.
package com.obviro.redcell.rci.inventory.base;

import java.io.Serializable;

public class InvFilterNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private InvEntityTypeNPC entityType;
	private InvFilterCriteriaBaseNPC filterCriteria;

	public void setEntityType(final InvEntityTypeNPC entityType) {
		this.entityType = entityType;
	}

	public InvEntityTypeNPC getEntityType() {
		return entityType;
	}

	public void setFilterCriteria(final InvFilterCriteriaBaseNPC filterCriteria) {
		this.filterCriteria = filterCriteria;
	}

	public InvFilterCriteriaBaseNPC getFilterCriteria() {
		return filterCriteria;
	}
}
