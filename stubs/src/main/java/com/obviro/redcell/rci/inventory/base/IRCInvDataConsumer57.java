// Stand-in for the host's inventory data consumer (a details view's mediator): the menu actions it adds.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.redcell.layout.RCActionMenuItemNPC;

public interface IRCInvDataConsumer57 {
	RCActionMenuItemNPC[] getActions();
}
