/*
 * Holds one routing-table entry tied to an Ethernet port, made of a destination, a mask, a next
 * hop and the port, all required, plus an optional numeric route type and protocol. The
 * constructor derives the subnet once from the destination and mask and stores it as its own
 * column. The two IFunction constants let callers map lists of routes to their subnets or to their
 * ports.
 */
package com.obviro.network.domain.model.iproute;

import com.obviro.common.domain.IAggregateRoot;
import com.obviro.common.function.IFunction;
import com.obviro.network.domain.model.AbstractEntity;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.port.EthernetPort;
import com.google.common.base.Preconditions;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class IpRoute extends AbstractEntity<IpRoute> implements IAggregateRoot<IpRoute> {

    /**
     * Each address column is 15 characters long, which is the length of the longest dotted IPv4
     * text, 255.255.255.255.
     */
    @Embedded
    @AttributeOverride(name = "value", column = @Column(name = "destination", nullable = false, length = 15))
    private IpAddress destination;

    @Embedded
    @AttributeOverride(name = "value", column = @Column(name = "destination_mask", nullable = false, length = 15))
    private NetMask destinationMask;

    /**
     * Stored copy of destination.maskedBy(destinationMask). No setter changes the destination or
     * the mask, so it stays consistent with them after construction.
     */
    @Embedded
    @AttributeOverride(name = "value", column = @Column(name = "subnet", nullable = false, length = 15))
    private IpAddress subnet;

    @Embedded
    @AttributeOverride(name = "value", column = @Column(name = "next_hop", nullable = false, length = 15))
    private IpAddress nextHop;

    /**
     * Nullable codes that are set after construction through setRouteType and setRouteProtocol;
     * this class does not interpret their values.
     */
    private Integer routeType;

    private Integer routeProtocol;

    @ManyToOne(optional = false)
    private EthernetPort ethernetPort;

    IpRoute() {
    }

    public IpRoute(EthernetPort ethernetPort, IpAddress destination, NetMask destinationMask, IpAddress nextHop) {
        super(ethernetPort, destination, destinationMask, nextHop);

        Preconditions.checkNotNull(ethernetPort);
        Preconditions.checkNotNull(destination);
        Preconditions.checkNotNull(destinationMask);
        Preconditions.checkNotNull(nextHop);

        this.ethernetPort = ethernetPort;
        this.destination = destination;
        this.destinationMask = destinationMask;
        // This runs only after the null checks, because maskedBy is called on destination.
        this.subnet = destination.maskedBy(destinationMask);
        this.nextHop = nextHop;
    }

    public void setRouteType(Integer routeType) {
        this.routeType = routeType;
    }

    public void setRouteProtocol(Integer routeProtocol) {
        this.routeProtocol = routeProtocol;
    }

    public Integer routeType() {
        return routeType;
    }

    public Integer routeProtocol() {
        return routeProtocol;
    }

    public IpAddress nextHop() {
        return nextHop;
    }

    public EthernetPort ethernetPort() {
        return ethernetPort;
    }

    public IpAddress destination() {
        return destination;
    }

    public NetMask destinationMask() {
        return destinationMask;
    }

    public IpAddress subnet() {
        return subnet;
    }

    /**
     * Stateless mapping functions, shared by all callers, that turn route collections into their
     * subnets or their outgoing ports.
     */
    public static final IFunction<IpRoute, IpAddress> TO_SUBNET = new IFunction<IpRoute, IpAddress>() {

        @Override
        public IpAddress apply(IpRoute ipRoute) {

            return ipRoute.subnet();
        }
    };

    public static final IFunction<IpRoute, EthernetPort> TO_ETHERNET_PORT = new IFunction<IpRoute, EthernetPort>() {

        @Override
        public EthernetPort apply(IpRoute ipRoute) {

            return ipRoute.ethernetPort();
        }
    };
}
