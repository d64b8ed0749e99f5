/*
 * Records a network VLAN as configured on one device, linking that device, the shared NetworkVlan,
 * the VlanEndpoint ports that carry it and, optionally, a HostedSpanningTree. The device and VLAN
 * are fixed at construction. The spanning tree is attached later through its setter, and endpoints
 * are added one at a time.
 */
package com.obviro.network.domain.model.hostedvlan;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.IHostedService;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.obviro.network.domain.model.networkvlan.NetworkVlan;
import com.obviro.network.domain.model.port.VlanEndpoint;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class HostedVlan extends AbstractEntity<HostedVlan> implements IAggregateRoot<HostedVlan>, IHostedService {

    @ManyToOne(optional = false)
    private Device device;

    @ManyToOne(optional = false)
    private NetworkVlan networkVlan;

    /**
     * VlanEndpoint owns this relation through its hostedVlan field, so adding to this list changes
     * only the in-memory list, and the stored link comes from the endpoint side. CascadeType.ALL
     * carries persist and remove of this VLAN to its endpoints.
     */
    @OneToMany(mappedBy = "hostedVlan", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private List<VlanEndpoint> vlanEndpoints = new ArrayList<>();

    @ManyToOne(fetch = FetchType.LAZY)
    private HostedSpanningTree hostedSpanningTree;

    /**
     * No-argument constructor for JPA to use when loading rows; it leaves every reference null.
     */
    HostedVlan() {
    }

    public HostedVlan(Device device, NetworkVlan networkVlan) {
        super(device, networkVlan);

        Preconditions.checkNotNull(device);
        Preconditions.checkNotNull(networkVlan);

        this.device = device;
        this.networkVlan = networkVlan;
    }

    /**
     * Null detaches the VLAN from any spanning tree, which the optional many-to-one mapping
     * allows.
     */
    public void setHostedSpanningTree(@Nullable HostedSpanningTree hostedSpanningTree) {
        this.hostedSpanningTree = hostedSpanningTree;
    }

    public NetworkVlan networkVlan() {
        return networkVlan;
    }

    public HostedSpanningTree hostedSpanningTree() {
        return hostedSpanningTree;
    }

    public Device device() {
        return device;
    }

    public void addVlanEndpoint(VlanEndpoint vlanEndpoint) {
        vlanEndpoints.add(vlanEndpoint);
    }
}
