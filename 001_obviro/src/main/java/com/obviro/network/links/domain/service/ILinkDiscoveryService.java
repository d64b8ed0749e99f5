package com.obviro.network.links.domain.service;

import com.obviro.common.domain.IDomainService;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.subnet.Subnet;
import com.obviro.network.links.domain.model.link.Link;

import java.util.List;

/**
 * Interface of service that discovers network links.
 */
public interface ILinkDiscoveryService extends IDomainService {

    /**
     * Finds links reported by network devices via CDP protocol.
     *
     * @param sourcePort source ethernet port.
     * @param repoLinks list of links currently in repository.
     *
     * @return list of links reported by CDP.
     */
    List<Link> findCdpConnections(EthernetPort sourcePort, List<Link> repoLinks);

    /**
     * Finds links reported by network devices via LLDP protocol.
     *
     * @param sourcePort source ethernet port.
     * @param repoLinks list of links currently in repository.
     *
     * @return list of links reported by LLDP.
     */
    List<Link> findLldpConnections(EthernetPort sourcePort, List<Link> repoLinks);

    /**
     * Finds connections discovered by inferring on entries inside a net-to-media table of a device.
     *
     * @param sourcePort source ethernet port.
     * @param repoLinks list of links currently in repository.
     *
     * @return list of links.
     */
    List<Link> findNetToMediaConnections(EthernetPort sourcePort, List<Link> repoLinks);

    /**
     * Finds indirect links between a source port and other ports.
     *
     * @param sourcePort source ethernet port.
     * @param repoLinks list of links currently in repository.
     *
     * @return list of links.
     */
    List<Link> findIndirectConnections(EthernetPort sourcePort, List<Link> repoLinks);

    /**
     * Finds unresolved CDP links for a given device.
     *
     * @param device device.
     * @param repoLinks list of links currently in repository.
     *
     * @return list of unresolved CDP links.
     */
    List<Link> findCdpUnresolved(Device device, List<Link> repoLinks);

    /**
     * Finds unresolved LLDP links for a given device.
     *
     * @param device device.
     * @param repoLinks list of links currently in repository.
     *
     * @return list of unresolved LLDP links.
     */
    List<Link> findLldpUnresolved(Device device, List<Link> repoLinks);

    /**
     * Finds direct connections between a source port and other ports.
     *
     * @param sourcePort source ethernet port.
     * @param repoLinks list of links currently in repository.
     *
     * @return list of links.
     */
    List<Link> findDirectConnections(EthernetPort sourcePort, List<Link> repoLinks);

    /**
     * Finds links related to a given subnet.
     *
     * @param subnet subnet.
     *
     * @return list of links related to the subnet.
     */
    List<Link> findLinksForSubnet(Subnet subnet);

    /**
     * Finds VLAN links for the source port and other ports.
     *
     * @param sourcePort source ethernet port.
     * @param repoLinks list of links currently in repository.
     *
     * @return list of links reported by VLAN.
     */
    List<Link> findVlanConnections(EthernetPort sourcePort, List<Link> repoLinks);

    /**
     * Finds STP links for the source port given.
     *
     * @param sourcePort source port.
     * @param repoLinks list of links currently in repository.
     *
     * @return list of links reported by STP.
     */
    List<Link> findStpConnections(EthernetPort sourcePort, List<Link> repoLinks);

    /**
     * Finds AFT links for the source port and other ports.
     *
     * @param sourcePort source ethernet port.
     * @param repoLinks list of links currently in repository.
     *
     * @return list of links reported by AFT.
     */
    List<Link> findAftConnections(EthernetPort sourcePort, List<Link> repoLinks);
}
