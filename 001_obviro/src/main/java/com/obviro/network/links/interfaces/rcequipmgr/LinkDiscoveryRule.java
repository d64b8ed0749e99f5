/*
 * Runs Ethernet link discovery for a DeviceSelection directly through ILinkCreationService, not
 * through tasks. It registers a job, then asks the service to create links for all selected OIDs
 * with both boolean flags true and links with incomplete endpoint info ignored. Failures are
 * logged and rethrown.
 */
package com.obviro.network.links.interfaces.rcequipmgr;

import com.obviro.common.binder.Factory;
import com.obviro.core.job.Jobs;
import com.obviro.network.interfaces.rcequipmgr.DeviceSelection;
import com.obviro.network.links.application.ILinkCreationService;
import com.obviro.runtime.AbstractRule;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class LinkDiscoveryRule extends AbstractRule<DeviceSelection> {

    public LinkDiscoveryRule() {
        super(DeviceSelection.class);
    }

    @Override
    public void runRule(DeviceSelection params) throws Exception {
        // CollectionUtils.isEmpty treats null and empty alike, so both return before any job is
        // created.
        if (CollectionUtils.isEmpty(params.getOids()))
            return;

        try {
            Jobs.setJob(Jobs.create("net.collectData",
                    "Collecting network data for Ethernet link discovery"));


            Factory.getInstance(ILinkCreationService.class)
                    .createLinksForDevices(params.getOids(), true, true,
                                ILinkCreationService.EndpointOption.IgnoreLinksWithIncompleteEndPointInfo);
        } catch (Exception e) {
            Logger.getLogger(LinkDiscoveryRule.class).error(e);
            throw e;
        }
    }

}
