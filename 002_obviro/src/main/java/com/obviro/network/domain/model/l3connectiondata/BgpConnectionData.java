/*
 * Holds a device's BGP local id and local AS number as the BGP kind of L3ConnectionData.
 */
package com.obviro.network.domain.model.l3connectiondata;

import com.obviro.network.domain.model.device.Device;

public class BgpConnectionData extends L3ConnectionData {

    BgpConnectionData() {
    }

    public BgpConnectionData(Device device, String localId, int localAs) {
        super(L3ConnectionProtocol.BGP, device, localId);
        // The int is boxed, so localAs is never null from this constructor.
        this.localAs = localAs;
    }

    private Integer localAs;

    public Integer localAs() {
        return localAs;
    }

}
