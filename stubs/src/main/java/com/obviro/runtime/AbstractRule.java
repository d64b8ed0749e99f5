// Stand-in for the host's rule: the rule engine builds it by class name and runs it with its event.
package com.obviro.runtime;

public abstract class AbstractRule<E> {

	private final Class<E> paramType;

	protected AbstractRule(final Class<E> paramType) {
		this.paramType = paramType;
	}

	/** The class of the event the rule runs with. */
	public Class<E> getParamType() {
		return paramType;
	}

	public abstract void runRule(E params) throws Exception;
}
