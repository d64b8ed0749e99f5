/*
 * Discovers links between Ethernet ports from several sources: forwarding-table (AFT) entries, CDP
 * and LLDP neighbour data, shared IP subnets, route next hops, IP-to-MAC bindings, spanning-tree
 * designated bridges and VLAN port settings. Most public find methods take a port or device plus a
 * caller-owned list, append any new Link objects and return that same list, so several passes can
 * run in turn over one growing list. MAC links go through createMacLink, which confirms an
 * existing link between the same two ports instead of adding another, and folds L2_UNKNOWN links
 * on either port into the new link. IP links are checked against linkRepository instead, and
 * one-ended stored links are removed there when a two-ended one replaces them.
 */
package com.obviro.network.links.domain.service.impl;

import com.obviro.common.binder.Inject;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.aft.ITransparentBridgingEntryRepository;
import com.obviro.network.domain.model.aft.TransparentBridgingEntry;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.EndNode;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.domain.model.device.Router;
import com.obviro.network.domain.model.device.Switch;
import com.obviro.network.domain.model.hostedstp.EthernetPortSpanningTree;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.obviro.network.domain.model.hostedstp.IHostedSpanningTreeRepository;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.iproute.IIpRouteRepository;
import com.obviro.network.domain.model.iproute.IpRoute;
import com.obviro.network.domain.model.iptomac.IIpToMacBindingRepository;
import com.obviro.network.domain.model.iptomac.IpToMacBinding;
import com.obviro.network.domain.model.l2connectiondata.DestinationPort;
import com.obviro.network.domain.model.l2connectiondata.ICdpConnectionDataRepository;
import com.obviro.network.domain.model.l2connectiondata.ILldpConnectionDataRepository;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.network.domain.model.port.IpEndpoint;
import com.obviro.network.domain.model.port.LanEndpoint;
import com.obviro.network.domain.model.port.VlanEndpoint;
import com.obviro.network.domain.model.port.VlanSettingData;
import com.obviro.network.domain.model.subnet.Subnet;
import com.obviro.network.domain.service.INetworkFetchingService;
import com.obviro.network.links.domain.model.link.ILinkRepository;
import com.obviro.network.links.domain.model.link.Link;
import com.obviro.network.links.domain.model.link.LinkDiscoveryAlgorithm;
import com.obviro.network.links.domain.model.link.LinkType;
import com.obviro.network.links.domain.service.ILinkDiscoveryService;
import com.obviro.network.domain.model.port.VlanPortMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;

public class LinkDiscoveryService implements ILinkDiscoveryService {

	private static final Logger LOG = Logger.getLogger(LinkDiscoveryService.class);

	@Inject
	private ITransparentBridgingEntryRepository transparentBridgingEntryRepository;

	@Inject
	private IEthernetPortRepository ethernetPortRepository;

	@Inject
	private IHostedSpanningTreeRepository hostedSpanningTreeRepository;

	@Inject
	private IIpRouteRepository routeRepository;

	@Inject
	private IIpToMacBindingRepository ipToMacBindingRepository;

	@Inject
	private ILinkRepository linkRepository;

	@Inject
	private IDeviceRepository<Device> deviceRepository;

	@Inject
	private ICdpConnectionDataRepository cdpConnectionRepository;

	@Inject
	private ILldpConnectionDataRepository lldpConnectionRepository;

	@Inject
	private INetworkFetchingService networkFetchingService;

	/**
	 * Trunk ports are scanned once per VLAN, using that VLAN's id as the bridging instance; every
	 * other port uses its whole forwarding table and instance 1 for the AFT check.
	 */
	@Override
	public List<Link> findAftConnections(EthernetPort ethernetPort, List<Link> links) {
		VlanSettingData vlanSettingData = ethernetPort.vlanSettingData();
		// A port with no VLAN settings, or in any mode other than TRUNK, takes the else branch.
		if (vlanSettingData != null && VlanPortMode.TRUNK.equals(vlanSettingData.portMode())) {
			for (VlanEndpoint vlanEndpoint : ethernetPort.vlanEndpoints()) {
				int instanceId = vlanEndpoint.hostedVlan().networkVlan().vlanId();
				// Only entries learned in this VLAN's instance are used, so a MAC seen in another
				// VLAN on the same trunk adds nothing here.
				List<TransparentBridgingEntry> afts = this.transparentBridgingEntryRepository.find(ethernetPort,
						instanceId);
				for (TransparentBridgingEntry aft : afts) {
					// Lookup Connected Port
					List<EthernetPort> connectedPorts = this.networkFetchingService
							.findOrCreateEthernetPort(aft.macAddress());
					// findOrCreateEthernetPort can still return no port for a MAC, in which case
					// the entry is skipped.
					if (connectedPorts.isEmpty()) {
						continue;
					} else if (connectedPorts.size() == 1) {
						links = getAftLinks(ethernetPort, connectedPorts.get(0), instanceId, links);
					} else if (connectedPorts.size() > 1) {
						// When the candidate ports are all on different devices, all of them are
						// linked, except end-node ports whenever any end node is among them. When
						// two candidates share a device, the MAC gives no single answer, so the
						// code falls back to the ports whose tables hold this port's own MAC.
						if (!checkDuplicate(connectedPorts)) {
							// No Duplicate Ports - likely EndNodes exist
							if (!containsEndNodes(connectedPorts)) {
								// Just Connect All Ports
								for (EthernetPort connectedPort : connectedPorts) {
									links = getAftLinks(ethernetPort, connectedPort, instanceId, links);
								}
							} else {
								// Connect All Ports Except Endnodes
								for (EthernetPort connectedPort : connectedPorts) {
									if (!isEndNode(connectedPort)) {
										links = getAftLinks(ethernetPort, connectedPort, instanceId, links);
									}
								}
							}
						} else {
							// Look for Restricted AFTs
							List<EthernetPort> cPorts = getPortsSeeingThisPortsMac(ethernetPort);
							if (cPorts.isEmpty()) {
								continue;
							} else if (cPorts.size() == 1) {
								links = getAftLinks(ethernetPort, cPorts.get(0), instanceId, links);
							} else if (cPorts.size() > 1) {
								// The fallback ports are linked only when two of them share a
								// device. Ports on devices S1 and S1 are both linked; ports on S1
								// and S2 give no link.
								if (checkDuplicate(cPorts)) {
									for (EthernetPort cPort : cPorts) {
										links = getAftLinks(ethernetPort, cPort, instanceId, links);
									}
								}
							}
						}
					}
				}
			}
		} else {
			// Collect Transparent Bridging Entries
			List<TransparentBridgingEntry> afts = this.transparentBridgingEntryRepository.find(ethernetPort);
			// Worked out once for the port: true when none of LLDP, CDP or EDP reports TRUE. A
			// null flag counts as not enabled.
			boolean aftCandidate = candidateForAftLinks(ethernetPort);
			for (TransparentBridgingEntry aft : afts) {
				// Lookup Connected Port
				List<EthernetPort> connectedPorts = this.networkFetchingService.findEthernetPort(aft.macAddress());
				// When no port is known for the MAC, an end-node port is created for it; a null
				// result means no link for that entry.
				if (CollectionUtils.isEmpty(connectedPorts)) {
					// Source Port Ends have no connected port - EndNode ?
					EthernetPort port = this.networkFetchingService.createEndNodePort(aft.macAddress());
					if (port != null) {
						links = getAftLinks(ethernetPort, port, 1, links);
					}
				} else {
					for (EthernetPort connectedPort : connectedPorts) {
						// A port that runs a neighbour protocol still links to a port that reports
						// the same protocol as FALSE, since only AFT can find that link; a null
						// flag on the far side does not qualify.
						if (aftCandidate || candidateForAftLinks(ethernetPort, connectedPort)) {
							links = getAftLinks(ethernetPort, connectedPort, 1, links);
						}
					}
				}
			}
		}
		return links;
	}

