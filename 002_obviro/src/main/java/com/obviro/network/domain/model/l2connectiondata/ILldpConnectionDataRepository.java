/*
 * Binds the generic layer-2 queries to the LLDP record and port types.
 */
package com.obviro.network.domain.model.l2connectiondata;

public interface ILldpConnectionDataRepository extends IL2ConnectionDataRepository<LldpConnectionData, LldpSourcePort, LldpDestinationPort> {
}
