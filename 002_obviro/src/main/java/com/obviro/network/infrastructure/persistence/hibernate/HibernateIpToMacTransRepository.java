/*
 * Stores IpToMacTrans entities, bulk-deleting all of a device's entries through the entity's own
 * device reference and finding entries by IP or MAC address value through the inherited criteria
 * finder.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateRepository;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.iptomac.IIpToMacTransRepository;
import com.obviro.network.domain.model.iptomac.IpToMacTrans;

import java.util.List;

import org.hibernate.criterion.Restrictions;

public class HibernateIpToMacTransRepository extends HibernateRepository<IpToMacTrans>
   implements IIpToMacTransRepository {

   @Override
   public void remove(Device device) {
      // Bulk HQL bypasses the session, so entries already loaded stay in memory after their rows
      // are gone.
      query("delete from IpToMacTrans where device.id = :did")
         .setParameter("did", device.id())
         .executeUpdate();
   }

   @Override
   public List<IpToMacTrans> find(IpAddress ipAddress) {
      return findAll(Restrictions.eq("ipAddress.value", ipAddress.value()));
   }

   @Override
   public List<IpToMacTrans> find(MacAddress macAddress) {
      return findAll(Restrictions.eq("macAddress.value", macAddress.value()));
   }
}
