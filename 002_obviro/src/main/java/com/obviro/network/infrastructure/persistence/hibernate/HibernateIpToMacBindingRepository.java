/*
 * Looks up and bulk-deletes IpToMacBinding entities, each tied to an Ethernet port. Device and
 * subnet lookups reach the device through that port, while port lookups use the port id directly.
 * Address lookups compare the stored value with the given address's value through the inherited
 * criteria finder.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.iptomac.IIpToMacBindingRepository;
import com.obviro.network.domain.model.iptomac.IpToMacBinding;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.subnet.Subnet;

import java.util.List;

import org.hibernate.criterion.Restrictions;

public class HibernateIpToMacBindingRepository extends HibernateRepository<IpToMacBinding> implements IIpToMacBindingRepository {
   @Override
   public List<IpToMacBinding> find(Device device) {
      return query("from IpToMacBinding where ethernetPort.device.id = :did")
         .setParameter("did", device.id())
         .list();
   }

   @SuppressWarnings("unchecked")
   @Override
   public List<IpToMacBinding> find(Device device, Subnet subnet) {
      // The join on the port's IP endpoints keeps a binding only if its port has an endpoint in
      // the subnet, and without distinct a port with two endpoints in that subnet returns each
      // binding twice.
      return query("select ipmb from IpToMacBinding as ipmb join ipmb.ethernetPort.ipEndpoints as ipep " +
         "where ipmb.ethernetPort.device.id = :did and ipep.subnet.id = :sid")
         .setParameter("did", device.id())
         .setParameter("sid", subnet.id())
         .list();
   }

   @Override
   public List<IpToMacBinding> find(EthernetPort ethernetPort) {
      return query("from IpToMacBinding where ethernetPort.id = :epid")
         .setParameter("epid", ethernetPort.id())
         .list();
   }

   @Override
   public List<IpToMacBinding> find(IpAddress ipAddress) {
      return findAll(Restrictions.eq("ipAddress.value", ipAddress.value()));
   }

   @Override
   public List<IpToMacBinding> find(MacAddress macAddress) {
      return findAll(Restrictions.eq("macAddress.value", macAddress.value()));
   }

   @Override
   public void remove(Device device) {
      // A bulk HQL delete, so bindings already loaded in the session are not updated.
      query("delete from IpToMacBinding where ethernetPort.device.id = :did")
         .setParameter("did", device.id())
         .executeUpdate();
   }
}
