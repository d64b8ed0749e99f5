/*
 * Generic repository for L3ConnectionData subtypes that adds a lookup returning one record for a
 * device.
 */
package com.obviro.network.domain.model.l3connectiondata;

import com.obviro.common.domain.IRepository;
import com.obviro.network.domain.model.device.Device;

public interface IL3ConnectionDataRepository<T extends L3ConnectionData> extends IRepository<T> {
    T find(Device device);
}
