// Stand-in for the host's inventory data manager: attribute values of the objects a filter selects.
package com.obviro.redcell.rci.inventory.base;

import java.util.Collection;
import java.util.EnumSet;

public interface IDSDataMgr57 {
	IInvData57 getInvData(InvFilterNPC filter, Collection<String> attrNames, int maxRows,
	        EnumSet<InvDataProperty> properties) throws InvException;
}
