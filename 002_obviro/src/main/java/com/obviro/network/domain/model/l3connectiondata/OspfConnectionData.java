/*
 * Holds a device's OSPF router id and four flags (enabled, area border router, AS border router,
 * TOS support) as the OSPF kind of L3ConnectionData.
 */
package com.obviro.network.domain.model.l3connectiondata;

import com.obviro.network.domain.model.device.Device;

public class OspfConnectionData extends L3ConnectionData {

    OspfConnectionData() {
    }

    public OspfConnectionData(
            Device device,
            String localRouterId,
            boolean enabled,
            boolean areaBorderRouter,
            boolean asBorderRouter,
            boolean tosSupport) {
        super(L3ConnectionProtocol.OSPF, device, localRouterId);

        // The primitive arguments are boxed, so all four flags are non-null after this
        // constructor, though the Boolean getters return null on an object built by the no-arg
        // constructor.
        this.enabled = enabled;
        this.areaBorderRouter = areaBorderRouter;
        this.asBorderRouter = asBorderRouter;
        this.tosSupport = tosSupport;
    }

    private Boolean enabled;
    private Boolean areaBorderRouter;
    private Boolean asBorderRouter;
    private Boolean tosSupport;

    public Boolean isEnabled() {
        return enabled;
    }

    public Boolean isAreaBorderRouter() {
        return areaBorderRouter;
    }

    public Boolean isAsBorderRouter() {
        return asBorderRouter;
    }

    public Boolean isTosSupport() {
        return tosSupport;
    }
}
