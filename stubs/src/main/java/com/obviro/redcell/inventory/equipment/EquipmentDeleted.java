// Stand-in for the host's message that an equipment was deleted from the inventory.
package com.obviro.redcell.inventory.equipment;

public class EquipmentDeleted {

	public final String entityOid;

	public EquipmentDeleted(final String entityOid) {
		this.entityOid = entityOid;
	}
}
