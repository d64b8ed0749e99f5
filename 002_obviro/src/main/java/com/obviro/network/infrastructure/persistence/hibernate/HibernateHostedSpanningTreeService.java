/*
 * Reads per-port spanning-tree state for either every port of a device or a single Ethernet port,
 * using one native SQL query whose rows are mapped onto PerPortMacHostedStpData beans. Both public
 * finders call the private builder with a different filter flag and then attach an alias-to-bean
 * transformer, so every column alias in the select must match a property name of that bean. The
 * designated-port MAC is found in steps. First comes the hosted tree, within the same network
 * tree, whose bridge address equals the port's designated bridge. Then comes that tree's device,
 * then its port with the designated port number, then that port's LAN endpoint.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateService;
import com.obviro.network.readmodel.hostedstp.IHostedSpanningTreeService;
import com.obviro.network.readmodel.hostedstp.PerPortMacHostedStpData;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;

public class HibernateHostedSpanningTreeService extends HibernateService implements IHostedSpanningTreeService {

   @SuppressWarnings("unchecked")
   @Override
   public List<PerPortMacHostedStpData> findPerPortMacHostedStpDataByDevice(String deviceOid) {
      return buildPerPortMacHostedStpDataQuery(deviceOid, true).
         setResultTransformer(Transformers.aliasToBean(PerPortMacHostedStpData.class)).list();
   }

   @SuppressWarnings("unchecked")
   @Override
   public List<PerPortMacHostedStpData> findPerPortMacHostedStpDataByPort(String ethernetPortOid) {
      return buildPerPortMacHostedStpDataQuery(ethernetPortOid, false).
         setResultTransformer(Transformers.aliasToBean(PerPortMacHostedStpData.class)).list();
   }

   /**
    * With device true the filter is on the oid of the device that hosts the port. With false it is
    * on the port's own oid.
    */
   private Query buildPerPortMacHostedStpDataQuery(String oid, boolean device) {
      // Inner joins drop port-state rows that lack a hosted tree, network tree or port, while each
      // outer join keeps the row and leaves portMacAddress or designatedPortMacAddress null when
      // its lookup finds nothing; a port with several LAN endpoints yields one row per endpoint.
      // If no device has the given oid, the subquery yields null and the list comes back empty.
      return sqlQuery("select " +
         "eps.oid as ethernetPortOid, " +
         "les.mac_address as portMacAddress, " +
         "nst.instance_id as instanceId, " +
         "hsts.bridge_address as bridgeAddress, " +
         "epst.port_state as portState, " +
         "epst.designated_bridge as designatedBridge, " +
         "epst.designated_root as designatedRoot, " +
         "epst.designated_port as designatedPort, " +
         "led.mac_address as designatedPortMacAddress, " +
         "epst.root_cost as rootCost, " +
         "epst.path_cost as pathCost " +
         "from net_ethernet_port_st epst " +
         "INNER JOIN net_hosted_spanning_tree hsts ON epst.hosted_spanning_tree = hsts.id " +
         "INNER JOIN net_network_spanning_tree nst ON hsts.network_spanning_tree = nst.id " +
         "INNER JOIN net_ethernet_port eps ON epst.ethernet_port = eps.id " +
         "LEFT OUTER JOIN net_lan_endpoint les ON eps.id = les.ethernet_port " +
         "LEFT OUTER JOIN net_hosted_spanning_tree hstd ON (epst.designated_bridge = hstd.bridge_address AND hsts.network_spanning_tree = hstd.network_spanning_tree) " +
         "LEFT OUTER JOIN net_device d ON hstd.device = d.id " +
         "LEFT OUTER JOIN net_ethernet_port epd ON (d.id = epd.device AND epst.designated_port = epd.port_number) " +
         "LEFT OUTER JOIN net_lan_endpoint led ON epd.id = led.ethernet_port " +
         "WHERE " + (device ? "eps.device = (select dd.id from net_device dd where dd.oid = :oid)" : "eps.oid = :oid"))
         .addScalar("ethernetPortOid")
         .addScalar("portMacAddress")
         .addScalar("instanceId")
         .addScalar("bridgeAddress")
         .addScalar("portState")
         .addScalar("designatedBridge")
         .addScalar("designatedRoot")
         .addScalar("designatedPort")
         .addScalar("designatedPortMacAddress")
         .addScalar("rootCost")
         .addScalar("pathCost")
         .setParameter("oid", oid);
   }
}
