// Stand-in for the host's bootstrap hook: the host calls each plug-in's listener once it has started.
package com.obviro.core.config;

public interface IBootstrapListener {

	/** The kind of process that has started. */
	enum BootstrapType {
		AppServer
	}

	void bootstrapPerformed(BootstrapType bootstrapType);
}
