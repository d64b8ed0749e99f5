package com.obviro.network.domain.model.networkvlan;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.subnet.Subnet;

import java.util.List;

/**
 * Repository of NetworkVlan aggregates. The vlanId column is unique, so findByVlanId matches at
 * most one vlan.
 */
public interface INetworkVlanRepository extends IRepository<NetworkVlan> {

    /**
     * Finds the NetworkVlan identified by the vlanId
     *
     * @param vlanId The vlanId of the NetworkVlan to find.
     */
    NetworkVlan findByVlanId(int vlanId);

    /**
     * Finds all NetworkVlans for a given subnet.
     */
    List<NetworkVlan> find(Subnet subnet);

    /**
     * Finds all NetworkVlans for an entire network.
     */
    List<NetworkVlan> find();
}
