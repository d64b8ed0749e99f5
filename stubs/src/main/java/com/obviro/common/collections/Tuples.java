// Stand-in for the host's tuple helper: a pair of values with public fields.
package com.obviro.common.collections;

public final class Tuples {

	private Tuples() {
	}

	public static <A, B> T2<A, B> t(final A e0, final B e1) {
		return new T2<A, B>(e0, e1);
	}

	public static class T2<A, B> {

		public final A e0;

		public final B e1;

		public T2(final A e0, final B e1) {
			this.e0 = e0;
			this.e1 = e1;
		}
	}
}