	private boolean candidateForAftLinks(EthernetPort ethernetPort) {
		// Flags are compared with Boolean.TRUE, so null and FALSE both mean the protocol is not
		// running.
		return ethernetPort.isLldpEnabled() != Boolean.TRUE && ethernetPort.isCdpEnabled() != Boolean.TRUE
				&& ethernetPort.isEdpEnabled() != Boolean.TRUE;
	}

	private boolean candidateForAftLinks(EthernetPort ethernetPortA, EthernetPort ethernetPortB) {
		// True when, for at least one of LLDP, CDP or EDP, port A reports TRUE and port B reports
		// FALSE; a null on either side fails that protocol's test.
		return (ethernetPortA.isLldpEnabled() == Boolean.TRUE && ethernetPortB.isLldpEnabled() == Boolean.FALSE
				|| ethernetPortA.isCdpEnabled() == Boolean.TRUE && ethernetPortB.isCdpEnabled() == Boolean.FALSE
				|| ethernetPortA.isEdpEnabled() == Boolean.TRUE && ethernetPortB.isEdpEnabled() == Boolean.FALSE);
	}

	// Returns True if two ports belong to the same device
	private boolean checkDuplicate(List<EthernetPort> ports) {
		// Relies on Device equality: the first device added twice returns true at once, and an
		// empty or single-element list gives false.
		HashSet<Device> set = new HashSet<Device>();
		for (EthernetPort port : ports) {
			boolean val = set.add(port.device());
			if (!val) {
				return true;
			}
		}
		return false;
	}

	// Returns True if either a Router or Switch is Found
	private boolean containsInfrastructureElements(List<EthernetPort> ports) {
		for (EthernetPort port : ports) {
			Device device = port.device();
			// Only Router and Switch count; an EndNode or any other Device type does not.
			if (device instanceof Router || device instanceof Switch) {
				return true;
			}
		}
		return false;
	}

	// Returns True if either a Router or Switch
	private boolean isInfrastructureElement(EthernetPort port) {
		Device device = port.device();
		if (device instanceof Router || device instanceof Switch) {
			return true;
		}
		return false;
	}

	// Returns True if EndNode is Found
	private boolean containsEndNodes(List<EthernetPort> ports) {
		for (EthernetPort port : ports) {
			Device device = port.device();
			if (device instanceof EndNode) {
				return true;
			}
		}
		return false;
	}

	// Returns True if EndNode
	private boolean isEndNode(EthernetPort port) {
		Device device = port.device();
		if (device instanceof EndNode) {
			return true;
		}
		return false;
	}

	@Override
	public List<Link> findCdpConnections(EthernetPort ethernetPort, List<Link> links) {
		// Boolean.TRUE.equals lets a null CDP flag count as disabled without a null check.
		if (Boolean.TRUE.equals(ethernetPort.isCdpEnabled())) {
			return findL2Connections(ethernetPort, this.ethernetPortRepository.findCdpConnectedPorts(ethernetPort),
					LinkDiscoveryAlgorithm.CDP, links);
		}
		return links;
	}

	@Override
	public List<Link> findCdpUnresolved(Device device, List<Link> links) {
		// Destination ports from CDP data that no known port matches are resolved through
		// forwarding tables where possible, or else kept as one-ended links.
		return findL2Unresolved(device, this.cdpConnectionRepository.findUnconnectedDestinationPorts(device),
				LinkDiscoveryAlgorithm.CDP, links);
	}

