/*
 * Adds the CDP hold time, message interval and enabled flag to the per-device layer-2 connection
 * record, and tags the base record with the CDP protocol.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.network.domain.model.device.Device;

import javax.persistence.Entity;

@Entity
public class CdpConnectionData extends L2ConnectionData {

    /**
     * Boxed so that the columns may be null; an instance built by the public constructor fills
     * them from its primitive arguments.
     */
    private Integer holdTime;

    private Integer messageInterval;

    private Boolean cdpEnabled;

    CdpConnectionData() {

    }

    public CdpConnectionData(Device device, String localDeviceId, int holdTime, int messageInterval, boolean cdpEnabled) {
        super(L2ConnectionProtocol.CDP, device, localDeviceId);

        this.holdTime = holdTime;
        this.messageInterval = messageInterval;
        this.cdpEnabled = cdpEnabled;
    }

    public Integer holdTime() {
        return holdTime;
    }

    public Integer messageInterval() {
        return messageInterval;
    }

    public Boolean isCdpEnabled() {
        return cdpEnabled;
    }

    /**
     * The only mutable field; the hold time and message interval stay as they were given at
     * construction.
     */
    public void setCdpEnabled(boolean cdpEnabled) {

        this.cdpEnabled = cdpEnabled;
    }
}
