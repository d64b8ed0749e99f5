/*
 * Local EDP port that keeps the port number and slot as integers, alongside the text id that the
 * base class stores.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.common.domain.Keys;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;

@Entity
public class EdpSourcePort extends SourcePort {

    @Column(nullable = false)
    private Integer localPortNumber;

    @Column(nullable = false)
    private Integer localPortSlot;

    EdpSourcePort() {
    }

    public EdpSourcePort(EdpConnectionData connectionData, EthernetPort ethernetPort, Integer localPortNumber, Integer localPortSlot) {
        // localPortId becomes the port number as text, so 3 gives "3". A null number throws
        // NullPointerException before the superclass constructor runs.
        super(connectionData, ethernetPort, localPortNumber.toString());

        this.localPortNumber = localPortNumber;
        this.localPortSlot = localPortSlot;
    }

    public Integer localPortNumber() {
        return localPortNumber;
    }

    public Integer localPortSlot() {
        return localPortSlot;
    }

    /**
     * The key holds the connection data, the port oid and the port number.
     */
    public static List<Object> keyFor(EdpConnectionData connectionData, String ethernetPortOid, Integer localPortNumber, Integer localPortSlot) {
        return Keys.of(connectionData, ethernetPortOid, localPortNumber);
    }
}