	@Override
	public List<Link> findDirectConnections(EthernetPort ethernetPort, List<Link> links) {
		// For each IP endpoint that has a subnet, every other port holding an endpoint in that
		// subnet becomes an IP link, plus MAC links for the pairs of LAN endpoints.
		for (IpEndpoint ipEndpoint : ethernetPort.ipEndpoints()) {
			if (ipEndpoint.subnet() == null) {
				continue;
			}
			List<EthernetPort> adjacencies = this.ethernetPortRepository.findBySharedSubnet(ipEndpoint.subnet()
					.address());
			for (EthernetPort adjPort : adjacencies) {
				// The repository query on the subnet address returns this port too, so it is
				// skipped here.
				if (adjPort.equals(ethernetPort)) {
					continue;
				}
				IpEndpoint adjIpEndpoint = adjPort.ipEndpointForSubnet(ipEndpoint.subnet());
				if (adjIpEndpoint == null) {
					continue;
				}

				// createIpLink returns either the link stored for this address pair or a new one,
				// and either is appended to the list.
				Link link = createIpLink(ethernetPort, ipEndpoint, adjPort, adjIpEndpoint,
						LinkType.forEthernetPorts(ethernetPort, adjPort));
				if (link != null) {
					links.add(link);

				}
				// Every local LAN endpoint is paired with every remote one. With a1,a2 against
				// b1,b2 and no earlier match, this gives links (a1,b1) and (a2,b1). createMacLink
				// matches on the A-side MAC, so (a1,b2) and (a2,b2) only confirm the links already
				// made.
				for (LanEndpoint lanEndpoint : ipEndpoint.lanEndpoints()) {
					for (LanEndpoint adjLanEndpoint : adjIpEndpoint.lanEndpoints()) {
						link = createMacLink(ethernetPort, lanEndpoint, adjPort, adjLanEndpoint,
								LinkType.forEthernetPorts(ethernetPort, adjPort), links,
								LinkDiscoveryAlgorithm.SHARED_SUBNET);
						if (link != null) {
							links.add(link);
						}
					}
				}
			}
		}
		return links;
	}

	@Override
	public List<Link> findIndirectConnections(EthernetPort ethernetPort, List<Link> links) {
		// Only indirect routes for this port are read; a next hop that is not a known IP endpoint
		// yields nothing.
		List<IpRoute> routeTable = this.routeRepository.findIndirect(ethernetPort);
		for (IpRoute routeEntry : routeTable) {
			if (this.ethernetPortRepository.isIpEndpointPresent(routeEntry.nextHop())) {
				EthernetPort nhAdjPort = this.ethernetPortRepository.find(routeEntry.nextHop());
				IpEndpoint nhAdjIpEndpoint = nhAdjPort.ipEndpointForIpAddress(routeEntry.nextHop());
				// The local endpoint has to be in the same subnet as the next hop's endpoint, or
				// the route is skipped.
				IpEndpoint ipEndpoint = ethernetPort.ipEndpointForSubnet(nhAdjIpEndpoint.subnet());
				if (ipEndpoint == null) {
					continue;
				}
				Link link = createIpLink(ethernetPort, ipEndpoint, nhAdjPort, nhAdjIpEndpoint,
						LinkType.forEthernetPorts(ethernetPort, nhAdjPort));
				if (link != null) {
					links.add(link);
				}
				for (LanEndpoint lanEndpoint : ipEndpoint.lanEndpoints()) {
					for (LanEndpoint nhAdjLanEndpoint : nhAdjIpEndpoint.lanEndpoints()) {
						// Same as the shared-subnet case, but the links are confirmed with
						// NEXT_HOP.
						link = createMacLink(ethernetPort, lanEndpoint, nhAdjPort, nhAdjLanEndpoint,
								LinkType.forEthernetPorts(ethernetPort, nhAdjPort), links,
								LinkDiscoveryAlgorithm.NEXT_HOP);
						if (link != null) {
							links.add(link);
						}
					}
				}
			}
		}
		return links;
	}

	@Override
	public List<Link> findLinksForSubnet(Subnet subnet) {
		// Unlike the other find methods, this one starts a fresh list and does not take one from
		// the caller.
		List<Link> links = new ArrayList<Link>();
		List<EthernetPort> adjacencies = this.ethernetPortRepository.findBySharedSubnet(subnet.address());
		// The read-only views are used for both loops. Each ordered pair of distinct ports is
		// visited, so with three ports P, Q and R there are six visits. The second visit of a
		// pair, such as (Q,P) after (P,Q), finds the first link through createMacLink's
		// either-direction lookup and only confirms it.
		for (EthernetPort ethernetPort : Collections.unmodifiableList(adjacencies)) {
			IpEndpoint ipEndpoint = ethernetPort.ipEndpointForSubnet(subnet);
			for (EthernetPort adjPort : Collections.unmodifiableList(adjacencies)) {
				if (adjPort.equals(ethernetPort)) {
					continue;
				}
				IpEndpoint adjIpEndpoint = adjPort.ipEndpointForSubnet(subnet);
				if (adjIpEndpoint == null) {
					continue;
				}
				Link link = createIpLink(ethernetPort, ipEndpoint, adjPort, adjIpEndpoint,
						LinkType.forEthernetPorts(ethernetPort, adjPort));
				if (link != null) {
					links.add(link);
				}
				for (LanEndpoint lanEndpoint : ipEndpoint.lanEndpoints()) {
					for (LanEndpoint adjLanEndpoint : adjIpEndpoint.lanEndpoints()) {
						link = createMacLink(ethernetPort, lanEndpoint, adjPort, adjLanEndpoint,
								LinkType.forEthernetPorts(ethernetPort, adjPort), links,
								LinkDiscoveryAlgorithm.SHARED_SUBNET);
						if (link != null) {
							links.add(link);
						}
					}
				}
			}
		}
		return links;
	}

	@Override
	public List<Link> findLldpConnections(EthernetPort ethernetPort, List<Link> links) {
		// Like the CDP pass, but with LLDP neighbour data and the LLDP confirmation.
		if (Boolean.TRUE.equals(ethernetPort.isLldpEnabled())) {
			return findL2Connections(ethernetPort, this.ethernetPortRepository.findLldpConnectedPorts(ethernetPort),
					LinkDiscoveryAlgorithm.LLDP, links);
		}
		return links;
	}

	@Override
	public List<Link> findLldpUnresolved(Device device, List<Link> links) {
		return findL2Unresolved(device, this.lldpConnectionRepository.findUnconnectedDestinationPorts(device),
				LinkDiscoveryAlgorithm.LLDP, links);
	}

