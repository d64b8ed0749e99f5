package com.obviro.network.domain.service;

import com.obviro.common.domain.IDomainService;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.subnet.Subnet;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Should only be used by processes that are fetching data.
 * Can trigger new fetches from other services (like the ACL) which means these methods
 * can be slowwwwwww.
 * most methods will be findOrCreateDevices() etc, methods that first look in the local store
 * and this case Hibernate then create in the store.
 * These methods should never be used by non-internal functions.
 */
public interface INetworkFetchingService extends IDomainService {

    /**
     * The oid must not be null. Returns null when neither the store nor the ACL knows the device.
     */
    public Device findOrCreateDeviceForOid(String deviceOid);

        
    /**
     * Collects all managed devices in root domain.
     * 
     * @return Collection of all devices in root domain.
     */
    public List<Device> findOrCreateDevicesForDefaultDomain();
    
    /**
     * Collects devices by their oids.
     * 
     * @param deviceOids List of the target oids.
     * @return List of Devices with oids in param.
     */
	List<Device> findOrCreateDevicesForOids(List<String> deviceOids);

    /**
     * Collect all devices for subnet. 
     * Find and create exisiting devices 
     * @param subnetOid oid of the subnet trying to collect devices from.
     * @return Collection of devices for subnet.
     */
    public List<Device> findOrCreateDevicesForSubnetOid(String subnetOid);

    /**
     * Find an Ethernet port for a mac address.
     * @param macAddress mac address to search by
     * @return the Ports that this mac address refers to
     */
    public List<EthernetPort> findEthernetPort(MacAddress macAddress);
    
    /**
     * Find or Create an Ethernet port for a mac address.
     * @param macAddress mac address to search by
     * @return the Ports that this mac address refers to
     */
    public List<EthernetPort> findOrCreateEthernetPort(MacAddress macAddress);

    /**
     * Creates a port for an end node's MAC address. Should eventually use MdsClient, but for now only the ACL.
     * 
     * @param macAddress mac address to search by
     * @return the Port that this mac address refers to, null if not found
     */
    public EthernetPort createEndNodePort(MacAddress macAddress);
    
    /**
     * Find or create existing ethernet ports for an existing device.
     * 
     * @param device target device for ports
     * @param ethernetPortOids existing ethernet ports for device.
     * @return Map of ethernet ports with keys being their oid.
     */
    Map<String, EthernetPort> findOrCreateEthernetPortsForOids(Device device, Collection<String> ethernetPortOids);

    /**
     * Create or find a subnet for a address and mask.
     * 
     * @param ipEndpointAddress IpEndpointAddress to get subnet of.
     * @param subnetMask mask to calculate ip subnet.
     * @return Created subnet for address/mask.
     */
    Subnet findOrCreateSubnet(IpAddress ipEndpointAddress, NetMask subnetMask);
    
    /**
     * Find or create a Subnet by its OID.
     * 
     * @param subnetOid The target subnet's oid.
     * @return Subnet for subnet oid or null if cant be found or doesnt exist!
     */
    Subnet findOrCreateSubnetForOid(String subnetOid);

    /**
     * The list must be non-null and non-empty. Oids missing from the store are fetched from the
     * ACL in one call and committed.
     */
    List<Subnet> findOrCreateSubnetsForOids(List<String> subnetOids);

}
