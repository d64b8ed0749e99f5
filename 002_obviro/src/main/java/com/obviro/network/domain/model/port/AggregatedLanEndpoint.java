/*
 * Models the MAC address shared by an aggregated link, grouping the LanEndpoints of its members
 * and pointing at one VlanEndpoint. Identity depends on the MAC address alone.
 */
package com.obviro.network.domain.model.port;

import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.INetworkElement;
import com.obviro.network.domain.model.MacAddress;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Embedded;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

public class AggregatedLanEndpoint extends AbstractEntity<AggregatedLanEndpoint> implements INetworkElement {

    @Embedded
    private MacAddress macAddress;

    @OneToMany
    private List<LanEndpoint> lanEndpoints = new ArrayList<>();

    @OneToOne
    private VlanEndpoint vlanEndpoint;


    AggregatedLanEndpoint() {
    }

    public AggregatedLanEndpoint(MacAddress macAddress) {
        this.macAddress = macAddress;
    }

    public VlanEndpoint vlanEndpoint(){
        return vlanEndpoint;
    }

    public List<LanEndpoint> lanEndpoints() {
        return lanEndpoints;
    }

    public MacAddress macAddress() {
        return macAddress;
    }

    @Override
    public boolean isIdenticalTo(AggregatedLanEndpoint other) {
        // Only macAddress is compared, so lanEndpoints and vlanEndpoint play no part. This
        // endpoint's own MAC must be set, which the no-argument constructor does not do.
        return other != null && macAddress.isEqualTo(other.macAddress());
    }
}
