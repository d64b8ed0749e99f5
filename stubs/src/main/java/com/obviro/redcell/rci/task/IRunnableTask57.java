// Stand-in for the host's runnable task class: the task manager initialises it, then executes it under a job.
package com.obviro.redcell.rci.task;

import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;

public interface IRunnableTask57 {
	void initialize(ITask57 task) throws Exception;

	int execute(ITask57 task, String jobId) throws Exception;

	String preview(ITask57 task) throws Exception;

	IOWBCDTValidationError validate(ITask57 task) throws Exception;
}
