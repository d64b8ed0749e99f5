/*
 * Carries one request for adjacent devices. The caller sets the source management IP address, and
 * GetAdjacentDevicesRule writes its lookup result into the map, so the same event object carries
 * both the question and the answer.
 */
package com.obviro.network.links.interfaces.rcequipmgr;

import com.obviro.runtime.AbstractEvent;

import java.util.HashMap;

public class GetAdjacentDevicesEvent extends AbstractEvent {

    private static final long serialVersionUID = 1L;
    /**
     * Raw map, null until the setter or the rule stores the value returned by
     * RedcellFacade.findLinkByManagementIpAddress.
     */
    private HashMap deviceOidToIPMap;
    private String  sourceDeviceManagementIPAddress;

    public GetAdjacentDevicesEvent() {
    }

    public HashMap getDeviceOidToIPMap() {
        return deviceOidToIPMap;
    }

    public void setDeviceOidToIPMap(HashMap deviceOidToIPMap) {
        this.deviceOidToIPMap = deviceOidToIPMap;
    }

    public String getSourceDeviceManagementIPAddress() {
        return sourceDeviceManagementIPAddress;
    }

    public void setSourceDeviceManagementIPAddress(String sourceDeviceManagementIPAddress) {
        this.sourceDeviceManagementIPAddress = sourceDeviceManagementIPAddress;
    }
}
