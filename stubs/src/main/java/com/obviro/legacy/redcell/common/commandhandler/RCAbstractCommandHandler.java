// Stand-in for the host's inventory-manager command handler base: the handler's properties and its button
// (name, text, tool tip); run(...) is the host running a handler on a selection of inventory objects.
package com.obviro.legacy.redcell.common.commandhandler;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.OWOID;
import com.obviro.common.widget.components.formlauncher.OWFormLauncher;
import com.obviro.legacy.redcell.common.util.RCGenericManagerConfig;
import com.obviro.legacy.redcell.common.util.RCSwingWorker;
import com.obviro.redcell.rci.inventory.commandhandler.IRCInvMgrCommandHandler54;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class RCAbstractCommandHandler {

	private static final Logger LOG = Logger.getLogger(RCAbstractCommandHandler.class);

	private HashMap properties = new HashMap();
	private String buttonName;
	private String buttonText;
	private String toolTipText;

	public void setProperties(final HashMap properties) {
		this.properties = properties;
	}

	public void setButtonName(final String buttonName) {
		this.buttonName = buttonName;
	}

	public void setButtonText(final String buttonText) {
		this.buttonText = buttonText;
	}

	public void setToolTipText(final String toolTipText) {
		this.toolTipText = toolTipText;
	}

	/**
	 * The host running a handler: builds it through Factory, hands it its properties, then clicks its button
	 * with the OIDs selected in the inventory tree, and waits for the work the handler started.
	 */
	public static void run(final String handlerClassName, final List<String> oids) throws Exception {
		final RCAbstractCommandHandler handler = (RCAbstractCommandHandler) Factory.getInstance(Class.forName(handlerClassName));
		handler.setProperties(new HashMap());
		LOG.info("Button " + handler.buttonName + " \"" + handler.buttonText + "\" (" + handler.toolTipText + ") on " + oids
		        + ", properties " + handler.properties);
		final OWOID[] selection = new OWOID[oids.size()];
		for (int i = 0; i < selection.length; i++) {
			selection[i] = new OWOID(oids.get(i));
		}
		final RCGenericManagerConfig.Manager manager = new RCGenericManagerConfig.Manager(
		        new OWFormLauncher(), selection);
		RCSwingWorker.awaitStarted(() -> ((IRCInvMgrCommandHandler54) handler).execute(manager));
	}
}
