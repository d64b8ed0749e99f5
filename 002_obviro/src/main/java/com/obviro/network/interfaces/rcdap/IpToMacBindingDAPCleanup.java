/*
 * Deletes IpToMacBinding records whose updated time falls before a cutoff a given number of days
 * back, and reports progress to the RedCell job named in the parameters. A start status is logged
 * first, then the deletion count, then a closing status and a successful completion. On any
 * failure the error is logged to the job, the job is completed as failed, and the exception is
 * rethrown.
 */
package com.obviro.network.interfaces.rcdap;

import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.redcell.rci.dap.RCDAPExecuteParamSet;
import com.obviro.runtime.AbstractRule;

import java.util.Calendar;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class IpToMacBindingDAPCleanup extends AbstractRule<RCDAPExecuteParamSet>{
	
	private final static Logger LOG = Logger.getLogger(IpToMacBindingDAPCleanup.class);
	public IpToMacBindingDAPCleanup() {
		super(RCDAPExecuteParamSet.class);
	}

	@Override
	public void runRule(RCDAPExecuteParamSet params) throws Exception {
		
		String jobID = params.getJobId();
		long threshold = params.getRecordThreshold();
		
		RCJobUtil.LogJobStatus(jobID, "net.ipToMacBindingDap", 2, 1);
		
		try {
			
			Calendar cal = Calendar.getInstance();
			// The long threshold is cast to int and subtracted in days; with a threshold of 7 the
			// cutoff is seven days before the current moment.
			cal.add(Calendar.DATE, (-1) * (int) threshold);
			
			Session session = Factory.getInstance(Session.class);
			int deletionCount = session.createQuery("delete from IpToMacBinding where updated < :date").setDate("date", cal.getTime()).executeUpdate();
			RCJobUtil.LogJobStatus(jobID, "net.ipToMacBindingDap", 2, 2, Integer.valueOf(deletionCount).toString());
			
		} catch (Exception e) {
			
			RCJobUtil.LogJobStatus(jobID, "net.ipToMacBindingDap", 5, 4, e.getMessage(), e);
			RCJobUtil.JobComplete(jobID, false);
			LOG.error("IpToMacBindingDAPCleanup Exception", e);
			
			// Rethrowing skips the closing status and the successful completion below, so the job
			// is completed only once.
			throw e;
		}
		
		RCJobUtil.LogJobStatus(jobID, "net.ipToMacBindingDap", 2, 3);
		RCJobUtil.JobComplete(jobID, true);
	}
}
