/*
 * Models one spanning-tree instance across the whole network, keyed by a unique instance number,
 * and collects the per-device HostedSpanningTree records belonging to it. The instance number goes
 * both to the superclass constructor and to its own column.
 */
package com.obviro.network.domain.model.networkstp;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.INetworkService;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;

@Entity
public class NetworkSpanningTree extends AbstractEntity<NetworkSpanningTree> implements IAggregateRoot<NetworkSpanningTree>, INetworkService {

    @Column(nullable = false, unique = true)
    private int instanceId;

    /**
     * mappedBy makes HostedSpanningTree the owning side, so each hosted tree's own
     * networkSpanningTree field decides the stored link; cascade ALL carries persist and remove
     * down to the hosted trees.
     */
    @OneToMany(mappedBy = "networkSpanningTree", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<HostedSpanningTree> hostedSpanningTrees = new ArrayList<HostedSpanningTree>();


    NetworkSpanningTree() {
    }

    public NetworkSpanningTree(int instanceId) {
        super(instanceId);
        this.instanceId = instanceId;
    }

    public int instanceId() {
        return instanceId;
    }

    public List<HostedSpanningTree> hostedSpanningTrees() {
        return hostedSpanningTrees;
    }

    /**
     * Rejects null but not duplicates, so adding the same hosted tree twice leaves two list
     * entries.
     */
    public void addHostedSpanningTree(HostedSpanningTree hostedSpanningTree) {
        Preconditions.checkNotNull(hostedSpanningTree);
        hostedSpanningTrees.add(hostedSpanningTree);
    }
}
