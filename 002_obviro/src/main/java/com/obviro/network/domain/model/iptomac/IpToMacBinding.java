/*
 * Pairs an IP address with a MAC address as seen on one Ethernet port. All three values are fixed
 * at construction and are only read afterwards, through getters.
 */
package com.obviro.network.domain.model.iptomac;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.port.EthernetPort;
import com.google.common.base.Preconditions;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class IpToMacBinding extends AbstractEntity<IpToMacBinding> implements IAggregateRoot<IpToMacBinding> {

    /**
     * Both values are embedded without column overrides, so their column names come from the
     * IpAddress and MacAddress mappings themselves.
     */
    @Embedded
    private IpAddress ipAddress;

    @Embedded
    private MacAddress macAddress;

    /**
     * The column may hold null, but the public constructor requires a port, so a null here can
     * only come from stored data.
     */
    @ManyToOne(optional = true)
    private EthernetPort ethernetPort;

    IpToMacBinding() {
    }

    public IpToMacBinding(EthernetPort ethernetPort, IpAddress ipAddress, MacAddress macAddress) {
        super(ethernetPort, ipAddress, macAddress);

        Preconditions.checkNotNull(ethernetPort);
        Preconditions.checkNotNull(ipAddress);
        Preconditions.checkNotNull(macAddress);

        this.ethernetPort = ethernetPort;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
    }

    public EthernetPort ethernetPort() {
        return ethernetPort;
    }

    public IpAddress ipAddress() {
        return ipAddress;
    }

    public MacAddress macAddress() {
        return macAddress;
    }
}
