/*
 * Groups small adapter classes, each turning one input (a domain, device OIDs, a MAC address, a
 * device or a device/key pair) into devices or Ethernet ports. Every adapter forwards its argument
 * unchanged to one call on an injected RedcellFacade and adds no logic of its own.
 */
package com.obviro.network.infrastructure.networkelement;

import com.obviro.common.binder.Inject;
import com.obviro.common.collections.Tuples;
import com.obviro.common.pattern.IAdapter;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.domain.Domain;
import com.obviro.network.domain.model.port.EthernetPort;

import java.util.List;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Holder only: it is final and its constructor is private, so it is never instantiated.
 */
public final class RedcellAdapters {
	private RedcellAdapters() {

	}

	@ThreadSafe
	static class DomainToDevicesAdapter implements IAdapter<Domain, List<Device>> {
		/**
		 * Set by injection; the adapter depends on it being filled before adapt is called.
		 */
		@Inject
		RedcellFacade facade;

		@Override
		public List<Device> adapt(Domain domain) {
			return facade.getDevices();
		}
	}

	@ThreadSafe
	static class OidsToDevicesAdapter implements IAdapter<List<String>, List<Device>> {
		@Inject
		RedcellFacade facade;

		@Override
		public List<Device> adapt(List<String> deviceOids) {
			return facade.getDevices(deviceOids);
		}
	}

	@ThreadSafe
	static class PortMacToDeviceAdapter implements IAdapter<MacAddress, Device> {
		@Inject
		RedcellFacade facade;

		@Override
		public Device adapt(MacAddress macAddress) {
			return facade.getDeviceForPortMacAddress(macAddress);
		}
	}

	@ThreadSafe
	static class MacAddressToEthernetPortAdapter implements IAdapter<Tuples.T2<Device, MacAddress>, EthernetPort> {
		@Inject
		RedcellFacade facade;

		@Override
		public EthernetPort adapt(Tuples.T2<Device, MacAddress> t2) {
			// The tuple's first element is the device and its second is the MAC address to look up
			// on it.
			return facade.getEthernetPort(t2.e0, t2.e1);
		}
	}

	@ThreadSafe
	static class OidToEthernetPortAdapter implements IAdapter<Tuples.T2<Device, String>, EthernetPort> {
		@Inject
		RedcellFacade facade;

		@Override
		public EthernetPort adapt(Tuples.T2<Device, String> t2) {
			// Same lookup, but the second element is a port OID string, which selects the other
			// facade overload.
			return facade.getEthernetPort(t2.e0, t2.e1);
		}
	}

	static class DeviceToEthernetPortsAdapter implements IAdapter<Device, List<EthernetPort>> {
		@Inject
		RedcellFacade facade;

		@Override
		public List<EthernetPort> adapt(Device device) {
			return facade.getEthernetPorts(device);
		}
	}
}
