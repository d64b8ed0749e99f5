package com.obviro.network.links.application.impl;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IEventPublisher;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.network.domain.model.port.IpEndpoint;
import com.obviro.network.domain.model.port.LanEndpoint;
import com.obviro.network.domain.model.port.VlanEndpoint;
import com.obviro.network.domain.model.subnet.ISubnetRepository;
import com.obviro.network.domain.model.subnet.Subnet;
import com.obviro.network.domain.service.INetworkFetchingService;
import com.obviro.network.links.application.ILinkCreationService;
import com.obviro.network.links.domain.model.link.ILinkRepository;
import com.obviro.network.links.domain.model.link.Link;
import com.obviro.network.links.domain.model.link.LinkCreated;
import com.obviro.network.links.domain.model.link.LinkDeleted;
import com.obviro.network.links.domain.model.link.LinkDiscoveryAlgorithm;
import com.obviro.network.links.domain.model.link.LinkType;
import com.obviro.network.links.domain.service.ILinkDiscoveryService;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

/**
 * Link creation service
 */
public class LinkCreationService implements ILinkCreationService {

    /**
     * Log4j instance
     */
    private static final Logger LOG = Logger.getLogger(LinkCreationService.class);

    @Inject
    private INetworkFetchingService networkFetchingService;

    @Inject
    private ILinkDiscoveryService linkDiscoveryService;

    @Inject
    private ISubnetRepository subnetRepository;

    @Inject
    private IDeviceRepository<Device> deviceRepository;

    @Inject
    private IEventPublisher eventPublisher;

    @Inject
    private ILinkRepository linkRepository;
    
    @Inject
    private IEthernetPortRepository ethernetPortRepository;
    
    @Inject
    IUnitOfWork unitOfWork;

    @Override
    public void createLinksForDevices(List<String> deviceOids, boolean createL2Links, boolean createL3Links,
            EndpointOption endpointOption) {
        // A null list fails here with NullPointerException and an empty one with
        // IllegalArgumentException, both before any device is fetched or created.
        Preconditions.checkNotNull(deviceOids);
        Preconditions.checkArgument(!deviceOids.isEmpty());

        // Convert the found device OIDs to devices
        createLinksForDeviceInstances(networkFetchingService.findOrCreateDevicesForOids(deviceOids), endpointOption);
    }

    /**
     * Subnet links are created and committed one subnet at a time before the device pass starts,
     * so each device's reconciliation reads a repository that already holds them.
     */
    @Override
    public void createLinksForDomain(boolean createL2Links, boolean createL3Links, EndpointOption endpointOption) {
        // First create the links for the subnets
        createLinksForSubnetInstances(subnetRepository.find());

        // After all the subnets are done, for each device we can attempt a connection to create links
        createLinksForDeviceInstances(deviceRepository.find(), endpointOption);
    }

    @Override
    public void createLinksForSubnets(List<String> subnetOids, boolean createL2Links, boolean createL3Links,
            EndpointOption endpointOption) {
        // Same guards as for devices: null gives NullPointerException, empty gives
        // IllegalArgumentException, before any subnet is fetched.
        Preconditions.checkNotNull(subnetOids);
        Preconditions.checkArgument(!subnetOids.isEmpty());

        createLinksForSubnetInstances(networkFetchingService.findOrCreateSubnetsForOids(subnetOids));
    }

    /**
     * A link is counted once for every algorithm in its confidence list, so the counts can add up
     * to more than the number of links. For example, links confirmed by [X, Y] and [X] give "X(2)
     * Y(1) " with a trailing space. An empty list gives "".
     */
    String buildLinksSummary(List<Link> links) {
        // Build up a distribution of the link counts by algorithm
        // Use LinkedHashMap to preserve the order in which the algorithms are first seen.
        Map<LinkDiscoveryAlgorithm, Integer> algoCounts = new LinkedHashMap<>();

        for (Link link : links) {
            for (LinkDiscoveryAlgorithm algo : link.confidence()) {
                Integer algoCount = algoCounts.get(algo);
                if (algoCount == null) {
                    algoCounts.put(algo, 1);
                } else {
                    algoCounts.put(algo, ++algoCount);
                }
            }
        }

        // Now that we have the distribution of the algorithms that found the link create a string to display the info
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<LinkDiscoveryAlgorithm, Integer> entries : algoCounts.entrySet()) {
            builder.append(entries.getKey()).append("(").append(entries.getValue()).append(") ");
        }

