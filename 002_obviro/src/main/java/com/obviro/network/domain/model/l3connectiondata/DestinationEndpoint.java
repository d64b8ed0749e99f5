/*
 * Abstract base for the far side of a layer-3 connection, linking an EthernetPort and a remote
 * router id to the L3ConnectionData that holds it. Under the JOINED strategy each subtype has its
 * own joined table. The constructor fills only the port and the id; connectionData stays null
 * until the holder's addDestinationEndpoint sets it.
 */
package com.obviro.network.domain.model.l3connectiondata;

import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.port.EthernetPort;
import com.google.common.base.Preconditions;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.ManyToOne;

@Inheritance(strategy = InheritanceType.JOINED)
public abstract class DestinationEndpoint extends AbstractEntity<DestinationEndpoint> {

    public DestinationEndpoint() {
    }

    public DestinationEndpoint(
            EthernetPort ethernetPort,
            String remoteRouterId) {

        // Java requires the super call first, so the null checks follow it and throw
        // NullPointerException for a null port or id.
        super(ethernetPort, remoteRouterId);

        Preconditions.checkNotNull(ethernetPort);
        Preconditions.checkNotNull(remoteRouterId);

        this.ethernetPort = ethernetPort;
        this.remoteRouterId = remoteRouterId;
    }

    @Column(nullable = false)
    private String remoteRouterId;

    /**
     * Set by L3ConnectionData.addDestinationEndpoint.
     */
    @ManyToOne(optional = false)
    L3ConnectionData connectionData;

    @ManyToOne(optional = false)
    private EthernetPort ethernetPort;

    public String remoteRouterId() {
        return remoteRouterId;
    }

    public EthernetPort ethernetPort() {
        return ethernetPort;
    }

    public L3ConnectionData connectionData() {
        return connectionData;
    }
}
