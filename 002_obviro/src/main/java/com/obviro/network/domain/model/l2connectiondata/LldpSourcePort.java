/*
 * Describes the local end of an LLDP link on one Ethernet port, adding the local port-id type code
 * to SourcePort.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.common.domain.Keys;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;

@Entity
public class LldpSourcePort extends SourcePort {

    LldpSourcePort() {
    }

    public LldpSourcePort(
            LldpConnectionData connectionData,
            EthernetPort ethernetPort,
            String localPortId,
            Integer localPortIdType) {

        super(connectionData, ethernetPort, localPortId);

        this.localPortIdType = localPortIdType;
    }

    @Column(nullable = false)
    private Integer localPortIdType;

    public Integer localPortIdType() {
        return localPortIdType;
    }

    /**
     * Builds the key from connectionData, the port oid and localPortId; localPortIdType is
     * accepted but left out, so it never tells two keys apart.
     */
    public static List<Object> keyFor(
            LldpConnectionData connectionData,
            String ethernetPortOid,
            String localPortId,
            Integer localPortIdType) {

        return Keys.of(connectionData, ethernetPortOid, localPortId);
    }
}
