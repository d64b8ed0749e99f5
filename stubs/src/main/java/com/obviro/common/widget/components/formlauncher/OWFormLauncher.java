// Stand-in for the host's form launcher: builds forms by class name, hands each what the host hands such a form
// (its launcher; a details view its inventory object, a drop-in form its entity), shows it in a window unless
// headless, and lets the start program or a test read a form's widgets and drive it (press, select, enter, save).
package com.obviro.common.widget.components.formlauncher;

import com.obviro.common.utility.OWOID;
import com.obviro.common.widget.components.OWFCParentPanel;
import com.obviro.common.widget.components.OWGSpinner;
import com.obviro.common.widget.components.OWGStandardPanel;
import com.obviro.legacy.redcell.common.interfaces.IRCDropInForm41;
import com.obviro.legacy.redcell.common.util.RCBeanProxy;
import com.obviro.legacy.redcell.common.util.RCBeanProxyUtil;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.inventory.base.Inventory;
import com.obviro.redcell.rci.layout.IRCDetailsView;
import com.obviro.redcell.rci.layout.IRCDetailsViewNeedsCloseEvent;
import com.obviro.redcell.scheduler.RCSchedulerUtil;
import com.obviro.runtime.IOWRuntimeForm;
import com.obviro.runtime.OWSet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

public class OWFormLauncher implements IOWFormLauncher {

	private static final Logger LOG = Logger.getLogger(OWFormLauncher.class);

	private static final AtomicInteger LAUNCHERS = new AtomicInteger();

	/** The forms open now, in the order opened. */
	private static final List<Component> OPEN = new CopyOnWriteArrayList<Component>();

	/** The form launch() built last on this thread (open() reads it after calling the form's main). */
	private static final ThreadLocal<Component> LAUNCHED = new ThreadLocal<Component>();

	/** The client property of a drop-in form that holds the entity open() gave it. */
	private static final String ENTITY = "entity";

	private final Hashtable<String, String> parameters = new Hashtable<String, String>();

	/** The messages shown for this launcher's forms ("title: message"). */
	private final List<String> messages = new CopyOnWriteArrayList<String>();

	private int busy;

	public OWFormLauncher() {
		parameters.put("LauncherId", String.valueOf(LAUNCHERS.incrementAndGet()));
	}

	/**
	 * Opens a form as the host does: a form class with a main (the project's forms may only be built through
	 * it) is started through main, another one built with its no-argument constructor. A details view is then
	 * created and shown the inventory object with this OID (none when null); a drop-in form (the scheduler's)
	 * is given the entity with this OID, or a new schedule when null, and loads from it. Shown in a window
	 * unless headless; returned.
	 */
	public static Component open(final String formClassName, final String oid) {
		return onEdt(() -> {
			final Class<?> type = Class.forName(formClassName);
			Method main = null;
			try {
				main = type.getMethod("main", String[].class);
			} catch (final NoSuchMethodException e) {
				// built directly below
			}
			final Component form;
			if (main != null && Modifier.isStatic(main.getModifiers())) {
				LAUNCHED.remove();
				main.invoke(null, (Object) new String[] { formClassName });
				form = LAUNCHED.get();
				if (form == null) {
					throw new IllegalStateException(formClassName + ".main opened no form");
				}
			} else {
				form = launch(formClassName);
			}
			if (form instanceof IRCDetailsView) {
				final InvObject object = oid == null ? null : Inventory.get(oid);
				if (oid != null && object == null) {
					throw new IllegalArgumentException("No inventory object " + oid);
				}
				final IRCDetailsView view = (IRCDetailsView) form;
				view.create(((OWFCParentPanel) form).getFormLauncher(), object == null ? "" : object.getEntityType());
				if (object != null) {
					view.rowSelected(object);
				}
			} else if (form instanceof IRCDropInForm41) {
				final RCBeanProxy entity;
				if (oid == null) {
					entity = RCSchedulerUtil.newSchedule();
				} else {
					final OWSet<OWOID> oids = new OWSet<OWOID>(OWOID.class);
					oids.add(new OWOID(oid));
					final Vector<RCBeanProxy> proxies = RCBeanProxyUtil.getProxysByOIDs(oids);
					if (proxies.isEmpty()) {
						throw new IllegalArgumentException("No entity " + oid);
					}
					entity = proxies.get(0);
				}
				((JComponent) form).putClientProperty(ENTITY, entity);
				((IRCDropInForm41) form).setEntity(entity);
				((IRCDropInForm41) form).loadFromEntity();
			}
			return form;
		});
	}

