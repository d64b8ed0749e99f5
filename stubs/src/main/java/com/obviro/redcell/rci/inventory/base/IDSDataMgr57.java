// Stand-in for the host's inventory data manager: attribute values of the objects a filter selects, and the
// summary texts of objects.
package com.obviro.redcell.rci.inventory.base;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public interface IDSDataMgr57 {
	IInvData57 getInvData(InvFilterNPC filter, Collection<String> attrNames, int maxRows,
	        EnumSet<InvDataProperty> properties) throws InvException;

	/** The summary text ("<name>(<container or type>)") of each of the objects found, by OID. */
	Map<String, InvDataSummaryNPC> getInvDataSummaries(Object txn, List<String> entityIds) throws InvException;
}
