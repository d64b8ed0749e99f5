/*
 * HQL queries over TransparentBridgingEntry rows, each linking an ethernet port, a MAC address
 * value and an instance id. Simple finders select entries by device, by device and hosted VLAN, by
 * port, by port and instance, or by MAC. The intersection methods share two private builders,
 * which emit either whole entries or a bare "select 1" for the exists checks. A null instance id
 * leaves out the instance filter.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.aft.ITransparentBridgingEntryRepository;
import com.obviro.network.domain.model.aft.TransparentBridgingEntry;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

import org.hibernate.Query;

public class HibernateTransparentBridgingEntryRepository extends HibernateRepository<TransparentBridgingEntry>
    implements ITransparentBridgingEntryRepository {

    @Override
    public List<TransparentBridgingEntry> find(final Device device) {
        // Entries are reached through their port's device; the device is matched by id.
        final String sql = "select tbe from TransparentBridgingEntry as tbe, EthernetPort as ep, Device as d " +
            "where tbe.ethernetPort = ep.id and ep.device = d.id and d.id = :did";
        return query(sql).setParameter("did", device.id()).list();
    }

    @Override
    public List<TransparentBridgingEntry> find(final Device device, final HostedVlan hostedVlan) {
        // An entry qualifies when its port has a VlanEndpoint for the hosted VLAN; the entry's own
        // instanceId is not checked.
        final String sql = "select tbe from TransparentBridgingEntry as tbe, EthernetPort as ep, " +
            "Device as d, VlanEndpoint as ve, HostedVlan as hv " +
            "where tbe.ethernetPort = ep.id and ep.device = d.id and " +
            "ve.ethernetPort = ep.id and ve.hostedVlan = hv.id and " +
            "d.id = :did and hv.id = :hvid";
        return query(sql)
            .setParameter("did", device.id())
            .setParameter("hvid", hostedVlan.id())
            .list();
    }

    @Override
    public List<TransparentBridgingEntry> find(final EthernetPort port) {
        final String sql = "select tbe from TransparentBridgingEntry as tbe where tbe.ethernetPort.id = :epid";
        return query(sql).setParameter("epid", port.id()).list();
    }

    @Override
    public List<TransparentBridgingEntry> find(final EthernetPort port, final int instanceId) {
        // The unqualified instanceId resolves against tbe, the only alias in the query.
        final String sql = "select tbe from TransparentBridgingEntry as tbe " +
                "where tbe.ethernetPort.id = :epid and instanceId = :instanceId";
        return query(sql)
                .setParameter("epid", port.id())
                .setParameter("instanceId", instanceId)
                .list();
    }

    @Override
    public List<TransparentBridgingEntry> find(final MacAddress macAddress) {
        // Compares the stored MAC string exactly, so the value must be in the same form as it was
        // stored.
        final String sql = "select tbe from TransparentBridgingEntry tbe where macAddress.value = :mac";
        return query(sql).setParameter("mac", macAddress.value()).list();
    }

    @Override
    public List<TransparentBridgingEntry> findAFTIntersection(final EthernetPort ethernetPortA,
                                                              final EthernetPort ethernetPortB) {
        // Passing false returns entity rows, and a null instance id applies no instance filter.
        final Query query = buildAFTIntersectionQuery(false, ethernetPortA, ethernetPortB, null);
        return query.list();
    }

    @Override
    public List<TransparentBridgingEntry> findCAFT(Device device, HostedVlan hostedVlan) {
        throw new RuntimeException("Not sure how to implement this");
    }

    @Override
    public List<TransparentBridgingEntry> findCAFT(EthernetPort port) {
        // Returns the entries learned on every other port of the same device, excluding the given
        // port itself; port.device() must be non-null.
        final String sql = "select tbe from TransparentBridgingEntry as tbe " +
            "where tbe.ethernetPort.id <> :epid and tbe.ethernetPort.device.id = :did";
        return query(sql).setParameter("epid", port.id()).setParameter("did", port.device().id()).list();
    }

    @Override
    public List<TransparentBridgingEntry> findCAFTIntersection(final EthernetPort ethernetPortA,
                                                               final EthernetPort ethernetPortB) {
        // Lists entities from the CAFT builder without an instance filter.
        final Query query = buildCAFTIntersectionQuery(false, ethernetPortA, ethernetPortB, null);
        return query.list();
    }

    @Override
    public boolean isAFTIntersection(final EthernetPort ethernetPortA, final EthernetPort ethernetPortB) {
        // Reuses the AFT builder in its "select 1" form and only asks whether any row exists.
        final Query query = buildAFTIntersectionQuery(true, ethernetPortA, ethernetPortB, null);
        return exists(query);
    }

    @Override
    public boolean isAFTIntersection(final EthernetPort ethernetPortA, final EthernetPort ethernetPortB, final int instanceId) {
        // The int is boxed to a non-null Integer, so both entries must carry this instance.
        final Query query = buildAFTIntersectionQuery(true, ethernetPortA, ethernetPortB, instanceId);
        return exists(query);
    }

    @Override
    public boolean isCAFTIntersection(final EthernetPort ethernetPortA, final EthernetPort ethernetPortB) {
        final Query query = buildCAFTIntersectionQuery(true, ethernetPortA, ethernetPortB, null);
        return exists(query);
    }

    @Override
    public boolean isCAFTIntersection(final EthernetPort ethernetPortA, final EthernetPort ethernetPortB, final int instanceId) {
        final Query query = buildCAFTIntersectionQuery(true, ethernetPortA, ethernetPortB, instanceId);
        return exists(query);
    }

    @Override
    public boolean isMacSeenByAnyDevice(final MacAddress macAddress) {
        // True if any port on any device has an entry for this MAC.
        final Query query = query("select 1 from TransparentBridgingEntry where macAddress.value = :mac");
        query.setParameter("mac", macAddress.value());
        return exists(query);
    }

    @Override
    public boolean isMacSeenByDevice(final Device device, final MacAddress macAddress) {
        // Limits the MAC match to entries on ports of the given device.
        final String sql = "select 1 from TransparentBridgingEntry as tbe, EthernetPort as ep, Device as d " +
            "where tbe.ethernetPort = ep.id and ep.device = d.id and d.id = :did and tbe.macAddress.value = :mac";
        final Query query = query(sql);
        query.setParameter("did", device.id());
        query.setParameter("mac", macAddress.value());
        return exists(query);
    }

    @Override
    public boolean isMacSeenByPort(final EthernetPort port, final MacAddress macAddress) {
        final String sql = "select 1 from TransparentBridgingEntry as tbe, EthernetPort as ep " +
            "where tbe.ethernetPort = ep.id and ep.id = :epid and tbe.macAddress.value = :mac";
        final Query query = query(sql);
        query.setParameter("epid", port.id());
        query.setParameter("mac", macAddress.value());
        return exists(query);
    }

    @Override
    public boolean isMacSeenByPort(final EthernetPort port, final MacAddress macAddress, final int instanceId) {
        // Same as the two-argument check, but only entries in the given instance count.
        final String sql = "select 1 from TransparentBridgingEntry as tbe, EthernetPort as ep " +
                "where tbe.ethernetPort = ep.id and ep.id = :epid and tbe.macAddress.value = :mac and tbe.instanceId = :instanceId";
        final Query query = query(sql);
        query.setParameter("epid", port.id());
        query.setParameter("mac", macAddress.value());
        query.setParameter("instanceId", instanceId);
        return exists(query);
    }

    /**
     * Returns entries shared by the two ports. For example, if port A learned m1 and m2 and port B
     * learned m2 and m3, the only tbe1/tbe2 pair is on m2, and tbe returns both the A entry and
     * the B entry for m2. With existsCheck true, only "select 1" is emitted, for use with exists.
     */
    private Query buildAFTIntersectionQuery(final boolean existsCheck,
                                            final EthernetPort ethernetPortA,
                                            final EthernetPort ethernetPortB,
                                            final Integer instanceId) {
        final StringBuilder queryStr = new StringBuilder();
        queryStr.append(existsCheck ? "select 1 " : "select tbe ");
        queryStr.append("from TransparentBridgingEntry as tbe, TransparentBridgingEntry as tbe1, ");
        queryStr.append("TransparentBridgingEntry as tbe2 ");
        queryStr.append("where tbe1.macAddress = tbe2.macAddress ");
        queryStr.append("and tbe1.ethernetPort.id = :ep1id and tbe2.ethernetPort.id = :ep2id ");
        // The third alias tbe lets both sides of each matching pair come back in the single result
        // column.
        queryStr.append("and (tbe.id = tbe1.id or tbe.id = tbe2.id) ");
        if (instanceId != null) {
            // Both matched entries must be in the same instance.
            queryStr.append(" and tbe1.instanceId = :instanceId and tbe2.instanceId = :instanceId ");
        }
        // Ordering by MAC places the A and B entries for each shared address next to each other.
        queryStr.append("order by tbe.macAddress");

        final Query query = query(queryStr.toString());
        query.setParameter("ep1id", ethernetPortA.id());
        query.setParameter("ep2id", ethernetPortB.id());
        // This parameter is bound only when its condition was appended above; the two checks must
        // stay in step.
        if (instanceId != null) {
            query.setParameter("instanceId", instanceId);
        }
        return query;
    }

    /**
     * Returns entries shared by other ports of the two ports' devices. For example, if device D1
     * has ports A and p1 and device D2 has ports B and q1, and both p1 and q1 learned MAC m, the
     * result holds p1's and q1's entries for m. If A and B are on the same device, tbe1 and tbe2
     * may be the same row, so every entry on that device's other ports matches.
     */
    private Query buildCAFTIntersectionQuery(final boolean existsCheck,
                                             final EthernetPort ethernetPortA,
                                             final EthernetPort ethernetPortB,
                                             final Integer instanceId) {
        final StringBuilder queryStr = new StringBuilder();
        queryStr.append(existsCheck ? "select 1 " : "select tbe ");
        queryStr.append("from TransparentBridgingEntry tbe, TransparentBridgingEntry tbe1, ");
        queryStr.append("TransparentBridgingEntry tbe2, EthernetPort ep1, EthernetPort ep2 ");
        queryStr.append("where tbe1.ethernetPort = ep1.id and tbe2.ethernetPort = ep2.id ");
        queryStr.append("and tbe1.macAddress = tbe2.macAddress ");
        // Each port is excluded only on its own side, while the device ids restrict each side to
        // that port's device.
        queryStr.append("and ep1.id <> :ep1id and ep2.id <> :ep2id ");
        queryStr.append("and ep1.device.id = :d1id and ep2.device.id = :d2id ");
        queryStr.append("and (tbe.id = tbe1.id or tbe.id = tbe2.id) ");
        if (instanceId != null) {
            queryStr.append(" and tbe1.instanceId = :instanceId and tbe2.instanceId = :instanceId ");
        }
        queryStr.append("order by tbe.macAddress");

        final Query query = query(queryStr.toString());
        query.setParameter("ep1id", ethernetPortA.id());
        query.setParameter("ep2id", ethernetPortB.id());
        // Both ports must have a non-null device.
        query.setParameter("d1id", ethernetPortA.device().id());
        query.setParameter("d2id", ethernetPortB.device().id());
        if (instanceId != null) {
            query.setParameter("instanceId", instanceId);
        }
        return query;
    }

}
