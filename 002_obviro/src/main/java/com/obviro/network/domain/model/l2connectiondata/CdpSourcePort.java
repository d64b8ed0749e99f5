/*
 * A local port that takes part in CDP; it adds nothing to SourcePort beyond the CDP-typed
 * constructor.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.common.domain.Keys;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

import javax.persistence.Entity;

@Entity
public class CdpSourcePort extends SourcePort {

    CdpSourcePort() {
    }

    public CdpSourcePort(CdpConnectionData connectionData, EthernetPort ethernetPort, String localPortId) {
        super(connectionData, ethernetPort, localPortId);
    }

    /**
     * Key values in constructor order, with the port replaced by its oid string.
     */
    public static List<Object> keyFor(CdpConnectionData connectionData, String ethernetPortOid, String localPortId) {
        return Keys.of(connectionData, ethernetPortOid, localPortId);
    }
}
