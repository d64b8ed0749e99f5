// Stand-in for the host's older inventory data manager: saving an object.
package com.obviro.redcell.rci.inventory.base;

import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;

public interface IInvDataMgr56 {
	IOWBCDTValidationError saveInvObject(IInvObject54 object) throws InvException;
}
