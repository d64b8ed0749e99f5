/*
 * Looks up hosted VLAN data by device oid or by port oid. The per-port settings lookup returns a
 * single object, and the others return lists.
 */
package com.obviro.network.readmodel.hostedvlan;

import java.util.List;

/**
 * Read side of the VLANs hosted by devices: flat rows, no entities.
 */
public interface IHostedVlanService {

	/**
	 * Returns bare VLAN ids for the device.
	 */
	List<Integer> findHostedVlansByDevice(String deviceOid);

	EthernetPortHostedVlanData findEthernetPortHostedVlanDataByPort(String ethernetPortOid);

	List<PerPortMacHostedVlanData> findPerPortMacHostedVlanDataByDevice(String deviceOid);

	List<PerPortMacHostedVlanData> findPerPortMacHostedVlanDataByPort(String ethernetPortOid);
}
