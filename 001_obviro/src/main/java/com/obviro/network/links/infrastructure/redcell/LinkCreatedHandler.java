/*
 * Copies newly created links into redcell through RedcellFacade and writes the returned redcell
 * oid back onto each link. Links without an A-side port are skipped. A link with both ports is
 * created only when redcell has no link between those port oids yet. A link with only an A-side
 * port is created from its MAC and the remote L2 device and port ids.
 */
package com.obviro.network.links.infrastructure.redcell;

import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IMessageHandler;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.network.links.domain.model.link.Link;
import com.obviro.network.links.domain.model.link.LinkCreated;

/**
 * Creates links in redcell database.
 */
public class LinkCreatedHandler implements IMessageHandler<LinkCreated> {
    @Inject
    RedcellFacade facade;

    @Override
    public void handle(LinkCreated message) {

        // The current job is passed to the facade for the two-port lookup and create only.
        Job job = Jobs.getJob();

        for (Link link : message.links) {
            String portOid = link.ethernetPortA() != null ? link.ethernetPortA().oid() : null;
            String linkedPortOid = link.ethernetPortB() != null ? link.ethernetPortB().oid() : null;

            if (portOid == null) {
                continue;
            }

            if (linkedPortOid != null) {
                // If redcell already links these ports, nothing is created and the link keeps its
                // existing oid.
                if (!facade.findLinkByPortOids(job, portOid, linkedPortOid)) {
                    String redcellLinkOid = facade.createLink (job, portOid, linkedPortOid);
                    link.assignOid(redcellLinkOid);
                }
            } else {
                // The MAC is sent only when port A has a single LAN endpoint; linkedPortOid is
                // always null on this path, and the remote id is joined with a dash, e.g. device
                // sw1 and port 5 give "sw1-5", or "null-null" when both ids are null.
                String redcellLinkOid = facade.createLink(
                        portOid,
                        link.ethernetPortA().hasSingleLanEndpoint() ?
                                link.ethernetPortA().lanEndpoints().iterator().next().macAddress().value() : null,
                        linkedPortOid,
                        link.getL2RemoteDeviceId() + "-" + link.getL2RemotePortId());
                link.assignOid(redcellLinkOid);
            }
        }
    }
}
