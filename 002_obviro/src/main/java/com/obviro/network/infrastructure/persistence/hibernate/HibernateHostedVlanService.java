/*
 * Answers read-model queries about VLANs on devices and Ethernet ports, mapping HQL projections
 * onto plain data beans by alias name. The port-detail lookup runs two queries against the same
 * port oid, one for its VlanSettingData and one for its VLAN endpoints, and merges both into one
 * object. The two per-port MAC finders share a query builder that switches only the where clause
 * between a device oid and a port oid.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateService;
import com.obviro.network.readmodel.hostedvlan.EthernetPortHostedVlanData;
import com.obviro.network.readmodel.hostedvlan.IHostedVlanService;
import com.obviro.network.readmodel.hostedvlan.PerPortMacHostedVlanData;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;

public class HibernateHostedVlanService extends HibernateService implements IHostedVlanService {

   @SuppressWarnings("unchecked")
   @Override
   public List<Integer> findHostedVlansByDevice(String deviceOid) {
      // No distinct is applied, so the list holds one VLAN id per HostedVlan row of the device.
      return query(
         "select hv.networkVlan.vlanId from HostedVlan hv where hv.device.oid = :oid")
         .setParameter("oid", deviceOid)
         .list();
   }

   @Override
   public EthernetPortHostedVlanData findEthernetPortHostedVlanDataByPort(String ethernetPortOid) {
      EthernetPortHostedVlanData ethernetPortHostedVlanData =
         (EthernetPortHostedVlanData)query(
            "select vsd.portMode as portMode, vsd.portType as portType, vsd.pvid as pvid " +
               "from VlanSettingData vsd where vsd.ethernetPort.oid = :oid")
            .setParameter("oid", ethernetPortOid)
            .setResultTransformer(Transformers.aliasToBean(EthernetPortHostedVlanData.class))
            .uniqueResult();

      // A port without a settings row still gets a freshly constructed bean, so the method never
      // returns null and the endpoint list below always has an object to go into.
      if (ethernetPortHostedVlanData == null) {
         ethernetPortHostedVlanData = new EthernetPortHostedVlanData();
      }

      @SuppressWarnings("rawtypes")
      List vlanEndpoints =
         query(
            "select ve.tagged as tagged, ve.hostedVlan.networkVlan.vlanId as vlanId " +
               "from VlanEndpoint ve where ve.ethernetPort.oid = :oid")
            .setParameter("oid", ethernetPortOid)
            .setResultTransformer(Transformers.aliasToBean(EthernetPortHostedVlanData.VlanEndpoint.class))
            .list();

      ethernetPortHostedVlanData.vlanEndpoints = vlanEndpoints;

      return ethernetPortHostedVlanData;
   }

   @SuppressWarnings("unchecked")
   @Override
   public List<PerPortMacHostedVlanData> findPerPortMacHostedVlanDataByDevice(String deviceOid) {
      return buildPerPortMacHostedVlanDataQuery(deviceOid, true).
         setResultTransformer(Transformers.aliasToBean(PerPortMacHostedVlanData.class)).list();
   }

   @SuppressWarnings("unchecked")
   @Override
   public List<PerPortMacHostedVlanData> findPerPortMacHostedVlanDataByPort(String ethernetPortOid) {
      return buildPerPortMacHostedVlanDataQuery(ethernetPortOid, false).
         setResultTransformer(Transformers.aliasToBean(PerPortMacHostedVlanData.class)).list();
   }

   private Query buildPerPortMacHostedVlanDataQuery(String oid, boolean device) {
      // Inner joins keep only ports with at least one VLAN endpoint; the outer join on
      // lanEndpoints keeps ports lacking one, with a null portMacAddress, and repeats each
      // endpoint row once per LAN endpoint.
      return query(
            "select ep.oid as ethernetPortOid, le.macAddress.value as portMacAddress, nv.vlanId as vlanId, " +
               "ve.tagged as tagged from EthernetPort ep " +
               "join ep.vlanEndpoints as ve left outer join ep.lanEndpoints as le join ve.hostedVlan as hv " +
               "join hv.networkVlan as nv where " + (device ? "ep.device.oid = :oid" : "ep.oid = :oid"))
         .setParameter("oid", oid);
   }
}
