/*
 * EDP variant of the connection record; it adds no state and passes the local chassis id as the
 * base localDeviceId.
 */
package com.obviro.network.domain.model.l2connectiondata;

import com.obviro.network.domain.model.device.Device;

import javax.persistence.Entity;

@Entity
public class EdpConnectionData extends L2ConnectionData {

    EdpConnectionData() {

    }

    public EdpConnectionData(Device device, String localChassisId) {
        super(L2ConnectionProtocol.EDP, device, localChassisId);
    }

}