	/** Builds the form class with its no-argument constructor and a new launcher, and shows it (the form runner's part). */
	public static Component launch(final String formClassName) {
		return onEdt(() -> {
			final OWFormLauncher launcher = new OWFormLauncher();
			final Component form = launcher.build(formClassName, null);
			show(form);
			LAUNCHED.set(form);
			return form;
		});
	}

	/** The form's widgets as text, one a line: panels, labels, buttons, text, spinners, tables and lists with their rows. */
	public static String describe(final Component form) {
		return onEdt(() -> {
			final StringBuilder text = new StringBuilder("form ").append(form.getClass().getName());
			if (form instanceof OWFCParentPanel) {
				text.append(" \"").append(((OWFCParentPanel) form).getTitle()).append('"');
			}
			text.append('\n');
			for (final Component child : ((Container) form).getComponents()) {
				describe(child, 1, text);
			}
			final OWFormLauncher launcher = launcherOf(form);
			for (final String message : launcher == null ? new ArrayList<String>() : launcher.messages) {
				text.append("  message ").append(message).append('\n');
			}
			return text.toString();
		});
	}

	/** The form's description once it contains the text, or when the time is up. */
	public static String waitFor(final Component form, final String text, final long timeoutMillis) throws InterruptedException {
		final long end = System.currentTimeMillis() + timeoutMillis;
		String description = describe(form);
		while (!description.contains(text) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			description = describe(form);
		}
		return description;
	}

	/** Presses the button of this name (or text), as a click does; a disabled or hidden one cannot be pressed. */
	public static void press(final Component form, final String buttonName) {
		onEdt(() -> {
			final AbstractButton button = find(form, buttonName, AbstractButton.class);
			if (!button.isEnabled() || !shown(button, form)) {
				throw new IllegalStateException("Button " + buttonName + " is " + (button.isEnabled() ? "hidden" : "disabled"));
			}
			button.doClick(0);
			return null;
		});
	}

	/** Selects these rows (from 0) of the table of this name, as clicks do; none clears the selection. */
	public static void select(final Component form, final String tableName, final int... rows) {
		onEdt(() -> {
			final JTable table = find(form, tableName, JTable.class);
			table.clearSelection();
			for (final int row : rows) {
				if (row < 0 || row >= table.getRowCount()) {
					throw new IllegalArgumentException(tableName + " has no row " + row);
				}
				table.addRowSelectionInterval(row, row);
			}
			return null;
		});
	}

	/** Types the value into the text field of this name, or sets the spinner of this name to it. */
	public static void enter(final Component form, final String widgetName, final String value) {
		onEdt(() -> {
			final Component widget = find(form, widgetName, Component.class);
			if (widget instanceof OWGSpinner) {
				((OWGSpinner) widget).setValue(Integer.parseInt(value.trim()));
			} else if (widget instanceof JTextComponent) {
				((JTextComponent) widget).setText(value);
			} else {
				throw new IllegalArgumentException(widgetName + " takes no value");
			}
			return null;
		});
	}

	/**
	 * Saves a drop-in form into its entity as its editor does (preSave, saveToEntity, postSave); the entity
	 * (e.g. the schedule to fire), or null when the form refused to save.
	 */
	public static RCBeanProxy save(final Component form) {
		return onEdt(() -> {
			final IRCDropInForm41 dropIn = (IRCDropInForm41) form;
			if (!dropIn.preSave() || !dropIn.saveToEntity()) {
				return null;
			}
			dropIn.postSave();
			return (RCBeanProxy) ((JComponent) form).getClientProperty(ENTITY);
		});
	}

