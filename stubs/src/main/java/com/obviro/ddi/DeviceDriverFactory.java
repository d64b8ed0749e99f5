// Stand-in for the host's device driver factory: the driver services of a component (owner) code, bound
// under that code to the table-backed driver; a code that was never installed has no driver.
package com.obviro.ddi;

import com.obviro.common.binder.AbstractModule;
import com.obviro.common.binder.ConfigurationException;
import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IModule;
import com.obviro.ddi.common.IDeviceInterface;
import com.obviro.ddi.net.app.IBridgeService;
import com.obviro.ddi.net.app.ICdpService;
import com.obviro.ddi.net.app.IEdpService;
import com.obviro.ddi.net.app.IIpService;
import com.obviro.ddi.net.app.ILldpService;

public final class DeviceDriverFactory {

	private DeviceDriverFactory() {
	}

	/** Binds every driver service under the component code (Factory.getNamedInstance(service, code)). */
	public static void install(final String componentCode) {
		if (componentCode == null || componentCode.isEmpty()) {
			throw new IllegalArgumentException("A driver needs a component code");
		}
		Factory.loadModules(new IModule[] { new AbstractModule() {
			@Override
			protected void configure() {
				bind(IBridgeService.class).as(componentCode).to(TableDriver.class);
				bind(ICdpService.class).as(componentCode).to(TableDriver.class);
				bind(IEdpService.class).as(componentCode).to(TableDriver.class);
				bind(ILldpService.class).as(componentCode).to(TableDriver.class);
				bind(IIpService.class).as(componentCode).to(TableDriver.class);
			}
		} });
	}

	/** The driver's service of that type for the owner code; InterfaceNotSupportedException when it has none. */
	public static <T extends IDeviceInterface> T getImplementation(final Class<T> serviceType, final String ownerCode)
	        throws InterfaceNotSupportedException {
		try {
			return Factory.getNamedInstance(serviceType, ownerCode);
		} catch (final ConfigurationException e) {
			throw new InterfaceNotSupportedException("No " + serviceType.getSimpleName() + " in the driver of " + ownerCode);
		}
	}
}
