// Stand-in for the host's inventory-manager command: run when its button is clicked, with the entity manager.
package com.obviro.redcell.rci.inventory.commandhandler;

import com.obviro.legacy.redcell.common.interfaces.IRCEntityManager;

public interface IRCInvMgrCommandHandler54 {
	void execute(IRCEntityManager manager);
}
