/*
 * Resolves an L2 device id and port id into the ethernet port held by the matching SourcePort,
 * joining SourcePort to L2ConnectionData through its connection data id.
 */
package com.obviro.network.links.infrastructure.persistence.hibernate;

import com.obviro.core.persistence.hibernate.HibernateService;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.links.domain.service.INetworkQueryService;

/**
 * Implementation of INetworkQueryService.
 */
public class HibernateNetworkQueryService extends HibernateService implements INetworkQueryService {

    @Override
    public EthernetPort findL2SourceEthernetPort(String l2DeviceId, String l2PortId) {
        // uniqueResult gives null when nothing matches and throws if the id pair matches more than
        // one source port.
        return (EthernetPort) query("select sp.ethernetPort from SourcePort sp, L2ConnectionData cd where sp.connectionData = cd.id and " +
                "cd.localDeviceId = :did and sp.localPortId = :pid")
                .setParameter("did", l2DeviceId)
                .setParameter("pid", l2PortId).uniqueResult();
    }
}
