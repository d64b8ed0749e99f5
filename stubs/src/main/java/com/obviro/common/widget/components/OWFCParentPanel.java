// Stand-in for the host's form panel: a Swing panel holding a form's widgets, with its launcher, title, id,
// resources and triggers (the form's widgets run their triggers through it).
package com.obviro.common.widget.components;

import com.obviro.common.widget.components.formlauncher.IOWFormLauncher;
import com.obviro.runtime.IOWEventListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class OWFCParentPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(OWFCParentPanel.class);

	protected IOWFormLauncher formLauncher;

	private int formType;
	private String frameworkName;
	private String id;
	private String title = "";
	private OWFormController formController;
	private OWFormResource formResource;

	public OWFCParentPanel() {
		super(new BorderLayout());
	}

	/** The properties are the form's own, read by the form class built with them. */
	public OWFCParentPanel(final Hashtable formProperties) {
		this();
	}

	/** Called by the launcher once the form is built. */
	public void onCreate() {
	}

	/** Called by the launcher when it shows the form. */
	public void onShow() {
	}

	/** Called by the launcher when the form is closed. */
	public void onClose() {
	}

	public void setFrameworkName(final String frameworkName) {
		this.frameworkName = frameworkName;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	/** A trigger the form does not handle itself: one named "<form>.<trigger>" goes to the enclosing form. */
	public void handleTrigger(final String trigger) throws Exception {
		final OWFCParentPanel outer = enclosingForm(this);
		if (outer != null) {
			outer.handleTrigger(trigger.substring(trigger.indexOf('.') + 1));
		} else {
			LOG.debug("Trigger " + trigger + " of " + getClass().getName() + " has no handler");
		}
	}

	/** Runs the trigger as a widget of the form does; a failure goes to the form's exceptionOccurred. */
	public void fireTrigger(final String trigger) {
		try {
			handleTrigger(trigger);
		} catch (final Exception e) {
			if (this instanceof IOWEventListener) {
				((IOWEventListener) this).exceptionOccurred(e);
			} else {
				LOG.error("Trigger " + trigger + " of " + getClass().getName() + " failed", e);
			}
		}
	}

	public OWFormController getFormController() {
		return formController;
	}

	/** The controller; embedded is whether the form sits inside another form. */
	public void setFormController(final OWFormController formController, final boolean embedded) {
		this.formController = formController;
	}

	public OWFormResource getFormResource() {
		if (formResource == null) {
			formResource = new OWFormResource(getClass());
		}
		return formResource;
	}

	public IOWFormLauncher getFormLauncher() {
		return formLauncher;
	}

	/** 1 when a launcher opened the form in its own window, 0 when it sits in another view. */
	public int getFormType() {
		return formType;
	}

	/** Set by the launcher that builds the form. */
	public void setFormLauncher(final IOWFormLauncher formLauncher, final int formType) {
		this.formLauncher = formLauncher;
		this.formType = formType;
	}

	@Override
	public String toString() {
		return getClass().getName() + (id == null ? "" : " " + id) + (frameworkName == null || frameworkName.isEmpty() ? "" : " in " + frameworkName);
	}

	/** The form whose widget the component is, or null. */
	static OWFCParentPanel enclosingForm(final Component component) {
		return (OWFCParentPanel) SwingUtilities.getAncestorOfClass(OWFCParentPanel.class, component);
	}
}
