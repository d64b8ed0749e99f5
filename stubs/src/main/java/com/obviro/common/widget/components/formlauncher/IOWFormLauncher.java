// Stand-in for the host's form launcher as forms and views see it: builds a panel by class name and shows it.
package com.obviro.common.widget.components.formlauncher;

import com.obviro.runtime.IOWRuntimeForm;

import java.util.Hashtable;

public interface IOWFormLauncher {
	/** Builds the form class with the form properties. */
	IOWRuntimeForm addPanel(String formClassName, Hashtable<String, String> formProperties) throws Exception;

	void showPanel(IOWRuntimeForm panel, boolean modal);
}
