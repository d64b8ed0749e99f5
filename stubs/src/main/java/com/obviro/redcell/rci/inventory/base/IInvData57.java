// Stand-in for the host's inventory query result.
package com.obviro.redcell.rci.inventory.base;

import java.io.Serializable;

public interface IInvData57 extends Serializable {
	InvDataNPC getDataValues();
}
