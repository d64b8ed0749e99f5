/*
 * Holds the LLDP settings of one device as a persisted subtype of L2ConnectionData, tagging the
 * base with the LLDP protocol.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.network.domain.model.device.Device;

import javax.persistence.Entity;

@Entity
public class LldpConnectionData extends L2ConnectionData {

    LldpConnectionData() {
    }

    /**
     * Passes localChassisId to the base constructor and also keeps its own copy, so
     * localChassisId() reads this class's field; localChassisIdType is stored as given, null
     * included.
     */
    public LldpConnectionData(Device device, String localChassisId, Integer localChassisIdType) {
        super(L2ConnectionProtocol.LLDP, device, localChassisId);
        this.localChassisId = localChassisId;
        this.localChassisIdType = localChassisIdType;
    }

    private Integer localChassisIdType;
    private String localChassisId;
    /**
     * The constructor leaves these four fields null.
     */
    private Integer reinitDelay;
    private Integer txDelay;
    private Integer txHoldMultiplier;
    private Integer txInterval;

    public Integer localChassisIdType() {
        return localChassisIdType;
    }

    public String localChassisId() {
        return localChassisId;
    }

    public Integer reinitDelay() {
        return reinitDelay;
    }

    public Integer txDelay() {
        return txDelay;
    }

    public Integer txHoldMultiplier() {
        return txHoldMultiplier;
    }

    public Integer txInterval() {
        return txInterval;
    }

}
