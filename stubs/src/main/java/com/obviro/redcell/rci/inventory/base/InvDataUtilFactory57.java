// Stand-in for the host's factory of inventory managers.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.redcell.inventory.base.InventoryManagers;

public final class InvDataUtilFactory57 {

	private InvDataUtilFactory57() {
	}

	public static IDSObjectMgr57 createInvObjMgr() {
		return new InventoryManagers();
	}
}
