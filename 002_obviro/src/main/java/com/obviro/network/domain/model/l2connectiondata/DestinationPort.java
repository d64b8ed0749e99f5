/*
 * Base class for the remote end of a layer-2 neighbour link. It ties the local EthernetPort and
 * the owning L2ConnectionData to the neighbour's device and port identifiers. Both the constructor
 * and the column mappings require all four values, and the protocol subclasses add their own
 * fields.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.port.EthernetPort;
import com.google.common.base.Preconditions;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.ManyToOne;

/**
 * JOINED inheritance gives each subclass its own table, holding only the columns that subclass
 * adds, joined to this table by primary key.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
public abstract class DestinationPort extends AbstractEntity<DestinationPort> {

    @Column(nullable = false)
    private String remoteDeviceId;

    @Column(nullable = false)
    private String remotePortId;

    /**
     * Owning side of L2ConnectionData.destinationPorts: this reference, not that list, decides the
     * stored link.
     */
    @ManyToOne(optional = false)
    private L2ConnectionData connectionData;

    @ManyToOne(optional = false)
    private EthernetPort ethernetPort;

    DestinationPort() {
    }

    public DestinationPort(L2ConnectionData connectionData, EthernetPort ethernetPort, String remoteDeviceId, String remotePortId) {
        super(connectionData, ethernetPort, remoteDeviceId, remotePortId);

        Preconditions.checkNotNull(connectionData);
        Preconditions.checkNotNull(ethernetPort);
        Preconditions.checkNotNull(remoteDeviceId);
        Preconditions.checkNotNull(remotePortId);

        this.connectionData = connectionData;
        this.ethernetPort = ethernetPort;
        this.remoteDeviceId = remoteDeviceId;
        this.remotePortId = remotePortId;
    }

    public String remoteDeviceId() {
        return remoteDeviceId;
    }

    public String remotePortId() {
        return remotePortId;
    }

    public EthernetPort ethernetPort() {
        return ethernetPort;
    }

    public L2ConnectionData connectionData() {
        return connectionData;
    }
}
