/*
 * Lets the inventory delete interface remove a VLAN domain by its OID, handing the work to a new
 * VlanService on each call.
 */
package com.obviro.network.application.impl.vlan;

import com.obviro.redcell.interfaces.dsi.DSIException;
import com.obviro.redcell.interfaces.dsi.IDSIDeleteObject;

public class VlanDomainDeleterImpl implements IDSIDeleteObject {
    public void delete(String vlanDomainOid) throws DSIException {
        VlanService vlanService  = new VlanService();
        vlanService.deleteVlanDomain(vlanDomainOid);
    }
}
