/*
 * Runs the VLAN collection and domain assignment tasks against the booted test host and checks the
 * stored Vlan, VlanMembership and VlanDomainMembership rows through HQL. The host is booted once
 * per class, so rows one test writes, such as extra domains, stay for the others. The helpers
 * create domains and read a port's membership domains. Each test drives its tasks through runTask,
 * passing task parameter names as keys, each followed by its value.
 */
package com.obviro.network.application.impl.vlan;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.rows;
import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IEventPublisher;
import com.obviro.core.persistence.hibernate.PersistenceManager;
import com.obviro.network.HostTestSupport;
import com.obviro.network.domain.model.vlan.VlanDomain;
import com.obviro.network.domain.model.vlan.VlanMembership;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.redcell.inventory.equipment.EquipmentDeleted;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.Session;
import org.junit.BeforeClass;
import org.junit.Test;

public class VlanDataTest {

	/**
	 * Task parameter names passed to runTask as keys, each followed in the argument list by its
	 * value.
	 */
	private static final String DOMAIN = "TASKDEF-1422988452153_VLAN-Domain";
	private static final String CASCADE = "TASKDEF-1422988452153_VLAN-Cascade";

	@BeforeClass
	public static void boot() throws Exception {
		HostTestSupport.boot();
	}

	/**
	 * Saves a domain under the given name for both constructor arguments and commits, so the
	 * returned generated id is already stored when a task looks it up.
	 */
	private static String domain(final String name) {
		final Session session = PersistenceManager.currentSession();
		final VlanDomain domain = new VlanDomain(name, name);
		session.save(domain);
		PersistenceManager.commit();
		return domain.getId();
	}

	/** The domain names of a port's VLAN memberships, by VLAN id. */
	private static Map<Integer, String> domainsOf(final String portOid) {
		final Map<Integer, String> domains = new HashMap<Integer, String>();
		// Joins each of the port's memberships to its Vlan and that Vlan's VlanDomain. If a port
		// had two memberships on the same VLAN id, the later row would overwrite the earlier one
		// in the map.
		for (final Object[] row : HostTestSupport.<Object[]> rows("select v.vlanId, d.name from VlanMembership m, Vlan v, "
		        + "VlanDomain d where m.vlanOid = v.id and v.vlanDomainOid = d.id and m.endPointOid = :p0", portOid)) {
			domains.put((Integer) row[0], (String) row[1]);
		}
		return domains;
	}

	@Test
	public void storesTheDevicesVlansAndMemberships() {
		runTask(GetVlanDataTask.class, "EQ-SW2");

		// distinct collapses the device's several memberships on one VLAN to a single name, and
		// the ordering makes the list comparison stable.
		assertEquals(Arrays.asList("default", "users"), rows("select distinct v.name from Vlan v, VlanMembership m "
		        + "where m.vlanOid = v.id and m.deviceOid = 'EQ-SW2' order by v.name"));
		assertEquals(Arrays.asList("tagged", "tagged"), rows("select m.tagged from VlanMembership m where m.endPointOid = 'EQ-SW2.P1'"));
		assertEquals(Arrays.asList("2", "2"), rows("select m.switchportMode from VlanMembership m where m.endPointOid = 'EQ-SW2.P2'"));
	}

	@Test
	public void removesMembershipsTheDeviceNoLongerHasAndVlansLeftEmpty() {
		runTask(GetVlanDataTask.class, "EQ-SW1");
		final Session session = PersistenceManager.currentSession();
		// VLAN 99 goes in the Default domain with one membership on port P1, so the second
		// collection has a membership and a VLAN to drop.
		final com.obviro.network.domain.model.vlan.Vlan stale = new com.obviro.network.domain.model.vlan.Vlan(99, "gone", "gone",
		        (String) rows("select d.id from VlanDomain d where d.name = 'Default'").get(0), 0);
		session.save(stale);
		session.save(new VlanMembership(stale.getId(), "EQ-SW1.P1", "EQ-SW1", "3", "tagged"));
		PersistenceManager.commit();

		// The second run must delete the stale membership and then the VLAN it leaves without
		// members, while keeping the five memberships the first run stored.
		runTask(GetVlanDataTask.class, "EQ-SW1");

		assertEquals(0, count("from VlanMembership m where m.vlanOid = :p0", stale.getId()));
		assertEquals(0, count("from Vlan v where v.vlanId = 99"));
		assertEquals(5, count("from VlanMembership m where m.deviceOid = 'EQ-SW1'"));
	}

