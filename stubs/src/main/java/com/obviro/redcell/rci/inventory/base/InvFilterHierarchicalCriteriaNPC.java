// Stand-in for the host's containment criterion: objects contained (at any depth) in one of the given
// objects, or with ancestors set, objects containing one of them.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.redcell.inventory.base.InvObject;

import java.util.HashSet;
import java.util.Set;

public class InvFilterHierarchicalCriteriaNPC extends InvFilterCriteriaBaseNPC {

	private static final long serialVersionUID = 1L;

	private Set<String> entityIds = new HashSet<String>();
	private boolean ancestors;
	private InvEntityTypeNPC inventoryType;

	public void setEntityIds(final Set<String> entityIds) {
		this.entityIds = entityIds;
	}

	public void setAncestors(final boolean ancestors) {
		this.ancestors = ancestors;
	}

	public void setInventoryType(final InvEntityTypeNPC inventoryType) {
		this.inventoryType = inventoryType;
	}

	@Override
	public boolean accepts(final InvObject object) {
		if (inventoryType != null && !Inventory.isA(object.getEntityType(), inventoryType.getName())) {
			return false;
		}
		if (ancestors) {
			for (final String id : entityIds) {
				if (Inventory.contains(object.getOID(), id)) {
					return true;
				}
			}
			return false;
		}
		for (final String id : entityIds) {
			if (Inventory.contains(id, object.getOID())) {
				return true;
			}
		}
		return false;
	}
}
