/*
 * Publishes the host's inventory events through the shared event publisher and checks what the
 * network module's handlers change. This covers VLANs collected again on resync, summed trunk
 * bandwidth, a stored management address, and data removed or released when equipment or a port is
 * deleted. All tests rely on one boot and one domain collection with L2 and L3 on, so the
 * deletions change the state every later test sees.
 */
package com.obviro.network.infrastructure.networkelement;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.rows;
import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obviro.common.binder.Factory;
import com.obviro.common.collections.Tuples;
import com.obviro.common.domain.IEventPublisher;
import com.obviro.core.job.Jobs;
import com.obviro.network.HostTestSupport;
import com.obviro.network.interfaces.rctask.DataCollectionForDomain;
import com.obviro.pool.PoolStore;
import com.obviro.redcell.bandwidth.BandwidthChanged;
import com.obviro.redcell.bandwidth.interfaces.IBandwidthProcessor;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.redcell.inventory.equipment.EquipmentDeleted;
import com.obviro.redcell.inventory.equipment.EquipmentUpdated;
import com.obviro.redcell.inventory.equipment.event.EquipmentResynched;

import java.util.Arrays;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import RedCell.Config.EquipmentManager;

/** The host's inventory events, as the handlers of the network module take them. */
public class InventoryEventsTest {

	@BeforeClass
	public static void collect() throws Exception {
		// Set before boot so the property is already in place when the host starts.
		System.setProperty("com.obviro.network.resync.collectVLANData", "true");
		HostTestSupport.boot();
		runTask(DataCollectionForDomain.class, "Default", "TASKDEF-1288286766219_CollectL2Data", "true",
		        "TASKDEF-1288286766219_CollectL3Data", "true");
	}

	/**
	 * Hands the event to the publisher bound in Factory, the same publisher the other test classes
	 * use for inventory events.
	 */
	private static void publish(final Object event) {
		Factory.getInstance(IEventPublisher.class).publish(event);
	}

	@Test
	public void aResyncCollectsTheDevicesVlansAgain() {
		// The newest updated time across EQ-SW2's VLAN endpoints; a resync that collects VLANs
		// again must move it later.
		final String vlans = "select max(x.updated) from VlanEndpoint x where x.ethernetPort.device.oid = 'EQ-SW2'";
		final Date before = (Date) rows(vlans).get(0);
		publish(new EquipmentResynched("EQ-SW2", Jobs.newJob("resync")));

		assertTrue(((Date) rows(vlans).get(0)).after(before));
	}

	@Test
	public void aBandwidthChangeSumsTheAccessPortsOntoTheTrunk() {
		// The event names EQ-SW2 and carries the bandwidth processor taken from Factory for the
		// handler to use.
		publish(new BandwidthChanged(new Tuples.T2<String, Integer>("EQ-SW2", 1),
		        Factory.getInstance(IBandwidthProcessor.class)));

		// The trunk carries in what the access port sends out, and the other way round.
		assertEquals("30000000", String.valueOf(Inventory.get("EQ-SW2.P1").readProperty("RedCell.Config.Port_IngressBandwidth")));
		assertEquals("40000000", String.valueOf(Inventory.get("EQ-SW2.P1").readProperty("RedCell.Config.Port_EgressBandwidth")));
		// The calculation mode written on the trunk port records that its values come from
		// aggregation.
		assertEquals("TRUNKAGGREGATION", Inventory.get("EQ-SW2.P1").readProperty("RedCell.Config.Port_IngressBWCalc"));
	}

	@Test
	public void aNewManagementAddressIsStored() {
		final EquipmentManager equipment = (EquipmentManager) Inventory.get("EQ-SW3");
		// The address is changed on the inventory object first; the event only tells the handler
		// to copy it into the Device row.
		equipment.storeProperty("RedCell.Config.EquipmentManager_IPAddress", "192.0.2.33");
		publish(new EquipmentUpdated(equipment));

		assertEquals(Arrays.asList("192.0.2.33"), rows("select d.primaryManagementIp.value from Device d where d.oid = 'EQ-SW3'"));
	}

	@Test
	public void deletingEquipmentReleasesItsPortsAddressesAndRemovesItsData() {
		// Precondition: before the deletion, the pool holds an entry owned by an EQ-R1 port.
		assertTrue(String.join("\n", PoolStore.list()).contains("owner=EQ-R1.P2"));

		publish(new EquipmentDeleted("EQ-R1"));
		Inventory.delete("EQ-R1");

		// The prefix owner=EQ-R1.P matches every port of EQ-R1, so no port of it may still own a
		// pool entry.
		assertFalse(String.join("\n", PoolStore.list()).contains("owner=EQ-R1.P"));
		assertEquals(0, count("from Device d where d.oid = 'EQ-R1'"));
		assertEquals(0, count("from IpToMacBinding x where x.ethernetPort.oid = 'EQ-R1.P1'"));
		// Another device's row must survive the deletion.
		assertEquals(1, count("from Device d where d.oid = 'EQ-SW1'"));
	}

	@Test
	public void deletingAPortRemovesItsRowsAndKeepsTheSubnet() {
		// Only the inventory deletion happens here; the test publishes no event of its own.
		Inventory.delete("EQ-SW4.P1");

		assertEquals(0, count("from EthernetPort p where p.oid = 'EQ-SW4.P1'"));
		assertEquals(0, count("from IpEndpoint x where x.ipAddress.value = '192.0.2.14'"));
		// The port's IP endpoint goes, but the subnet it belonged to stays.
		assertEquals(1, count("from Subnet s where s.oid = 'SN-1'"));
	}
}
