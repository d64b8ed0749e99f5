// Stand-in for the host's task manager: makes a task of a task definition on a target, with empty user data
// (Tasks), and runs tasks at once, in order, in the calling thread under the given job.
package com.obviro.redcell.rci.task;

import com.obviro.common.binder.Factory;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.core.persistence.hibernate.PersistenceManager;
import com.obviro.redcell.rci.inventory.base.IInvObject54;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public interface ITaskMgr57 {

	/** The task definition OID is "com.obviro.redcell.inventory.task.TaskDefinition::<Name>". */
	ITask57 createTask(Object txn, String taskDefinitionOid, String targetOid) throws Exception;

	void executeTasks(String jobId, List<ITask57> tasks) throws Exception;

	/**
	 * The task manager. A definition names its task class by simple name among the classes the plug-ins list
	 * as IRunnableTask57 services. Each task runs in its own transaction (committed after it, rolled back when
	 * it fails); a failed task is written to the job and the next one runs.
	 */
	final class Synchronous implements ITaskMgr57 {

		private static final Logger LOG = Logger.getLogger(ITaskMgr57.class);
		private static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<String, Class<?>>();

		@Override
		public ITask57 createTask(final Object txn, final String taskDefinitionOid, final String targetOid) {
			final String name = taskDefinitionOid.substring(taskDefinitionOid.lastIndexOf(':') + 1);
			if (CLASSES.isEmpty()) {
				ServiceLoader.load(IRunnableTask57.class).stream()
				        .forEach(provider -> CLASSES.put(provider.type().getSimpleName(), provider.type()));
			}
			final Class<?> taskClass = CLASSES.get(name);
			if (taskClass == null) {
				throw new IllegalArgumentException("No task definition " + taskDefinitionOid);
			}
			return new Task(taskDefinitionOid, taskClass, Tasks.of(targetOid, Collections.<String, String>emptyMap()));
		}

		@Override
		public void executeTasks(final String jobId, final List<ITask57> tasks) {
			final Job caller = Jobs.getJob();
			for (final ITask57 each : new ArrayList<ITask57>(tasks)) {
				final Task task = (Task) each;
				try {
					final IRunnableTask57 runnable = (IRunnableTask57) Factory.getInstance(task.taskClass);
					runnable.initialize(task);
					final int result = runnable.execute(task, jobId);
					PersistenceManager.commit();
					Job.get(jobId).info("task.done", 1, new Object[] { task.definition, task.getTargetOID(), result });
				} catch (final Exception e) {
					LOG.error("Task " + task.definition + " on " + task.getTargetOID() + " failed", e);
					PersistenceManager.rollback();
					Job.get(jobId).error("task.failed", 1, new Object[] { task.definition, task.getTargetOID() }, e);
				} finally {
					Jobs.setJob(caller);
				}
			}
		}
	}

	/** A task of a definition. */
	final class Task implements ITask57 {

		private final String definition;
		private final Class<?> taskClass;
		private final ITask57 task;

		Task(final String definition, final Class<?> taskClass, final ITask57 task) {
			this.definition = definition;
			this.taskClass = taskClass;
			this.task = task;
		}

		@Override
		public String getTargetOID() {
			return task.getTargetOID();
		}

		@Override
		public IInvObject54 getUserData() {
			return task.getUserData();
		}
	}
}
