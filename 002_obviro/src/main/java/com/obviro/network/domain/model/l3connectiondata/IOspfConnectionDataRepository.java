/*
 * Repository for OspfConnectionData, inheriting the per-device find lookup.
 */
package com.obviro.network.domain.model.l3connectiondata;

public interface IOspfConnectionDataRepository
        extends IL3ConnectionDataRepository<OspfConnectionData> {
}