	/** Closes the form: a details view is told, its listeners stop, its window goes. */
	public static void close(final Component form) {
		onEdt(() -> {
			if (!OPEN.remove(form)) {
				return null;
			}
			if (form instanceof IRCDetailsViewNeedsCloseEvent) {
				((IRCDetailsViewNeedsCloseEvent) form).close();
			}
			if (form instanceof OWFCParentPanel) {
				((OWFCParentPanel) form).onClose();
			}
			if (form instanceof IOWRuntimeForm) {
				((IOWRuntimeForm) form).stopListeners();
			}
			final Window window = SwingUtilities.getWindowAncestor(form);
			if (window != null) {
				window.dispose();
			}
			return null;
		});
	}

	/** The forms open now, in the order opened (job-status panels too). */
	public static List<Component> opened() {
		return new ArrayList<Component>(OPEN);
	}

	@Override
	public IOWRuntimeForm addPanel(final String formClassName, final Hashtable<String, String> formProperties) throws Exception {
		return (IOWRuntimeForm) onEdt(() -> build(formClassName, formProperties));
	}

	/** Shows the panel in its own window unless headless; the stand-in never blocks the caller, modal or not. */
	@Override
	public void showPanel(final IOWRuntimeForm panel, final boolean modal) {
		onEdt(() -> {
			show((Component) panel);
			return null;
		});
	}

	/** A busy cursor on this launcher's windows until stopped as often as started. */
	public void startProgressBar() {
		busy(1);
	}

	public void stopProgressBar() {
		busy(-1);
	}

	/** The parameters this launcher hands the panels it opens. */
	public Hashtable<String, String> getParameters() {
		return new Hashtable<String, String>(parameters);
	}

	/** A message for the user of this launcher's forms: kept for describe, and shown in a dialog unless headless. */
	public void showMessage(final String message, final String title, final int type) {
		messages.add(title + ": " + message);
		LOG.info(title + ": " + message);
		if (!GraphicsEnvironment.isHeadless()) {
			SwingUtilities.invokeLater(() -> {
				final JDialog dialog = new JOptionPane(message, type).createDialog(title);
				dialog.setModal(false);
				dialog.setVisible(true);
			});
		}
	}

	/** Builds the form class (with the form properties when given) as one of this launcher's forms. */
	private Component build(final String formClassName, final Hashtable<String, String> formProperties) throws Exception {
		final Class<?> type = Class.forName(formClassName);
		final Object form = formProperties == null ? type.getConstructor().newInstance()
		        : type.getConstructor(Hashtable.class).newInstance(formProperties);
		if (form instanceof OWFCParentPanel) {
			((OWFCParentPanel) form).setFormLauncher(this, 1);
			((OWFCParentPanel) form).onCreate();
		}
		if (form instanceof IOWRuntimeForm) {
			((IOWRuntimeForm) form).initListeners();
		}
		return (Component) form;
	}

	private synchronized void busy(final int step) {
		busy = Math.max(0, busy + step);
		final Cursor cursor = Cursor.getPredefinedCursor(busy > 0 ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR);
		for (final Component form : OPEN) {
			final Window window = launcherOf(form) == this ? SwingUtilities.getWindowAncestor(form) : null;
			if (window != null) {
				window.setCursor(cursor);
			}
		}
	}

