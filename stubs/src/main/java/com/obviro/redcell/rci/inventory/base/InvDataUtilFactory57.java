// Stand-in for the host's factory of inventory managers, utilities and query results.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.redcell.inventory.base.InventoryManagers;

public final class InvDataUtilFactory57 {

	private InvDataUtilFactory57() {
	}

	public static IDSObjectMgr57 createInvObjMgr() {
		return new InventoryManagers();
	}

	public static IDSDataMgr57 createInvDataMgr() {
		return new InventoryManagers();
	}

	public static IDSDefinitionMgr57 createInvDefMgr() {
		return new InventoryManagers();
	}

	public static IInventoryUtil57 createInventoryUtil() {
		return new InventoryManagers();
	}

	/** An empty query result, to be filled by hand. */
	public static IInvData57 createInvData() {
		return new InventoryManagers.Data();
	}
}
