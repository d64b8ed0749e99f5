/*
 * Collects L3 data for EQ-R1 and L2 data for EQ-SW1 once. The test then ages chosen rows in the
 * database and runs the two cleanup rules with a recordThreshold. Only rows older than the
 * threshold in days may be deleted.
 */
package com.obviro.network.interfaces.rcdap;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;

import com.obviro.core.persistence.hibernate.PersistenceManager;
import com.obviro.legacy.redcell.common.util.RedCellRuleEngineUtil;
import com.obviro.network.HostTestSupport;
import com.obviro.network.interfaces.rctask.DataCollectionForDevice;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

public class DapCleanupTest {

	@BeforeClass
	public static void collect() throws Exception {
		HostTestSupport.boot();
		runTask(DataCollectionForDevice.class, "EQ-R1", "TASKDEF-1287797101463_CollectL2Data", "false",
		        "TASKDEF-1287797101463_CollectL3Data", "true");
		runTask(DataCollectionForDevice.class, "EQ-SW1", "TASKDEF-1287797101463_CollectL2Data", "true",
		        "TASKDEF-1287797101463_CollectL3Data", "false");
	}

	/** Makes the rows whose id starts with the prefix as old as the days say. */
	private static void age(final String table, final String idPrefix, final int days) {
		// Moves updated back by the given days with the database's dateadd, for every row whose id
		// begins with idPrefix; the appended % makes the LIKE a prefix match. The table name goes
		// into the SQL text, while the negated day count and the prefix are bound as parameters.
		PersistenceManager.currentSession().createNativeQuery("update " + table
		        + " set updated = dateadd(day, :days, updated) where id like :prefix")
		        .setParameter("days", -days).setParameter("prefix", idPrefix + "%").executeUpdate();
		// Commits so the changed times are stored before the rules run.
		PersistenceManager.commit();
	}

	@Test
	public void rowsOlderThanTheThresholdGoAndNewerStay() throws Exception {
		// Ten days back puts EQ-SW1.P1's bridging entries past the threshold of 7 used below.
		age("net_transparent_bridging_entry", "EQ-SW1.P1", 10);
		// Three days back keeps this binding inside a threshold of 7 but past a threshold of 2.
		age("net_ip_to_mac_binding", "EQ-R1.P1|192.0.2.11", 3);

		RedCellRuleEngineUtil.run(TransparentBridgingEntryDAPCleanup.class.getName(), null,
		        Collections.singletonMap("recordThreshold", "7"));
		RedCellRuleEngineUtil.run(IpToMacBindingDAPCleanup.class.getName(), null,
		        Collections.singletonMap("recordThreshold", "7"));

		assertEquals(0, count("from TransparentBridgingEntry x where x.ethernetPort.oid = 'EQ-SW1.P1'"));
		// Only the aged rows go, so four bridging entries and all three bindings remain.
		assertEquals(4, count("from TransparentBridgingEntry"));
		assertEquals(3, count("from IpToMacBinding"));

		RedCellRuleEngineUtil.run(IpToMacBindingDAPCleanup.class.getName(), null,
		        Collections.singletonMap("recordThreshold", "2"));
		assertEquals(2, count("from IpToMacBinding"));
	}
}
