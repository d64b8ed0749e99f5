// Stand-in for the host's older inventory data manager: creating (with a new OID), saving and deleting objects.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;

public interface IInvDataMgr56 {
	IOWBCDTValidationError saveInvObject(IInvObject54 object) throws InvException;

	/** A new object of the type with a new OID; it is in the inventory once saved. */
	IInvObject54 createInvObject(String entityType, Object txn) throws InvException;

	void deleteInvObject(String entityType, String oid) throws InvException;
}
