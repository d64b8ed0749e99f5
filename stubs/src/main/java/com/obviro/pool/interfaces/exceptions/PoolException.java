// Stand-in for the host pool's failure: a subnet or an allocation the pool cannot create, find or release.
package com.obviro.pool.interfaces.exceptions;

public class PoolException extends Exception {

	private static final long serialVersionUID = 1L;

	public PoolException(final String message) {
		super(message);
	}
}
