/*
 * Wires the network module's interfaces to concrete classes through bind(...).to(...), in four
 * groups: application and domain services, Hibernate-backed repositories, read-model services, and
 * message handlers. Everything happens in configure, so a caller that asks the binder for an
 * interface gets the class named here. The message handlers all share IMessageHandler and differ
 * only by the name given to as(), so their names, not their types, select them. Changing an
 * implementation means changing one line here, because callers refer only to the interfaces.
 */
package com.obviro.network.infrastructure.config;

import com.obviro.common.binder.AbstractModule;
import com.obviro.common.domain.IMessageHandler;
import com.obviro.network.application.INetworkDataAccessService;
import com.obviro.network.application.INetworkDataCollectionService;
import com.obviro.network.application.impl.NetworkDataAccessServiceImpl;
import com.obviro.network.application.impl.NetworkDataCollectionService;
import com.obviro.network.application.impl.NetworkDataResyncHandler;
import com.obviro.network.application.impl.NetworkTrunkBandwidthAggregation;
import com.obviro.network.application.impl.vlan.VlanEquipmentDeletedHandler;
import com.obviro.network.domain.model.aft.ITransparentBridgingEntryRepository;
import com.obviro.network.domain.model.device.IConnectedDeviceRepository;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.domain.model.device.IRouterRepository;
import com.obviro.network.domain.model.device.ISwitchRepository;
import com.obviro.network.domain.model.domain.IDomainRepository;
import com.obviro.network.domain.model.hostedstp.IHostedSpanningTreeRepository;
import com.obviro.network.domain.model.hostedvlan.IHostedVlanRepository;
import com.obviro.network.domain.model.iproute.IIpRouteRepository;
import com.obviro.network.domain.model.iptomac.IIpToMacBindingRepository;
import com.obviro.network.domain.model.iptomac.IIpToMacTransRepository;
import com.obviro.network.domain.model.l2connectiondata.ICdpConnectionDataRepository;
import com.obviro.network.domain.model.l2connectiondata.IEdpConnectionDataRepository;
import com.obviro.network.domain.model.l2connectiondata.IL2ConnectionDataRepository;
import com.obviro.network.domain.model.l2connectiondata.ILldpConnectionDataRepository;
import com.obviro.network.domain.model.networkstp.INetworkSpanningTreeRepository;
import com.obviro.network.domain.model.networkvlan.INetworkVlanRepository;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.network.domain.model.subnet.ISubnetRepository;
import com.obviro.network.domain.service.IDeviceDataService;
import com.obviro.network.domain.service.IIpNetToMediaService;
import com.obviro.network.domain.service.INetworkElementService;
import com.obviro.network.domain.service.INetworkFetchingService;
import com.obviro.network.domain.service.impl.NetworkFetchingService;
import com.obviro.network.infrastructure.devicedata.DeviceDataService;
import com.obviro.network.infrastructure.networkelement.NetworkElementService;
import com.obviro.network.infrastructure.networkelement.PoolCleanupHandler;
import com.obviro.network.infrastructure.persistence.hibernate.DeviceDeletingHandler;
import com.obviro.network.infrastructure.persistence.hibernate.DeviceUpdatedHandler;
import com.obviro.network.infrastructure.persistence.hibernate.EthernetPortDeletingHandler;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateCdpConnectionDataRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateConnectedDeviceRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateDeviceRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateDomainRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateEdpConnectionDataRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateEthernetPortRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateEthernetPortService;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateHostedSpanningTreeRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateHostedSpanningTreeService;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateHostedVlanRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateHostedVlanService;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateIpNetToMediaService;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateIpRouteRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateIpToMacBindingRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateIpToMacTransRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateLldpConnectionDataRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateNetworkSpanningTreeRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateNetworkVlanRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateRouterRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateSubnetRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateSwitchRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateTransparentBridgingEntryRepository;
import com.obviro.network.infrastructure.persistence.hibernate.HibernateTransparentBridgingEntryService;
import com.obviro.network.readmodel.aft.ITransparentBridgingEntryService;
import com.obviro.network.readmodel.hostedstp.IHostedSpanningTreeService;
import com.obviro.network.readmodel.hostedvlan.IHostedVlanService;
import com.obviro.network.readmodel.port.IEthernetPortService;

/**
 * Binds the repositories and services of the network module to their implementations, and its
 * message handlers under names of their own.
 */
public class NetworkServicesModule extends AbstractModule {

