/*
 * Opens a GenericJobStatusPanel for one job through a form launcher, and passes the job id and
 * title as form properties. If adding or showing the panel throws, the job is reported complete to
 * RCJobUtil with a false flag, and the exception is not rethrown.
 */
package com.obviro.network.interfaces.rcjob;

import RedCell.RCJobUtil;

import com.obviro.common.widget.components.formlauncher.IOWFormLauncher;
import com.obviro.legacy.redcell.common.util.RedCellRuntimeUtil;
import com.obviro.redcell.inventory.base.GenericJobStatusPanel;
import com.obviro.runtime.IOWRuntimeForm;

import java.util.Hashtable;

public class JobFacade {

	public void launchJobPanel(IOWFormLauncher formLauncher, String jobId, String title)
	{
		Hashtable<String,String> formProps  = RedCellRuntimeUtil.createParameterHash(formLauncher);
		// The id is the hash of the table just as createParameterHash returned it, before _title
		// and JobId are added, so it depends only on the launcher's parameters.
		formProps.put("id",(Integer.valueOf(formProps.hashCode())).toString());
		formProps.put("_title", title);
		formProps.put("JobId", jobId);
		IOWRuntimeForm panel = null;
		try{
			panel = formLauncher.addPanel(GenericJobStatusPanel.class.getName(), formProps);
			formLauncher.showPanel(panel, false);
		}catch(Exception e){
			RCJobUtil.JobComplete(jobId, false);
		}
	}
}
