/*
 * Repository contract for HostedSpanningTree aggregates: removal and lookup by Device, lookup of a
 * device's tree for a VLAN id, and a check of whether two Ethernet ports are connected within a
 * VLAN.
 */
package com.obviro.network.domain.model.hostedstp;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

public interface IHostedSpanningTreeRepository extends IRepository<HostedSpanningTree> {

	void remove(Device device);

	List<HostedSpanningTree> find(Device device);

	HostedSpanningTree find(Device device, int vlanId);

	boolean isConnected(EthernetPort first, EthernetPort second, int vlanId);
}
