/*
 * Runs the single-device collection task and counts what it stores per table through HQL. The two
 * parameters switch layer-2 and layer-3 collection on and off: layer 2 brings the forwarding table
 * and the neighbour ports, and layer 3 brings the ARP bindings and IP endpoints. Further tests
 * cover a device with no driver, a stored device missing its ports, and a cancelled parent job.
 * Each test works on a device that no other test here touches, so the counts don't depend on the
 * order in which JUnit runs them.
 */
package com.obviro.network.interfaces.rctask;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.core.job.Jobs;
import com.obviro.network.HostTestSupport;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.domain.model.device.Switch;
import com.obviro.network.domain.model.domain.IDomainRepository;
import com.obviro.network.domain.service.INetworkFetchingService;
import com.obviro.redcell.inventory.base.Inventory;

import java.util.Arrays;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataCollectionForDeviceTest {

	/**
	 * Parameter names of the task, passed with the strings "true" or "false".
	 */
	private static final String L2 = "TASKDEF-1287797101463_CollectL2Data";
	private static final String L3 = "TASKDEF-1287797101463_CollectL3Data";

	@BeforeClass
	public static void boot() throws Exception {
		HostTestSupport.boot();
	}

	/**
	 * Counts the rows of an entity that hangs off an EthernetPort, selected by that port's device.
	 * deviceOid is bound to :p0, so this only fits entities with an ethernetPort field.
	 */
	private static long rowsOf(final String entity, final String deviceOid) {
		return count("from " + entity + " x where x.ethernetPort.device.oid = :p0", deviceOid);
	}

	@Test
	public void storesTheLayer2AndLayer3DataOfTheDevice() {
		runTask(DataCollectionForDevice.class, "EQ-SW1", L2, "true", L3, "true");

		assertEquals(3, count("from EthernetPort x where x.device.oid = :p0", "EQ-SW1"));
		assertEquals(5, rowsOf("TransparentBridgingEntry", "EQ-SW1"));
		assertEquals(1, rowsOf("LldpDestinationPort", "EQ-SW1"));
		assertEquals(1, rowsOf("EdpDestinationPort", "EQ-SW1"));
		assertEquals(1, rowsOf("CdpDestinationPort", "EQ-SW1"));
		assertEquals(2, rowsOf("EthernetPortSpanningTree", "EQ-SW1"));
		assertEquals(5, rowsOf("VlanEndpoint", "EQ-SW1"));
		assertEquals(1, rowsOf("IpEndpoint", "EQ-SW1"));
	}

	@Test
	public void layer2OnlyLeavesOutTheArpTableAndLayer3OnlyTheForwardingTable() {
		// Layer 2 alone stores the router's CDP neighbour but no ARP binding.
		runTask(DataCollectionForDevice.class, "EQ-R1", L2, "true", L3, "false");
		assertEquals(1, rowsOf("CdpDestinationPort", "EQ-R1"));
		assertEquals(0, rowsOf("IpToMacBinding", "EQ-R1"));

		// The same router again with layer 3 alone: its three ARP bindings now appear.
		runTask(DataCollectionForDevice.class, "EQ-R1", L2, "false", L3, "true");
		assertEquals(3, rowsOf("IpToMacBinding", "EQ-R1"));

		// Layer 3 alone on a switch gives no forwarding or LLDP rows, but it still stores the
		// switch's IP endpoint.
		runTask(DataCollectionForDevice.class, "EQ-SW2", L2, "false", L3, "true");
		assertEquals(0, rowsOf("TransparentBridgingEntry", "EQ-SW2"));
		assertEquals(0, rowsOf("LldpDestinationPort", "EQ-SW2"));
		assertEquals(1, rowsOf("IpEndpoint", "EQ-SW2"));
	}

	@Test
	public void aDeviceWithoutDriverIsStoredWithoutDeviceData() {
		// EQ-SW4 has no driver, yet its device row is stored, with none of the collected data.
		runTask(DataCollectionForDevice.class, "EQ-SW4", L2, "true", L3, "true");

		assertEquals(1, count("from Device d where d.oid = 'EQ-SW4'"));
		assertEquals(0, rowsOf("TransparentBridgingEntry", "EQ-SW4"));
	}

	@Test
	public void aStoredDeviceWithoutPortsIsFetchedAgainWithThePortsTheInventoryHas() {
		// The inventory gets a switch with one port, while the database gets the same switch with
		// no ports.
		Inventory.load("EquipmentManager", "EQ-SW5", null,
		        Map.of("Name", "sw5", "CommonType", "SWTCH", "Type", "Switch", "IPAddress", "192.0.2.15", "Owner", "SIM"));
		Inventory.load("Port", "EQ-SW5.P1", "EQ-SW5", Map.of("Name", "Gi1/0/1", "IfIndex", "1", "UniqueAddress",
		        "00:00:5e:00:53:51", "OperationType", "2", "SwitchMode", "3", "AdministrativeState", "Up"));
		// stored without its port
		Factory.getInstance(IDeviceRepository.class)
		        .add(new Switch(Factory.getInstance(IDomainRepository.class).findDefault(), "EQ-SW5"));
		// Commits so that the portless device is already stored when the fetching service looks it
		// up below.
		Factory.getInstance(IUnitOfWork.class).commit();

		Factory.getInstance(INetworkFetchingService.class).findOrCreateDevicesForOids(Arrays.asList("EQ-SW5"));

		// The stored device was completed with the one port the inventory has.
		assertEquals(1, count("from EthernetPort x where x.device.oid = 'EQ-SW5'"));
	}

	@Test
	public void aCancelledParentJobStopsTheDeviceWorker() {
		final String parent = Jobs.newJob("cancelled collection");
		// Cancellation is requested before the task runs, so the worker starts under a parent that
		// is already cancelled.
		Jobs.requestCancelJob(parent);
		// Called directly, not through runTask, to pass the parent job's id.
		com.obviro.redcell.rci.task.Tasks.run(DataCollectionForDevice.class.getName(), "EQ-SW3",
		        Map.of(L2, "true", L3, "true"), parent);

		assertEquals(0, rowsOf("EdpDestinationPort", "EQ-SW3"));
		// The worker's stop shows up in the job log as an error line of the net.dataCollection
		// category.
		assertTrue(String.join("\n", Jobs.takeLog()).contains("ERROR net.dataCollection"));
	}
}