        return builder.toString();
    }

    /**
     * Each device gets its own persistence context, child job and commit, so a failure rolls back
     * only that device's changes and the loop moves on to the next device. A null or empty list
     * returns before any job is looked up.
     */
    private void createLinksForDeviceInstances(List<Device> devices, EndpointOption endpointOption) {
        if (CollectionUtils.isEmpty(devices)) {
            return;
        }

        final Job parentJob = Jobs.getJob();

        // Go through all the devices and attempt to create links
        for (final Device device : devices) {
            final IClosablePersistenceContext context = Factory.getInstance(IClosablePersistenceContext.class);
            final Job childJob = parentJob.createChild("Discovering links for " + device);
            boolean success = true;

            try {
                // Attach the device to the current context
                context.attach(device);

                // Find all the links available for this device
                List<Link> links = new ArrayList<Link>();

                // The flag is true only for IgnoreLinksWithIncompleteEndPointInfo. That option
                // skips the search for CDP and LLDP links known from just the local end; the other
                // two options include it.
                links = findLinksForDevice(device, EndpointOption.IgnoreLinksWithIncompleteEndPointInfo
                        .equals(endpointOption));

                // Only under IgnoreLinksWithIncompleteEndPointInfo are L2_UNKNOWN and L3_UNKNOWN
                // links dropped before reconciliation. Under the other options they take part in
                // the comparison.
                if (!links.isEmpty()
                        && EndpointOption.IgnoreLinksWithIncompleteEndPointInfo.equals(endpointOption)) {
                    pruneLinksWithIncompleteEndPointInfo(links);
                }

                // List all the PERSISTED links off this device
                final List<Link> repoLinks = linkRepository.find(device);

                /*
                 * Now we need to delete any links that we found links in our repository for that no longer exist. Do this
                 * by taking the resulting links from finding all the links on the device and computing the difference
                 * between it and the links in the repository. The left over links should be removed
                 */
                final List<Link> addedLinks = new ArrayList<>();
                final List<Link> removedLinks = new ArrayList<>();

                // Fills the two empty lists in place. Links present both in discovery and in the
                // repository end up in neither list.
                reconcileLinks(links, repoLinks, addedLinks, removedLinks);

                // Keep removal candidates whose ends still report each other as connected
                confirmLinkDoesNotExist(removedLinks);

                // Restricts deletion to links with this device at one end.
                List<Link> markedForDeleteLinks = new ArrayList<>();
                for (Link removedLink : removedLinks) {
                    // For now just remove if the link ends are related to the device that is being re-discovered.
                    // We don't want to remove links associated to other devices because we likely only talked to
                    // one side when determining whether or not to remove the link.
                    if (removedLink.deviceA().equals(device) || removedLink.deviceB().equals(device)) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Link candidate for removal: " + removedLink.deviceA().toString() + "to "
                                    + removedLink.deviceB().toString() + " from device " + device);
                        }
                        markedForDeleteLinks.add(removedLink);
                    }
                }

                // Persist all the added links
                if (CollectionUtils.isNotEmpty(addedLinks)) {
                    
                    for (Link addedLink : addedLinks) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Link marked for addition : " + addedLink + " on device : " + device.toString());
                        }
                    }

                    // Additions are written before deletions in the same unit of work, and both
                    // are committed together at the end of the try block.
                    linkRepository.addAll(addedLinks);

                    // Arguments are the number of added links and the per-algorithm summary.
                    childJob.info("lnk.linksCreated", 1, new Object[] { addedLinks.size(),
                            buildLinksSummary(addedLinks) });

                    eventPublisher.publish(new LinkCreated(addedLinks));
                }

                // Now remove all the marked for deletion
                if (CollectionUtils.isNotEmpty(markedForDeleteLinks)) {
                    for (Link markedForDeleteLink : markedForDeleteLinks) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Link marked for Deletion :" + markedForDeleteLink + " from device: "
                                    + device.toString());
                        }
                        linkRepository.remove(markedForDeleteLink);
                    }

                    // The only argument is the number of deleted links.
                    childJob.info("lnk.linksDeleted", 1,
                            new Object[] { markedForDeleteLinks.size() });

                    // Fire link removed event for the deleted links
                    eventPublisher.publish(new LinkDeleted(markedForDeleteLinks));
                }

                // Commit the link changes to the database
                unitOfWork.commit();

            } catch (RuntimeException e) {
                // Only RuntimeException is handled here. Any other throwable skips the rollback
                // but still runs the finally block.
                LOG.error("Rolling back link creation for " + device, e);
                Jobs.error("lnk.linkDiscovery", 3, new Object[] { device }, e);
                unitOfWork.rollback();
                success = false;
            } finally {

                // The child job always closes with the outcome. The context is always cleared, but
                // it is closed only when this device's work failed.
                childJob.close(success);
                context.clear();

                // Close contexts that are part of a failed operation
                if (!success) {
                    context.close();
                }
            }
        }
    }

    /**
     * Unlike the device pass, there is no reconciliation here. Whatever the discovery service
     * returns for a subnet is added, and nothing is deleted.
     */
    private void createLinksForSubnetInstances(List<Subnet> subnets) {
        if (CollectionUtils.isEmpty(subnets)) {
            return;
        }

        final Job parentJob = Jobs.getJob();

        // Go through all the subnets and attempt to create links
        for (final Subnet subnet : subnets) {
            final IClosablePersistenceContext context = Factory.getInstance(IClosablePersistenceContext.class);
            final Job childJob = parentJob.createChild("Discovering links for " + subnet);
            boolean success = true;

            try {
                // Attach the subnet to the current context
                context.attach(subnet);

                final List<Link> links = linkDiscoveryService.findLinksForSubnet(subnet);

                // Persist all the added links
                if (CollectionUtils.isNotEmpty(links)) {

                    linkRepository.addAll(links);

                    childJob.info("lnk.linksCreated", 1,
                            new Object[] { links.size(), buildLinksSummary(links) });

                    eventPublisher.publish(new LinkCreated(links));
                }

                // Commit the link changes to the database
                unitOfWork.commit();

            } catch (RuntimeException e) {
                LOG.error("Rolling back link creation for " + subnet, e);
                Jobs.error("lnk.linkDiscovery", 3, new Object[] { subnet }, e);
                unitOfWork.rollback();
                success = false;
            } finally {

                childJob.close(success);
                context.clear();

                // Close contexts that are part of a failed operation
                if (!success) {
                    // A successful context is cleared but left open; only a failed one is closed.
                    context.close();
                }
            }
        }
    }

    /**
     * Attempts to create links for the device
     * 
     * @param device
     *            the device to create links for
     * @param discardUniDirectionalLinks
     *            whether to skip links that are known only from the local end
     * @return the links found for the device
     */
    private List<Link> findLinksForDevice(Device device, boolean discardUniDirectionalLinks) {

        // The link list is threaded through every discovery call. Each call receives the
        // accumulated list and returns the one to carry on with, so the order of the calls below
        // decides what each later search sees.
        if (LOG.isDebugEnabled()) {
            LOG.debug("Entering findLinksforDevice");
        }

        List<Link> links = new ArrayList<>();

        if (!discardUniDirectionalLinks) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Entering discardUniDirectionalLinks block");
            }

            // First search for any device-device links that we know only from the local end,
            // i.e. links reported by CDP or LLDP that can't be corroborated by a second algorithm
            links = linkDiscoveryService.findCdpUnresolved(device, links);
            links = linkDiscoveryService.findLldpUnresolved(device, links);

        }

        // Now search all the ports for that device to find out how they connect to other devices
        Iterator<EthernetPort> ethernetPortIterator = device.ethernetPorts().iterator();

        if (LOG.isDebugEnabled()) {
            LOG.debug("findLinksForDevice - Beginning to iterate through ethernet ports.");
        }
        while (ethernetPortIterator.hasNext()) {
            EthernetPort ethernetPort = ethernetPortIterator.next();

            if (LOG.isDebugEnabled()) {
                LOG.debug("Ethernet Port: " + ethernetPort + "\n" + "ID: " +
                        ethernetPort.id() + " Port Number" + ethernetPort.portNumber() + " CDP Enabled: " +
                        ethernetPort.isCdpEnabled() + " Source Ports" + ethernetPort.sourcePorts() + " " +
                        " Destination Ports: " + ethernetPort.destinationPorts() + " Device: " + ethernetPort.device());
            }

            // Endpoint dumps are built only at trace level, so they cost nothing otherwise.
            if (LOG.isTraceEnabled()) {

                // IP Endpoints
                LOG.trace("IP Endpoints:\n");
                Iterator<IpEndpoint> ipIterator = ethernetPort.ipEndpoints().iterator();
                while(ipIterator.hasNext()) {
                    LOG.trace(ipIterator.next());
                }

                // LAN Endpoints
                LOG.trace("LAN Endpoints:\n");
                Iterator<LanEndpoint> lanIterator = ethernetPort.lanEndpoints().iterator();
                while (lanIterator.hasNext()) {
                    LOG.trace(lanIterator.next());
                }

                // VLAN Endpoints
                LOG.trace("VLAN Endpoints:\n");
                Iterator<VlanEndpoint> vlanIterator = ethernetPort.vlanEndpoints().iterator();
                while(vlanIterator.hasNext()){
                    LOG.trace(vlanIterator.next());
                }
            }
            
            // Snapshot of the list size before this port's searches. The forwarding-table fallback
            // runs only if the size is unchanged afterwards. For example, 4 links before and still
            // 4 after the CDP to STP searches runs it, while 5 skips it. Size alone is compared,
            // so a search that replaced one link with another also counts as no change.
            int linkCount = links.size();

            // If the port has any CDP connections, try and resolve them to the IP and device
            links = linkDiscoveryService.findCdpConnections(ethernetPort, links);

            // If the port has any LLDP connections, try to resolve them to IP and device
            links = linkDiscoveryService.findLldpConnections(ethernetPort, links);

            // A device can be both layer 3 and layer 2, in which case both blocks run for the same
            // port.
            if (device.isLayer3()) {
                // Don't run these methods unless it's a layer-3 device
                
                // If the port has any subnets directly attached, try and resolve them to IP's on other devices
                links = linkDiscoveryService.findDirectConnections(ethernetPort, links);

                // If the port has any subnets included in the route table, try and resolve them to IP's on other
                // devices
                links = linkDiscoveryService.findIndirectConnections(ethernetPort, links);

                // Try to resolve the IP's of connections in the arp table to their devices
                links = linkDiscoveryService.findNetToMediaConnections(ethernetPort, links);

            }

            if (device.isLayer2()) {

                // If the port has VLAN settings, try and resolve VLAN connections
                if (ethernetPort.vlanSettingData() != null) {
                    links = linkDiscoveryService.findVlanConnections(ethernetPort, links);
                }

                // If STP is enabled on the port, try and resolve it to peer devices
                if (Boolean.TRUE.equals(ethernetPort.isStpEnabled())) {
                    links = linkDiscoveryService.findStpConnections(ethernetPort, links);
                }

            }
            if (linkCount == links.size()) {
                // Finally we try and resolve the port based on the abbreviated forwarding tables.
                links = linkDiscoveryService.findAftConnections(ethernetPort, links);

            }

        }

        return links;
    }

    /**
     * Removes links whose type is L2_UNKNOWN or L3_UNKNOWN.
     * 
     * @param links
     *            the links to prune in place
     */
    private void pruneLinksWithIncompleteEndPointInfo(List<Link> links) {
        // Removes links through the iterator so the list is changed in place without a
        // ConcurrentModificationException. The list passed in must support removal.
        final Iterator<Link> iterator = links.iterator();
        while (iterator.hasNext()) {
            final Link link = iterator.next();
            if (LinkType.L2_UNKNOWN.equals(link.linkType()) || LinkType.L3_UNKNOWN.equals(link.linkType())) {
                iterator.remove();
            }
        }
    }

    /**
     * This method computes the list of added an removed links between the discovered links and the one saved in the
     * repository.
     * 
     * @param links
     *            the links that were discovered
     * @param repoLinks
     *            the links already store in the repo
     * @param added
     *            the links that are missing from the repo and need to be added
     * @param removed
     *            the links that are present in the repo but aren't supposed to be.
     */
    private void reconcileLinks(List<Link> links, List<Link> repoLinks, List<Link> added, List<Link> removed) {

        // Find all the discovered links that are not in the repository
        added.addAll(links);
        // Both set differences rely on Link.equals.
        added.removeAll(repoLinks);

        // Find all the links in the repository that were not discovered
        removed.addAll(repoLinks);
        removed.removeAll(links);

        // Now there can be a difference in ordering so reconcile the added links
        // against the deleted links by comparing the mac addresses
        List<Link> addedDuplicates = new ArrayList<>();
        List<Link> removedDuplicates = new ArrayList<>();

        // Go through all the added links and see if the mac addresses match a
        // removed link
        Iterator<Link> addedIterator = added.iterator();
        while (addedIterator.hasNext()) {
            Link addedLink = addedIterator.next();
            // Handles a link stored with its ends the other way round. An added link (m1, m2) and
            // a removed link (m2, m1) are the same link, so neither should be added or deleted.
            // One added link can cancel several removed links.
            Iterator<Link> removedIterator = removed.iterator();
            while (removedIterator.hasNext()) {
                Link removedLink = removedIterator.next();
                if (addedLink.macAddressA() != null && addedLink.macAddressA().equals(removedLink.macAddressB())
                        && addedLink.macAddressB() != null && addedLink.macAddressB().equals(removedLink.macAddressA())) {
                    // Record the duplicate, we'll remove them in a little when
                    // we're not iterating
                    addedDuplicates.add(addedLink);
                    // Matches are only collected while both lists are being iterated and are
                    // removed after the loops.
                    removedDuplicates.add(removedLink);
                }
            }
        }

        added.removeAll(addedDuplicates);
        removed.removeAll(removedDuplicates);
    }

    /**
     * Takes candidates out of the removed list in place when either port still lists the other
     * through LLDP or CDP, so those links stay in the repository. If any lookup throws, the
     * exception is logged at debug level and the list is left unchanged, so every candidate goes
     * on to deletion.
     */
    private void confirmLinkDoesNotExist(List<Link> removed) {
        // Check the remaining links in the removed list to see if they still
        // exist. If either end still reports the other end as connected
        // through LLDP or CDP, the link is kept rather than deleted.
        if (removed.isEmpty()) {
            return;
        }

        try {
            List<Link> oneSidedLinks = new ArrayList<>();
            Iterator<Link> removedCandidates = removed.iterator();
            while (removedCandidates.hasNext()) {
                Link candidate = removedCandidates.next();
                EthernetPort portA = candidate.ethernetPortA();
                EthernetPort portB = candidate.ethernetPortB();

                boolean aSeesB = false;
                boolean bSeesA = false;

                // For the portA side, do a lookup against the LLDP connected ports

                List<EthernetPort> connectedPortsA = new ArrayList<>();
                // A null LLDP or CDP flag is treated as disabled, and the lookup for that protocol
                // is skipped.
                if (portA.isLldpEnabled() != null && portA.isLldpEnabled()) {
                    connectedPortsA.addAll(ethernetPortRepository.findLldpConnectedPorts(portA));
                }

                // For the portA side, do a lookup against the CDP connected ports
                if (portA.isCdpEnabled() != null && portA.isCdpEnabled()) {
                    connectedPortsA.addAll(ethernetPortRepository.findCdpConnectedPorts(portA));
                }

                // The match relies on EthernetPort.equals against the other end's port.
                if (connectedPortsA.contains(portB)) {
                    aSeesB = true;
                }

                // For the portB side, do a lookup against the LLDP connected ports
                List<EthernetPort> connectedPortsB = new ArrayList<>();
                if (portB.isLldpEnabled() != null && portB.isLldpEnabled()) {
                    connectedPortsB.addAll(ethernetPortRepository.findLldpConnectedPorts(portB));
                }

                // For the portB side, do a lookup against the CDP connected ports
                if (portB.isCdpEnabled() != null && portB.isCdpEnabled()) {
                    connectedPortsB.addAll(ethernetPortRepository.findCdpConnectedPorts(portB));
                }

                if (connectedPortsB.contains(portA)) {
                    bSeesA = true;
                }

                // One direction is enough to keep the link.
                if (aSeesB || bSeesA) {
                    oneSidedLinks.add(candidate);
                    LOG.debug("Link " + candidate.id() + //
                            " not removed because at least one end is still indicating that it is connected.");
                }
            }

            // Now remove all the one-sided links from the removed list
            removed.removeAll(oneSidedLinks);

        } catch (Exception e) {
            LOG.debug("Problem while trying to determine if " + //
                    "a link marked for removal still exists.", e);
        }
    }

}
