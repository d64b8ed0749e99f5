/*
 * Handles EthernetPortDeleting messages by loading each listed port, gathering the links attached
 * to either end of it, and removing those links one at a time through the repository.
 */
package com.obviro.network.links.infrastructure.redcell;

import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IMessageHandler;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.EthernetPortDeleting;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.network.links.domain.model.link.ILinkRepository;
import com.obviro.network.links.domain.model.link.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes links related to ethernet ports.
 */
public class EthernetPortDeletingHandler implements IMessageHandler<EthernetPortDeleting> {

    @Inject
    private ILinkRepository linkRepository;

    @Inject
    private IEthernetPortRepository ethernetPortRepository;

    @Override
    public void handle(EthernetPortDeleting message) {
        // All links are collected before any removal, so each lookup runs against the unchanged
        // repository; a link joining two listed ports appears twice in this list.
        List<Link> repoLinks = new ArrayList<>();

        for (String portOid : message.portOids) {
            EthernetPort ethernetPort = ethernetPortRepository.findByOid(portOid);
            repoLinks.addAll(linkRepository.find(ethernetPort));
        }

        for (Link repoLink : repoLinks) {
            // Links are removed one entity at a time here, unlike the bulk delete used for
            // devices.
            linkRepository.remove(repoLink);
        }
    }
}
