// Stand-in for the host's runtime helper: the parameters a launcher hands the panels it opens.
package com.obviro.legacy.redcell.common.util;

import com.obviro.common.widget.components.formlauncher.IOWFormLauncher;
import com.obviro.common.widget.components.formlauncher.OWFormLauncher;

import java.util.Hashtable;

public final class RedCellRuntimeUtil {

	private RedCellRuntimeUtil() {
	}

	/** A new table of the launcher's parameters (empty for a launcher of another kind). */
	public static Hashtable<String, String> createParameterHash(final IOWFormLauncher launcher) {
		final Hashtable<String, String> parameters = new Hashtable<String, String>();
		if (launcher instanceof OWFormLauncher) {
			parameters.putAll(((OWFormLauncher) launcher).getParameters());
		}
		return parameters;
	}
}
