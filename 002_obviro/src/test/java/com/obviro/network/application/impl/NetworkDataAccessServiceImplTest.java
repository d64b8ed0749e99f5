/*
 * Collects layer 2 and layer 3 data for the Default domain once, then checks the access service's
 * lookups by LLDP, EDP, CDP, MAC and IP against the example network.
 */
package com.obviro.network.application.impl;

import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;

import com.obviro.common.binder.Factory;
import com.obviro.network.HostTestSupport;
import com.obviro.network.application.INetworkDataAccessService;
import com.obviro.network.interfaces.rctask.DataCollectionForDomain;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class NetworkDataAccessServiceImplTest {

	@BeforeClass
	public static void collect() throws Exception {
		HostTestSupport.boot();
		// User data goes in as name, value pairs; both collection flags are true, so both layers
		// are collected before the lookups below run.
		runTask(DataCollectionForDomain.class, "Default", "TASKDEF-1288286766219_CollectL2Data", "true",
		        "TASKDEF-1288286766219_CollectL3Data", "true");
	}

	@Test
	public void answersFromTheCollectedData() {
		final INetworkDataAccessService service = Factory.getInstance(INetworkDataAccessService.class);

		assertEquals(Arrays.asList("EQ-SW1.P2"), service.findConnPortsByLLDP("00:00:5e:00:53:20"));
		assertEquals(Arrays.asList("EQ-SW1.P3"), service.findConnPortsByEDP("00:00:5e:00:53:30"));
		assertEquals(Arrays.asList("EQ-R1.P1"), service.findConnPortsByCDP("sw1"));
		// Lists compare in order, so the MAC must map to SW1 port 2 before SW2 port 2.
		assertEquals(Arrays.asList("EQ-SW1.P2", "EQ-SW2.P2"), service.findConnPortsForMacAddr("00:00:5e:00:53:99"));
		assertEquals(Arrays.asList("00:00:5e:00:53:99"), service.findMacAddrForIpAddr("192.0.2.50"));
		assertEquals(Arrays.asList("192.0.2.12"), service.findIpAddrForMacAddr("00:00:5e:00:53:21"));
	}
}
