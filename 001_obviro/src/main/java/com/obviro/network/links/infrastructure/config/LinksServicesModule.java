/*
 * Wires the links module into the binder. Each service, repository and query interface is bound to
 * one implementation, with the repository and network queries backed by Hibernate classes. Four
 * message handlers all share the IMessageHandler interface and are told apart by the name given to
 * as.
 */
package com.obviro.network.links.infrastructure.config;

import com.obviro.common.binder.AbstractModule;
import com.obviro.common.domain.IMessageHandler;
import com.obviro.network.links.application.ILinkCreationService;
import com.obviro.network.links.application.impl.LinkCreationService;
import com.obviro.network.links.domain.model.link.ILinkRepository;
import com.obviro.network.links.domain.service.ILinkDiscoveryService;
import com.obviro.network.links.domain.service.INetworkQueryService;
import com.obviro.network.links.domain.service.impl.LinkDiscoveryService;
import com.obviro.network.links.infrastructure.persistence.hibernate.HibernateLinkRepository;
import com.obviro.network.links.infrastructure.persistence.hibernate.HibernateNetworkQueryService;
import com.obviro.network.links.infrastructure.redcell.DeviceDeletingHandler;
import com.obviro.network.links.infrastructure.redcell.EthernetPortDeletingHandler;
import com.obviro.network.links.infrastructure.redcell.LinkCreatedHandler;
import com.obviro.network.links.infrastructure.redcell.LinkDeletedHandler;

/**
 * Binds the services and the repository of the links module to their implementations, and its
 * message handlers under names of their own, beside the network module's handlers of the same
 * events.
 */
public class LinksServicesModule extends AbstractModule {

    @Override
    protected void configure() {
        // One implementation per interface, so changing a binding here swaps the class that every
        // consumer of that interface receives.
        bind(ILinkCreationService.class).to(LinkCreationService.class);
        bind(ILinkDiscoveryService.class).to(LinkDiscoveryService.class);
        bind(ILinkRepository.class).to(HibernateLinkRepository.class);
        bind(INetworkQueryService.class).to(HibernateNetworkQueryService.class);

        // The LNK. prefixed names are what distinguish the four IMessageHandler bindings, so code
        // that looks a handler up by name must use exactly these strings.
        bind(IMessageHandler.class).as("LNK.LinkCreated").to(LinkCreatedHandler.class);
        bind(IMessageHandler.class).as("LNK.LinkDeleted").to(LinkDeletedHandler.class);
        bind(IMessageHandler.class).as("LNK.DeviceDeleting").to(DeviceDeletingHandler.class);
        bind(IMessageHandler.class).as("LNK.EthernetPortDeleting").to(EthernetPortDeletingHandler.class);
    }
}
