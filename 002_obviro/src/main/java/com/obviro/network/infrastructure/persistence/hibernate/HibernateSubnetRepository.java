/*
 * Hibernate-backed Subnet repository that answers lookups by device, by address value and by oid,
 * bulk-deletes by oid, and checks whether a subnet touches any device with a given protocol flag
 * set. Device and protocol checks use HQL that joins IpEndpoint to EthernetPort to Device. Address
 * and oid lookups use Criteria restrictions passed to inherited find helpers.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.subnet.ISubnetRepository;
import com.obviro.network.domain.model.subnet.Subnet;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.criterion.Restrictions;

public class HibernateSubnetRepository extends HibernateRepository<Subnet> implements ISubnetRepository {

    @Override
    public List<Subnet> find(final Device device) {
        // A subnet appears once for each matching endpoint on the device, since the select has no
        // distinct.
        final String sql = "select s from Subnet as s, IpEndpoint as ie, EthernetPort as ep " +
                "where ie.subnet = s.id and ie.ethernetPort = ep.id and ep.device.id = :did";
        return query(sql).setParameter("did", device.id()).list();
    }

    @Override
    public Subnet find(IpAddress subnetAddress) {
        // Matches the value of the address component exactly.
        return find(Restrictions.eq("address.value", subnetAddress.value()));
    }

    @Override
    public Subnet findByOid(String oid) {
        return find(Restrictions.eq("oid", oid));
    }

    @Override
    public List<Subnet> findByOids(List<String> oids) {
        // A null or empty list returns an empty list without running a query, so no empty IN
        // clause is ever built.
        if (CollectionUtils.isEmpty(oids)) return Collections.emptyList();
        else return findAll(Restrictions.in("oid", oids));
    }

    @Override
    public boolean isCdpSupported(final Subnet subnet) {
        return isSupported("cdp", subnet);
    }

    @Override
    public boolean isEdpSupported(final Subnet subnet) {
        return isSupported("edp", subnet);
    }

    @Override
    public boolean isLldpSupported(final Subnet subnet) {
        return isSupported("lldp", subnet);
    }

    @Override
    public void removeByOids(List<String> oids) {
        // Null or empty input deletes nothing, as in findByOids.
        if (CollectionUtils.isEmpty(oids)) return;
        // A bulk HQL delete runs directly in the database and does not cascade or update Subnet
        // objects already loaded in the session.
        query("delete from Subnet where oid in (:oids)")
                .setParameterList("oids", oids)
                .executeUpdate();
    }

    /**
     * The type is pasted into the property name, so "lldp" checks device.lldpSupported; the result
     * is true when at least one endpoint of the subnet sits on a port whose device has that flag
     * set to true.
     */
    private boolean isSupported(final String type, final Subnet subnet) {
        return exists(query(
                "select 1 from IpEndpoint as ie " +
                        "where ie.subnet.id = :sid and ie.ethernetPort.device." + type + "Supported = :protocol")
                .setParameter("sid", subnet.id())
                .setParameter("protocol", Boolean.TRUE));
    }

}
