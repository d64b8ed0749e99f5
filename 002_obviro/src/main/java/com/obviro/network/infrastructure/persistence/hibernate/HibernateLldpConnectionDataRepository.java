/*
 * Binds the generic layer-2 repository to the LLDP connection-data, source-port and
 * destination-port types and adds the LLDP lookup of destination ports by remote id.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.network.domain.model.l2connectiondata.DestinationPort;
import com.obviro.network.domain.model.l2connectiondata.ILldpConnectionDataRepository;
import com.obviro.network.domain.model.l2connectiondata.LldpConnectionData;
import com.obviro.network.domain.model.l2connectiondata.LldpDestinationPort;
import com.obviro.network.domain.model.l2connectiondata.LldpSourcePort;

import java.util.List;

public class HibernateLldpConnectionDataRepository
        extends HibernateL2ConnectionDataRepository<
                    LldpConnectionData, 
                    LldpSourcePort,
                    LldpDestinationPort> 
               implements ILldpConnectionDataRepository {

   @SuppressWarnings("unchecked")
   @Override
   public List<DestinationPort> findManagedConnectedPortForRemoteId(String remoteId) {
      // The remote id is wrapped in % wildcards, so any LldpDestinationPort whose id contains it
      // matches, and % or _ inside remoteId also act as wildcards.
      return query("from LldpDestinationPort where id LIKE :remoteId")
         .setParameter("remoteId", "%" + remoteId + "%")
         .list();
   }
}
