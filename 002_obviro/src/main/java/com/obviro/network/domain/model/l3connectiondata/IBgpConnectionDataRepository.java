/*
 * Repository for BgpConnectionData, inheriting the per-device find lookup.
 */
package com.obviro.network.domain.model.l3connectiondata;

public interface IBgpConnectionDataRepository
        extends IL3ConnectionDataRepository<BgpConnectionData> {
}
