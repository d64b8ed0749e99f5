/*
 * Persists HostedVlan aggregates and looks them up through their device, using HQL run through the
 * inherited query helper. The plain device lookup filters on the VLAN's own device id, while the
 * VLAN-id lookup goes through the endpoints on the device's Ethernet ports. A device's VLANs are
 * removed with two bulk statements in a fixed order.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.hostedvlan.IHostedVlanRepository;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

public class HibernateHostedVlanRepository extends HibernateRepository<HostedVlan> implements IHostedVlanRepository {
   @Override
   public List<HostedVlan> find(Device device) {
      return query("from HostedVlan where device.id = :did")
         .setParameter("did", device.id()).list();
   }

   @Override
   public HostedVlan find(Device device, HostedSpanningTree hostedSpanningTree) {
      return null;
   }

   @Override
   public HostedVlan findByDeviceAndVlanId(Device device, int vlanId) {
      // Only VLANs with at least one endpoint on a port of this device can match, even if the
      // HostedVlan row itself names the device; uniqueResult returns null when nothing matches.
      return (HostedVlan)query("select hv from HostedVlan as hv, VlanEndpoint as ve, EthernetPort as ep " +
         "where hv.id = ve.hostedVlan and ve.ethernetPort = ep.id " +
         "and ep.device.id = :did and hv.networkVlan.vlanId = :vlanId")
         .setParameter("did", device.id())
         .setParameter("vlanId", vlanId)
         .uniqueResult();
   }

   @Override
   public List<HostedVlan> findDisallowedVlansForTrunkEndpoint(EthernetPort ethernetPort) {
      return null;
   }

   @Override
   public HostedVlan findNativeVlanForTrunkEndpoint(EthernetPort ethernetPort) {
      return null;
   }

   /**
    * Both statements are bulk HQL that bypass the session, so HostedVlan objects already loaded
    * keep their old state after the update and delete.
    */
   @Override
   public void remove(Device device) {
      // detach hosted spanning trees first
      query("update HostedVlan Set hostedSpanningTree=null where device.id = :did")
         .setParameter("did", device.id())
         .executeUpdate();
      // remove hosted VLANs
      query("delete from HostedVlan where device.id = :did")
         .setParameter("did", device.id())
         .executeUpdate();
   }
}
