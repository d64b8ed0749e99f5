/*
 * Describes one OSPF neighbour on an Ethernet port, adding the OSPF interface type code to
 * DestinationEndpoint.
 */
package com.obviro.network.domain.model.l3connectiondata;

import com.obviro.network.domain.model.port.EthernetPort;

import java.util.Arrays;
import java.util.List;

public class OspfDestinationEndpoint extends DestinationEndpoint {

    OspfDestinationEndpoint() {
    }

    public OspfDestinationEndpoint(
            EthernetPort ethernetPort,
            String remoteRouterId,
            int ospfInterfaceType) {

        super(ethernetPort, remoteRouterId);

        this.ospfInterfaceType = ospfInterfaceType;
    }

    private Integer ospfInterfaceType;

    public Integer ospfInterfaceType() {
        return this.ospfInterfaceType;
    }

    /**
     * The key is the port oid followed by the remote router id; the interface type does not enter
     * it, the same shape as BgpDestinationEndpoint.keyFor.
     */
    public static List<Object> keyFor(String ethernetPortOid, String remoteRouterId) {

        return Arrays.asList(
                ethernetPortOid,
                remoteRouterId
        );
    }
}
