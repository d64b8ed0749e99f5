// Stand-in for the host binder's module base: configure() declares bindings with bind(X)[.as(name)].to(Y).
package com.obviro.common.binder;

/**
 * load() runs configure(), and each bind(type)[.as(name)].to(class) call there records its binding
 * in Factory.
 */
public abstract class AbstractModule implements IModule {

	protected abstract void configure();

	@Override
	public void load() {
		configure();
	}

	protected <T> Binding<T> bind(final Class<T> type) {
		return new Binding<T>(type);
	}

	public static final class Binding<T> {
		private final Class<T> type;
		private String name;

		Binding(final Class<T> type) {
			this.type = type;
		}

		public Binding<T> as(final String bindingName) {
			this.name = bindingName;
			return this;
		}

		public void to(final Class<? extends T> implementation) {
			Factory.bind(type, name, implementation);
		}
	}
}
