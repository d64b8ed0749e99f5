/*
 * Exercises the network domain repositories and read services against Hibernate after loading
 * NetworkServicesModule. Helpers build switches, ports, subnets, VLANs and spanning trees through
 * the repositories, commit through IUnitOfWork and then clear the Session. As a result, each
 * test's checks read entities back from the database instead of objects still held in memory. Each
 * test uses its own device oids and addresses so that rows stored by other tests don't match its
 * queries.
 */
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
import com.obviro.ddi.net.app.data.StpPortState;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.domain.model.MacAddress;
import com.obviro.network.domain.model.NetMask;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.DeviceDeleting;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.domain.model.device.Switch;
import com.obviro.network.domain.model.domain.IDomainRepository;
import com.obviro.network.domain.model.hostedstp.HostedSpanningTree;
import com.obviro.network.domain.model.hostedstp.IHostedSpanningTreeRepository;
import com.obviro.network.domain.model.hostedvlan.HostedVlan;
import com.obviro.network.domain.model.hostedvlan.IHostedVlanRepository;
import com.obviro.network.domain.model.networkvlan.INetworkVlanRepository;
import com.obviro.network.domain.model.networkvlan.NetworkVlan;
import com.obviro.network.domain.model.networkstp.INetworkSpanningTreeRepository;
import com.obviro.network.domain.model.networkstp.NetworkSpanningTree;
import com.obviro.network.domain.model.port.EthernetPort;
import com.obviro.network.domain.model.port.IEthernetPortRepository;
import com.obviro.network.domain.model.subnet.ISubnetRepository;
import com.obviro.network.domain.model.subnet.Subnet;
import com.obviro.network.infrastructure.config.NetworkServicesModule;
import com.obviro.network.readmodel.hostedstp.IHostedSpanningTreeService;
import com.obviro.network.readmodel.hostedstp.PerPortMacHostedStpData;

import java.util.Arrays;
import java.util.List;

import org.hibernate.Session;
import org.junit.BeforeClass;
import org.junit.Test;

public class NetworkPersistenceTest {

	@BeforeClass
	public static void loadModule() {
		// Only the network services module is loaded and no host is booted, so every row the tests
		// read comes from the helpers below.
		Factory.loadModules(new IModule[] { new NetworkServicesModule() });
	}

	/** Stores a switch with one port in 192.0.2.0/24 and starts afresh from the database. */
	private static Switch storeSwitch(final String oid, final String ip, final String mac) {
		// The subnet is given the port's own address with a /24 mask; the address-and-mask test
		// expects the stored subnet address back as the network address.
		final Subnet subnet = new Subnet("subnet-" + oid, IpAddress.of(ip), NetMask.of(24));
		Factory.getInstance(ISubnetRepository.class).add(subnet);
		// Devices are created in the default domain that the domain repository returns.
		final Switch device = new Switch(Factory.getInstance(IDomainRepository.class).findDefault(), oid);
		final EthernetPort port = new EthernetPort(device, oid + ".1", 1);
		port.assignIpEndpoint(IpAddress.of(ip), subnet);
		port.assignLanEndpoint(MacAddress.of(mac));
		device.addEthernetPort(port);
		Factory.getInstance(IDeviceRepository.class).add(device);
		// Every stored switch hosts VLAN 42, so tests can look it up by the key of device and VLAN
		// id.
		final NetworkVlan vlan = new NetworkVlan(42);
		Factory.getInstance(INetworkVlanRepository.class).add(vlan);
		Factory.getInstance(IHostedVlanRepository.class).add(new HostedVlan(device, vlan));
		Factory.getInstance(IUnitOfWork.class).commit();
		// Clearing detaches every loaded entity, so the returned device is detached and later
		// reads go back to the database.
		Factory.getInstance(Session.class).clear();
		return device;
	}

	/**
	 * Stores switches a and b in spanning tree n: port 1 of each forwards, with b's bridge
	 * (00:00:5e:00:54:n) as its designated bridge and port 1 as its designated port.
	 */
	private static void storeBridges(final String a, final String b, final int n) {
		storeSwitch(a, "192.0.2." + n, "00:00:5e:00:53:" + n);
		storeSwitch(b, "192.0.2." + (n + 1), "00:00:5e:00:53:" + (n + 1));
		final MacAddress bridge = MacAddress.of("00:00:5e:00:54:" + n);
		final NetworkSpanningTree tree = new NetworkSpanningTree(n);
		Factory.getInstance(INetworkSpanningTreeRepository.class).add(tree);
		for (final String oid : Arrays.asList(a, b)) {
			final EthernetPort port = Factory.getInstance(IEthernetPortRepository.class).findByOid(oid + ".1");
			// b's bridge MAC is the designated bridge itself, while a gets its own MAC in the
			// 00:00:5e:00:55 range.
			final HostedSpanningTree hosted = new HostedSpanningTree(port.device(), tree,
			        oid.equals(b) ? bridge : MacAddress.of("00:00:5e:00:55:" + n), 3);
			// Both ports name the same designated bridge and designated port 1, so both point at
			// port 1 of b.
			hosted.assignEthernetPort(port, bridge, bridge, 1, 0, 4, StpPortState.FORWARDING.getValue());
			Factory.getInstance(IHostedSpanningTreeRepository.class).add(hosted);
		}
		Factory.getInstance(IUnitOfWork.class).commit();
		Factory.getInstance(Session.class).clear();
	}

