// Stand-in for the host's job helper: root jobs, status lines, audit records and completion on the job log (Jobs).
package RedCell;

import com.obviro.common.utility.OWOID;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;

public final class RCJobUtil {

	private RCJobUtil() {
	}

	/** Creates a top-level job and returns its id. The third argument is not used (callers pass null). */
	public static String createRootJob(final String msgCategory, final String text, final String unused) {
		return Jobs.create(msgCategory, text).id();
	}

	/** A status line of the job: severity 5 and above is an error, 3 and 4 a warning, below that information. */
	public static void LogJobStatus(final String jobId, final String msgCategory, final int severity, final int msgNo,
	        final Object... args) {
		final Job job = Job.get(jobId);
		if (severity >= 5) {
			job.error(msgCategory, msgNo, args);
		} else if (severity >= 3) {
			job.warn(msgCategory, msgNo, args, null);
		} else {
			job.info(msgCategory, msgNo, args);
		}
	}

	public static void JobComplete(final String jobId, final boolean success) {
		Job.get(jobId).close(success);
	}

	/** An audit record of the job: application code and audit definition. */
	public static void logAudit(final int auditDef, final String jobId, final String appCode) {
		Job.get(jobId).info("audit." + appCode, auditDef);
	}

	/** An audit record of the job about one object. */
	public static void logAudit(final int auditDef, final OWOID oid, final String jobId, final String appCode) {
		Job.get(jobId).info("audit." + appCode, auditDef, new Object[] { oid });
	}
}
