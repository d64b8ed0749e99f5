package com.obviro.network.domain.model.aft;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

/**
 * Queries over transparent bridging entries. The AFT forms match per port or device. The CAFT
 * forms use the common table. Overloads taking instanceId or vlanTag narrow the match further. The
 * intersection queries compare the entries of two ports.
 */
public interface ITransparentBridgingEntryRepository extends IRepository<TransparentBridgingEntry> {

	/**
	 * Find the list of devices on the AFT.
	 * 
	 * @param ethernetPort
	 *            port
	 * @return list of AFT entries
	 */
	List<TransparentBridgingEntry> find(final EthernetPort ethernetPort);

	/**
	 * Find the AFT entries that learned the given MAC address.
	 */
	List<TransparentBridgingEntry> find(final MacAddress macAddress);

	/**
	 * Find the list of devices on the AFT.
	 * 
	 * @param ethernetPort
	 *            port
	 * @param instanceId
	 *            instance id
	 * @return list of AFT entries
	 */
	List<TransparentBridgingEntry> find(final EthernetPort ethernetPort, final int instanceId);

	/**
	 * Find the list of devices on the AFT.
	 * 
	 * @param device
	 *            device
	 * @return list of AFT entries
	 */
	List<TransparentBridgingEntry> find(final Device device);

	/**
	 * Find the list of devices on the AFT for the given Device and VLAN.
	 * 
	 * @param device
	 *            device
	 * @param hostedVlan
	 *            vlan
	 * @return list of AFT entries
	 */
	List<TransparentBridgingEntry> find(final Device device, final HostedVlan hostedVlan);

	/**
	 * Returns true if the given port's AFT includes the given MAC.
	 * 
	 * @param ethernetPort
	 * @param macAddress
	 * @return
	 */
	boolean isMacSeenByPort(final EthernetPort ethernetPort, final MacAddress macAddress);

	/**
	 * Returns true if the given port's AFT includes the given MAC.
	 * 
	 * @param ethernetPort
	 * @param macAddress
	 * @param vlanTag
	 * @return
	 */
	boolean isMacSeenByPort(final EthernetPort ethernetPort, final MacAddress macAddress, final int vlanTag);

	/**
	 * Find the list of devices on the Common AFT (CAFT).
	 * 
	 * @param ethernetPort
	 *            port
	 * @return list of CAFT entries
	 */
	List<TransparentBridgingEntry> findCAFT(final EthernetPort ethernetPort);

	/**
	 * Find the list of devices on the Common AFT (CAFT) for the given device
	 * and hosted VLAN.
	 * 
	 * @param device
	 *            device
	 * @param hostedVlan
	 *            vlan
	 * @return list of CAFT entries
	 */
	List<TransparentBridgingEntry> findCAFT(final Device device, final HostedVlan hostedVlan);

	/**
	 * Find the intersection of AFT entries between two ports.
	 * 
	 * @param ethernetPort1
	 * @param ethernetPort2
	 * @return
	 */
	List<TransparentBridgingEntry> findAFTIntersection(final EthernetPort ethernetPort1,
	        final EthernetPort ethernetPort2);

	/**
	 * Find the intersection of CAFT entries between two ports.
	 * 
	 * @param ethernetPort1
	 * @param ethernetPort2
	 * @return
	 */
	List<TransparentBridgingEntry> findCAFTIntersection(final EthernetPort ethernetPort1,
	        final EthernetPort ethernetPort2);

	/**
	 * Returns true if the AFT entries of two ports intersect.
	 * 
	 * @param ethernetPort1
	 * @param ethernetPort2
	 * @return
	 */
	boolean isAFTIntersection(final EthernetPort ethernetPort1, final EthernetPort ethernetPort2);

	/**
	 * Returns true if the AFT entries of two ports intersect.
	 * 
	 * @param ethernetPort1
	 * @param ethernetPort2
	 * @param instanceId
	 * @return
	 */
	boolean isAFTIntersection(final EthernetPort ethernetPort1, final EthernetPort ethernetPort2, final int instanceId);

	/**
	 * Returns true if the CAFT entries of two ports intersect.
	 * 
	 * @param ethernetPort1
	 * @param ethernetPort2
	 * @return
	 */
	boolean isCAFTIntersection(final EthernetPort ethernetPort1, final EthernetPort ethernetPort2);

	/**
	 * Returns true if the CAFT entries of two ports intersect.
	 * 
	 * @param ethernetPort1
	 * @param ethernetPort2
	 * @param instanceId
	 * @return
	 */
	boolean isCAFTIntersection(final EthernetPort ethernetPort1, final EthernetPort ethernetPort2, final int instanceId);

	/**
	 * Returns true if the MAC address is seen by at least one device.
	 * 
	 * @param macAddress
	 *            MAC address
	 * @return true or false
	 */
	boolean isMacSeenByAnyDevice(final MacAddress macAddress);

	/**
	 * Returns true if the MAC address is seen by the given device.
	 * 
	 * @param device
	 *            device
	 * @param macAddress
	 *            MAC address
	 * @return true or false
	 */
	boolean isMacSeenByDevice(final Device device, final MacAddress macAddress);

}
