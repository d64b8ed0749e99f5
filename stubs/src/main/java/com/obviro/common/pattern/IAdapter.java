// Stand-in for the host's adapter type: turns one thing into another.
package com.obviro.common.pattern;

public interface IAdapter<F, T> {
	T adapt(F from);
}
