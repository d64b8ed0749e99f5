/*
 * Runs the collection tasks of wider scopes (a group, a subnet and the whole domain) plus the IP
 * and subnet update of one device. Each test checks which devices and rows that task stores.
 */
package com.obviro.network.interfaces.rctask;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.rows;
import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;

import com.obviro.core.job.Jobs;
import com.obviro.network.HostTestSupport;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The tests run in name order because they share one database. The group test runs first, when
 * only EQ-SW2 and EQ-SW3 get stored; the subnet test follows and finds all five devices.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DataCollectionScopeTest {

	@BeforeClass
	public static void boot() throws Exception {
		HostTestSupport.boot();
	}

	@Test
	public void collectsAGroupsMembersOnly() {
		// Only the group's members are stored, although the inventory holds other devices, as the
		// subnet test shows.
		runTask(DataCollectionForGroupOfDevices.class, "GR-ACCESS", "TASKDEF-1288286416079_CollectL2Data", "true",
		        "TASKDEF-1288286416079_CollectL3Data", "true");

		assertEquals(Arrays.asList("EQ-SW2", "EQ-SW3"), rows("select d.oid from Device d order by d.oid"));
		assertEquals(1, count("from EdpDestinationPort x where x.ethernetPort.device.oid = 'EQ-SW3'"));
	}

	@Test
	public void collectsEachDeviceOfASubnetOnce() {
		// Drains the job log, so the count below sees only this run's lines.
		Jobs.takeLog();
		runTask(DataCollectionForSubnet.class, "SN-1", "TASKDEF-1287167926797_CollectL2Data", "true",
		        "TASKDEF-1287167926797_CollectL3Data", "true");

		// r1 has two ports in the subnet, and is collected once.
		assertEquals(1, Jobs.takeLog().stream().filter(line -> line.contains("from 192.0.2.1) closed")).count());
		// The subnet reaches all five devices, including the two that the group test stored.
		assertEquals(Arrays.asList("EQ-R1", "EQ-SW1", "EQ-SW2", "EQ-SW3", "EQ-SW4"),
		        rows("select d.oid from Device d order by d.oid"));
		assertEquals(2, count("from IpEndpoint x where x.ethernetPort.device.oid = 'EQ-R1' and x.subnet.id = 'SN-1'"));
		assertEquals(1, count("from LldpDestinationPort x where x.ethernetPort.device.oid = 'EQ-SW1'"));
	}

	@Test
	public void collectsTheWholeDomain() {
		runTask(DataCollectionForDomain.class, "Default", "TASKDEF-1288286766219_CollectL2Data", "true",
		        "TASKDEF-1288286766219_CollectL3Data", "true");

		assertEquals(5, count("from Device"));
		assertEquals(3, count("from IpToMacBinding x where x.ethernetPort.device.oid = 'EQ-R1'"));
	}

	@Test
	public void updatesTheIpAddressesAndSubnetsOfADevice() {
		// The update task takes only the device's OID, with no parameters.
		runTask(IpAndSubnetUpdateTask.class, "EQ-SW2");

		assertEquals(Arrays.asList("192.0.2.12"), rows(
		        "select x.ipAddress.value from IpEndpoint x where x.ethernetPort.device.oid = 'EQ-SW2' and x.subnet.id = 'SN-1'"));
	}
}
