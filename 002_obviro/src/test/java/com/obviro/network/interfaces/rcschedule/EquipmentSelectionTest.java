/*
 * Drives the EquipmentSelection form as a user would, then checks both what it saves and what
 * running the saved schedule stores. Two devices and a group are added, one row is removed and a
 * description is typed. The saved schedule's event must carry the remaining device OIDs in list
 * order, and firing the schedule must store exactly those devices.
 */
package com.obviro.network.interfaces.rcschedule;

import static com.obviro.network.HostTestSupport.rows;
import static org.junit.Assert.assertEquals;

import com.obviro.common.widget.components.formlauncher.OWFormLauncher;
import com.obviro.legacy.redcell.common.util.RCBeanProxy;
import com.obviro.legacy.redcell.common.util.RCGenericManagerConfig;
import com.obviro.network.HostTestSupport;
import com.obviro.redcell.scheduler.RCSchedulerUtil;

import java.awt.Component;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class EquipmentSelectionTest {

	@BeforeClass
	public static void boot() throws Exception {
		HostTestSupport.boot();
	}

	@Test
	public void theSelectionIsScheduledAndEachDeviceCollected() throws Exception {
		final Component form = OWFormLauncher.open(EquipmentSelection.class.getName(), null);
		RCGenericManagerConfig.select(Arrays.asList("EQ-R1", "EQ-SW1"));
		OWFormLauncher.press(form, "btnAdd");
		RCGenericManagerConfig.select(Arrays.asList("GR-ACCESS"));
		OWFormLauncher.press(form, "btnAddGroup");
		// Waits for the group's member sw3 to be listed before a row is picked by index, so the
		// index counts the group's rows too.
		OWFormLauncher.waitFor(form, "sw3", 10000);
		// The list reads EQ-R1, EQ-SW1, then the group's EQ-SW2 and EQ-SW3, so the row at index 1
		// is EQ-SW1, which both expected lists leave out.
		OWFormLauncher.select(form, "DeviceWidget", 1);
		OWFormLauncher.press(form, "btnRemove");
		OWFormLauncher.enter(form, "tfDescription", "nightly");

		final RCBeanProxy schedule = OWFormLauncher.save(form);
		final AddressDiscoveryParamSet event = (AddressDiscoveryParamSet) RCSchedulerUtil.getEvent(schedule);
		assertEquals(Arrays.asList("EQ-R1", "EQ-SW2", "EQ-SW3"), event.getEquipmentOidSet());

		RCSchedulerUtil.fire(schedule);
		// Firing the schedule stores the three selected devices and no row for the removed one.
		assertEquals(Arrays.asList("EQ-R1", "EQ-SW2", "EQ-SW3"), rows("select d.oid from Device d order by d.oid"));
	}
}
