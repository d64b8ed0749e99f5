package com.obviro.network.infrastructure.persistence.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IModule;
import com.obviro.common.domain.IEventPublisher;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.common.domain.Keys;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.DeviceDeleting;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.domain.model.device.Switch;
import com.obviro.network.domain.model.domain.IDomainRepository;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.hostedvlan.IHostedVlanRepository;
import com.obviro.network.domain.model.networkvlan.INetworkVlanRepository;
import com.obviro.network.domain.model.networkvlan.NetworkVlan;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.network.domain.model.subnet.ISubnetRepository;
import com.obviro.network.domain.model.subnet.Subnet;
import com.obviro.network.infrastructure.config.NetworkServicesModule;

import java.util.Arrays;

import org.hibernate.Session;
import org.junit.BeforeClass;
import org.junit.Test;

public class NetworkPersistenceTest {

	@BeforeClass
	public static void loadModule() {
		Factory.loadModules(new IModule[] { new NetworkServicesModule() });
	}

	/** Stores a switch with one port in 192.0.2.0/24 and starts afresh from the database. */
	private static Switch storeSwitch(final String oid, final String ip, final String mac) {
		final Subnet subnet = new Subnet("subnet-" + oid, IpAddress.of(ip), NetMask.of(24));
		Factory.getInstance(ISubnetRepository.class).add(subnet);
		final Switch device = new Switch(Factory.getInstance(IDomainRepository.class).findDefault(), oid);
		final EthernetPort port = new EthernetPort(device, oid + ".1", 1);
		port.assignIpEndpoint(IpAddress.of(ip), subnet);
		port.assignLanEndpoint(MacAddress.of(mac));
		device.addEthernetPort(port);
		Factory.getInstance(IDeviceRepository.class).add(device);
		final NetworkVlan vlan = new NetworkVlan(42);
		Factory.getInstance(INetworkVlanRepository.class).add(vlan);
		Factory.getInstance(IHostedVlanRepository.class).add(new HostedVlan(device, vlan));
		Factory.getInstance(IUnitOfWork.class).commit();
		Factory.getInstance(Session.class).clear();
		return device;
	}

	@Test
	public void deviceWithPortsIsFoundAgainByTheCollectorsQueries() {
		final Switch stored = storeSwitch("sw-find", "192.0.2.11", "00-00-5E-00-53-11");

		final IEthernetPortRepository ports = Factory.getInstance(IEthernetPortRepository.class);
		final EthernetPort port = ports.find(MacAddress.of("00005e005311")).get(0);
		assertEquals("sw-find.1", port.oid());
		assertEquals(port, ports.findByOid("sw-find.1"));
		assertTrue(ports.isIpEndpointPresent(IpAddress.of("192.0.2.11")));
		assertFalse(ports.isIpEndpointPresent(IpAddress.of("192.0.2.99")));

		final Device device = (Device) Factory.getInstance(IDeviceRepository.class).findByOid("sw-find");
		assertEquals(stored.id(), device.id());
		final HostedVlan hosted = Factory.getInstance(IHostedVlanRepository.class).get(Keys.keyFor(device, 42));
		assertNotNull(hosted);
		assertEquals(42, hosted.networkVlan().vlanId());
	}

	@Test
	public void addressAndMaskWorkAfterAReloadFromTheDatabase() {
		storeSwitch("sw-mask", "192.0.2.77", "00:00:5e:00:53:77");

		final Subnet subnet = Factory.getInstance(ISubnetRepository.class).findByOid("subnet-sw-mask");
		assertEquals("192.0.2.0", subnet.address().value());
		assertEquals(24, subnet.mask().prefixLength());
		assertEquals("192.0.2.0", IpAddress.of("192.0.2.200").maskedBy(subnet.mask()).value());
	}

	@Test
	public void deviceDeletingClearsTheSubnetsOfTheDevicesEndpoints() {
		storeSwitch("sw-del", "192.0.2.33", "00:00:5e:00:53:33");

		Factory.getInstance(IEventPublisher.class).publish(new DeviceDeleting(Arrays.asList("sw-del")));
		Factory.getInstance(Session.class).clear();

		final EthernetPort port = Factory.getInstance(IEthernetPortRepository.class).findByOid("sw-del.1");
		assertNull(port.ipEndpointForIpAddress(IpAddress.of("192.0.2.33")).subnet());
	}
}
