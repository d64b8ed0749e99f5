/*
 * Checks that installing the component's bean tables creates net_placeholder first, and that a
 * Placeholder bean survives a store and a read-back.
 */
package com.obviro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obviro.NETCompProps;
import com.obviro.core.jdbchelper.BeanTables;
import com.obviro.core.persistence.hibernate.PersistenceManager;

import java.util.List;

import org.junit.Test;

public class PlaceholderBeanTest {

	@Test
	public void theComponentInstallsItsBeanTableAndThePlaceholderIsStoredAndReadBack() {
		final List<String> installed = BeanTables.install(new NETCompProps());
		assertTrue(installed.toString(), installed.get(0).contains("table net_placeholder"));

		// The round trip's output lines are joined with newlines so each assertion can search one
		// string and print it on failure.
		final String trip = String.join("\n", BeanTables.roundTrip(Placeholder.class.getName()));

		// a new bean binds its common values too
		assertTrue(trip, trip.contains("setParms returned 8 of 8 parameters; 1 row"));
		assertTrue(trip, trip.contains("ow_modified_by=operator"));
		// Then counts the rows in net_placeholder with the given ow_modified_by value, straight
		// through SQL, and expects exactly one.
		assertEquals(1, ((Number) PersistenceManager.currentSession()
		        .createNativeQuery("select count(*) from net_placeholder where ow_modified_by = :by")
		        .setParameter("by", "oracle-form").getSingleResult()).intValue());
	}
}
