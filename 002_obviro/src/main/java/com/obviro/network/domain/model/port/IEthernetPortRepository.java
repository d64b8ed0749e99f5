package com.obviro.network.domain.model.port;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.networkvlan.NetworkVlan;
import com.obviro.network.domain.model.subnet.Subnet;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Repository of {@link EthernetPort}s.
 */
public interface IEthernetPortRepository extends IRepository<EthernetPort> {

    void addPort(EthernetPort port);

    void addAllPorts(Collection<EthernetPort> ports);

    /**
     * Find EthernetPorts for a device that are members of a particular hosted vlan.
     */
    List<EthernetPort> find(Device device, HostedVlan hostedVlan);

    /**
     * Find EthernetPorts for a particular HostedSpanningTree.
     */
    List<EthernetPort> find(HostedSpanningTree hostedSpanningTree);

    /**
     * Find EthernetPorts with an LanEndpoint.macAddress = macAddress.
     */
    List<EthernetPort> find(MacAddress macAddress);

    /**
     * Find EthernetPort with an IpEndpoint.ipAddress = ipAddress.
     */
    EthernetPort find(IpAddress ipAddress);

    /**
     * Find EthernetPorts of the network vlan, grouped by device.
     */
    Map<Device, List<EthernetPort>> find(NetworkVlan networkVlan);

    /**
     * Find EthernetPorts for the subnet and network vlan.
     */
    List<EthernetPort> find(Subnet subnet, NetworkVlan networkVlan);

    /**
     * Find all access ports for a vlan.
     */
    List<EthernetPort> findAccessPorts(NetworkVlan networkVlan);

    /**
     * Determine if an IpEndpoint with the given address is present.
     */
    boolean isIpEndpointPresent(IpAddress ipAddress);

    /**
     * Return the AFT for a switch. A map of ports to a list of lan addresses
     * constitutes the AFT access data.
     */
    Map<EthernetPort, List<MacAddress>> findAFT(Device device, HostedVlan hostedVlan);

    /**
     * Return the AFT data for all vlans on an ethernet port.
     */
    Map<EthernetPort, List<MacAddress>> findAFT(EthernetPort ethernetPort);

    /**
     * Return an EthernetPort given its oid.
     */
    EthernetPort findByOid(String oid);

    /**
     * Returns a list, so any number of ports may match, including none.
     */
    List<EthernetPort> findBySharedSubnet(IpAddress ipAddress);

    /**
     * Return the CAFT for a switch. A map of ports to a list of lan addresses
     * constitutes the CAFT access data.
     */
    Map<EthernetPort, List<MacAddress>> findCAFT(Device device, HostedVlan vlan);

    /**
     * Return the CAFT data for all vlans on an ethernet port.
     */
    Map<EthernetPort, List<MacAddress>> findCAFT(EthernetPort ethernetPort);

    /**
     * Returns EthernetPorts connected to the given port via CDP.
     */
    List<EthernetPort> findCdpConnectedPorts(EthernetPort ethernetPort);

    /**
     * Access ports of the network vlan, indexed by device.
     */
    Map<Device, List<EthernetPort>> findDeviceIndexedAccessPorts(NetworkVlan networkVlan);

    /**
     * Returns EthernetPorts layer 2 connected to the given port.
     */
    List<EthernetPort> findL2ConnectedPorts(EthernetPort ethernetPort);

    /**
     * Returns EthernetPorts connected to the given port via EDP.
     */
    List<EthernetPort> findEdpConnectedPorts(EthernetPort ethernetPort);

    /**
     * Returns EthernetPorts connected to the given port via LLDP.
     */
    List<EthernetPort> findLldpConnectedPorts(EthernetPort ethernetPort);

    /**
     * Scoped to one device, unlike find(MacAddress), which searches every port.
     */
    List<EthernetPort> findPortsSeeingMacForDevice(Device device, MacAddress macAddress);

    /**
     * Finds ports of the device that are StpEnabled.
     */
    List<EthernetPort> findStpEnabled(Device device);

    /**
     * Returns every port of the device, with no vlan or protocol filter.
     */
    List<EthernetPort> findEthernetPorts(Device device);

    /**
     * Finds trunk ports of the device.
     */
    List<EthernetPort> findTrunkPorts(Device device);

    /**
     * Same as findTrunkPorts(Device), narrowed to one hosted vlan.
     */
    List<EthernetPort> findTrunkPorts(Device device, HostedVlan hostedVlan);

    /**
     * Network-wide variant, keyed by the network vlan rather than by a device.
     */
    List<EthernetPort> findTrunkPorts(NetworkVlan networkVlan);

    /**
     * Find access port OIDs associated with a trunk.
     */
    List<String> findAccessPortOIDsForTrunk(Device device, EthernetPort trunkPort);

    /**
     * Find access port OIDs associated with a trunk.
     */
    List<String> findAccessPortOIDsForTrunk(Device device, EthernetPort trunkPort, boolean upstream);

    /**
     * Find unconnected ethernet ports for a subnet.
     */
    List<EthernetPort> findUnconnectedPorts(Subnet subnet);

    /**
     * Device and hosted-vlan counterpart of the network-vlan count below.
     */
    long numberOfAccessPortsInVlan(Device device, HostedVlan hostedVlan);

    /**
     * Number of access ports in a network vlan.
     */
    long numberOfAccessPortsInVlan(NetworkVlan networkVlan);

    /**
     * Counterpart of numberOfPortsInStp that counts only forwarding ports.
     */
    long numberOfForwardingPortsInStp(HostedSpanningTree hostedSpanningTree);

    long numberOfPortsInStp(HostedSpanningTree hostedSpanningTree);

    /**
     * Returns the number of EthernetPorts of the device in the given vlan.
     */
    long numberOfPortsInVlan(Device device, HostedVlan hostedVlan);

    /**
     * Returns the number of EthernetPorts in the given vlan.
     */
    long numberOfPortsInVlan(NetworkVlan networkVlan);

    /**
     * Trunk-port counterparts of the access-port counts. The first is scoped to one device's
     * hosted vlan, the second to the whole network vlan.
     */
    long numberOfTrunkPortsInVlan(Device device, HostedVlan hostedVlan);

    long numberOfTrunkPortsInVlan(NetworkVlan networkVlan);

    /**
     * Unlike find(MacAddress), this returns a single port for a MAC address plus port number.
     */
    EthernetPort find(MacAddress macAddress, int portNumber);

    EthernetPort findByBridgeAddressAndPortNumber(MacAddress macAddress, int portNumber);

    /**
     * vlanNumber is a plain int, not a HostedVlan or NetworkVlan.
     */
    EthernetPort findDesignatedForwardingPort(int vlanNumber, MacAddress macAddress, int portNumber);

    /**
     * Takes oid strings matching EthernetPort.oid, as carried by EthernetPortDeleting.portOids.
     */
    void removeByOids(List<String> oids);

}