	@Override
	public List<Link> findNetToMediaConnections(EthernetPort ethernetPort, List<Link> links) {
		// Uses the IP-to-MAC bindings seen on this port. Only the layer-2 switch branch below can
		// add links; the other branches add nothing, and the last one only logs.
		List<IpToMacBinding> ipToMacBindings = this.ipToMacBindingRepository.find(ethernetPort);
		LanEndpoint lanEndpoint = null;
		if (!ethernetPort.lanEndpoints().isEmpty()) {
			// The port's first LAN endpoint stands for its MAC; it stays null when the port has
			// none, and then the switch branch is skipped.
			lanEndpoint = ethernetPort.lanEndpoints().iterator().next();
		}
		for (IpToMacBinding ipToMacBinding : ipToMacBindings) {
			// The device is looked up by the bound MAC, so a binding whose MAC belongs to no known
			// device adds nothing.
			Device adjacent = this.deviceRepository.find(ipToMacBinding.macAddress());
			if (adjacent == null) {
				// Not yet discovered ?
			} else if (adjacent instanceof Router) {
				// Router with a Route to this subnet
				// TODO: Determine Router Links have been discovered
			} else if (adjacent instanceof Switch) {
				if (adjacent.isLayer2() && lanEndpoint != null) {
					// All switch ports carrying the bound MAC are candidates, and only those with
					// one LAN endpoint are tested.
					List<EthernetPort> switchPorts = this.ethernetPortRepository.find(ipToMacBinding.macAddress());
					for (EthernetPort switchPort : switchPorts) {
						if (!switchPort.hasSingleLanEndpoint()) {
							// Can Support Multiple Lan Endpoints on the switch
							// ?
						} else if (this.transparentBridgingEntryRepository.isMacSeenByPort(switchPort,
								lanEndpoint.macAddress())
								&& !this.transparentBridgingEntryRepository.isAFTIntersection(ethernetPort, switchPort)
								&& !this.transparentBridgingEntryRepository.isCAFTIntersection(ethernetPort,
										switchPort)) {
							// A link also needs this port to see the switch port's MAC, so each
							// side must have learned the other. The link is typed L3_L2 whatever
							// the ports' own types are.
							LanEndpoint switchPortLanEndpoint = switchPort.lanEndpoints().iterator().next();
							if (!this.transparentBridgingEntryRepository.isMacSeenByPort(ethernetPort,
									switchPortLanEndpoint.macAddress())) {
								// Is it possible to find out where the branch
								// connects ?
							} else {
								Link link = createMacLink(ethernetPort,
										lanEndpoint,
										switchPort,
										switchPortLanEndpoint,
										LinkType.L3_L2, links, LinkDiscoveryAlgorithm.NET_TO_MEDIA);
								if (link != null) {
									links.add(link);
								}
							}
						}
					}
				} else {
					// Find Switch Links
					if (adjacent.isLayer3()) {
						// TODO: Determine Router Links have been discovered
					}
				}
			} else {
				// For end nodes and other devices, the only work is logging when more than one
				// device sees the host's MAC, or when a switch sees it on more than one port.
				if (this.transparentBridgingEntryRepository.isMacSeenByAnyDevice(ipToMacBinding.macAddress())) {
					List<Device> hostAdjacencies = this.deviceRepository.findDevicesSeeingMac(ipToMacBinding
							.macAddress());
					if (hostAdjacencies.size() > 1) {
						LOG.info("Host seems to be connected thru' something in the middle");
						for (Device hostAdjacency : hostAdjacencies) {
							if (hostAdjacency.equals(adjacent)) {
								continue;
							}
							if (hostAdjacency instanceof Switch) {
								List<EthernetPort> adjacentPorts = this.ethernetPortRepository
										.findPortsSeeingMacForDevice(hostAdjacency, ipToMacBinding.macAddress());
								if (adjacentPorts.size() > 1) {
									LOG.info("Multiple ports seeing this MAC ?");
								}
							}
						}
					}
				}
			}
		}
		return links;
	}

	@Override
	public List<Link> findStpConnections(EthernetPort ethernetPort, List<Link> links) {
		// The set keeps each spanning tree once, even when this port appears in it more than once.
		Set<HostedSpanningTree> hostedSpanningTrees = new HashSet<HostedSpanningTree>();
		// The trees come from the port's device and are then filtered to those that list this
		// port.
		for (HostedSpanningTree hostedSpanningTree : this.hostedSpanningTreeRepository.find(ethernetPort.device())) {
			for (EthernetPortSpanningTree ethernetPortSpanningTree : hostedSpanningTree.ethernetPortSpanningTrees()) {
				if (ethernetPortSpanningTree.ethernetPort().equals(ethernetPort)
						&& !hostedSpanningTrees.contains(ethernetPortSpanningTree.hostedSpanningTree())) {
					hostedSpanningTrees.add(ethernetPortSpanningTree.hostedSpanningTree());
				}
			}
		}

		for (HostedSpanningTree hostedSpanningTree : hostedSpanningTrees) {
			links = findStpConnections(ethernetPort, hostedSpanningTree, links);
		}
		return links;
	}

