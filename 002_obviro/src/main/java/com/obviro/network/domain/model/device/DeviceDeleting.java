package com.obviro.network.domain.model.device;

import com.obviro.common.domain.IDomainEvent;

import java.util.List;

/**
 * Domain event carrying the OIDs of devices being deleted.
 */
public class DeviceDeleting implements IDomainEvent {
    public final List<String> deviceOids;

    public DeviceDeleting(final List<String> deviceOids) {
        // The list is held as given, not copied. Callers must not change it afterwards.
        this.deviceOids = deviceOids;
    }
}
