// Stand-in for the host's option dialogs: a message shown by the form's launcher.
package com.obviro.legacy.redcell.common.util;

import com.obviro.common.widget.components.formlauncher.IOWFormLauncher;
import com.obviro.common.widget.components.formlauncher.OWFormLauncher;

import org.apache.log4j.Logger;

public final class RCOptionDialogUtil {

	private static final Logger LOG = Logger.getLogger(RCOptionDialogUtil.class);

	private RCOptionDialogUtil() {
	}

	/** The type is a JOptionPane message type (0 error, 1 information, 2 warning). */
	public static void showMessageDialog(final IOWFormLauncher launcher, final String message, final String title,
	        final int type) {
		if (launcher instanceof OWFormLauncher) {
			((OWFormLauncher) launcher).showMessage(message, title, type);
		} else {
			LOG.warn(title + ": " + message);
		}
	}
}
