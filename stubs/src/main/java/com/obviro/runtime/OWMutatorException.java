// Stand-in for the host's bean mutator exception: a value could not be stored on a bean.
package com.obviro.runtime;

public class OWMutatorException extends Exception {

	private static final long serialVersionUID = 1L;

	public OWMutatorException(final String message) {
		super(message);
	}
}
