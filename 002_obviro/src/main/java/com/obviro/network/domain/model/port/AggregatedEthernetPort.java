/*
 * Models a port channel: a channel number grouping member EthernetPorts, with one aggregated LAN
 * endpoint and the VLAN endpoints reached through it. The public constructor sets only the channel
 * number and leaves the rest at their initial values. The getters hand back the live lists, so
 * callers add members and VLAN endpoints to them directly.
 */
package com.obviro.network.domain.model.port;

import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.common.domain.IAggregateRoot;
import com.obviro.network.domain.model.INetworkElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

public class AggregatedEthernetPort extends AbstractEntity<AggregatedEthernetPort> implements IAggregateRoot<AggregatedEthernetPort>, INetworkElement {

    @Column(nullable = false)
    private Integer channelId;

    /**
     * An Integer, not an int, so it can hold null; portNumber() unboxes it, so call it only once a
     * value is present.
     */
    @Column(nullable = false)
    private Integer portNumber;

    /**
     * Neither of these two lists declares mappedBy or cascade, so the member ports and VLAN
     * endpoints are linked but not persisted or removed along with the channel.
     */
    @OneToMany
    private List<EthernetPort> ethernetPorts = new ArrayList<>();

    @OneToOne
    private AggregatedLanEndpoint aggregatedLanEndpoint;

    @OneToMany
    private List<VlanEndpoint> vlanEndpoints = new ArrayList<VlanEndpoint>();


    AggregatedEthernetPort() {
    }

    public AggregatedEthernetPort(int channelId) {
        this.channelId = channelId;
    }

    public int channelId() {
        return channelId;
    }

    public int portNumber() {
        return portNumber;
    }

    public List<VlanEndpoint> vlanEndpoints() {
        return vlanEndpoints;
    }

    public AggregatedLanEndpoint aggregatedLanEndpoint(){
        return aggregatedLanEndpoint;
    }

    public List<EthernetPort> ethernetPorts(){
        return ethernetPorts;
    }

    @Override
    public boolean isIdenticalTo(AggregatedEthernetPort other) {
        // channelId is an Integer and other.channelId() an int, so == compares unboxed values, not
        // references. portNumber is compared as an object, since the public constructor leaves it
        // null.
        return other != null &&
                        channelId == other.channelId() && Objects.equals(portNumber, other.portNumber);
    }
}
