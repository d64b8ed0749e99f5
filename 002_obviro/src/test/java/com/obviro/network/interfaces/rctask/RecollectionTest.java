/*
 * Collects the whole domain twice in a row. It then checks that the second pass over switches
 * sharing VLANs neither fails nor leaves extra VLAN rows.
 */
package com.obviro.network.interfaces.rctask;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.rows;
import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obviro.core.job.Jobs;
import com.obviro.network.HostTestSupport;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** A class of its own: the collection workers start here with no earlier collection on their threads. */
public class RecollectionTest {

	@BeforeClass
	public static void boot() throws Exception {
		HostTestSupport.boot();
	}

	@Test
	public void collectingTheSwitchesThatShareVlansAgainKeepsTheirVlanData() {
		// The second pass meets the VLAN and endpoint rows that the first pass stored.
		for (int i = 0; i < 2; i++) {
			runTask(DataCollectionForDomain.class, "Default", "TASKDEF-1288286766219_CollectL2Data", "true",
			        "TASKDEF-1288286766219_CollectL3Data", "true");
		}

		// sw1 and sw2 host VLANs 1 and 10, sw3 VLAN 10; their ports give 5, 4 and 2 endpoints.
		assertFalse(String.join("\n", Jobs.takeLog()).contains("closed: failure"));
		// HostedVlan ids join the device OID and the VLAN number with "|"; after two passes each
		// pair appears once.
		assertEquals(Arrays.asList("EQ-SW1|1", "EQ-SW1|10", "EQ-SW2|1", "EQ-SW2|10", "EQ-SW3|10"),
		        rows("select h.id from HostedVlan h order by h.id"));
		assertEquals(11, count("from VlanEndpoint"));
	}
}
