// Stand-in for the host's inventory state change: an operation ("DELETE") on objects of one entity type.
package com.obviro.redcell.rci.inventory.state;

import com.obviro.runtime.OWSet;

public class EntityStateChanges {

	private final String entityType;
	private final String operation;
	private final OWSet<String> entityOIDs;

	public EntityStateChanges(final String entityType, final String operation, final OWSet<String> entityOIDs) {
		this.entityType = entityType;
		this.operation = operation;
		this.entityOIDs = entityOIDs;
	}

	public String getEntityType() {
		return entityType;
	}

	public String getOperation() {
		return operation;
	}

	public OWSet<String> getEntityOIDs() {
		return entityOIDs;
	}
}
