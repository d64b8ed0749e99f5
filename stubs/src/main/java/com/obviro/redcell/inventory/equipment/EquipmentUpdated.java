// Stand-in for the host's message that an equipment was changed in the inventory.
package com.obviro.redcell.inventory.equipment;

import RedCell.Config.EquipmentManager;

public class EquipmentUpdated {

	public final EquipmentManager eqpMgr;

	public EquipmentUpdated(final EquipmentManager eqpMgr) {
		this.eqpMgr = eqpMgr;
	}
}
