/*
 * Hibernate repository for CDP layer-2 connection data. It inherits generic behaviour from
 * HibernateL2ConnectionDataRepository and adds a lookup of CDP destination ports by remote id.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.network.domain.model.l2connectiondata.CdpConnectionData;
import com.obviro.network.domain.model.l2connectiondata.CdpDestinationPort;
import com.obviro.network.domain.model.l2connectiondata.CdpSourcePort;
import com.obviro.network.domain.model.l2connectiondata.DestinationPort;
import com.obviro.network.domain.model.l2connectiondata.ICdpConnectionDataRepository;

import java.util.List;

public class HibernateCdpConnectionDataRepository extends
        HibernateL2ConnectionDataRepository<CdpConnectionData, CdpSourcePort, CdpDestinationPort>
        implements ICdpConnectionDataRepository {
    @SuppressWarnings("unchecked")
    @Override
    public List<DestinationPort> findManagedConnectedPortForRemoteId(String remoteId) {
        // The remote id is wrapped in % wildcards, so this is a substring match: "A1" matches ids
        // "A1", "xA1y" and "A10". A null remoteId becomes the text "null".
        return query("from CdpDestinationPort where id LIKE :remoteId")
                .setParameter("remoteId", "%" + remoteId + "%").list();
    }
}
