/*
 * JUnit tests of Ethernet link discovery over the example network. The host is booted and data is
 * collected once, then the domain discovery task is run again and again. Methods run in name order
 * and share the database, so each test relies on the state the previous one left: a creates links,
 * b reruns discovery, c deletes CDP rows and reruns, d adds device table entries and collects
 * again, and e compares built links.
 */
package com.obviro.network.links;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.rows;
import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obviro.core.persistence.hibernate.PersistenceManager;
import com.obviro.ddi.DeviceTables;
import com.obviro.network.HostTestSupport;
import com.obviro.network.domain.model.IpAddress;
import com.obviro.network.interfaces.rctask.DataCollectionForDomain;
import com.obviro.network.links.domain.model.link.Link;
import com.obviro.network.links.domain.model.link.LinkDiscoveryAlgorithm;
import com.obviro.network.links.interfaces.rctask.DiscoverLinksForDomain;
import com.obviro.redcell.inventory.base.Inventory;

import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Ethernet link discovery over the example network, first run and later runs. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LinkDiscoveryTest {

	/**
	 * Runs once before all the tests. d calls it again after changing the device tables.
	 */
	@BeforeClass
	public static void collect() throws Exception {
		HostTestSupport.boot();
		runTask(DataCollectionForDomain.class, "Default", "TASKDEF-1288286766219_CollectL2Data", "true",
		        "TASKDEF-1288286766219_CollectL3Data", "true");
	}

	private static void discover() {
		// The default option leaves out links that have only one known end.
		discover("IgnoreLinksWithIncompleteEndPointInfo");
	}

	private static void discover(final String option) {
		// The task takes the domain name followed by alternating key and value settings.
		runTask(DiscoverLinksForDomain.class, "Default", "TASKDEF-1288288175030_CreateL2Links", "true",
		        "TASKDEF-1288288175030_CreateL3Links", "true", "TASKDEF-1288288175030_DiscoveryOption", option);
	}

	/** The stored two-ended links by their two port OIDs, in order. */
	private static Map<String, Link> links() {
		final Map<String, Link> links = new TreeMap<String, Link>();
		// Only links with both ports known are listed, so one-ended links never appear in the map.
		for (final Link link : HostTestSupport.<Link> rows("from Link l where l.ethernetPortB is not null")) {
			final String a = link.ethernetPortA().oid();
			final String b = link.ethernetPortB().oid();
			// The two OIDs are ordered so a link gives the same key whichever end is A. For
			// example, A "EQ-SW1.P1" and B "EQ-R1.P1" give "EQ-R1.P1 EQ-SW1.P1". The TreeMap keeps
			// the keys sorted, so keySet's text is stable.
			links.put(a.compareTo(b) < 0 ? a + " " + b : b + " " + a, link);
		}
		return links;
	}

	@Test
	public void a_findsTheLinksByCdpLldpAndForwardingTables() {
		discover();

		final Map<String, Link> links = links();
		assertEquals("[EQ-R1.P1 EQ-SW1.P1, EQ-SW1.P2 EQ-SW2.P1, EQ-SW1.P3 EQ-SW3.P1]", links.keySet().toString());
		assertTrue(links.get("EQ-R1.P1 EQ-SW1.P1").confidence().contains(LinkDiscoveryAlgorithm.CDP));
		assertTrue(links.get("EQ-SW1.P2 EQ-SW2.P1").confidence().contains(LinkDiscoveryAlgorithm.LLDP));
		assertTrue(links.get("EQ-SW1.P3 EQ-SW3.P1").confidence().contains(LinkDiscoveryAlgorithm.AFT));
		// new in the inventory: created there with its OID; the other two were there already
		final String oid = links.get("EQ-R1.P1 EQ-SW1.P1").oid();
		assertEquals("EQ-R1.P1", Inventory.get(oid).readProperty("RedCell.Config.Link_AEndPointEquipment"));
		assertNull(links.get("EQ-SW1.P2 EQ-SW2.P1").oid());
	}

	@Test
	public void b_aLaterRunKeepsTheLinksTheDevicesStillReport() {
		final Map<String, Link> before = links();
		discover();

		final Map<String, Link> after = links();
		assertEquals(before.keySet(), after.keySet());
		assertEquals(before.get("EQ-R1.P1 EQ-SW1.P1").id(), after.get("EQ-R1.P1 EQ-SW1.P1").id());
	}

	@Test
	public void c_aLinkTheDevicesNoLongerReportIsRemovedHereAndInTheInventory() {
		// The OID is read before the link disappears.
		final String oid = links().get("EQ-R1.P1 EQ-SW1.P1").oid();
		// r1 and sw1 no longer see each other over CDP
		PersistenceManager.currentSession().createQuery("delete from DestinationPort where ethernetPort.id in (:ports)")
		        .setParameterList("ports", java.util.Arrays.asList("EQ-R1.P1", "EQ-SW1.P1")).executeUpdate();
		// Committed so that the discovery task sees the deleted CDP rows.
		PersistenceManager.commit();

		discover();

		assertEquals("[EQ-SW1.P2 EQ-SW2.P1, EQ-SW1.P3 EQ-SW3.P1]", links().keySet().toString());
		// The removed link is gone from both the inventory and the link table.
		assertNull(Inventory.get(oid));
		assertEquals(0, rows("from Link l where l.oid = :p0", oid).size());
	}

	@Test
	public void d_theDomainRunKeepsItsEndpointOptionAndArpConfirmsALink() throws Exception {
		// r1 now reports an unknown CDP neighbour on P2, and its P1 sees sw1's MAC
		DeviceTables.add("EQ-R1", "CdpPortEntry", Map.of("oid", "EQ-R1.P2", "id", "Gi0/1", "enabled", "true"));
		DeviceTables.add("EQ-R1", "CdpNeighborEntry", Map.of("oid", "EQ-R1.P2", "deviceId", "r9", "portId", "eth0"));
		DeviceTables.add("EQ-R1", "BridgeForwardingEntry",
		        Map.of("oid", "EQ-R1.P1", "address", "00:00:5e:00:53:11", "instanceId", "1"));
		collect();

		discover("IncludeLinksWithIncompleteEndPointInfo");
		// a later run keeps the one-ended link
		discover("IncludeLinksWithIncompleteEndPointInfo");

		assertEquals(1, count("from Link l where l.ethernetPortA.id = :p0 and l.ethernetPortB is null", "EQ-R1.P2"));
		assertTrue(links().get("EQ-R1.P1 EQ-SW1.P1").confidence().contains(LinkDiscoveryAlgorithm.NET_TO_MEDIA));
	}

	@Test
	public void e_equalLinksHashAlike() {
		final Link stored = links().get("EQ-SW1.P2 EQ-SW2.P1");
		// The second link below swaps ends A and B, so the test requires equals and hashCode to
		// ignore which end is A.
		final Link link = new Link(IpAddress.of("192.0.2.11"), stored.macAddressA(), stored.ethernetPortA(),
		        stored.ethernetPortB(), stored.linkType());
		final Link equal = new Link(IpAddress.of("192.0.2.11"), stored.macAddressB(), stored.ethernetPortB(),
		        stored.ethernetPortA(), stored.linkType());

		assertEquals(link, equal);
		assertEquals(link.hashCode(), equal.hashCode());
	}
}
