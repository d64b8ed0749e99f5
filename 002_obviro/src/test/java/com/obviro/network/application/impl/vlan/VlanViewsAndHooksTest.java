/*
 * Checks the VLAN features the host reaches by name through Factory: the visualizer view
 * providers, the context helpers that narrow lists, the Vlan entity's derived values and the
 * delete hooks for domains and domain memberships. VLAN data for EQ-SW1 to EQ-SW3 is collected
 * once before any test runs. Tests then read and change that shared state, so domains created in
 * one test remain for the rest.
 */
package com.obviro.network.application.impl.vlan;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.rows;
import static com.obviro.network.HostTestSupport.runTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obviro.common.binder.Factory;
import com.obviro.core.persistence.hibernate.PersistenceManager;
import com.obviro.network.HostTestSupport;
import com.obviro.network.domain.model.vlan.Vlan;
import com.obviro.network.domain.model.vlan.VlanDomain;
import com.obviro.network.domain.model.vlan.VlanMembership;
import com.obviro.redcell.container.context.DataContext;
import com.obviro.redcell.container.context.IContextCriterionHelper;
import com.obviro.redcell.container.context.IContextHelper;
import com.obviro.redcell.interfaces.dsi.IDSIDeleteObject;
import com.obviro.visualizer.interfaces.IVisualizerViewProvider;
import com.obviro.visualizer.interfaces.dto.VGraphView;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class VlanViewsAndHooksTest {

	/**
	 * Task parameter name for the domain to assign, passed to runTask ahead of its value.
	 */
	private static final String DOMAIN = "TASKDEF-1422988452153_VLAN-Domain";

	@BeforeClass
	public static void collect() throws Exception {
		HostTestSupport.boot();
		for (final String device : Arrays.asList("EQ-SW1", "EQ-SW2", "EQ-SW3")) {
			runTask(GetVlanDataTask.class, device);
		}
	}

	/**
	 * Saves and commits a domain with the given name and returns its generated id, for use by the
	 * assignment task or a delete hook.
	 */
	private static String domain(final String name) {
		final VlanDomain domain = new VlanDomain(name, name);
		PersistenceManager.currentSession().save(domain);
		PersistenceManager.commit();
		return domain.getId();
	}

	@Test
	public void theVlanViewShowsTheDevicesAndTheLinksBetweenThem() {
		final VGraphView graph = new VGraphView();
		// The selection the view is built from: every Vlan row with VLAN id 10, one for each
		// domain that holds it.
		final List<String> users = rows("select v.id from Vlan v where v.vlanId = 10");
		Factory.getNamedInstance(IVisualizerViewProvider.class, "Vlan").createView(graph, users, "Vlan");

		final String view = graph.toString();
		// The expected text names the device nodes and the link edges; each edge end is written as
		// 1|OID, the same form the expand call below takes.
		assertTrue(view, view.contains("(4 nodes, 2 edges)"));
		assertTrue(view, view.contains("edge LK-SW1-SW2 A=1|EQ-SW1 Z=1|EQ-SW2"));
		assertTrue(view, view.contains("style=Endpoint to Endpoint"));

		// Expanding a device node lists its ports as child nodes, each with the VLANs it carries
		// untagged, labelled by domain and VLAN name.
		final String expanded = Factory.getNamedInstance(IVisualizerViewProvider.class, "vlanDeviceNode")
		        .expand("vlanDeviceNode", "1|EQ-SW2", Arrays.asList()).toString();
		assertTrue(expanded, expanded.contains("node 1|EQ-SW2.P2"));
		assertTrue(expanded, expanded.contains("Untagged On=[Default - users]"));
	}

	@Test
	public void theContextHelpersNarrowTheListsToTheSelectedObject() {
		final IContextCriterionHelper memberships = (IContextCriterionHelper) Factory.getNamedInstance(IContextHelper.class,
		        "VlanMembership");
		// An equipment context naming EQ-SW3 must limit the membership criterion to that device's
		// rows, of which the collected data has two.
		memberships.initializeContext(new DataContext("EquipmentManager", Arrays.asList("EQ-SW3")), null);

		assertEquals(2, PersistenceManager.currentSession().createCriteria(VlanMembership.class)
		        .add(memberships.getContextCriterion()).list().size());
		final IContextCriterionHelper vlans = (IContextCriterionHelper) Factory.getNamedInstance(IContextHelper.class, "Vlan");
		// Only the text of the criterion is compared, so VD-X need not be a stored domain.
		vlans.initializeContext(new DataContext("VlanDomain", Arrays.asList("VD-X")), null);
		assertEquals("vlanDomainOid=VD-X", String.valueOf(vlans.getContextCriterion()));
	}

	@Test
	public void aVlanShowsItsMemberCountAndDomain() {
		final Vlan users = (Vlan) rows("from Vlan v where v.vlanId = 10").get(0);

		// VLAN 10 has six members across the three switches collected before the tests.
		assertEquals(6, users.getMemberCount());
		assertEquals("Default", users.getVlanDomainName());
	}

	@Test
	public void deletingADomainMembershipRefreshesTheDevice() throws Exception {
		runTask(AssignToVlanDomainTask.class, "EQ-SW3.P2", DOMAIN, domain("lab"));
		final String membership = (String) rows("select m.id from VlanDomainMembership m where m.equipmentOid = 'EQ-SW3.P2'").get(0);

		// The delete goes through the named hook rather than the session, because the hook is what
		// must refresh the device: the port's membership returns to Default once its own domain
		// assignment is gone.
		Factory.getNamedInstance(IDSIDeleteObject.class, "VlanDomainMembership").delete(membership);

		assertEquals(0, count("from VlanDomainMembership m where m.id = :p0", membership));
		assertEquals(Arrays.asList("Default"), rows("select d.name from VlanMembership m, Vlan v, VlanDomain d "
		        + "where m.vlanOid = v.id and v.vlanDomainOid = d.id and m.endPointOid = 'EQ-SW3.P2'"));
	}

	@Test
	public void deletingADomainMovesItsMembershipsToTheirNextDomain() throws Exception {
		final String office = domain("office");
		runTask(AssignToVlanDomainTask.class, "EQ-SW1", DOMAIN, office);

		// The domain's VLANs must go with it, and both of EQ-SW1 port P2's memberships must fall
		// back to Default.
		Factory.getNamedInstance(IDSIDeleteObject.class, "VlanDomain").delete(office);

		assertEquals(0, count("from VlanDomain d where d.id = :p0", office));
		assertEquals(0, count("from Vlan v where v.vlanDomainOid = :p0", office));
		assertEquals(Arrays.asList("Default", "Default"), rows("select d.name from VlanMembership m, Vlan v, VlanDomain d "
		        + "where m.vlanOid = v.id and v.vlanDomainOid = d.id and m.endPointOid = 'EQ-SW1.P2'"));
	}
}
