// Stand-in for the host's contract of a generated JDBC helper: its index entries and the name of its table.
package com.obviro.core.jdbchelper;

import com.obviro.core.beangeneration.OWJDBCIndexEntry;

import java.util.List;

public interface IOWCustomJDBCHelper70 {
	List<OWJDBCIndexEntry> getIndexEntries();

	String getOriginalTableName();

	boolean isTableNameOverridden();
}
