/*
 * Records one remote LLDP neighbour seen on an Ethernet port: the remote chassis and port ids go
 * to DestinationPort, and this subtype adds the two LLDP id-type codes as required columns.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.common.domain.Keys;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;

@Entity
public class LldpDestinationPort extends DestinationPort {

    LldpDestinationPort() {
    }

    public LldpDestinationPort(
            LldpConnectionData connectionData,
            EthernetPort ethernetPort,
            String remoteChassisId,
            Integer remoteChassisIdType,
            String remotePortId,
            Integer remotePortIdType) {

        super(connectionData, ethernetPort, remoteChassisId, remotePortId);

        this.remoteChassisIdType = remoteChassisIdType;
        this.remotePortIdType = remotePortIdType;
    }

    /**
     * Both type codes are mapped as non-null columns, yet the constructor does not check them, so
     * a null passed in is not rejected until persistence.
     */
    @Column(nullable = false)
    private Integer remoteChassisIdType;

    @Column(nullable = false)
    private Integer remotePortIdType;

    public Integer remoteChassisIdType() {
        return this.remoteChassisIdType;
    }

    public Integer remotePortIdType() {
        return this.remotePortIdType;
    }

    /**
     * The key is connectionData, the port oid, remoteChassisId and remotePortId in that order; the
     * two type arguments are accepted but never used, so entries that differ only in type give
     * equal keys.
     */
    public static List<Object> keyFor(
            LldpConnectionData connectionData,
            String ethernetPortOid,
            String remoteChassisId,
            Integer remoteChassisIdType,
            String remotePortId,
            Integer remotePortIdType) {

        return Keys.of(connectionData, ethernetPortOid, remoteChassisId, remotePortId);
    }
}
