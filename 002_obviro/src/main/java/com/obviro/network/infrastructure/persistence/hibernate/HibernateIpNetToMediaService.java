/*
 * Satisfies IIpNetToMediaService with a binding method whose empty body leaves the port, both
 * addresses and the database untouched.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateService;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.service.IIpNetToMediaService;

public class HibernateIpNetToMediaService extends HibernateService implements IIpNetToMediaService {

   /**
    * No data update.
    */
   @Override
   public void bindIpToMac(EthernetPort ethernetPort, IpAddress ipAddress, MacAddress macAddress) {
   }
}
