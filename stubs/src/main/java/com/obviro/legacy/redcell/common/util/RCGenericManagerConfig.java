// Stand-in for the host's entity manager (picker) configuration: a picker of the inventory objects of an
// entity type. run() opens it; then, on the event thread, it takes the OIDs chosen beforehand with select(...)
// (a scripted user), else, on a screen, asks in a list dialog, and hands the choice to the requestor
// (updateForm). Its Manager is also the entity manager the host hands a command handler on a selection.
package com.obviro.legacy.redcell.common.util;

import com.obviro.common.utility.OWOID;
import com.obviro.common.widget.components.formlauncher.IOWFormLauncher;
import com.obviro.legacy.redcell.common.interfaces.IRCEntityManager;
import com.obviro.legacy.redcell.common.interfaces.IRCEntitySelectionRequestor;
import com.obviro.legacy.redcell.common.interfaces.IRCEntitySelector;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.runtime.OWSet;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class RCGenericManagerConfig {

	/** The inventory's entity types for the picker's types. */
	private static final Map<String, String> TYPES = Map.of("RC_EquipmentGroup", RCBeanProxyUtil.GROUP);
	/** The choices made beforehand, one per picker run. */
	private static final Queue<List<String>> CHOSEN = new ConcurrentLinkedQueue<List<String>>();

	private final String entityType;
	private final IRCEntitySelectionRequestor requestor;
	private final Manager manager;

	/** The flag (callers pass false) is not used here. */
	public RCGenericManagerConfig(final IOWFormLauncher launcher, final String entityType, final boolean flag,
	        final IRCEntitySelectionRequestor requestor) {
		this.entityType = TYPES.getOrDefault(entityType, entityType);
		this.requestor = requestor;
		this.manager = new Manager(launcher, new OWOID[0]);
	}

	/** The OIDs the next picker run chooses, as a user would. */
	public static void select(final List<String> oids) {
		CHOSEN.add(new ArrayList<String>(oids));
	}

	public IRCEntityManager getManager() {
		return manager;
	}

	/** Opens the picker: later, on the event thread, the objects picked are handed to the requestor. */
	public void run() {
		final List<String> chosen = CHOSEN.poll();
		SwingUtilities.invokeLater(() -> {
			final List<OWOID> selection = new ArrayList<OWOID>();
			for (final InvObject object : Inventory.objects(entityType)) {
				if (chosen != null && chosen.contains(object.getOID())) {
					selection.add(object.getHandle());
				}
			}
			if (chosen == null) {
				selection.addAll(ask());
			}
			manager.selection = selection.toArray(new OWOID[0]);
			if (requestor != null) {
				requestor.updateForm(manager);
			}
		});
	}

	/** The objects the user picks in a list dialog; none without a screen. */
	private List<OWOID> ask() {
		final List<OWOID> picked = new ArrayList<OWOID>();
		if (GraphicsEnvironment.isHeadless()) {
			return picked;
		}
		final OWSet<OWOID> oids = new OWSet<OWOID>(OWOID.class);
		for (final InvObject object : Inventory.objects(entityType)) {
			oids.add(object.getHandle());
		}
		final JList<RCBeanProxy> list = new JList<RCBeanProxy>(RCBeanProxyUtil.getProxysByOIDs(oids));
		list.setSelectionMode(manager.multiSelect ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
		        : ListSelectionModel.SINGLE_SELECTION);
		if (JOptionPane.showConfirmDialog(null, new JScrollPane(list), "Select " + entityType,
		        JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			for (final RCBeanProxy proxy : list.getSelectedValuesList()) {
				picked.add(proxy.getRCOID());
			}
		}
		return picked;
	}

	/** An entity manager (and the selector it is) on a selection of inventory objects. */
	public static final class Manager implements IRCEntityManager, IRCEntitySelector {

		private final IOWFormLauncher launcher;
		private volatile OWOID[] selection;
		private boolean multiSelect;

		public Manager(final IOWFormLauncher launcher, final OWOID[] selection) {
			this.launcher = launcher;
			this.selection = selection.clone();
		}

		@Override
		public IOWFormLauncher getFormLauncher() {
			return launcher;
		}

		@Override
		public OWOID[] getSelection() {
			return selection.clone();
		}

		@Override
		public void setMultiSelectAllowed(final boolean allowed) {
			multiSelect = allowed;
		}

		@Override
		public RCBeanProxy[] getRootSelectionAsProxy() {
			final OWSet<OWOID> oids = new OWSet<OWOID>(OWOID.class);
			oids.addAll(Arrays.asList(selection));
			return RCBeanProxyUtil.getProxysByOIDs(oids).toArray(new RCBeanProxy[0]);
		}
	}
}
