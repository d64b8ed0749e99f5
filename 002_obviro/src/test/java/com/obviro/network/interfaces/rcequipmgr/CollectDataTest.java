package com.obviro.network.interfaces.rcequipmgr;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obviro.common.widget.components.formlauncher.OWFormLauncher;
import com.obviro.legacy.redcell.common.commandhandler.RCAbstractCommandHandler;
import com.obviro.legacy.redcell.common.util.RedCellRuleEngineUtil;
import com.obviro.network.HostTestSupport;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class CollectDataTest {

	@BeforeClass
	public static void boot() throws Exception {
		HostTestSupport.boot();
	}

	@Test
	public void collectNetworkDataRunsOneTaskADeviceUnderOneJobAndShowsIt() throws Exception {
		RCAbstractCommandHandler.run(CollectDataHandler.class.getName(), Arrays.asList("EQ-R1", "EQ-SW1"));

		assertEquals(3, count("from IpToMacBinding x where x.ethernetPort.device.oid = 'EQ-R1'"));
		assertEquals(5, count("from TransparentBridgingEntry x where x.ethernetPort.device.oid = 'EQ-SW1'"));
		final List<Component> opened = OWFormLauncher.opened();
		final String panel = OWFormLauncher.describe(opened.get(opened.size() - 1));
		assertEquals(2, panel.split("task.done", -1).length - 1);
		assertTrue(panel, panel.contains("closed: success"));
	}

	@Test
	public void theRuleFindsOrCreatesTheSelectedDevices() throws Exception {
		RedCellRuleEngineUtil.run(CollectDataRule.class.getName(), null, Collections.singletonMap("oids", "EQ-SW3,EQ-SW4"));

		assertEquals(Arrays.asList("EQ-SW3", "EQ-SW4"), rows("select d.oid from Device d where d.oid in ('EQ-SW3', 'EQ-SW4') order by d.oid"));
	}
}
