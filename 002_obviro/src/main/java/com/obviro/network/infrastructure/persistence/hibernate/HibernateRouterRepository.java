/*
 * Specializes the generic device repository for Router entities and adds the subnet count method
 * required by IRouterRepository.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.network.domain.model.device.IRouterRepository;
import com.obviro.network.domain.model.device.Router;
import com.obviro.network.domain.model.subnet.Subnet;

public class HibernateRouterRepository extends HibernateDeviceRepository<Router> implements IRouterRepository {
   /**
    * Not implemented; always returns 0.
    */
   @Override
   public int numberofRoutersInSubnet(Subnet subnet) {
      return 0;
   }
}
