// Stand-in for the host's function type.
package com.obviro.common.function;

public interface IFunction<F, T> {
	T apply(F input);
}