    /**
     * Holds every binding of this module and nothing else; it keeps no state and calls no other
     * method of the class.
     */
    @Override
    protected void configure() {
        // Application services for collecting and accessing network data. The two implementation
        // names differ in style, one with an Impl suffix and one without, so find them by the
        // bound class, not by a naming rule.
        bind(INetworkDataCollectionService.class).to(NetworkDataCollectionService.class);
        bind(INetworkDataAccessService.class).to(NetworkDataAccessServiceImpl.class);
        // Domain services. The fetching service is bound to a class in the domain layer, while the
        // element and device data services come from the infrastructure layer.
        bind(INetworkFetchingService.class).to(NetworkFetchingService.class);
        bind(INetworkElementService.class).to(NetworkElementService.class);
        bind(IDeviceDataService.class).to(DeviceDataService.class);
        // IIpNetToMediaService is a domain service yet is bound to a class from the Hibernate
        // persistence package, as the repositories below are.
        bind(IIpNetToMediaService.class).to(HibernateIpNetToMediaService.class);

        // Each domain repository is bound one to one to the Hibernate class of the same stem, e.g.
        // IRouterRepository to HibernateRouterRepository; a new repository needs a matching line
        // here or no implementation is bound for it in this module.
        bind(IDeviceRepository.class).to(HibernateDeviceRepository.class);
        bind(IRouterRepository.class).to(HibernateRouterRepository.class);
        bind(ISwitchRepository.class).to(HibernateSwitchRepository.class);
        bind(IDomainRepository.class).to(HibernateDomainRepository.class);
        bind(ISubnetRepository.class).to(HibernateSubnetRepository.class);
        bind(IEthernetPortRepository.class).to(HibernateEthernetPortRepository.class);
        bind(IHostedSpanningTreeRepository.class).to(HibernateHostedSpanningTreeRepository.class);
        bind(IHostedVlanRepository.class).to(HibernateHostedVlanRepository.class);
        bind(INetworkSpanningTreeRepository.class).to(HibernateNetworkSpanningTreeRepository.class);
        bind(INetworkVlanRepository.class).to(HibernateNetworkVlanRepository.class);
        bind(IIpRouteRepository.class).to(HibernateIpRouteRepository.class);
        bind(IIpToMacBindingRepository.class).to(HibernateIpToMacBindingRepository.class);
        bind(IIpToMacTransRepository.class).to(HibernateIpToMacTransRepository.class);
        bind(ITransparentBridgingEntryRepository.class).to(HibernateTransparentBridgingEntryRepository.class);
        // The CDP, EDP and LLDP repositories each get their own class, and the generic L2
        // repository below reuses the CDP class rather than a fourth one. A change to
        // HibernateCdpConnectionDataRepository therefore reaches callers of both
        // ICdpConnectionDataRepository and IL2ConnectionDataRepository.
        bind(ICdpConnectionDataRepository.class).to(HibernateCdpConnectionDataRepository.class);
        bind(IEdpConnectionDataRepository.class).to(HibernateEdpConnectionDataRepository.class);
        bind(ILldpConnectionDataRepository.class).to(HibernateLldpConnectionDataRepository.class);
        // removePorts works on the base entities, so any of the three serves.
        bind(IL2ConnectionDataRepository.class).to(HibernateCdpConnectionDataRepository.class);
        bind(IConnectedDeviceRepository.class).to(HibernateConnectedDeviceRepository.class);

        // Read-model services from the readmodel packages return flat row objects such as
        // VlanSettingData rather than domain entities. They are bound to Hibernate service classes
        // that are separate from the repositories above.
        bind(IEthernetPortService.class).to(HibernateEthernetPortService.class);
        bind(IHostedSpanningTreeService.class).to(HibernateHostedSpanningTreeService.class);
        bind(IHostedVlanService.class).to(HibernateHostedVlanService.class);
        bind(ITransparentBridgingEntryService.class).to(HibernateTransparentBridgingEntryService.class);

        // Seven handlers share the IMessageHandler interface, so the string passed to as() is the
        // only key that tells them apart. Each name must stay distinct, and a sender or lookup has
        // to use the exact string; for example, NET.DeviceDeleting reaches DeviceDeletingHandler.
        bind(IMessageHandler.class).as("NET.DeviceDeleting").to(DeviceDeletingHandler.class);
        bind(IMessageHandler.class).as("NET.EthernetPortDeleting").to(EthernetPortDeletingHandler.class);
        // Names and classes do not always match: NET.EquipmentResynched goes to
        // NetworkDataResyncHandler and NET.BandwidthChanged to NetworkTrunkBandwidthAggregation,
        // so search by the name string when tracing a message.
        bind(IMessageHandler.class).as("NET.EquipmentResynched").to(NetworkDataResyncHandler.class);
        bind(IMessageHandler.class).as("NET.BandwidthChanged").to(NetworkTrunkBandwidthAggregation.class);
        // Likewise, NET.EquipmentDeleted reaches PoolCleanupHandler from the networkelement
        // package, and NET.EquipmentUpdated reaches DeviceUpdatedHandler from the persistence
        // package.
        bind(IMessageHandler.class).as("NET.EquipmentDeleted").to(PoolCleanupHandler.class);
        bind(IMessageHandler.class).as("NET.VlanEquipmentDeleted").to(VlanEquipmentDeletedHandler.class);
        bind(IMessageHandler.class).as("NET.EquipmentUpdated").to(DeviceUpdatedHandler.class);
    }
}
