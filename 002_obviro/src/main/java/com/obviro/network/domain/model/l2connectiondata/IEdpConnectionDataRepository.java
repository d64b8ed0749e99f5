/*
 * Binds the generic layer-2 queries to the EDP record and port types.
 */
package com.obviro.network.domain.model.l2connectiondata;

public interface IEdpConnectionDataRepository extends IL2ConnectionDataRepository<EdpConnectionData, EdpSourcePort, EdpDestinationPort> {
}
