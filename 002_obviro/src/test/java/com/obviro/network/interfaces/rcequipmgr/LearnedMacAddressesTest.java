/*
 * Collects L2 data for EQ-SW1 once, then checks the MAC addresses learned on its ports, both
 * through the InvLearnedMacAddress form and through the GetLearnedMACAddresses rule. The checks
 * cover the result limit and that a MAC seen more than once is listed only once.
 */
package com.obviro.network.interfaces.rcequipmgr;

import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obviro.common.widget.components.formlauncher.OWFormLauncher;
import com.obviro.legacy.redcell.common.util.RedCellRuleEngineUtil;
import com.obviro.network.HostTestSupport;
import com.obviro.network.interfaces.rctask.DataCollectionForDevice;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class LearnedMacAddressesTest {

	@BeforeClass
	public static void collect() throws Exception {
		HostTestSupport.boot();
		runTask(DataCollectionForDevice.class, "EQ-SW1", "TASKDEF-1287797101463_CollectL2Data", "true",
		        "TASKDEF-1287797101463_CollectL3Data", "false");
	}

	/**
	 * Runs the rule with the port oid and the limit as string properties and casts the event it
	 * returns; the tests count that event's result entity ids.
	 */
	private static GetLearnedMACAddressesEvent ask(final String port, final int max) throws Exception {
		final Map<String, String> properties = new HashMap<String, String>();
		properties.put("portOid", port);
		properties.put("maxResults", String.valueOf(max));
		return (GetLearnedMACAddressesEvent) RedCellRuleEngineUtil.run(GetLearnedMACAddresses.class.getName(), null, properties);
	}

	@Test
	public void theFormListsTheMacAddressesLearnedOnThePort() throws Exception {
		final Component form = OWFormLauncher.open(InvLearnedMacAddress.class.getName(), "EQ-SW1.P2");
		// Waits until the table shows this address, so the form has finished loading before its
		// text is read.
		OWFormLauncher.waitFor(form, "00:00:5e:00:53:99", 10000);

		final String shown = OWFormLauncher.describe(form);
		assertTrue(shown, shown.contains("table expTable 2 rows"));
		assertTrue(shown, shown.contains("00:00:5e:00:53:21"));

		// Lowering the maximum to 1 and refreshing must shrink the table to one row.
		OWFormLauncher.enter(form, "spMaxItems", "1");
		OWFormLauncher.press(form, "btnRefresh");
		OWFormLauncher.waitFor(form, "table expTable 1 rows", 10000);
		OWFormLauncher.close(form);
	}

	@Test
	public void atMostTheAskedNumberAndEachMacOnce() throws Exception {
		assertEquals(1, ask("EQ-SW1.P2", 1).getResults().getEntityIds().size());
		// A limit of 5, above the port's two MACs, returns just those two.
		assertEquals(2, ask("EQ-SW1.P2", 5).getResults().getEntityIds().size());
		// learned in two spanning-tree instances, listed once
		assertEquals(1, ask("EQ-SW1.P3", 5).getResults().getEntityIds().size());
	}
}
