// Stand-in for the host's stand-alone form runner: builds the form class named first and opens it.
package com.obviro.oware.apps.appframework;

import com.obviro.common.widget.components.formlauncher.OWFormLauncher;

public class OWRunFormTestJAVAGUI {

	private final String formClassName;

	public OWRunFormTestJAVAGUI(final String[] args) {
		formClassName = args[0];
	}

	/** Builds the form with its no-argument constructor and opens it (in a window unless headless). */
	public void run() {
		OWFormLauncher.launch(formClassName);
	}
}
