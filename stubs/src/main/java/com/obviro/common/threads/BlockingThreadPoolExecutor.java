// Stand-in for the host's blocking thread pool: runs tasks on its threads; a submitter waits while all are busy.
package com.obviro.common.threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;

public class BlockingThreadPoolExecutor extends ThreadPoolExecutor {

	/** One permit per task that may be running or waiting for a thread: the maximum pool size. */
	private final Semaphore slots;

	public BlockingThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize, final long keepAliveTime, final TimeUnit unit) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new LinkedBlockingQueue<Runnable>());
		slots = new Semaphore(maximumPoolSize);
	}

	/**
	 * Blocks until a slot is free, then runs the command on a pool thread. The submitter's current job is
	 * the worker's current job while the command runs, so a job the command creates is a child of it.
	 */
	@Override
	public void execute(final Runnable command) {
		final Job job = Jobs.getJob();
		try {
			slots.acquire();
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new RejectedExecutionException("Interrupted while waiting for a free thread", e);
		}
		try {
			super.execute(() -> {
				Jobs.setJob(job);
				try {
					command.run();
				} finally {
					Jobs.setJob((Job) null);
					slots.release();
				}
			});
		} catch (final RejectedExecutionException e) {
			slots.release();
			throw e;
		}
	}
}