	@Override
	public List<Link> findVlanConnections(EthernetPort ethernetPort, List<Link> links) {
		// Access ports use per-VLAN forwarding entries. Trunk ports use the spanning tree of each
		// hosted VLAN. Ports with no VLAN settings, or in another mode, leave the list unchanged.
		VlanSettingData vlanSettingData = ethernetPort.vlanSettingData();
		if (vlanSettingData != null) {
			if (VlanPortMode.ACCESS.equals(vlanSettingData.portMode())) {
				for (VlanEndpoint vlanEndpoint : ethernetPort.vlanEndpoints()) {
					int instanceId = vlanEndpoint.hostedVlan().networkVlan().vlanId();
					// Collect Transparent Bridging Entries per VLAN
					List<TransparentBridgingEntry> afts = this.transparentBridgingEntryRepository.find(ethernetPort,
							instanceId);
					for (TransparentBridgingEntry aft : afts) {
						// Lookup Connected Port
						List<EthernetPort> connectedPorts = this.networkFetchingService.findOrCreateEthernetPort(aft
								.macAddress());
						if (connectedPorts.isEmpty()) {
							// Source Port Ends have no connected port,
							// is this possible connected to an Endpoint in a
							// VLAN?
						} else if (connectedPorts.size() == 1) {
							// When this port learned several MACs, one candidate is trusted only
							// if no other port also sees that MAC. For example, 3 entries with the
							// MAC seen by 2 ports skips the entry.
							if (afts.size() > 1) {
								// Most likely another port to connect to
								List<EthernetPort> portsSeeingMac = getPortsSeeingThisMac(aft.macAddress());
								if (portsSeeingMac.size() > 1) {
									continue;
								}
							}
							EthernetPort connectedPort = connectedPorts.get(0);
							links = getVlanLinks(ethernetPort, connectedPort, instanceId, LinkType.L2_ENDNODE, links);
						} else if (connectedPorts.size() > 1 && connectedPorts.size() <= 8) {
							if (!checkDuplicate(connectedPorts)) {
								// No Duplicate Ports - likely EndNodes exist
								if (containsInfrastructureElements(connectedPorts)) {
									// Connect All Ports Except Endnodes
									for (EthernetPort connectedPort : connectedPorts) {
										if (isInfrastructureElement(connectedPort)) {
											// Is it possible that more than on
											// infrastructure exist on a access
											// port?
											links = getVlanLinks(ethernetPort, connectedPort, instanceId,
													LinkType.forEthernetPorts(ethernetPort, connectedPort), links);
										}
									}
								} else {
									// Just Connect All Ports
									for (EthernetPort connectedPort : connectedPorts) {
										links = getVlanLinks(ethernetPort, connectedPort, instanceId,
												LinkType.L2_ENDNODE, links);
									}
								}
							} else {
								// Look for Restricted AFTs
								List<EthernetPort> cPorts = getPortsSeeingThisPortsMac(ethernetPort);
								if (cPorts.isEmpty()) {
									continue;
								} else if (cPorts.size() == 1) {
									EthernetPort cPort = cPorts.get(0);
									links = getVlanLinks(ethernetPort, cPort, instanceId, LinkType.L2_ENDNODE, links);
								} else if (cPorts.size() > 1) {
									if (checkDuplicate(cPorts)) {
										for (EthernetPort cPort : cPorts) {
											links = getVlanLinks(ethernetPort, cPort, instanceId, LinkType.L2_ENDNODE,
													links);
										}
									}
								}
							}

						}
					}
				}
			} else if (VlanPortMode.TRUNK.equals(vlanSettingData.portMode())) {
				// Each hosted VLAN with its own spanning tree is checked through STP; VLANs
				// without one add nothing.
				for (VlanEndpoint vlanEndpoint : ethernetPort.vlanEndpoints()) {
					links = findStpConnections(ethernetPort, vlanEndpoint.hostedVlan(), links);
				}
			}
		}
		return links;
	}

	// ============================================
	// private Methods
	// ============================================

	private Link createIpLink(EthernetPort ethernetPort, IpEndpoint ipEndpoint, EthernetPort adjacencyPort,
			IpEndpoint adjacencyIpEndpoint, LinkType type) {
		// Validate throws IllegalArgumentException on any null argument, so the caller must have
		// both endpoints.
		Validate.notNull(ethernetPort);
		Validate.notNull(ipEndpoint);
		Validate.notNull(adjacencyPort);
		Validate.notNull(adjacencyIpEndpoint);
		Validate.notNull(type);
		Link link = null;
		// The first stored link for the exact address pair is returned as it is, and the
		// repository is left alone.
		List<Link> links = this.linkRepository.find(ipEndpoint.ipAddress(), adjacencyIpEndpoint.ipAddress());
		if (!CollectionUtils.isEmpty(links)) {
			link = links.get(0);
			if (LOG.isTraceEnabled()) {
				LOG.trace("Found link: " + link);
			}
			return link;
		}
		// Stored links on the local address are checked first; the remote address is checked only
		// when the local one has none.
		List<Link> slinks = this.linkRepository.find(ipEndpoint.ipAddress());
		if (slinks.isEmpty()) {
			slinks = this.linkRepository.find(adjacencyIpEndpoint.ipAddress());
			if (slinks.isEmpty()) {
				return new Link(ipEndpoint.ipAddress(), adjacencyIpEndpoint.ipAddress(), ethernetPort, adjacencyPort,
						type);
			} else {
				link = new Link(ipEndpoint.ipAddress(), adjacencyIpEndpoint.ipAddress(), ethernetPort, adjacencyPort,
						type);
				for (Link slink : slinks) {
					// A stored link whose B address is empty is one-ended. It is removed from the
					// repository, because the new link returned here covers that address with both
					// ends.
					if (slink.ipAddressB().value().isEmpty() && ethernetPort != null) {
						this.linkRepository.remove(slink);
					}
				}
			}
		} else {
			link = new Link(ipEndpoint.ipAddress(), adjacencyIpEndpoint.ipAddress(), ethernetPort, adjacencyPort, type);
			for (Link slink : slinks) {
				if (slink.ipAddressB().value().isEmpty() && ethernetPort != null) {
					this.linkRepository.remove(slink);
				}
			}
		}

		return link;
	}

