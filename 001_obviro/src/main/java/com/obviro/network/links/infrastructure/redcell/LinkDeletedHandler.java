/*
 * For each deleted link, removes its redcell counterpart by oid and, when bandwidth calculation is
 * enabled, passes both endpoint port oids to the bandwidth processor with the argument 2.
 */
package com.obviro.network.links.infrastructure.redcell;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IMessageHandler;
import com.obviro.network.links.domain.model.link.Link;
import com.obviro.network.links.domain.model.link.LinkDeleted;
import com.obviro.redcell.bandwidth.interfaces.IBandwidthProcessor;

/**
 * Handler responsible for deleting links in the redcell.
 */
public class LinkDeletedHandler implements IMessageHandler<LinkDeleted> {

    @Inject
    RedcellFacade facade;

    @Override
    public void handle(LinkDeleted message) {

        for (Link link : message.links) {
            // The redcell link is deleted first, whatever the bandwidth setting.
            facade.deleteLink(link.oid());

            String portOid = link.ethernetPortA() != null ? link.ethernetPortA().oid() : null;
            String linkedPortOid = link.ethernetPortB() != null ? link.ethernetPortB().oid() : null;
            // The processor is looked up again for every link; a missing endpoint port sends a
            // null oid to process.
            IBandwidthProcessor bwProc = Factory.getInstance(IBandwidthProcessor.class);

            if (bwProc.isBandwidthCalculationEnabled ()) {
                bwProc.process(portOid, 2);
                bwProc.process(linkedPortOid, 2);
            }
        }
    }
}
