package com.obviro.network.infrastructure.config;

import com.obviro.common.binder.AbstractModule;
import com.obviro.redcell.container.context.IContextHelper;

/**
 * 做ConnectedDeviceContextHelper的注册
 *
 */
public class ConnectedDeviceServicesModule extends AbstractModule {

	@Override
	protected void configure() {

        // The binding name "ConnectedDevice" is the listed entity type. The helper's
        // getSupportedContextEntityTypes names the selected type that narrows the list,
        // "EquipmentManager".
        bind(IContextHelper.class).as("ConnectedDevice").to(ConnectedDeviceContextHelper.class);
	}
}
