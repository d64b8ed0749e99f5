/*
 * Models a VLAN across the whole network, identified by a unique VLAN number with an optional
 * name, and collects the HostedVlan records that carry it on single devices. The number goes both
 * to the superclass constructor and to its own column. hostedVlans is mapped by HostedVlan's
 * networkVlan field, so that side decides the stored link while addHostedVlan only updates this
 * list.
 */
package com.obviro.network.domain.model.networkvlan;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.INetworkService;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;

@Entity
public class NetworkVlan extends AbstractEntity<NetworkVlan> implements IAggregateRoot<NetworkVlan>, INetworkService {

    @Column(nullable = false, unique = true)
    private int vlanId;

    /**
     * May stay null, because the one-argument constructor leaves it unset and setVlanName accepts
     * null.
     */
    @Column(nullable = true, unique = false)
    private String vlanName;

    @OneToMany(mappedBy = "networkVlan", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<HostedVlan> hostedVlans = new ArrayList<HostedVlan>();


    NetworkVlan() {
    }

    public NetworkVlan(int vlanId) {
        super(vlanId);
        this.vlanId = vlanId;
    }

    public NetworkVlan(int vlanId, String vlanName) {
        super(vlanId);
        this.vlanId = vlanId;
        this.vlanName = vlanName;
    }

    public int vlanId() {
        return vlanId;
    }

    public String vlanName() {
        return vlanName;
    }

    public void setVlanName(String vlanName) {
        this.vlanName = vlanName;
    }

    public List<HostedVlan> hostedVlans() {
        return hostedVlans;
    }

    public void addHostedVlan(HostedVlan hostedVlan) {
        // Null is rejected but duplicates are not; the same hosted VLAN added twice appears twice.
        Preconditions.checkNotNull(hostedVlan);
        hostedVlans.add(hostedVlan);
    }
}
