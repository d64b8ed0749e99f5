/*
 * Declares the storage contract for Link aggregates on top of the generic repository. It offers
 * lookups by device, Ethernet port, IP address or MAC address, singly or in pairs, plus
 * port-and-type, port-and-MAC and IP-and-MAC combinations. It also covers removal of one link, or
 * of batches named by device oid or link oid strings.
 */
package com.obviro.network.links.domain.model.link;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

public interface ILinkRepository
        extends IRepository<Link> {

    /**
     * Every finder returns a list, so one device or address can map to several links.
     */
    List<Link> find(Device device);

    List<Link> find(
            Device deviceA,
            Device deviceB);

    List<Link> find(EthernetPort ethernetPort);

    List<Link> find(
            EthernetPort ethernetPortA,
            EthernetPort ethernetPortB);

    List<Link> find(
            EthernetPort ethernetPort,
            LinkType linkType);

    List<Link> find(
            EthernetPort ethernetPort,
            MacAddress macAddress);

    List<Link> find(IpAddress ipAddress);

    List<Link> find(
            IpAddress ipAddressA,
            IpAddress ipAddressB);

    List<Link> find(IpAddress ipAddress,
                    MacAddress macAddress);

    List<Link> find(MacAddress macAddress);

    List<Link> find(
            MacAddress macAddressA,
            MacAddress macAddressB);

    @Override
    void remove(Link link);

    int removeByDeviceOids(List<String> deviceOids);

    int removeByOids(List<String> oids);
}
