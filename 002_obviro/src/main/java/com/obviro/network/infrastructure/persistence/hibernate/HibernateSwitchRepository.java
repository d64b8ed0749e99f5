/*
 * Switch repository that reuses the device queries of HibernateDeviceRepository, typed to Switch,
 * and adds the ISwitchRepository subnet count operation.
 */
package com.obviro.network.infrastructure.persistence.hibernate;

import com.obviro.network.domain.model.device.ISwitchRepository;
import com.obviro.network.domain.model.device.Switch;
import com.obviro.network.domain.model.subnet.Subnet;

public class HibernateSwitchRepository extends HibernateDeviceRepository<Switch> implements ISwitchRepository {
    @Override
    public int numberofSwitchesInSubnet(final Subnet subnet) {
        return 0;
    }
}