	private Link createMacLink(EthernetPort ethernetPort, LanEndpoint lanEndpoint, EthernetPort adjacencyPort,
			LanEndpoint adjacencyLanEndpoint, LinkType type, List<Link> links, LinkDiscoveryAlgorithm algorithm) {
		// Returns null when the link already exists and was only confirmed with algorithm, so
		// callers add only non-null results. Otherwise it returns a new link that the caller still
		// has to add.
		Validate.notNull(ethernetPort);
		Validate.notNull(lanEndpoint);
		Validate.notNull(adjacencyPort);
		Validate.notNull(adjacencyLanEndpoint);
		Validate.notNull(type);
		// find matches the port pair in either direction. A link counts as this one when its
		// A-side MAC is the local endpoint's MAC; the B-side MAC only changes the debug message.
		List<Link> mLinks = find(ethernetPort, adjacencyPort, links);
		for (Link mLink : mLinks) {
			if (mLink.macAddressA() != null && mLink.macAddressA().equals(lanEndpoint.macAddress())) {
				if (mLink.macAddressB() != null && mLink.macAddressB().equals(adjacencyLanEndpoint.macAddress())) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("Found exact --link " + mLink.toString());
					}
				} else {
					// TODO Check Both Ports
					if (LOG.isDebugEnabled()) {
						LOG.debug("Ports match --link " + mLink.toString());
					}
				}
				mLink.confirmedWith(algorithm);
				return null;
			}
		}
		// The same port pair is searched again, now matching the A-side MAC to the remote
		// endpoint, which catches links that were recorded from the other port's side.
		mLinks = find(adjacencyPort, ethernetPort, links);
		for (Link mLink : mLinks) {
			if (mLink.macAddressA() != null && mLink.macAddressA().equals(adjacencyLanEndpoint.macAddress())) {
				if (mLink.macAddressB() != null && mLink.macAddressB().equals(lanEndpoint.macAddress())) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("Found exact opposite --link " + mLink.toString());
					}
				} else {
					// TODO: Check Both Ports
					if (LOG.isDebugEnabled()) {
						LOG.debug("Found exact opposite ports match --link " + mLink.toString());
					}
				}
				mLink.confirmedWith(algorithm);
				return null;
			}
		}
		// L2_UNKNOWN links on the local port are checked first, and those on the remote port only
		// when the local port has none. Each one found is taken out of the list and its
		// confirmations are copied to the new link. For example, a one-ended LLDP link on P,
		// replaced by an AFT link P–Q, leaves one link confirmed with both AFT and LLDP.
		List<Link> msLinks = find(ethernetPort, LinkType.L2_UNKNOWN, links);
		if (msLinks.isEmpty()) {
			msLinks = find(adjacencyPort, LinkType.L2_UNKNOWN, links);
			if (msLinks.isEmpty()) { // Created Link during unidirectional
										// phase ?

				Link link = new Link(lanEndpoint.macAddress(), adjacencyLanEndpoint.macAddress(), ethernetPort,
						adjacencyPort, type);
				if (LOG.isDebugEnabled()) {
					LOG.debug("Creating new Link - " + link.toString());
				}
				link.confirmedWith(algorithm);
				return link;
			} else {
				Link link = new Link(lanEndpoint.macAddress(), adjacencyLanEndpoint.macAddress(), ethernetPort,
						adjacencyPort, type);
				if (LOG.isDebugEnabled()) {
					LOG.debug("Creating new Link - " + link.toString());
				}
				link.confirmedWith(algorithm);
				for (Link msLink : msLinks) {
					// msLinks is a separate list, so removing from links here does not disturb the
					// loop.
					links.remove(msLink);
					transferLinkConfidence(msLink, link);
				}
				return link;
			}
		} else {
			Link link = new Link(lanEndpoint.macAddress(), adjacencyLanEndpoint.macAddress(), ethernetPort,
					adjacencyPort, type);
			if (LOG.isDebugEnabled()) {
				LOG.debug("Creating new Link - " + link.toString());
			}
			link.confirmedWith(algorithm);
			for (Link msLink : msLinks) {
				links.remove(msLink);
				transferLinkConfidence(msLink, link);
			}
			return link;
		}
	}

	/**
	 * Uses the port's first LAN endpoint, so the port needs at least one. Returns the stored link
	 * when the first stored link for that MAC is an unknown-type link with no B MAC and the same
	 * remote device and port ids. This avoids adding the same one-ended link twice, and keeps it.
	 */
	private Link createUnidirectionalMacLink(EthernetPort ethernetPort, String remoteDeviceId, String remotePortId,
			LinkType type) {
		Validate.notNull(ethernetPort);
		Validate.notNull(remoteDeviceId);
		Validate.notNull(remotePortId);
		Validate.notNull(type);
		// Stored links are looked up by the port's first LAN MAC.
		List<Link> slinks = this.linkRepository.find(ethernetPort.lanEndpoints().iterator().next().macAddress());
		if (slinks.isEmpty()) {
			Link link = new Link(ethernetPort.lanEndpoints().iterator().next().macAddress(), ethernetPort, type);
			link.setL2RemoteDeviceId(remoteDeviceId);
			link.setL2RemotePortId(remotePortId);
			return link;
		}
		// Only the first stored link is compared
		Link slink = slinks.iterator().next();
		// L3_UNKNOWN links also match, so a one-ended link made on a routed device is found again
		// as well.
		if ((LinkType.L2_UNKNOWN.equals(slink.linkType()) || LinkType.L3_UNKNOWN.equals(slink.linkType()))
				&& slink.macAddressB() == null && slink.getL2RemoteDeviceId().equals(remoteDeviceId)
				&& slink.getL2RemotePortId().equals(remotePortId)) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(" Found uni-directional link - " + slink.toString());
			}
		} else {
			Link link = new Link(ethernetPort.lanEndpoints().iterator().next().macAddress(), ethernetPort, type);
			link.setL2RemoteDeviceId(remoteDeviceId);
			link.setL2RemotePortId(remotePortId);
			return link;
		}
		// The stored link is returned, not a new one; findL2Unresolved then confirms it and adds
		// it to the caller's list.
		return slink;
	}

	private List<Link> find(EthernetPort ethernetPortA, EthernetPort ethernetPortB, List<Link> existingLinks) {
		List<Link> links = new ArrayList<Link>();
		for (Link link : existingLinks) {
			// Both ends must be set, so one-ended links never match. The pair matches in either
			// order.
			if (link.ethernetPortA() != null && link.ethernetPortB() != null
					&& ((link.ethernetPortA().equals(ethernetPortA) && link.ethernetPortB().equals(ethernetPortB)) || (link
							.ethernetPortA().equals(ethernetPortB) && link.ethernetPortB().equals(ethernetPortA)))) {
				links.add(link);
			}
		}
		return links;
	}

	private List<Link> find(EthernetPort ethernetPort, LinkType linkType, List<Link> existingLinks) {
		List<Link> links = new ArrayList<Link>();
		for (Link link : existingLinks) {
			// Matches links of the given type that have the port at either end; one-ended links
			// can match through A.
			if (link.linkType().equals(linkType)
					&& ((link.ethernetPortA() != null && link.ethernetPortA().equals(ethernetPort)) || (link
							.ethernetPortB() != null && link.ethernetPortB().equals(ethernetPort)))) {
				links.add(link);
			}
		}
		return links;
	}

	private List<Link> findL2Connections(EthernetPort ethernetPort, List<EthernetPort> connectedPorts,
			LinkDiscoveryAlgorithm algorithm, List<Link> links) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("Entering findL2Connections from algorithm " + algorithm + " for port " + ethernetPort + "\n"
					+ "Connected Ports: " + connectedPorts + " Has Single LAN Endpoint : "
					+ ethernetPort.hasSingleLanEndpoint());
		}
		if (LOG.isTraceEnabled()) {
			LOG.trace("All LAN Endpoints:\n");
			for (VlanEndpoint vlanEndpoint : ethernetPort.vlanEndpoints()) {
				LOG.trace(vlanEndpoint);
			}
		}
		// No reported neighbours means nothing to add.
		if (connectedPorts.isEmpty()) {
			return links;
		}
		// Only a local port with exactly one LAN endpoint is handled; any other port yields no
		// link, and neither does a neighbour with several endpoints.
		if (ethernetPort.hasSingleLanEndpoint()) {
			LanEndpoint lanEndpoint = ethernetPort.lanEndpoints().iterator().next();
			for (EthernetPort connectedPort : connectedPorts) {
				if (!connectedPort.hasSingleLanEndpoint()) {
					LOG.debug("Cannot Support multiple LAN endpoints for now !");
				} else if (LinkType.L2_L2.equals(LinkType.forEthernetPorts(ethernetPort, connectedPort))) {
					Link link = createMacLink(ethernetPort, lanEndpoint, connectedPort, connectedPort.lanEndpoints()
							.iterator().next(), LinkType.L2_L2, links, algorithm);
					if (link != null) {
						links.add(link);
					}
				} else {
					// Create Link even if not in AFT/BFW
					Link link = createMacLink(ethernetPort, lanEndpoint, connectedPort, connectedPort.lanEndpoints()
							.iterator().next(), LinkType.forEthernetPorts(ethernetPort, connectedPort), links,
							algorithm);
					if (link != null) {
						links.add(link);
					}
				}
			}
		}
		return links;
	}

	private List<Link> findL2Unresolved(Device device, List<? extends DestinationPort> destinationPorts,
			LinkDiscoveryAlgorithm algorithm, List<Link> links) {
		if (destinationPorts.isEmpty()) {
			return links;
		}
		// The buffer is built only at debug level, and it is appended to and logged only under the
		// same check.
		StringBuffer sb = null;
		if (LOG.isDebugEnabled()) {
			sb = new StringBuffer();
		}
		for (DestinationPort destinationPort : destinationPorts) {
			String remoteDeviceId = destinationPort.remoteDeviceId();
			String remotePortId = destinationPort.remotePortId();

			EthernetPort ethernetPort = destinationPort.ethernetPort();
			// The forwarding tables are asked for the remote port, since the protocol data gave
			// only remote ids.
			EthernetPort connectedPort = getConnectedPortByAft(ethernetPort);
			if (connectedPort == null) {
				// No port found: a one-ended link keeps the remote device and port ids. It is
				// L2_UNKNOWN on switched devices and L3_UNKNOWN otherwise.
				Link link = createUnidirectionalMacLink(ethernetPort, remoteDeviceId, remotePortId,
						device.isSwitched() ? LinkType.L2_UNKNOWN : LinkType.L3_UNKNOWN);
				if (link != null) {
					link.confirmedWith(algorithm);
					links.add(link);
				}
				if (LOG.isDebugEnabled()) {
					sb.append("LocalPort=").append(ethernetPort.toString()).append("RemoteDeviceID=").append(remoteDeviceId)
							.append(",").append("RemotePortID=").append(remotePortId).append("\n");
				}
			} else {
				// A resolved link is confirmed with both the neighbour protocol and AFT, because
				// both kinds of data support it.
				Link link = createMacLink(ethernetPort, ethernetPort.lanEndpoints().iterator().next(), connectedPort,
						connectedPort.lanEndpoints().iterator().next(),
						LinkType.forEthernetPorts(ethernetPort, connectedPort), links, algorithm);
				if (link != null) {
					link.confirmedWith(algorithm);
					link.confirmedWith(LinkDiscoveryAlgorithm.AFT);
					links.add(link);
				}
			}
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug(sb.toString());
		}
		return links;
	}

	private List<Link> findStpConnections(EthernetPort ethernetPort, HostedSpanningTree hostedSpanningTree,
			List<Link> links) {
		Validate.notNull(ethernetPort);
		Validate.notNull(hostedSpanningTree);
		for (Iterator<EthernetPortSpanningTree> it = hostedSpanningTree.ethernetPortSpanningTrees().iterator(); it
				.hasNext();) {
			EthernetPortSpanningTree epst = it.next();
			// Entries whose designated port number equals this port's own number are skipped. For
			// local port 3, an entry naming port 7 on bridge B looks up B's port 7.
			if (ethernetPort.portNumber() != epst.designatedPort()) {
				EthernetPort adjPort = this.ethernetPortRepository.find(epst.designatedBridge(), epst.designatedPort());
				// The repository must confirm that the two ports connect in this tree's instance
				// before a link is made.
				if (adjPort != null
						&& this.hostedSpanningTreeRepository.isConnected(ethernetPort, adjPort, hostedSpanningTree
								.networkSpanningTree().instanceId())) {
					Link link = createMacLink(ethernetPort, ethernetPort.lanEndpoints().iterator().next(), adjPort,
							adjPort.lanEndpoints().iterator().next(), LinkType.forEthernetPorts(ethernetPort, adjPort),
							links, LinkDiscoveryAlgorithm.STP);
					if (link != null) {
						links.add(link);
					}
				}
			}
		}
		return links;
	}

	private List<Link> findStpConnections(EthernetPort ethernetPort, HostedVlan hostedVlan, List<Link> links) {
		Validate.notNull(ethernetPort);
		Validate.notNull(hostedVlan);
		if (hostedVlan.hostedSpanningTree() != null) {
			links = findStpConnections(ethernetPort, hostedVlan.hostedSpanningTree(), links);
		}
		return links;
	}

	// Adds a link when the ports pass the AFT/BFW check
	private List<Link> getAftLinks(EthernetPort ethernetPort, EthernetPort connectedPort, int instanceId,
			List<Link> links) {
		// The link is created only when isAFTConnected passes, and it is confirmed with AFT alone.
		if (isAFTConnected(ethernetPort, connectedPort, instanceId)) {
			Link link = createMacLink(ethernetPort, ethernetPort.lanEndpoints().iterator().next(), connectedPort,
					connectedPort.lanEndpoints().iterator().next(),
					LinkType.forEthernetPorts(ethernetPort, connectedPort), links, LinkDiscoveryAlgorithm.AFT);
			if (link != null) {
				links.add(link);
			}
		}
		return links;
	}

	// Returns connected Port by AFT/BFW check
	private EthernetPort getConnectedPortByAft(EthernetPort ethernetPort) {
		// Only a local port with exactly one LAN endpoint is handled. Ports on switches that see
		// its MAC are tried in turn, and the first one whose MAC this port also sees, with neither
		// intersection test true, is returned. Non-switch devices are ignored, and null means no
		// match.
		if (ethernetPort.hasSingleLanEndpoint()) {
			MacAddress portMacAddress = ethernetPort.lanEndpoints().iterator().next().macAddress();
			for (Device hostAdjacency : this.deviceRepository.findDevicesSeeingMac(portMacAddress)) {
				if (hostAdjacency instanceof Switch) {
					List<EthernetPort> adjacentPorts = this.ethernetPortRepository.findPortsSeeingMacForDevice(
							hostAdjacency, portMacAddress);
					for (EthernetPort adjacentPort : adjacentPorts) {
						if (!adjacentPort.hasSingleLanEndpoint()) {
							// Can Support Multiple Lan Endpoints on the switch
							// ?
						} else {
							MacAddress adjacentPortMacAddress = adjacentPort.lanEndpoints().iterator().next()
									.macAddress();
							if (this.transparentBridgingEntryRepository.isMacSeenByPort(ethernetPort,
									adjacentPortMacAddress)
									&& !this.transparentBridgingEntryRepository
											.isAFTIntersection(ethernetPort, adjacentPort)
									&& !this.transparentBridgingEntryRepository
											.isCAFTIntersection(ethernetPort, adjacentPort)) {
								return adjacentPort;
							}
						}
					}
				}
			}
		}
		return null;
	}

	// Returns restricted connected ports
	private List<EthernetPort> getPortsSeeingThisPortsMac(EthernetPort ethernetPort) {
		return getPortsSeeingThisMac(ethernetPort.lanEndpoints().iterator().next().macAddress());
	}

	// Returns restricted connected ports
	private List<EthernetPort> getPortsSeeingThisMac(MacAddress macAddress) {
		// One port is added per forwarding entry with no de-duplication, so a port holding several
		// entries for the MAC appears several times, and checkDuplicate can then find a shared
		// device.
		List<TransparentBridgingEntry> tbes = this.transparentBridgingEntryRepository.find(macAddress);
		List<EthernetPort> cPorts = new ArrayList<EthernetPort>();
		for (TransparentBridgingEntry tbe : tbes) {
			cPorts.add(tbe.ethernetPort());
		}
		return cPorts;
	}

	// Adds a VLAN link when the ports pass the AFT/BFW check
	private List<Link> getVlanLinks(EthernetPort ethernetPort, EthernetPort connectedPort, int instanceId,
			LinkType linkType, List<Link> links) {
		// On top of the AFT confirmation from createMacLink, a VLAN confirmation is added to new
		// links only.
		if (isAFTConnected(ethernetPort, connectedPort, instanceId)) {
			Link link = createMacLink(ethernetPort, ethernetPort.lanEndpoints().iterator().next(), connectedPort,
					connectedPort.lanEndpoints().iterator().next(), linkType, links, LinkDiscoveryAlgorithm.AFT);
			if (link != null) {
				link.confirmedWith(LinkDiscoveryAlgorithm.VLAN);
				links.add(link);
			}
		}
		return links;
	}

	private boolean isAFTConnected(EthernetPort portA, EthernetPort portB, int instanceId) {
		// Both ports need exactly one LAN endpoint, or the result is false.
		if (portA.hasSingleLanEndpoint() && portB.hasSingleLanEndpoint()) {
			// When either side is an end node, only the two intersection tests are needed.
			if (portA.device().isEndNode() || portB.device().isEndNode()) {
				if (!this.transparentBridgingEntryRepository.isAFTIntersection(portA, portB, instanceId)
						&& !this.transparentBridgingEntryRepository.isCAFTIntersection(portA, portB, instanceId)) {
					return true;
				}
			} else {
				// Between infrastructure ports, each side must also have learned the other's MAC
				// in this instance, so a one-way sighting is not enough.
				MacAddress macAddressA = portA.lanEndpoints().iterator().next().macAddress();
				MacAddress macAddressB = portB.lanEndpoints().iterator().next().macAddress();
				if (this.transparentBridgingEntryRepository.isMacSeenByPort(portA, macAddressB, instanceId)
						&& this.transparentBridgingEntryRepository.isMacSeenByPort(portB, macAddressA, instanceId)
						&& !this.transparentBridgingEntryRepository.isAFTIntersection(portA, portB, instanceId)
						&& !this.transparentBridgingEntryRepository.isCAFTIntersection(portA, portB, instanceId)) {
					return true;
				}
			}
		}
		return false;
	}

	private Link transferLinkConfidence(Link srcLink, Link destLink) {
		// Every algorithm that confirmed the old link also confirms destLink; the return value is
		// destLink itself.
		Set<LinkDiscoveryAlgorithm> confidence = srcLink.confidence();
		for (LinkDiscoveryAlgorithm algorithm : confidence) {
			destLink.confirmedWith(algorithm);
		}
		return destLink;
	}
}
