/*
 * Persists one address-forwarding-table observation: a MAC address learned on an Ethernet port
 * within a numbered instance. The constructor hands all three values to AbstractEntity's
 * constructor and also keeps them in its own fields. The two static IFunction constants let
 * callers map entries to their port or MAC. The table indexes pair MAC with port and port with
 * instance id, the same pairs the repository's lookups take.
 */
package com.obviro.network.domain.model.aft;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.common.function.IFunction;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.IHostedService;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.port.EthernetPort;
import com.google.common.base.Preconditions;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Index;
import org.hibernate.annotations.Table;

/**
 * Entity representing a transparent bridging (address forwarding table) entry
 * seen on an ethernet port.
 * 
 * 
 */
@Entity
@Table(appliesTo = "net_transparent_bridging_entry", indexes = {
        @Index(name = "idx_port_mac", columnNames = { "mac_address",
                "ethernet_port" }),
        @Index(name = "idx_port_instanceId", columnNames = {
                "ethernet_port", "instanceId" })
})
public class TransparentBridgingEntry extends
        AbstractEntity<TransparentBridgingEntry> implements
        IAggregateRoot<TransparentBridgingEntry>, IHostedService {

    // Embedded MacAddress whose own mapping stores it in the mac_address column, the name the
    // idx_port_mac index refers to.
    @Column(nullable = false)
    private MacAddress macAddress;

    // An int, so it can never be null; it is paired with the port in the idx_port_instanceId
    // index.
    private int instanceId;

    // optional = false means the mapping requires every entry to have a port.
    @ManyToOne(optional = false)
    private EthernetPort ethernetPort;

    // Stateless, so one shared instance can turn a list of entries into the ports they were seen
    // on.
    public static final IFunction<TransparentBridgingEntry, EthernetPort> TO_ETHERNET_PORT = new IFunction<TransparentBridgingEntry, EthernetPort>() {
        @Override
        public EthernetPort apply(final TransparentBridgingEntry tbe) {
            return tbe.ethernetPort();
        }
    };

    // Stateless mapper from an entry to its learned MAC address.
    public static final IFunction<TransparentBridgingEntry, MacAddress> TO_MAC_ADDRESS = new IFunction<TransparentBridgingEntry, MacAddress>() {
        @Override
        public MacAddress apply(final TransparentBridgingEntry tbe) {
            return tbe.macAddress();
        }
    };

    // No-arg constructor for JPA; it leaves every field unset.
    TransparentBridgingEntry() {
    }

    public TransparentBridgingEntry(final EthernetPort ethernetPort,
            final MacAddress macAddress, final int instanceId) {
        // The values reach AbstractEntity before the null checks below run.
        super(ethernetPort, macAddress, instanceId);
        Preconditions.checkNotNull(ethernetPort);
        Preconditions.checkNotNull(macAddress);
        this.ethernetPort = ethernetPort;
        this.macAddress = macAddress;
        this.instanceId = instanceId;
    }

    public EthernetPort ethernetPort() {
        return ethernetPort;
    }

    public MacAddress macAddress() {
        return macAddress;
    }

    public int instanceId() {
        return instanceId;
    }
}
