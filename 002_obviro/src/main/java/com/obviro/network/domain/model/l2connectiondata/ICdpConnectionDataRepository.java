/*
 * Binds the generic layer-2 queries to the CDP record and port types.
 */
package com.obviro.network.domain.model.l2connectiondata;

public interface ICdpConnectionDataRepository extends IL2ConnectionDataRepository<CdpConnectionData, CdpSourcePort, CdpDestinationPort> {
}
