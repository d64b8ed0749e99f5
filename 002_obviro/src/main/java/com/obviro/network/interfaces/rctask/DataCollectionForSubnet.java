/*
 * Task runner that collects network data for the subnet whose OID is the task's target. A null
 * target returns 0 before the job is looked up. Otherwise, L2/L3 flags from the task's user data
 * choose the collection options and the job id is set as parent. It then logs an audit entry and
 * calls collectNetworkDataForSubnet with the options and the subnet OID. Errors are logged,
 * recorded on the job, and rethrown.
 */
package com.obviro.network.interfaces.rctask;

import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.network.application.INetworkDataCollectionService;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.task.IRunnableTask57;
import com.obviro.redcell.rci.task.ITask57;

import org.apache.log4j.Logger;

public class DataCollectionForSubnet implements IRunnableTask57 {
	private static Logger LOG=Logger.getLogger(DataCollectionForSubnet.class);

	//TaskDefinition_attributes
	private String COLLECT_L2_DATA_ATTRIB = "TASKDEF-1287167926797" + "_CollectL2Data";
	private String COLLECT_L3_DATA_ATTRIB = "TASKDEF-1287167926797" + "_CollectL3Data";


	@Override
	public void initialize(ITask57 task) throws Exception {
	}

	@Override
	public String preview(ITask57 pTask) throws Exception {
		return "No preview available";
	}

	@Override
	public IOWBCDTValidationError validate(ITask57 pTask) throws Exception {
		return null;
	}
	
	@Override
	public int execute(ITask57 pTask,String pJobID) throws Exception
	{
		String oid = pTask.getTargetOID();
		if(oid == null){
			return 0;
		}
		
    	// The job is bound only after the null check, so a task with no target never touches it.
    	Job job = Jobs.setJob(pJobID);

        try {
			
			// Determine which command sets to collect
			IInvObject54 userData = pTask.getUserData();
			// A missing or non-Boolean property fails the cast or the unboxing and goes to the
			// catch block.
			boolean collectL2Data = (Boolean)userData.readProperty(COLLECT_L2_DATA_ATTRIB);
			boolean collectL3Data = (Boolean)userData.readProperty(COLLECT_L3_DATA_ATTRIB);
			
			INetworkDataCollectionService.NetworkDataCollectionOptions options = new INetworkDataCollectionService.NetworkDataCollectionOptions();
			if (collectL2Data){
				
				options.collectAftData = true;
				options.collectCdpData = true;
				options.collectEdpData = true;
				options.collectLldpData = true;
				options.collectMstpData = true;
				options.collectRstpData = true;
				options.collectStpData = true;
				options.collectVlanData = true;
			}
			if (collectL3Data){
				// The L3 group here turns on only IP-to-media data; BGP, IP address and
				// connected-device options are not set in this task.
				options.collectIpNetToMediaData = true;
				options.collectIpRouteData = false;
				options.collectOspfData = false;
			}
			//set jobId for sub-tasks
			options.parentJobId = pJobID;
			
            RCJobUtil.logAudit(320, pJobID, "NET");
			INetworkDataCollectionService service = Factory.getInstance(INetworkDataCollectionService.class);
			service.collectNetworkDataForSubnet(options, oid);
		} 
		catch (Exception e) {
            LOG.error(e);
			job.error("RC_INVENTORY", 1);
			throw e;
		}
		
		// 0 is returned both here and for a null target.
		return 0;
	}

}
