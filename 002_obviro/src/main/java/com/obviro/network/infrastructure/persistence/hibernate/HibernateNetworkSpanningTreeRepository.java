/*
 * Finds NetworkSpanningTree entities for a domain or by instance id. The domain lookup walks from
 * each network tree through its hosted trees, their Ethernet port states and ports to the owning
 * device. It keeps only the trees with at least one such path into the domain.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.domain.Domain;
import com.obviro.network.domain.model.networkstp.INetworkSpanningTreeRepository;
import com.obviro.network.domain.model.networkstp.NetworkSpanningTree;

import java.util.List;

import org.hibernate.criterion.Restrictions;

public class HibernateNetworkSpanningTreeRepository extends HibernateRepository<NetworkSpanningTree> implements INetworkSpanningTreeRepository {

   @SuppressWarnings("unchecked")
   @Override
   public List<NetworkSpanningTree> find(Domain domain) {
      // distinct collapses the repeated rows that arise when many ports in the domain belong to
      // the same tree.
      return query("select distinct(nst) from NetworkSpanningTree as nst, " +
         "HostedSpanningTree as hst, EthernetPortSpanningTree as epst, EthernetPort as ep, Device as d " +
         "where hst.networkSpanningTree = nst and epst.hostedSpanningTree = hst.id and " +
         "epst.ethernetPort = ep.id and ep.device = d.id " +
         "and d.domain.id = :did")
         .setParameter("did", domain.id())
         .list();
   }

   @Override
   public NetworkSpanningTree findByInstanceId(int instanceId) {
      return find(Restrictions.eq("instanceId", instanceId));
   }
}
