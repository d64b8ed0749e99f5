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
      return find(Restrictions.eq("vlanId", vlanId));
   }

   @SuppressWarnings("unchecked")
   @Override
   public List<NetworkVlan> find(Subnet subnet) {
      // A VLAN reaches a subnet through devices in that subnet with an endpoint on it. distinct
      // keeps each VLAN once, however many endpoints match.
      return query("select distinct nv from NetworkVlan as nv, VlanEndpoint as ve, EthernetPort as ep, Device as d, " +
         "IpEndpoint as ie " +
         "where nv.id = ve.hostedVlan.networkVlan and ve.ethernetPort = ep.id and ep.device = d.id " +
         "and ie.ethernetPort.device = d.id and ie.subnet.id = :sid")
         .setParameter("sid", subnet.id())
         .list();
   }
}
