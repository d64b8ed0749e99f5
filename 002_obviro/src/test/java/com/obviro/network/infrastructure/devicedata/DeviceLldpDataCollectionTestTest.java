/*
 * Runs the LLDP test collection task for two device addresses set in a system property, then
 * checks both the stored LLDP rows and the job log lines each collection run writes. Domain data
 * collection, with L2 and L3 both off, runs once before the test.
 */
package com.obviro.network.infrastructure.devicedata;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;

import com.obviro.core.job.Jobs;
import com.obviro.network.HostTestSupport;
import com.obviro.network.interfaces.rctask.DataCollectionForDomain;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class DeviceLldpDataCollectionTestTest {

	@BeforeClass
	public static void store() throws Exception {
		HostTestSupport.boot();
		runTask(DataCollectionForDomain.class, "Default", "TASKDEF-1288286766219_CollectL2Data", "false",
		        "TASKDEF-1288286766219_CollectL3Data", "false");
	}

	@Test
	public void collectsLldpOfTheNamedDevicesInParallelThreadsAndReportsEachRun() {
		System.setProperty("network.lldpTest.devices", "192.0.2.11,192.0.2.12");
		// The result is dropped so that the later takeLog holds only lines from this run.
		Jobs.takeLog();
		runTask(DeviceLldpDataCollectionTest.class, "EQ-SW1");

		assertEquals(2, count("from LldpDestinationPort"));
		final List<String> log = Jobs.takeLog();
		// one thread per device, then five threads per device, each collecting five times
		assertEquals(60, log.stream().filter(line -> line.contains("Collecting network data") && line.contains("closed")).count());
		// An address not listed in the property must never be collected.
		assertEquals(0, log.stream().filter(line -> line.contains("from 192.0.2.13")).count());
	}
}
