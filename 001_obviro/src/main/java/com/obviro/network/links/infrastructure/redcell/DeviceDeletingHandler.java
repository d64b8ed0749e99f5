/*
 * Handles DeviceDeleting messages by bulk-deleting each link whose A or B port belongs to one of
 * the message's devices.
 */
package com.obviro.network.links.infrastructure.redcell;

import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IMessageHandler;
import com.obviro.core.persistence.hibernate.HibernateService;
import com.obviro.network.domain.model.device.DeviceDeleting;
import com.obviro.network.links.domain.model.link.ILinkRepository;

import org.apache.commons.collections.CollectionUtils;

/**
 * Remove links that are related to devices being deleted.
 */
public class DeviceDeletingHandler extends HibernateService implements IMessageHandler<DeviceDeleting> {

    @Inject
    private ILinkRepository linkRepository;

    @Override
    public void handle(DeviceDeleting message) {
        // CollectionUtils treats null as empty, so a null or empty oid list skips the delete and
        // the repository never gets an empty IN list.
        if (CollectionUtils.isNotEmpty(message.deviceOids)) {
            linkRepository.removeByDeviceOids(message.deviceOids);
        }
    }
}
