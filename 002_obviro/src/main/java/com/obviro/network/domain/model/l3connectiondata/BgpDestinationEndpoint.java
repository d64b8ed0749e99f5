/*
 * Describes one BGP peer reached through an Ethernet port: the remote id goes to
 * DestinationEndpoint as the remote router id, and this subtype adds both addresses, the remote AS
 * and a remote state code.
 */
package com.obviro.network.domain.model.l3connectiondata;

import com.obviro.network.domain.model.port.EthernetPort;

import java.util.Arrays;
import java.util.List;

public class BgpDestinationEndpoint extends DestinationEndpoint {

    BgpDestinationEndpoint() {
    }

    public BgpDestinationEndpoint(
            EthernetPort ethernetPort,
            String remoteId,
            String localAddress,
            String remoteAddress,
            int remoteAs,
            int remoteState) {

        super(ethernetPort, remoteId);

        this.remoteAddress = remoteAddress;
        this.localAddress = localAddress;
        this.remoteAs = remoteAs;
        this.remoteState = remoteState;
    }

    private String remoteAddress;
    private String localAddress;
    private Integer remoteAs;
    private Integer remoteState;

    public String remoteAddress() {
        return remoteAddress;
    }

    public String localAddress() {
        return localAddress;
    }

    public Integer remoteAs() {
        return remoteAs;
    }

    public Integer remoteState() {
        return remoteState;
    }

    /**
     * The key is the port oid followed by the remote id in a fixed-size Arrays.asList list;
     * addresses, AS and state do not enter it.
     */
    public static List<Object> keyFor(String ethernetPortOid, String remoteId) {

        return Arrays.asList(
                ethernetPortOid,
                remoteId
        );
    }
}
