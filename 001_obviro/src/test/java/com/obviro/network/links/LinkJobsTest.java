/*
 * JUnit tests that boot the host, collect the example network once, and clear every discovered
 * link before each test. Each test then starts a task, command, rule, form or inventory deletion
 * the way the host does, and counts the stored links per device. Methods run in name order, so d
 * runs before e even though it comes last in the source.
 */
package com.obviro.network.links;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obviro.common.widget.components.formlauncher.OWFormLauncher;
import com.obviro.core.job.Jobs;
import com.obviro.core.jdbchelper.BeanTables;
import com.obviro.core.persistence.hibernate.PersistenceManager;
import com.obviro.legacy.redcell.common.commandhandler.RCAbstractCommandHandler;
import com.obviro.legacy.redcell.common.util.RCBeanProxy;
import com.obviro.legacy.redcell.common.util.RCGenericManagerConfig;
import com.obviro.legacy.redcell.common.util.RedCellRuleEngineUtil;
import com.obviro.network.HostTestSupport;
import com.obviro.network.interfaces.rctask.DataCollectionForDomain;
import com.obviro.network.links.interfaces.rcequipmgr.GetAdjacentDevicesEvent;
import com.obviro.network.links.interfaces.rcequipmgr.GetAdjacentDevicesRule;
import com.obviro.network.links.interfaces.rcequipmgr.LinkDiscoveryHandler;
import com.obviro.network.links.interfaces.rcequipmgr.LinkDiscoveryRule;
import com.obviro.network.links.interfaces.rcschedule.EquipmentSelection;
import com.obviro.network.links.interfaces.rctask.DiscoverLinksForDevice;
import com.obviro.network.links.interfaces.rctask.DiscoverLinksForGroupOfDevices;
import com.obviro.network.links.interfaces.rctask.DiscoverLinksForSubnet;
import com.obviro.network.links.interfaces.rctask.NetworkDataCollectionAndDiscoverLinks;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.redcell.scheduler.RCSchedulerUtil;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The links module's tasks, rules, command, form and deletions, each started as the host starts it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LinkJobsTest {

	/**
	 * The option passed to every discovery task, which leaves out one-ended links.
	 */
	private static final String OPTION = "IgnoreLinksWithIncompleteEndPointInfo";

	@BeforeClass
	public static void collect() throws Exception {
		HostTestSupport.boot();
		runTask(DataCollectionForDomain.class, "Default", "TASKDEF-1288286766219_CollectL2Data", "true",
		        "TASKDEF-1288286766219_CollectL3Data", "true");
	}

	/** No discovered links, here nor in the inventory (the example's own inventory links stay). */
	@Before
	public void noLinks() {
		for (final InvObject link : Inventory.objects("Link")) {
			// Only inventory links whose OID starts with "Link-" are deleted. These are the ones
			// discovery creates.
			if (link.getOID().startsWith("Link-")) {
				Inventory.delete(link.getOID());
			}
		}
		// A bulk HQL delete followed by a commit, so the next task starts with no stored links.
		PersistenceManager.currentSession().createQuery("delete from Link").executeUpdate();
		PersistenceManager.commit();
	}

	private static long links(final String deviceOid) {
		// Counts links with the device at either end. The one parameter :p0 is used in both
		// places.
		return count("from Link l where l.deviceA.oid = :p0 or l.deviceB.oid = :p0", deviceOid);
	}

	@Test
	public void a_theTasksFindTheLinksOfTheirDevicesAndHandOtherTypesToTheHostsRule() {
		// This first takeLog discards what earlier steps logged, so the check after the task looks
		// only at what the task adds.
		Jobs.takeLog();
		runTask(DiscoverLinksForDevice.class, "EQ-R1", "TASKDEF-1288287582547_CreateL2Links", "true",
		        "TASKDEF-1288287582547_DiscoveryOption", OPTION, "TASKDEF-1288287582547_Discover-Ethernet-Links", "true",
		        "TASKDEF-1288287582547_Discover-OSPF-Links", "true");
		assertEquals(1, links("EQ-R1"));
		// Asking for OSPF links hands that link type to the host's rule, and the log records
		// hostRuleNotRebuilt.
		assertTrue(String.join("\n", Jobs.takeLog()).contains("rule.hostRuleNotRebuilt"));

		runTask(DiscoverLinksForGroupOfDevices.class, "GR-ACCESS", "TASKDEF-1288288051890_DiscoveryOption", OPTION,
		        "TASKDEF-1288288051890_Discover-Ethernet-Links", "true");
		// Group GR-ACCESS yields one link for each of its two switches.
		assertEquals(1, links("EQ-SW2"));
		assertEquals(1, links("EQ-SW3"));

		// the subnet's links are found from the routes, which the collection tasks leave out
		Jobs.takeLog();
		runTask(DiscoverLinksForSubnet.class, "SN-1", "TASKDEF-1288288326275_CreateL2Links", "true",
		        "TASKDEF-1288288326275_CreateL3Links", "true", "TASKDEF-1288288326275_DiscoveryOption", OPTION,
		        "TASKDEF-1288288326275_Discover-Ethernet-Links", "true");
		assertTrue(String.join("\n", Jobs.takeLog()).contains("DiscoverLinksForSubnet) closed: success"));

		// Links are cleared mid-test so the combined collection and discovery task starts counting
		// from zero.
		noLinks();
		runTask(NetworkDataCollectionAndDiscoverLinks.class, "Default", "TASKDEF-1288305844703_CollectL2Data", "true",
		        "TASKDEF-1288305844703_CollectL3Data", "true", "TASKDEF-1288305844703_CreateL2Links", "true",
		        "TASKDEF-1288305844703_CreateL3Links", "true", "TASKDEF-1288305844703_EntityType", "Device",
		        "TASKDEF-1288305844703_EntityList", "[EQ-SW2]", "TASKDEF-1288305844703_DiscoveryOption", OPTION,
		        "TASKDEF-1288305844703_Discover-Ethernet-Links", "true");
		assertEquals(1, links("EQ-SW2"));
		// Only EQ-SW2 is listed, so exactly one link exists in total.
		assertEquals(1, count("from Link"));
	}

	@Test
	public void b_theDiscoverLinksCommandRunsTasksThatFindTheLinks() throws Exception {
		// The command takes a list of device OIDs and runs discovery tasks for them.
		RCAbstractCommandHandler.run(LinkDiscoveryHandler.class.getName(), Arrays.asList("EQ-R1", "EQ-SW2"));

		assertEquals(1, links("EQ-R1"));
		assertEquals(1, links("EQ-SW2"));
	}

	@Test
	public void c_theRulesDiscoverScheduleAndAnswerNeighbours() throws Exception {
		// The rule takes its devices as one comma-separated "oids" value, as used in e.
		RedCellRuleEngineUtil.run(LinkDiscoveryRule.class.getName(), null, Collections.singletonMap("oids", "EQ-SW3"));
		assertEquals(1, links("EQ-SW3"));

		final GetAdjacentDevicesEvent adjacent = (GetAdjacentDevicesEvent) RedCellRuleEngineUtil.run(
		        GetAdjacentDevicesRule.class.getName(), null,
		        Collections.singletonMap("sourceDeviceManagementIPAddress", "192.0.2.13"));
		// The rule answers with a map from neighbour device OID to management IP.
		assertEquals(Collections.singletonMap("EQ-SW1", "192.0.2.11"), adjacent.getDeviceOidToIPMap());

		// Drives the form as a user would. The preset selection is picked through Add Group, the
		// test waits for row "sw3", enters a description, saves, and fires the saved schedule,
		// whose rule discovers the links.
		final Component form = OWFormLauncher.open(EquipmentSelection.class.getName(), null);
		RCGenericManagerConfig.select(Arrays.asList("GR-ACCESS"));
		OWFormLauncher.press(form, "btnAddGroup");
		OWFormLauncher.waitFor(form, "sw3", 10000);
		OWFormLauncher.enter(form, "tfDescription", "links");
		final RCBeanProxy schedule = OWFormLauncher.save(form);
		RCSchedulerUtil.fire(schedule);
		assertEquals(1, links("EQ-SW2"));
	}

	@Test
	public void e_deletionsInTheInventoryRemoveTheLinksOnThem() throws Exception {
		RedCellRuleEngineUtil.run(LinkDiscoveryRule.class.getName(), null,
		        Collections.singletonMap("oids", "EQ-R1,EQ-SW2,EQ-SW3"));
		assertEquals(3, count("from Link"));

		// Deleting a port removes the links on it. Deleting a device below does the same for its
		// links.
		Inventory.delete("EQ-SW3.P1");
		assertEquals(0, links("EQ-SW3"));
		Inventory.delete("EQ-SW2");
		assertEquals(0, links("EQ-SW2"));
		// The one link left was created by discovery and has a "Link-" OID. Deleting it in the
		// inventory removes its row as well.
		final String oid = (String) HostTestSupport.rows("select l.oid from Link l").get(0);
		assertTrue(oid.startsWith("Link-"));
		Inventory.delete(oid);
		assertEquals(0, count("from Link"));
	}

	@Test
	public void d_eachModulesPlaceholderLoadsItsBeanInfo() {
		// The round trip has to load the bean info class named after the placeholder class.
		assertTrue(String.join("\n", BeanTables.roundTrip(Placeholder.class.getName()))
		        .contains("bean info com.obviro.network.links.PlaceholderInfo"));
	}
}
