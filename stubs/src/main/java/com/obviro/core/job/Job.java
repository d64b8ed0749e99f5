// Stand-in for the host's job: one job of the in-memory job log (see Jobs), with its parent, entries and outcome.
package com.obviro.core.job;

import java.util.ArrayList;
import java.util.List;

public class Job {

	private final String id;

	private final String description;

	private final Job parent;

	/** The lines written for this job; guarded by Jobs.class like the fields below. */
	final List<String> entries = new ArrayList<String>();

	boolean cancelRequested;

	/** null while the job is open, then "success", "failure" or "cancelled". */
	String outcome;

	Job(final String id, final String description, final Job parent) {
		this.id = id;
		this.description = description;
		this.parent = parent;
	}

	/** The job with this id; an id the log does not know yet (or null) is registered as a new top-level job. */
	public static Job get(final String jobId) {
		return Jobs.lookup(jobId);
	}

	public String id() {
		return id;
	}

	Job parent() {
		return parent;
	}

	/** A new child of this job, made the calling thread's current job until it is closed. */
	public Job createChild(final String childDescription) {
		return Jobs.setJob(Jobs.register(null, childDescription, this));
	}

	public void info(final String key, final int number) {
		info(key, number, null);
	}

	public void info(final String key, final int number, final Object[] args) {
		Jobs.write(this, "INFO", key, number, args, null);
	}

	public void warn(final String key, final int number, final Object[] args, final String detail) {
		Jobs.write(this, "WARNING", key, number, args, detail);
	}

	public void error(final String key, final int number) {
		error(key, number, null, null);
	}

	public void error(final String key, final int number, final Object[] args) {
		error(key, number, args, null);
	}

	public void error(final String key, final int number, final Object[] args, final Throwable cause) {
		Jobs.write(this, "ERROR", key, number, args, cause == null ? null : cause.toString());
	}

	public void close() {
		close(true);
	}

	public void fail() {
		close(false);
	}

	/**
	 * Ends the job with this outcome unless it has ended already (a cancelled job stays cancelled). If it is
	 * the calling thread's current job, its parent becomes current again.
	 */
	public void close(final boolean success) {
		Jobs.end(this, success ? "success" : "failure");
		Jobs.leave(this);
	}

	/** The lines written for this job so far, for a job-status view. */
	public List<String> entries() {
		synchronized (Jobs.class) {
			return new ArrayList<String>(entries);
		}
	}

	@Override
	public String toString() {
		return "job " + id + " (" + description + ")";
	}
}
