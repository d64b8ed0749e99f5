/*
 * Models one IP address on an Ethernet port, optionally placed in a subnet and linked to
 * LanEndpoints. Instances can be built only inside this package. EthernetPort.assignIpEndpoint
 * builds one per address, reuses it afterwards and attaches the subnet through assignSubnet.
 */
package com.obviro.network.domain.model.port;

import com.obviro.core.persistence.OnDelete;
import com.obviro.core.persistence.OnDeleteAction;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.INetworkElement;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.subnet.Subnet;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

/**
 * An {@link IpAddress} assigned to an {@link EthernetPort}, optionally
 * within a {@link Subnet}.
 */
@Entity
public class IpEndpoint extends AbstractEntity<IpEndpoint> implements INetworkElement {

    @Embedded
    private IpAddress ipAddress;

    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private EthernetPort ethernetPort;

    @ManyToOne(fetch = FetchType.LAZY)
    private Subnet subnet;

    /**
     * Mapped by LanEndpoint's ipEndpoints field, so LanEndpoint owns the join table and adding to
     * this list alone is not written to it.
     */
    @OnDelete(OnDeleteAction.CASCADE)
    @ManyToMany(mappedBy = "ipEndpoints", fetch = FetchType.LAZY)
    private List<LanEndpoint> lanEndpoints = new ArrayList<LanEndpoint>();


    IpEndpoint() {
    }

    /**
     * The port and address go to the superclass constructor. The device is checked for null but
     * not stored.
     */
    IpEndpoint(Device device, EthernetPort ethernetPort, IpAddress ipAddress) {
        super(ethernetPort, ipAddress);
        Preconditions.checkNotNull(device);
        Preconditions.checkNotNull(ethernetPort);
        Preconditions.checkNotNull(ipAddress);
        this.ethernetPort = ethernetPort;
        this.ipAddress = ipAddress;
    }

    /**
     * Null is rejected, so a subnet once set can be replaced but never cleared.
     */
    public void assignSubnet(Subnet subnet) {
        Preconditions.checkNotNull(subnet);
        this.subnet = subnet;
    }

    public List<LanEndpoint> lanEndpoints() {
        return lanEndpoints;
    }

    public IpAddress ipAddress() {
        return this.ipAddress;
    }

    public Subnet subnet() {
        return subnet;
    }

    public EthernetPort ethernetPort() {
        return ethernetPort;
    }

}
