package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.ddi.net.app.data.RouteType;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.Router;
import com.obviro.network.domain.model.iproute.IIpRouteRepository;
import com.obviro.network.domain.model.iproute.IpRoute;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

public class HibernateIpRouteRepository extends HibernateRepository<IpRoute> implements IIpRouteRepository {
   @Override
   public List<IpRoute> find(Device device) {
      return query("from IpRoute where ethernetPort.device.id = :did")
         .setParameter("did", device.id())
         .list();
   }

   @SuppressWarnings("unchecked")
   private List<IpRoute> findByRouteType(EthernetPort egressPort, int routeType) {
      return query("select ir from IpRoute as ir where ir.ethernetPort.id = :epid" +
         " and ir.routeType = :routeType and ir.destination.value NOT IN (:loopback, :default)" +
         " and destinationMask.value <> :hostMask")
         .setParameter("epid", egressPort.id())
         .setParameter("routeType", routeType)
         .setParameter("loopback", "127.0.0.1")
         .setParameter("default", "0.0.0.0")
         .setParameter("hostMask", "255.255.255.255")
         .list();
   }

   @Override
   public IpRoute findDefault(Router router) {
      // uniqueResult returns null when the router has no default route on any of its ports.
      return (IpRoute)query("from IpRoute where ethernetPort.device.id = :rid and destination.value = :default " +
         "and destinationMask.value = :default")
         .setParameter("rid", router.id())
         .setParameter("default", "0.0.0.0")
         .uniqueResult();
   }

   @Override
   public List<IpRoute> findDirect(EthernetPort egressPort) {
      return findByRouteType(egressPort, RouteType.DIRECT.getValue());
   }

   @Override
   public List<IpRoute> findIndirect(EthernetPort egressPort) {
      return findByRouteType(egressPort, RouteType.INDIRECT.getValue());
   }

   @Override
   public void remove(Device device) {
      query("delete from IpRoute where ethernetPort.device.id = :did")
         .setParameter("did", device.id())
         .executeUpdate();
   }
}
