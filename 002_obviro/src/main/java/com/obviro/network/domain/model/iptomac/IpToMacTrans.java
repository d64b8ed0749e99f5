/*
 * Records an IP-to-MAC pair against a whole device instead of a port. The three values are set
 * once by the constructor and are only read afterwards.
 */
package com.obviro.network.domain.model.iptomac;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.google.common.base.Preconditions;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class IpToMacTrans extends AbstractEntity<IpToMacTrans> implements IAggregateRoot<IpToMacTrans> {

    @Embedded
    private IpAddress ipAddress;

    @Embedded
    private MacAddress macAddress;

    /**
     * The column may hold null, but the public constructor requires a device, so a null here can
     * only come from stored data.
     */
    @ManyToOne(optional = true)
    private Device device;

    IpToMacTrans() {
    }

    /**
     * Each checkNotNull throws NullPointerException on a missing argument before any field of this
     * class is assigned.
     */
    public IpToMacTrans(Device device, IpAddress ipAddress, MacAddress macAddress) {
        super(device, ipAddress, macAddress);

        Preconditions.checkNotNull(device);
        Preconditions.checkNotNull(ipAddress);
        Preconditions.checkNotNull(macAddress);

        this.device = device;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
    }

    public Device device() {
        return device;
    }

    public IpAddress ipAddress() {
        return ipAddress;
    }

    public MacAddress macAddress() {
        return macAddress;
    }
}
