// Stand-in for the host binder's module: a set of bindings loaded by Factory.loadModules.
package com.obviro.common.binder;

public interface IModule {
	void load();
}
