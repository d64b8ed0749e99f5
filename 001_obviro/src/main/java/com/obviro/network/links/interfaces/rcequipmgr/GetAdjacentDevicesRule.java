/*
 * Answers a GetAdjacentDevicesEvent in place. It registers a job, looks up links for the event's
 * source management IP address through RedcellFacade, and writes the result back into the event's
 * map, so callers read the map after the rule runs.
 */
package com.obviro.network.links.interfaces.rcequipmgr;

import com.obviro.common.binder.Factory;
import com.obviro.core.job.Jobs;
import com.obviro.network.links.infrastructure.redcell.RedcellFacade;
import com.obviro.runtime.AbstractRule;

import java.util.HashMap;

public class GetAdjacentDevicesRule extends AbstractRule<GetAdjacentDevicesEvent> {
    
    public GetAdjacentDevicesRule() {
        super(GetAdjacentDevicesEvent.class);
    }
    
    @Override
    public void runRule(GetAdjacentDevicesEvent params) throws Exception {
        
        // A null address skips the lookup and leaves the map unchanged, which is null unless it
        // was set beforehand.
        if (params.getSourceDeviceManagementIPAddress() == null) return;
            
        try {
            Jobs.setJob(Jobs.create("net.collectData",  
                                                    "Returning Ajacent Device Information ...")); 

            // The facade's result is cast to HashMap before it is stored in the event.
            HashMap deviceOidToIp = (HashMap) Factory.getInstance(RedcellFacade.class)
                                      .findLinkByManagementIpAddress(params.getSourceDeviceManagementIPAddress());

            params.setDeviceOidToIPMap(deviceOidToIp);
        
        } catch (Exception e) {
            // The exception is rethrown unchanged, so it reaches the rule framework.
            throw e;
        }
        
    }
}
