/*
 * Remote EDP port, identified by a chassis id, a port number and a slot.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.common.domain.Keys;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;

@Entity
public class EdpDestinationPort extends DestinationPort {

    @Column(nullable = false)
    private Integer remotePortNumber;

    @Column(nullable = false)
    private Integer remotePortSlot;

    EdpDestinationPort() {
    }

    public EdpDestinationPort(
            EdpConnectionData connectionData,
            EthernetPort ethernetPort,
            String remoteChassisId,
            Integer remotePortNumber,
            Integer remotePortSlot) {
        // The base remotePortId is the port number as text, so 12 becomes "12". A null number
        // throws NullPointerException here, before the base class checks run.
        super(connectionData, ethernetPort, remoteChassisId, remotePortNumber.toString());

        this.remotePortNumber = remotePortNumber;
        this.remotePortSlot = remotePortSlot;
    }

    public Integer remotePortNumber() {
        return remotePortNumber;
    }

    public Integer remotePortSlot() {
        return remotePortSlot;
    }

    /**
     * The key holds the connection data, the port oid, the chassis id and the port number, in that
     * order.
     */
    public static List<Object> keyFor(EdpConnectionData connectionData, String ethernetPortOid, String remoteChassisId, Integer remotePortNumber, Integer remotePortSlot) {
        return Keys.of(connectionData, ethernetPortOid, remoteChassisId, remotePortNumber);
    }
}