	@Test
	public void aPortTakesItsOwnDomainElseItsDevicesElseTheDefault() {
		// Two domains are needed: building is assigned to the whole device EQ-SW3, and floor only
		// to its port P2.
		final String building = domain("building");
		final String floor = domain("floor");
		runTask(GetVlanDataTask.class, "EQ-SW1");
		runTask(AssignToVlanDomainTask.class, "EQ-SW3", DOMAIN, building);
		runTask(AssignToVlanDomainTask.class, "EQ-SW3.P2", DOMAIN, floor);

		// P2 has a domain of its own, P1 only its device's, and EQ-SW1's P3 neither, so VLAN 10
		// lands in floor, building and Default in turn.
		assertEquals("floor", domainsOf("EQ-SW3.P2").get(10));
		assertEquals("building", domainsOf("EQ-SW3.P1").get(10));
		assertEquals("Default", domainsOf("EQ-SW1.P3").get(10));
	}

	@Test
	public void aCascadeFollowsTheLinksAndStopsAtDevicesAlreadyDone() {
		final String campus = domain("campus");
		// a loop: sw1-sw2, sw1-sw3 and sw2-sw3
		final Map<String, String> ends = new HashMap<String, String>();
		// Adds a third link so the switches form a loop; a cascade that did not skip devices it
		// has already assigned would visit them again.
		ends.put("AEndPointEquipment", "EQ-SW2.P1");
		ends.put("ZEndPointEquipment", "EQ-SW3.P1");
		Inventory.load("Link", "LK-SW2-SW3", null, ends);

		// Passing "true" for the cascade parameter makes the assignment spread from EQ-SW1 over
		// the links to the other switches.
		runTask(AssignToVlanDomainTask.class, "EQ-SW1", DOMAIN, campus, CASCADE, "true");

		assertEquals("campus", domainsOf("EQ-SW1.P2").get(10));
		assertEquals("campus", domainsOf("EQ-SW2.P2").get(10));
		assertEquals("campus", domainsOf("EQ-SW3.P2").get(10));
		// Removes the added link so later tests see the topology without the loop.
		Inventory.delete("LK-SW2-SW3");
	}

	@Test
	public void aCascadeFromTheZEndOfALinkReachesTheDeviceAtItsAEnd() {
		final String rack = domain("rack");
		// sw2's port is the Z end of the link sw1-sw2
		runTask(AssignToVlanDomainTask.class, "EQ-SW2", DOMAIN, rack, CASCADE, "true");

		// The cascade starts at the Z end and must follow the link back to EQ-SW1 at the A end.
		assertEquals("rack", domainsOf("EQ-SW1.P2").get(10));
	}

	@Test
	public void aDeviceWhoseDriverHasNoBridgeServiceGetsNoVlans() {
		runTask(GetVlanDataTask.class, "EQ-SW4");

		// The collection runs but must store no membership for EQ-SW4.
		assertEquals(0, count("from VlanMembership m where m.deviceOid = 'EQ-SW4'"));
	}

	@Test
	public void deletingEquipmentRemovesItsMembershipsAndItsDomainAssignments() {
		runTask(GetVlanDataTask.class, "EQ-SW2");
		runTask(AssignToVlanDomainTask.class, "EQ-SW2.P2", DOMAIN, domain("desk"));

		// The event is published directly and the equipment is not deleted from the inventory, so
		// only the VLAN handlers' reaction is checked.
		Factory.getInstance(IEventPublisher.class).publish(new EquipmentDeleted("EQ-SW2"));

		assertEquals(0, count("from VlanMembership m where m.deviceOid = 'EQ-SW2'"));
		assertEquals(0, count("from VlanDomainMembership m where m.equipmentOid = 'EQ-SW2.P2'"));
		// This is checked over all VLANs, not only EQ-SW2's: removing the memberships must leave
		// no VLAN without members anywhere.
		assertEquals(0, count("from Vlan v where not exists (from VlanMembership m where m.vlanOid = v.id)"));
	}
}
