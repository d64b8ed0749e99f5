// Stand-in for the host binder's error when nothing is bound to a type (and name).
package com.obviro.common.binder;

public class ConfigurationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ConfigurationException(final String message) {
		super(message);
	}
}
