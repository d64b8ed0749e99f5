// Stand-in for the host's background worker: start() runs construct() on a thread of its own, which ends by
// closing its persistence session; the host waits for the workers a command handler started (awaitStarted).
package com.obviro.legacy.redcell.common.util;

import com.obviro.core.persistence.hibernate.PersistenceManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class RCSwingWorker {

	private static final Logger LOG = Logger.getLogger(RCSwingWorker.class);

	/** The workers started on this thread while the host waits for them. */
	private static final ThreadLocal<List<Thread>> STARTED = new ThreadLocal<List<Thread>>();

	private Thread thread;

	public abstract Object construct();

	public void start() {
		thread = new Thread(() -> {
			try {
				construct();
			} catch (final RuntimeException | Error e) {
				LOG.error("Worker failed", e);
				PersistenceManager.rollback();
			} finally {
				PersistenceManager.close();
			}
		}, getClass().getName());
		thread.setDaemon(true);
		final List<Thread> started = STARTED.get();
		if (started != null) {
			started.add(thread);
		}
		thread.start();
	}

	public void interrupt() {
		if (thread != null) {
			thread.interrupt();
		}
	}

	/** Runs the action, then waits until the workers it started on this thread have ended. */
	public static void awaitStarted(final Runnable action) throws InterruptedException {
		final List<Thread> started = new ArrayList<Thread>();
		STARTED.set(started);
		try {
			action.run();
		} finally {
			STARTED.remove();
		}
		for (final Thread worker : started) {
			worker.join();
		}
	}
}
