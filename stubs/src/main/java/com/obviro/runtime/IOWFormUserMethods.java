// Stand-in for the host's form user methods: screen data to and from the widgets, reference mode, the models.
package com.obviro.runtime;

import java.util.Vector;

public interface IOWFormUserMethods {
	/** Reads the widgets into the form's properties. */
	void getScreenData();

	/** Puts the form's properties into the widgets. */
	void setScreenData();

	void setReference(boolean reference);

	boolean getReference();

	Vector readModel(String key);

	void storeModel(IOWRuntime runtimeObject);

	void storeModel(String key, IOWRuntime runtimeObject);
}
