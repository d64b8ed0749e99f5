// Stand-in for the host's listener of inventory state changes.
package com.obviro.redcell.rci.inventory.state;

public interface IEntityStateChangeListener {
	void processEntityStateChanges(EntityStateChanges stateChanges);
}
