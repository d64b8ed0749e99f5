/*
 * Drives network data collection from the equipment manager through three paths. These are the
 * command handler for a selection of devices, two runs of the handler started close together, and
 * the rule that finds or creates devices for given oids. Results are read from the stored rows and
 * from the text of the forms OWFormLauncher has opened, where the last opened form is the latest
 * run's panel.
 */
package com.obviro.network.interfaces.rcequipmgr;

import static com.obviro.network.HostTestSupport.count;
import static com.obviro.network.HostTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obviro.common.utility.OWOID;
import com.obviro.common.widget.components.formlauncher.IOWFormLauncher;
import com.obviro.common.widget.components.formlauncher.OWFormLauncher;
import com.obviro.legacy.redcell.common.commandhandler.RCAbstractCommandHandler;
import com.obviro.legacy.redcell.common.interfaces.IRCEntityManager;
import com.obviro.legacy.redcell.common.util.RCGenericManagerConfig;
import com.obviro.legacy.redcell.common.util.RCSwingWorker;
import com.obviro.legacy.redcell.common.util.RedCellRuleEngineUtil;
import com.obviro.network.HostTestSupport;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;

public class CollectDataTest {

	@BeforeClass
	public static void boot() throws Exception {
		HostTestSupport.boot();
	}

	@Test
	public void collectNetworkDataRunsOneTaskADeviceUnderOneJobAndShowsIt() throws Exception {
		// One run covers a router and a switch, so its panel must list one finished task per
		// device.
		RCAbstractCommandHandler.run(CollectDataHandler.class.getName(), Arrays.asList("EQ-R1", "EQ-SW1"));

		assertEquals(3, count("from IpToMacBinding x where x.ethernetPort.device.oid = 'EQ-R1'"));
		assertEquals(5, count("from TransparentBridgingEntry x where x.ethernetPort.device.oid = 'EQ-SW1'"));
		final List<Component> opened = OWFormLauncher.opened();
		final String panel = OWFormLauncher.describe(opened.get(opened.size() - 1));
		// Counts occurrences: with limit -1, split keeps a trailing empty piece, so "x task.done y
		// task.done" gives 3 pieces, and 3 - 1 = 2 tasks.
		assertEquals(2, panel.split("task.done", -1).length - 1);
		assertTrue(panel, panel.contains("closed: success"));
	}

	@Test
	public void aSecondRunBeforeTheFirstWorkerReadsItsSelectionLeavesTheFirstRunItsJob() throws Exception {
		final CollectDataHandler handler = new CollectDataHandler();
		final OWFormLauncher launcher = new OWFormLauncher();
		final CountDownLatch secondRun = new CountDownLatch(1);
		// the first run's selection is read only once the second run has started
		final IRCEntityManager first = new IRCEntityManager() {
			public IOWFormLauncher getFormLauncher() {
				return launcher;
			}

			public OWOID[] getSelection() {
				try {
					secondRun.await();
				} catch (final InterruptedException e) {
					throw new IllegalStateException(e);
				}
				return new OWOID[] { new OWOID("EQ-SW3") };
			}

			public void setMultiSelectAllowed(final boolean allowed) {
			}
		};
		RCSwingWorker.awaitStarted(() -> {
			handler.execute(first);
			// The second run selects no devices.
			handler.execute(new RCGenericManagerConfig.Manager(launcher, new OWOID[0]));
			secondRun.countDown();
		});

		final List<Component> opened = OWFormLauncher.opened();
		// The panel before last belongs to the first run; it must still show its own single task
		// for EQ-SW3, closed with success.
		final String panel = OWFormLauncher.describe(opened.get(opened.size() - 2));
		assertEquals(panel, 1, panel.split("task.done", -1).length - 1);
		assertTrue(panel, panel.contains("EQ-SW3") && panel.contains("closed: success"));
	}

	@Test
	public void theRuleFindsOrCreatesTheSelectedDevices() throws Exception {
		// The oids property is a comma-separated list, and both devices must exist as Device rows
		// afterwards.
		RedCellRuleEngineUtil.run(CollectDataRule.class.getName(), null, Collections.singletonMap("oids", "EQ-SW3,EQ-SW4"));

		assertEquals(Arrays.asList("EQ-SW3", "EQ-SW4"), rows("select d.oid from Device d where d.oid in ('EQ-SW3', 'EQ-SW4') order by d.oid"));
	}
}
