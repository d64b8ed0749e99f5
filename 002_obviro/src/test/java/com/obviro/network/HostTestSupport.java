/*
 * Test helper. boot loads the example network once, runTask runs a task inside a fresh job, and
 * rows and count read the database through the bound Hibernate session.
 */
package com.obviro.network;

import com.obviro.common.binder.Factory;
import com.obviro.core.job.Jobs;
import com.obviro.redcell.rci.task.Tasks;

import host.Host;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.query.Query;

/**
 * Starts the host stand-in on the example network, as host.Host does, and runs tasks and queries
 * against it.
 */
public final class HostTestSupport {

	/**
	 * Static and guarded by the synchronized boot, so the network is loaded once per class loader.
	 * If Host.boot throws, the flag stays false and the next call tries again.
	 */
	private static boolean booted;

	private HostTestSupport() {
	}

	public static synchronized void boot() throws Exception {
		if (!booted) {
			Host.boot("../examples/network.txt");
			booted = true;
		}
	}

	/** Runs a task class on a target with user data given as name, value, name, value ...; returns the job id. */
	public static String runTask(final Class<?> task, final String target, final String... userData) {
		// Pairs are read two at a time into an insertion-ordered map. A repeated name keeps its
		// last value, and an odd number of arguments throws ArrayIndexOutOfBoundsException.
		final Map<String, String> values = new LinkedHashMap<String, String>();
		for (int i = 0; i < userData.length; i += 2) {
			values.put(userData[i], userData[i + 1]);
		}
		final String job = Jobs.newJob(task.getSimpleName());
		Tasks.run(task.getName(), target, values, job);
		Jobs.close(job);
		return job;
	}

	/** The rows of an HQL query, parameters :p0, :p1 ... bound in order, read afresh from the database. */
	@SuppressWarnings("unchecked")
	public static <T> List<T> rows(final String hql, final Object... parameters) {
		final Session session = Factory.getInstance(Session.class);
		// Clearing the session drops cached entities, so the rows reflect what the tasks wrote
		// rather than objects loaded earlier.
		session.clear();
		final Query<T> query = session.createQuery(hql);
		for (int i = 0; i < parameters.length; i++) {
			query.setParameter("p" + i, parameters[i]);
		}
		return query.list();
	}

	public static long count(final String hql, final Object... parameters) {
		// Prefixes select count(*), so hql must begin at its from clause, e.g. count("from X x
		// where x.a = :p0", value).
		return ((Number) rows("select count(*) " + hql, parameters).get(0)).longValue();
	}
}