	private static void show(final Component form) {
		OPEN.add(form);
		if (form instanceof OWFCParentPanel) {
			((OWFCParentPanel) form).onShow();
		}
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		final String title = form instanceof OWFCParentPanel ? ((OWFCParentPanel) form).getTitle() : null;
		final JFrame frame = new JFrame(title == null || title.isEmpty() ? form.getClass().getSimpleName() : title);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(form);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(final WindowEvent event) {
				close(form);
			}
		});
		frame.pack();
		frame.setLocationByPlatform(true);
		frame.setVisible(true);
	}

	private static OWFormLauncher launcherOf(final Component form) {
		final Object launcher = form instanceof OWFCParentPanel ? ((OWFCParentPanel) form).getFormLauncher() : null;
		return launcher instanceof OWFormLauncher ? (OWFormLauncher) launcher : null;
	}

	private static void describe(final Component component, final int depth, final StringBuilder text) {
		final String indent = "  ".repeat(depth);
		final String name = component.getName() == null ? "" : " " + component.getName();
		if (!component.isVisible()) {
			if (component.getName() != null) {
				text.append(indent).append(component.getName()).append(" (hidden)\n");
			}
		} else if (component instanceof AbstractButton) {
			final AbstractButton button = (AbstractButton) component;
			text.append(indent).append("button").append(name).append(" \"").append(button.getText()).append('"')
			        .append(button.isEnabled() ? "" : " (disabled)").append('\n');
		} else if (component instanceof JLabel) {
			text.append(indent).append("label").append(name).append(" \"").append(((JLabel) component).getText()).append("\"\n");
		} else if (component instanceof JTextComponent) {
			text.append(indent).append("text").append(name).append(" \"").append(((JTextComponent) component).getText()).append("\"\n");
		} else if (component instanceof JSpinner) {
			text.append(indent).append("spinner").append(name).append(' ').append(((JSpinner) component).getValue()).append('\n');
		} else if (component instanceof JTable) {
			final JTable table = (JTable) component;
			final List<String> cells = new ArrayList<String>();
			for (int column = 0; column < table.getColumnCount(); column++) {
				cells.add(table.getColumnName(column));
			}
			text.append(indent).append("table").append(name).append(' ').append(table.getRowCount()).append(" rows: ")
			        .append(String.join(" | ", cells)).append('\n');
			for (int row = 0; row < table.getRowCount(); row++) {
				cells.clear();
				for (int column = 0; column < table.getColumnCount(); column++) {
					cells.add(String.valueOf(table.getValueAt(row, column)));
				}
				text.append(indent).append("  ").append(String.join(" | ", cells))
				        .append(table.isRowSelected(row) ? "  (selected)" : "").append('\n');
			}
		} else if (component instanceof JList) {
			final JList<?> list = (JList<?>) component;
			text.append(indent).append("list").append(name).append(' ').append(list.getModel().getSize()).append(" entries\n");
			for (int i = 0; i < list.getModel().getSize(); i++) {
				text.append(indent).append("  ").append(list.getModel().getElementAt(i)).append('\n');
			}
		} else if (component instanceof JScrollPane) {
			final Component view = ((JScrollPane) component).getViewport().getView();
			if (view != null) {
				describe(view, depth, text);
			}
		} else if (component instanceof Container) {
			int inner = depth;
			final Object border = component instanceof JComponent ? ((JComponent) component).getBorder() : null;
			if (border instanceof TitledBorder || component instanceof OWGStandardPanel || component instanceof OWFCParentPanel) {
				text.append(indent).append("panel").append(name)
				        .append(border instanceof TitledBorder ? " \"" + ((TitledBorder) border).getTitle() + "\"" : "").append('\n');
				inner++;
			}
			for (final Component child : ((Container) component).getComponents()) {
				describe(child, inner, text);
			}
		}
	}

	/** The first component of the type with this name (a button also by its text) in the form. */
	private static <T> T find(final Component form, final String name, final Class<T> type) {
		final List<Component> todo = new ArrayList<Component>();
		todo.add(form);
		while (!todo.isEmpty()) {
			final Component component = todo.remove(0);
			if (type.isInstance(component) && (name.equals(component.getName())
			        || component instanceof AbstractButton && name.equals(((AbstractButton) component).getText()))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				for (final Component child : ((Container) component).getComponents()) {
					todo.add(child);
				}
			}
		}
		throw new IllegalArgumentException("No " + type.getSimpleName() + " " + name + " in " + form.getClass().getName());
	}

	/** Whether the component and its containers up to the form are visible. */
	private static boolean shown(final Component component, final Component form) {
		for (Component c = component; c != null; c = c == form ? null : c.getParent()) {
			if (!c.isVisible()) {
				return false;
			}
		}
		return true;
	}

	/** Runs the work on the Swing event thread and waits for it; its exception is thrown here. */
	private static <T> T onEdt(final Callable<T> work) {
		final FutureTask<T> task = new FutureTask<T>(work);
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				task.run();
			} else {
				SwingUtilities.invokeAndWait(task);
			}
			return task.get();
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		} catch (final ExecutionException | InvocationTargetException e) {
			Throwable cause = e.getCause();
			while ((cause instanceof InvocationTargetException || cause instanceof ExecutionException) && cause.getCause() != null) {
				cause = cause.getCause();
			}
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new IllegalStateException(cause.getMessage(), cause);
		}
	}
}