	@Test
	public void deviceWithPortsIsFoundAgainByTheCollectorsQueries() {
		// The MAC is stored in dash form with capitals but looked up below as bare lowercase hex,
		// so the two forms must compare equal once parsed.
		final Switch stored = storeSwitch("sw-find", "192.0.2.11", "00-00-5E-00-53-11");

		final IEthernetPortRepository ports = Factory.getInstance(IEthernetPortRepository.class);
		final EthernetPort port = ports.find(MacAddress.of("00005e005311")).get(0);
		assertEquals("sw-find.1", port.oid());
		// The same port must come back whether it is found by MAC or by oid.
		assertEquals(port, ports.findByOid("sw-find.1"));
		assertTrue(ports.isIpEndpointPresent(IpAddress.of("192.0.2.11")));
		assertFalse(ports.isIpEndpointPresent(IpAddress.of("192.0.2.99")));

		final Device device = (Device) Factory.getInstance(IDeviceRepository.class).findByOid("sw-find");
		// Compared by id, because stored is the object detached by the clear and device is freshly
		// loaded.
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

		// Publishing DeviceDeleting and then clearing the session makes the port read below show
		// what the handler wrote.
		Factory.getInstance(IEventPublisher.class).publish(new DeviceDeleting(Arrays.asList("sw-del")));
		Factory.getInstance(Session.class).clear();

		final EthernetPort port = Factory.getInstance(IEthernetPortRepository.class).findByOid("sw-del.1");
		// The endpoint itself stays; only its link to the subnet is cleared.
		assertNull(port.ipEndpointForIpAddress(IpAddress.of("192.0.2.33")).subnet());
	}

	@Test
	public void theSpanningTreeRowsOfADeviceAreThoseOfItsOwnPorts() {
		// Stores the two switches in spanning tree 63, with the designated bridge and the
		// designated port on b.
		storeBridges("sw-stp-a", "sw-stp-b", 63);

		final List<PerPortMacHostedStpData> rows = Factory.getInstance(IHostedSpanningTreeService.class)
		        .findPerPortMacHostedStpDataByDevice("sw-stp-a");
		// Only sw-stp-a's own port row comes back, even though b's port is in the same tree.
		assertEquals(1, rows.size());
		assertEquals("sw-stp-a.1", rows.get(0).getEthernetPortOid());
		// The designated port is port 1 of b, whose MAC is 00:00:5e:00:53:64.
		assertEquals("00:00:5e:00:53:64", rows.get(0).getDesignatedPortMacAddress());
	}

	@Test
	public void aVlanOfTheSubnetIsFoundOnceWhateverTheNumberOfItsEndpoints() {
		storeSwitch("sw-vlan", "192.0.2.55", "00:00:5e:00:53:55");
		final Device device = (Device) Factory.getInstance(IDeviceRepository.class).findByOid("sw-vlan");
		final HostedVlan hosted = Factory.getInstance(IHostedVlanRepository.class).get(Keys.keyFor(device, 42));
		// A second port on the device, so that the hosted VLAN 42 has two VLAN endpoints.
		final EthernetPort second = new EthernetPort(device, "sw-vlan.2", 2);
		device.addEthernetPort(second);
		device.ethernetPortForOid("sw-vlan.1").assignVlanEndpoint(hosted, true);
		second.assignVlanEndpoint(hosted, true);
		// Committed without clearing the session; the finder must still return VLAN 42 once rather
		// than once per endpoint.
		Factory.getInstance(IUnitOfWork.class).commit();

		final Subnet subnet = Factory.getInstance(ISubnetRepository.class).findByOid("subnet-sw-vlan");
		final List<NetworkVlan> vlans = Factory.getInstance(INetworkVlanRepository.class).find(subnet);
		assertEquals(1, vlans.size());
		assertEquals(42, vlans.get(0).vlanId());
	}
}
