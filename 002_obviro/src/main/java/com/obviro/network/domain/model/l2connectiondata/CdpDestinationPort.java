/*
 * A remote CDP neighbour port seen from a local Ethernet port; it has no fields beyond those of
 * DestinationPort.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.common.domain.Keys;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

import javax.persistence.Entity;

@Entity
public class CdpDestinationPort extends DestinationPort {

    CdpDestinationPort() {
    }

    public CdpDestinationPort(CdpConnectionData connectionData, EthernetPort ethernetPort, String remoteDeviceId, String remotePortId) {
        super(connectionData, ethernetPort, remoteDeviceId, remotePortId);
    }

    /**
     * Lists the values the constructor passes to its superclass, in the same order, but gives the
     * port as its oid string instead of the EthernetPort object.
     */
    public static List<Object> keyFor(CdpConnectionData connectionData, String ethernetPortOid, String remoteDeviceId, String remotePortId) {
        return Keys.of(connectionData, ethernetPortOid, remoteDeviceId, remotePortId);
    }
}
