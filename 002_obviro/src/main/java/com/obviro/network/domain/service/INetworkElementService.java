package com.obviro.network.domain.service;

import com.obviro.common.domain.IDomainService;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.domain.Domain;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.subnet.Subnet;

import java.util.List;

/**
 * Gets network elements from the ACL via WS.
 */
public interface INetworkElementService extends IDomainService {

	/**
	 * The fetching service calls getDevicesForOids with at most 999 oids per call. It reads null
	 * from getDeviceForPortMacAddress or getEthernetPortForMacAddress as not found.
	 */
	String getComponentCodeForDevice(Device device);
	
    /**
     * Collect all devices in a domain. 
     * @param domain domain to collect devices from.
     * @return List of all devices in domain.
     */
    List<Device> getDevicesForDomain(Domain domain);
    
	/**
	 * Collect devices based on their OID.
	 * @param deviceOids list of device oids.
	 * @return List of devices with devices oid in param.
	 */
	List<Device> getDevicesForOids(List<String> deviceOids);
	
    /**
     * Collect all devices in a subnet.
     * 
     * @param subnet subnet to collect devices from.
     * @return List of devices in subnet.
     */
    List<Device> getDevicesForSubnet(Subnet subnet);
    
	/**
	 * @return the Device that this mac address belongs to, null if not found
	 */
	Device getDeviceForPortMacAddress(MacAddress macAddress);

    /**
     * Get a port from the ACL. 
     * TODO - Move ACL usage to another 
     * @param device the device to get port from.
     * @param ethernetPortOid the port ID.
     * @return EthernetPort for device/ethernetPortOid.
     */
	EthernetPort getEthernetPortForOid(Device device, String ethernetPortOid);

    /**
     * @param device the device
     * @return the EthernetPort that this mac address refers to, null if the mac cant be found
     */
	EthernetPort getEthernetPortForMacAddress(Device device, MacAddress macAddress);
	
    /**
     * Create a subnet for an ip/mask.
     * @param ipEndpointAddress ip address.
     * @param subnetMask mask.
     * @return Subnet created from ip/mask.
     */
    Subnet getSubnet(IpAddress ipEndpointAddress, NetMask subnetMask);

    // TODO - Merge with above - Collect subnet from ip endpoint and mask.
    Subnet getSubnetForOid(String subnetOid);

    /**
     * Collect subnets by their oids. 
     * @param subnetOids List of subnet oids
     * @return List of Subnets.
     */
    List<Subnet> getSubnetsForOids(List<String> subnetOids);
    
    /**
     * Collect all ports associates with a device.
     * @param device to collect ports for.
     * @return List of ethernet ports.
     */
	List<EthernetPort> getEthernetPortsForDevice(Device device);

}
