/*
 * Generic Hibernate repository for Device and its subtypes. It looks devices up by domain, IP,
 * MAC, spanning tree, subnet and oid, and bulk-deletes them by oid. The oid and domain lookups use
 * the inherited criteria helpers; the rest use HQL. find(Subnet) and numberOfDevicesInSubnet share
 * one query builder, so the list and the count agree. The MAC lookup falls back to the ethernet
 * port repository, which it takes from Factory.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.common.binder.Factory;
import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.domain.model.domain.Domain;
import com.obviro.network.domain.model.networkstp.NetworkSpanningTree;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.subnet.Subnet;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;

public class HibernateDeviceRepository <T extends Device> extends HibernateRepository<T>
												  		  implements IDeviceRepository<T>{

    @SuppressWarnings("unchecked")
    @Override
    public List<T> find(Domain domain) {
        return findAll(Restrictions.eq("domain", domain));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T find(IpAddress ipAddress) {
    	// Left joins keep devices that have no ports or endpoints, so a device matching only on
    	// its primary management IP is still found. When nothing matches, uniqueResult returns
    	// null.
    	String hql = "select d from Device d left join d.ethernetPorts ep left join ep.ipEndpoints ie" +
                     " where d.primaryManagementIp.value = :ip OR" +
                     " ie.ipAddress.value = :ip";

    	return (T)query( hql )
    					.setParameter("ip", ipAddress.value())
    					.uniqueResult();
    }

	public T find(MacAddress macAddress) {
		// find with system MAC address
		T device = null;
		List<T> devices = (List<T>) query(
				"select d from Device d where d.systemMac.value = :mac")
				.setParameter("mac", macAddress.value()).list();

		if (!devices.isEmpty()) {
			device = devices.get(0);
		} else {
			// system MAC not found, find ports with MAC address provided
			HibernateEthernetPortRepository portRepo = Factory
					.getInstance(HibernateEthernetPortRepository.class);
			List<EthernetPort> ports = portRepo.find(macAddress);
			if (!ports.isEmpty()) {
				device = (T) ports.get(0).device();
			}
		}
		return device;
	}
    
    @SuppressWarnings("unchecked")
    public List<Device> find(NetworkSpanningTree networkSpanningTree) {
        // Starts from HostedSpanningTree and returns the device of each tree hosted on the given
        // network spanning tree. There is no distinct, so each matching hosted tree gives one row.
        return (List<Device>)query("select hst.device from HostedSpanningTree as hst where " + 
                                   "hst.networkSpanningTree.id = :nstid")
                                   .setParameter("nstid", networkSpanningTree.id())
                                   .list();
    }
    
    @SuppressWarnings("unchecked")
    public List<T> find( Subnet subnet ) {
        return buildQuery( false, subnet ).list();
    }

    public T findByOid(String oid) {
        return find(Restrictions.eq("oid", oid));
    }

    public List<T> findByOids(List<String> oids) {
        // A null or empty list returns an empty, immutable list without querying, so no empty IN
        // clause is sent.
        return CollectionUtils.isEmpty(oids) ? Collections.<T>emptyList() : findAll(Restrictions.in("oid", oids));
    }

    @SuppressWarnings("unchecked")
    public List<T> findDevicesSeeingMac(MacAddress macAddress) {
        // Joins devices to their ports and to the bridging entries learned on those ports.
        // Distinct makes a device that sees the MAC on several ports appear once.
        return (List<T>)query("select distinct(d) from Device as d, EthernetPort as ep, TransparentBridgingEntry as tbe " +
                "where ep.device = d.id and tbe.ethernetPort = ep.id and " +
                "tbe.macAddress.value = :mac")
                .setParameter("mac", macAddress.value())
                .list();
    }

    public long numberOfDevicesInSubnet(Subnet subnet) {
        // A count query always returns one row, zero when nothing matches, so the unboxing here
        // gets a value.
        return (Long)buildQuery( true, subnet).uniqueResult();
    }

    /**
     * Shared by find(Subnet) and numberOfDevicesInSubnet. Both forms are distinct, so a device with
     * two endpoints in the subnet is returned once by find and counted once.
     */
    private Query buildQuery( boolean count, Subnet subnet ) {
        // Only the select clause differs between the two forms. The from and where text is shared,
        // so editing it changes both find(Subnet) and the count. Example: endpoints of devices A,
        // A and B in the subnet give the list [A, B] and a count of 2.
        return query( (count ? "select count(distinct d) " : "select distinct(d) ") +
               "from Device as d, EthernetPort as ep, IpEndpoint as ie where ie.ethernetPort = ep.id " +
               "and ep.device = d.id and ie.subnet.id = :sid")
               .setParameter("sid", subnet.id());
    }

    public Device findRootBridge(MacAddress designatedRoot) {
        // Returns the device hosting the spanning tree whose bridge address is the designated
        // root, or null if none has it.
        return(Device) query("select hst.device from HostedSpanningTree hst where hst.bridgeAddress.value = :root").setParameter("root",designatedRoot.value()).uniqueResult();
    }

    public void removeByOids(List<String> oids) {
        // A bulk delete runs in the database directly, and Device objects already loaded in the
        // session stay there. A null or empty oid list deletes nothing, without querying.
        if (CollectionUtils.isEmpty(oids)) {
            return;
        }
        query("delete from Device where oid in (:oids)").setParameterList("oids", oids)
                                                                .executeUpdate();
    }


}
