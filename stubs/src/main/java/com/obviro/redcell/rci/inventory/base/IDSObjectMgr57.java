// Stand-in for the host's inventory object manager: objects by type and OID, and saving them.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;

import java.util.List;

public interface IDSObjectMgr57 {
	IInvObject54 getInvObject(String entityType, String oid) throws InvException;

	IInvObject54 getInvObject(String entityType, String oid, Object txn) throws InvException;

	List<IInvObject54> getInvObjects(String entityType, List<String> oids) throws InvException;

	IOWBCDTValidationError saveInvObject(IInvObject54 object, Object txn) throws InvException;
}
