// Stand-in for the host's older factory of inventory managers.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.redcell.inventory.base.InventoryManagers;

public final class InvDataUtilFactory56 {

	private InvDataUtilFactory56() {
	}

	public static IInvDataMgr56 createInvDataMgr() {
		return new InventoryManagers();
	}
}
