// Stand-in for the host's JDBC helper base, MySQL form: as the base, but the "Object" column of the bean's
// serialized attribute values is bound in the insert and the update like every other column.
package com.obviro.core.jdbchelper;

public abstract class OWMySQLBaseJDBCHelper extends OWBaseJDBCHelper {

	public OWMySQLBaseJDBCHelper(final boolean pInitialize) {
		super(pInitialize);
	}

	public OWMySQLBaseJDBCHelper(final int pLockingType) {
		super(pLockingType);
	}

	@Override
	protected boolean bindsObjectColumn() {
		return true;
	}
}
