package com.obviro.network.links.domain.service;

import com.obviro.common.domain.IDomainService;
import com.obviro.network.domain.model.port.EthernetPort;

/**
 * Domain service responsible for querying network data from objects of other bounded contexts.
 */
public interface INetworkQueryService extends IDomainService {

    /**
     * Finds L2(switch) source endpoint.
     *
     * @param l2DeviceId device id.
     * @param l2PortId port id.
     *
     * @return ethernet port described by data given.
     */
    EthernetPort findL2SourceEthernetPort(String l2DeviceId, String l2PortId);
}
