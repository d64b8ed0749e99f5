// Stand-in for the host's task manager: makes a task of a target and user data, and runs a task class on
// it at once in the calling thread.
package com.obviro.redcell.rci.task;

import com.obviro.common.binder.Factory;
import com.obviro.redcell.inventory.base.InvObject;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.runtime.OWSet;

import java.util.Arrays;
import java.util.Map;

public final class Tasks {

	private Tasks() {
	}

	/**
	 * A task on the target; user data "true"/"false" become Boolean, "[a,b]" a set of texts, the rest stays
	 * text.
	 */
	public static ITask57 of(final String targetOid, final Map<String, String> userData) {
		final InvObject data = new InvObject("TaskUserData");
		for (final Map.Entry<String, String> property : userData.entrySet()) {
			final String value = property.getValue();
			data.storeProperty(property.getKey(),
			        "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value) ? Boolean.valueOf(value)
			                : value.startsWith("[") && value.endsWith("]")
			                        ? new OWSet<String>(String.class,
			                                Arrays.asList(value.substring(1, value.length() - 1).split(",")))
			                        : value);
		}
		return new ITask57() {
			@Override
			public String getTargetOID() {
				return targetOid;
			}

			@Override
			public IInvObject54 getUserData() {
				return data;
			}
		};
	}

	/** Builds the task class through Factory, initialises and executes it; what it returned, as text. */
	public static String run(final String taskClassName, final String targetOid, final Map<String, String> userData,
	        final String jobId) {
		final IRunnableTask57 runnable;
		try {
			runnable = (IRunnableTask57) Factory.getInstance(Class.forName(taskClassName));
		} catch (final ClassNotFoundException e) {
			throw new IllegalArgumentException("No task class " + taskClassName, e);
		}
		final ITask57 task = of(targetOid, userData);
		try {
			runnable.initialize(task);
			return String.valueOf(runnable.execute(task, jobId));
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Exception e) {
			throw new IllegalStateException("Task " + taskClassName + " failed: " + e.getMessage(), e);
		}
	}
}
