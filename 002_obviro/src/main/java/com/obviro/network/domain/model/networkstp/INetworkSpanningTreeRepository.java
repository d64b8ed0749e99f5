package com.obviro.network.domain.model.networkstp;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.domain.Domain;

import java.util.List;

/**
 * Repository of NetworkSpanningTree aggregates. The instanceId column is unique, so
 * findByInstanceId matches at most one tree.
 */
public interface INetworkSpanningTreeRepository extends IRepository<NetworkSpanningTree> {

    /**
     * Finds the NetworkSpanningTree identified by the instanceId.
     *
     * @param instanceId The instanceId of the NetworkSpanningTree to find.
     */
    NetworkSpanningTree findByInstanceId(int instanceId);

    /**
     * Finds all NetworkStps for an entire network.
     */
    List<NetworkSpanningTree> find();

    /**
     * Finds NetworkSpanningTrees found in the given domain.
     *
     * @param domain The domain for which to find NetworkStps.
     */
    List<NetworkSpanningTree> find(Domain domain);
}
