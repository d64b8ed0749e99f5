// Stand-in for the host's data archive/purge (DAP) parameter set: the job of the purge run (a new job of the
// job log unless another is set) and the record threshold in days (older records are purged).
package com.obviro.redcell.rci.dap;

import com.obviro.core.job.Jobs;
import com.obviro.runtime.AbstractEvent;

public class RCDAPExecuteParamSet extends AbstractEvent {

	private static final long serialVersionUID = 1L;

	private String jobId = Jobs.create("dap", "Data archive and purge").id();
	private long recordThreshold;

	public String getJobId() {
		return jobId;
	}

	public void setJobId(final String jobId) {
		this.jobId = jobId;
	}

	public long getRecordThreshold() {
		return recordThreshold;
	}

	public void setRecordThreshold(final long recordThreshold) {
		this.recordThreshold = recordThreshold;
	}
}
