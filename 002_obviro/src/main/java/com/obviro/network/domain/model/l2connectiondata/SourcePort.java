/*
 * Abstract persisted base for the local side of a layer-2 connection: each instance ties one
 * L2ConnectionData to one EthernetPort by a local port id. Under the JOINED strategy, subtypes
 * such as LldpSourcePort get their own table, joined to this one, for protocol-specific columns.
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

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
public abstract class SourcePort extends AbstractEntity<SourcePort> {

    SourcePort() {
    }

    public SourcePort(
            L2ConnectionData connectionData,
            EthernetPort ethernetPort,
            String localPortId) {

        // Java requires the super call first, so the null checks run after it; any null argument
        // then throws NullPointerException before a field is set.
        super(connectionData, ethernetPort, localPortId);

        Preconditions.checkNotNull(connectionData);
        Preconditions.checkNotNull(ethernetPort);
        Preconditions.checkNotNull(localPortId);

        this.connectionData = connectionData;
        this.ethernetPort = ethernetPort;
        this.localPortId = localPortId;
    }

    @Column(nullable = false)
    private String localPortId;

    /**
     * Both links are non-optional, matching the constructor's null checks, so a saved row always
     * has a connection and a port.
     */
    @ManyToOne(optional = false)
    private L2ConnectionData connectionData;

    @ManyToOne(optional = false)
    private EthernetPort ethernetPort;

    public String localPortId() {
        return localPortId;
    }

    public EthernetPort ethernetPort() {
        return ethernetPort;
    }

    public L2ConnectionData connectionData() {
        return connectionData;
    }
}
