// Stand-in for the host database's foreign keys: each one deletes the rows that reference a deleted row.
package com.obviro.core.persistence.hibernate;

import org.hibernate.dialect.H2Dialect;

public class HostDialect extends H2Dialect {
	@Override
	public String getAddForeignKeyConstraintString(final String constraintName, final String[] foreignKey,
	        final String referencedTable, final String[] primaryKey, final boolean referencesPrimaryKey) {
		return super.getAddForeignKeyConstraintString(constraintName, foreignKey, referencedTable, primaryKey,
		        referencesPrimaryKey) + " on delete cascade";
	}
}
