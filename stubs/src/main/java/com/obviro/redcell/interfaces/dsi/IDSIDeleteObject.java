// Stand-in for the host's inventory (DSI) delete hook: bound by entity type, it deletes an object of that type.
package com.obviro.redcell.interfaces.dsi;

public interface IDSIDeleteObject {

	void delete(String oid) throws DSIException;
}
