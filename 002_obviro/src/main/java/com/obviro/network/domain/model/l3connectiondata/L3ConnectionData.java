/*
 * Aggregate root for one device's layer-3 routing data, recording protocol, device and local
 * router id and holding its destination endpoints. Endpoints should go through
 * addDestinationEndpoint, which sets the back-reference the mapping persists; cascade ALL carries
 * persistence operations from the root to every endpoint.
 */
package com.obviro.network.domain.model.l3connectiondata;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.device.Device;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

@Inheritance(strategy = InheritanceType.JOINED)
public abstract class L3ConnectionData extends AbstractEntity<L3ConnectionData> implements IAggregateRoot<L3ConnectionData> {

    L3ConnectionData() {
    }

    public L3ConnectionData(L3ConnectionProtocol protocol, Device device, String localRouterId) {
        super(device, protocol);

        Preconditions.checkNotNull(protocol);
        Preconditions.checkNotNull(device);
        Preconditions.checkNotNull(localRouterId);

        this.protocol = protocol;
        this.device = device;
        this.localRouterId = localRouterId;
    }

    @Column(nullable = false)
    private String localRouterId;

    /**
     * Stored by ordinal, not by value(): BGP is written as 0 and OSPF as 1, so reordering the enum
     * constants changes what stored rows mean.
     */
    @Column(nullable = false)
    @Enumerated(EnumType.ORDINAL)
    private L3ConnectionProtocol protocol;

    @OneToOne(optional = false)
    private Device device;

    @OneToMany(mappedBy = "connectionData", cascade = CascadeType.ALL)
    private List<DestinationEndpoint> destinationEndpoints = new ArrayList<DestinationEndpoint>();

    public String localRouterId() {
        return localRouterId;
    }

    public L3ConnectionProtocol protocol() {
        return protocol;
    }

    public Device device() {
        return device;
    }

    /**
     * Returns the live list; adding to it directly skips setting the endpoint's connectionData.
     */
    public List<DestinationEndpoint> destinationEndpoints() {
        return destinationEndpoints;
    }

    /**
     * The endpoint must be non-null, since its field is written first; the list accepts
     * duplicates, so adding one endpoint twice lists it twice.
     */
    public void addDestinationEndpoint(DestinationEndpoint endpoint) {
        // The endpoint's connectionData is the owning side of the link.
        endpoint.connectionData = this;
        this.destinationEndpoints.add(endpoint);
    }
}
