/*
 * Deletes TransparentBridgingEntry records whose updated time falls before a cutoff a given number
 * of days back, and reports progress to the RedCell job named in the parameters. The job gets a
 * start status, then the deletion count, then a closing status and a successful completion. Any
 * failure is logged to the job, which is completed as failed, before the exception is rethrown to
 * the caller.
 */
package com.obviro.network.interfaces.rcdap;

import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.redcell.rci.dap.RCDAPExecuteParamSet;
import com.obviro.runtime.AbstractRule;

import java.util.Calendar;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class TransparentBridgingEntryDAPCleanup extends AbstractRule<RCDAPExecuteParamSet>{
	
	private final static Logger LOG = Logger.getLogger(TransparentBridgingEntryDAPCleanup.class);
	public TransparentBridgingEntryDAPCleanup() {
		super(RCDAPExecuteParamSet.class);
	}

	@Override
	public void runRule(RCDAPExecuteParamSet params) throws Exception {

		String jobID = params.getJobId();
		long threshold = params.getRecordThreshold();
		
		RCJobUtil.LogJobStatus(jobID, "net.transparentBridgingEntryDap", 2, 1);
		
		try {
			
			Calendar cal = Calendar.getInstance();
			// A threshold of 30 moves the cutoff thirty days before now; the long is cast to int
			// before the subtraction.
			cal.add(Calendar.DATE, (-1) * (int) threshold);
			
			Session session = Factory.getInstance(Session.class);
			int deletionCount = session.createQuery("delete from TransparentBridgingEntry where updated < :date").setDate("date", cal.getTime()).executeUpdate();
			RCJobUtil.LogJobStatus(jobID, "net.transparentBridgingEntryDap", 2, 2,  Integer.valueOf(deletionCount).toString());
			
		} catch (Exception e) {
			
			RCJobUtil.LogJobStatus(jobID, "net.transparentBridgingEntryDap", 5, 4, e.getMessage(), e);
			RCJobUtil.JobComplete(jobID, false);
			LOG.error("TransparentBridgingEntryDAPCleanup Exception", e);
			
			// Rethrowing leaves the code below unreached, so a failed job is never also completed
			// as successful.
			throw e;
		}
		
		RCJobUtil.LogJobStatus(jobID, "net.transparentBridgingEntryDap", 2, 3);
		RCJobUtil.JobComplete(jobID, true);
	}
}
