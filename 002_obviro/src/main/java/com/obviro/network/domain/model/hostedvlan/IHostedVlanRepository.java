/*
 * Declares the persistence queries for HostedVlan: bulk removal and listing per device, lookups by
 * device with a VLAN id or with a spanning tree, and trunk-port queries for the native VLAN and
 * for the VLANs not allowed on that port.
 */
package com.obviro.network.domain.model.hostedvlan;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

public interface IHostedVlanRepository extends IRepository<HostedVlan> {

    void remove(Device device);

    List<HostedVlan> find(Device device);

    List<HostedVlan> findDisallowedVlansForTrunkEndpoint(EthernetPort ethernetPort);

    HostedVlan findNativeVlanForTrunkEndpoint(EthernetPort ethernetPort);

    HostedVlan findByDeviceAndVlanId(Device device, int vlanId);

    boolean contains(HostedVlan hostedVlan);

    HostedVlan find(Device device, HostedSpanningTree hostedSTP);
}
