// Stand-in for the host's thread naming: gives an executor daemon threads named "<name>-<n>".
package com.obviro.common.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

	private final String name;

	private final AtomicInteger count = new AtomicInteger();

	private NamedThreadFactory(final String name) {
		this.name = name;
	}

	/** Sets the executor's thread factory and returns the same executor. */
	public static <E extends ThreadPoolExecutor> E decorate(final E executor, final String name) {
		executor.setThreadFactory(new NamedThreadFactory(name));
		return executor;
	}

	@Override
	public Thread newThread(final Runnable runnable) {
		final Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
		// Daemon threads: an idle pool does not keep the process alive.
		thread.setDaemon(true);
		return thread;
	}
}
