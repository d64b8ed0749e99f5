// Stand-in for the host's inventory state monitor: registered listeners hear of inventory deletes.
package com.obviro.redcell.inventory.state;

import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.redcell.rci.inventory.state.IEntityStateChangeListener;

public final class InventoryStateMonitorMBean {

	private InventoryStateMonitorMBean() {
	}

	public static void registerListener(final IEntityStateChangeListener listener) {
		Inventory.listen(listener);
	}
}
