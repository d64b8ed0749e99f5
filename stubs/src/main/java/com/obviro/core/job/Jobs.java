// Stand-in for the host's job log: jobs and child jobs in memory, the thread's current job, entries, cancel and close.
package com.obviro.core.job;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public final class Jobs {

	private static final Logger LOG = Logger.getLogger(Jobs.class);

	private static final Map<String, Job> JOBS = new HashMap<String, Job>();

	/** The lines written since the last takeLog(). */
	private static final List<String> LINES = new ArrayList<String>();

	private static final ThreadLocal<Job> CURRENT = new ThreadLocal<Job>();

	private static long lastId;

	private Jobs() {
	}

	/** Creates a top-level job and returns its id (the host's start). */
	public static String newJob(final String name) {
		return create(name, name).id();
	}

	/** Returns and forgets the lines written since the last call. */
	public static synchronized List<String> takeLog() {
		final List<String> lines = new ArrayList<String>(LINES);
		LINES.clear();
		return lines;
	}

	/** Creates a top-level job; the name is its message category, the description is shown in the log. */
	public static Job create(final String name, final String description) {
		return register(null, description, null);
	}

	/** Creates a child of the calling thread's current job (a top-level job if there is none) and makes it current. */
	public static Job createChild(final String description) {
		return setJob(register(null, description, CURRENT.get()));
	}

	/** Creates a child of the given job and returns its id; the thread's current job is unchanged. */
	public static String createChild(final String parentJobId, final String description) {
		return register(null, description, Job.get(parentJobId)).id();
	}

	/** Makes the job with this id (see Job.get) the calling thread's current job and returns it. */
	public static Job setJob(final String jobId) {
		return setJob(Job.get(jobId));
	}

	/** Makes the job the calling thread's current job (null: none) and returns it. */
	public static Job setJob(final Job job) {
		if (job == null) {
			CURRENT.remove();
		} else {
			CURRENT.set(job);
		}
		return job;
	}

	public static Job getJob() {
		return CURRENT.get();
	}

	/** Asks the job, and with it its child jobs, to stop. */
	public static synchronized void requestCancelJob(final String jobId) {
		final Job job = Job.get(jobId);
		if (!job.cancelRequested) {
			job.cancelRequested = true;
			line(job, job + " cancel requested");
		}
	}

	/** Whether a cancel was requested for the job or one of its ancestors. */
	public static synchronized boolean hasRequestedCancelJob(final String jobId) {
		for (Job job = JOBS.get(jobId); job != null; job = job.parent()) {
			if (job.cancelRequested) {
				return true;
			}
		}
		return false;
	}

	/** Ends the job as cancelled (a later close keeps that outcome). */
	public static void cancelled(final String jobId) {
		end(Job.get(jobId), "cancelled");
	}

	/** Closes the job with success. */
	public static void close(final String jobId) {
		Job.get(jobId).close();
	}

	/** An error entry on the calling thread's current job. */
	public static void error(final String key, final int number, final Object[] args, final Throwable cause) {
		final Job job = CURRENT.get();
		if (job != null) {
			job.error(key, number, args, cause);
		} else {
			write(null, "ERROR", key, number, args, cause == null ? null : cause.toString());
		}
	}

	static synchronized Job lookup(final String jobId) {
		final Job job = jobId == null ? null : JOBS.get(jobId);
		return job != null ? job : register(jobId, "unnamed", null);
	}

	/** A new open job; a null id takes the next free number. */
	static synchronized Job register(final String jobId, final String description, final Job parent) {
		String id = jobId;
		while (id == null || JOBS.containsKey(id)) {
			id = String.valueOf(++lastId);
		}
		final Job job = new Job(id, description, parent);
		JOBS.put(id, job);
		return job;
	}

	static synchronized void write(final Job job, final String level, final String key, final int number, final Object[] args,
	        final String detail) {
		final StringBuilder text = new StringBuilder(job == null ? "no job" : job.toString());
		text.append(' ').append(level).append(' ').append(key).append(' ').append(number);
		if (args != null && args.length > 0) {
			text.append(' ').append(Arrays.deepToString(args));
		}
		if (detail != null) {
			text.append(" : ").append(detail);
		}
		line(job, text.toString());
	}

	static synchronized void end(final Job job, final String outcome) {
		if (job.outcome == null) {
			job.outcome = outcome;
			line(job, job + " closed: " + outcome + (job.parent() == null ? "" : " (in job " + job.parent().id() + ")"));
		}
	}

	/** If the job is the calling thread's current job, its parent becomes current. */
	static void leave(final Job job) {
		if (CURRENT.get() == job) {
			setJob(job.parent());
		}
	}

	private static void line(final Job job, final String text) {
		if (job != null) {
			job.entries.add(text);
		}
		LINES.add(text);
		LOG.debug(text);
	}
}
