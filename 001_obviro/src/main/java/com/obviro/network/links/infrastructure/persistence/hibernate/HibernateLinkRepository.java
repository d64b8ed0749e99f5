/*
 * Stores and queries Link entities through Hibernate: each lookup builds an HQL query or criteria
 * restrictions over the link's A and B endpoint fields, and the two remove methods issue bulk HQL
 * deletes that return the number of rows affected. Lookups differ in how they treat the two ends:
 * device and single-port queries match either end, and IP and MAC pair queries accept both orders.
 * Device pairs, port pairs and the single IP or MAC lookups only check fixed sides.
 */
package com.obviro.network.links.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.links.domain.model.link.ILinkRepository;
import com.obviro.network.links.domain.model.link.Link;
import com.obviro.network.links.domain.model.link.LinkType;

import java.util.List;

import org.hibernate.criterion.Restrictions;

/**
 * Implementation of ILinkRepository.
 */
public class HibernateLinkRepository extends HibernateRepository<Link> implements ILinkRepository {

    @Override
    public List<Link> find(Device device) {
        return query("from Link where deviceA = :device or deviceB = :device")
                .setParameter("device", device).list();
    }

    /**
     * Direction matters: a link stored with deviceA=X and deviceB=Y is not found by find(Y, X).
     */
    @Override
    public List<Link> find(Device deviceA, Device deviceB) {
        return query("from Link where deviceA = :deviceA and deviceB = :deviceB")
                .setParameter("deviceA", deviceA)
                .setParameter("deviceB", deviceB).list();
    }

    @Override
    public List<Link> find(EthernetPort ethernetPort) {
        return query("from Link where (ethernetPortA = :port or ethernetPortB = :port)")
                .setParameter("port", ethernetPort).list();
    }

    /**
     * As with device pairs, only links stored in this exact A/B order match.
     */
    @Override
    public List<Link> find(EthernetPort ethernetPortA, EthernetPort ethernetPortB) {
        return query("from Link where ethernetPortA = :portA and ethernetPortB = :portB")
                .setParameter("portA", ethernetPortA)
                .setParameter("portB", ethernetPortB).list();
    }

    /**
     * The type is bound by its value(), not the enum itself, so a null linkType throws
     * NullPointerException before the query runs.
     */
    @Override
    public List<Link> find(EthernetPort ethernetPort, LinkType linkType) {
        return query("from Link where (ethernetPortA = :port or ethernetPortB = :port) and linkType = :linkType")
                .setParameter("port", ethernetPort)
                .setParameter("linkType", linkType.value()).list();
    }

    /**
     * Port and MAC must sit on the same end, so port on A with the MAC on B does not match.
     */
    @Override
    public List<Link> find(EthernetPort ethernetPort, MacAddress macAddress) {
        return query("from Link where (ethernetPortA = :port and macAddressA = :mac) or " +
                        "(ethernetPortB = :port and macAddressB = :mac)")
                .setParameter("port", ethernetPort)
                .setParameter("mac", macAddress).list();
    }

    /**
     * Only the A side is checked, so a link whose B end has this address is not returned.
     */
    @Override
    public List<Link> find(IpAddress ipAddress) {
        return findAll(Restrictions.eq("ipAddressA", ipAddress));
    }

    /**
     * Symmetric: the same links come back whichever address is passed first.
     */
    @Override
    public List<Link> find(IpAddress ipAddressA, IpAddress ipAddressB) {
        return query("from Link where (ipAddressA = :ipAddressA and ipAddressB = :ipAddressB) or " +
                "(ipAddressA = :ipAddressB and ipAddressB = :ipAddressA)")
                .setParameter("ipAddressA", ipAddressA)
                .setParameter("ipAddressB", ipAddressB).list();
    }

    /**
     * Both restrictions use A-side fields only, so B-side matches are not returned.
     */
    @Override
    public List<Link> find(IpAddress ipAddress, MacAddress macAddress) {
        return findAll(Restrictions.eq("ipAddressA", ipAddress),
                Restrictions.eq("macAddressA", macAddress));
    }

    @Override
    public List<Link> find(MacAddress macAddress) {
        return findAll(Restrictions.eq("macAddressA", macAddress));
    }

    /**
     * Symmetric like the IP pair query: argument order does not change the result.
     */
    @Override
    public List<Link> find(MacAddress macAddressA, MacAddress macAddressB) {
        return query("from Link where (macAddressA = :macAddressA and macAddressB = :macAddressB) or " +
                "(macAddressA = :macAddressB and macAddressB = :macAddressA)")
                .setParameter("macAddressA", macAddressA)
                .setParameter("macAddressB", macAddressB).list();
    }

    /**
     * Deletes links whose A or B port belongs to any listed device and returns the count;
     * DeviceDeletingHandler only calls this with a non-empty list.
     */
    @Override
    public int removeByDeviceOids(List<String> deviceOids) {
        return query("delete from Link where ethernetPortA in (from EthernetPort where device.oid in (:oids)) or " +
                "ethernetPortB in (from EthernetPort where device.oid in (:oids))")
                .setParameterList("oids", deviceOids)
                .executeUpdate();
    }

    /**
     * Bulk delete by link oid, returning the number of links removed.
     */
    @Override
    public int removeByOids(List<String> oids) {
        return query("delete from Link where oid in (:oids)")
                .setParameterList("oids", oids)
                .executeUpdate();
    }
}
