/*
 * Lets the inventory delete interface remove a VLAN domain membership by its OID, handing the work
 * to a new VlanService on each call.
 */
package com.obviro.network.application.impl.vlan;

import com.obviro.redcell.interfaces.dsi.DSIException;
import com.obviro.redcell.interfaces.dsi.IDSIDeleteObject;

public class VlanDomainMemDeleterImpl implements IDSIDeleteObject {
    public void delete(String vlanDomainMemOid) throws DSIException {
        VlanService vlanService  = new VlanService();
        vlanService.deleteVlanDomainMem(vlanDomainMemOid);
    }
}
