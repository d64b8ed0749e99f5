package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.networkvlan.INetworkVlanRepository;
import com.obviro.network.domain.model.networkvlan.NetworkVlan;
import com.obviro.network.domain.model.subnet.Subnet;

import java.util.List;

import org.hibernate.criterion.Restrictions;

public class HibernateNetworkVlanRepository extends HibernateRepository<NetworkVlan> implements INetworkVlanRepository {
   @Override
   public NetworkVlan findByVlanId(int vlanId) {
      return (NetworkVlan)find(Restrictions.eq("vlanId", vlanId));
   }

   @SuppressWarnings("unchecked")
   @Override
   public List<NetworkVlan> find(Subnet subnet) {
      // A VLAN reaches a subnet through devices in that subnet with an endpoint on it. Without
      // distinct, a VLAN repeats once per matching endpoint.
      return query("select nv from NetworkVlan as nv, VlanEndpoint as ve, EthernetPort as ep, Device as d " +
         "join d.subnets as s " +
         "where nv.id = ve.networkVlan and ve.ethernetPort = ep.id and ep.device = d.id " +
         "and s.id = :sid")
         .setParameter("sid", subnet.id())
         .list();
   }
}
