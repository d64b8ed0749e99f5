/*
 * Hibernate repository for EDP layer-2 connection data. It inherits generic behaviour from
 * HibernateL2ConnectionDataRepository and adds a lookup of EDP destination ports by remote id.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.network.domain.model.l2connectiondata.DestinationPort;
import com.obviro.network.domain.model.l2connectiondata.EdpConnectionData;
import com.obviro.network.domain.model.l2connectiondata.EdpDestinationPort;
import com.obviro.network.domain.model.l2connectiondata.EdpSourcePort;
import com.obviro.network.domain.model.l2connectiondata.IEdpConnectionDataRepository;

import java.util.List;

public class HibernateEdpConnectionDataRepository extends
        HibernateL2ConnectionDataRepository<EdpConnectionData, EdpSourcePort, EdpDestinationPort>
        implements IEdpConnectionDataRepository {
    @SuppressWarnings("unchecked")
    @Override
    public List<DestinationPort> findManagedConnectedPortForRemoteId(String remoteId) {
        // The remote id is wrapped in % wildcards, so this is a substring match: "7" matches ids
        // "7", "17" and "70". A null remoteId becomes the text "null".
        return query("from EdpDestinationPort where id LIKE :remoteId")
                .setParameter("remoteId", "%" + remoteId + "%").list();
    }
}
