/*
 * Task runner that collects network data for the single device named by the task's target OID. It
 * reads L2 and L3 flags from the task's user data and turns each flag into a fixed group of
 * collection options. It tags the options with the job id as parent, logs an audit entry, and
 * hands a one-element device list to INetworkDataCollectionService. Failures are logged, recorded
 * as an error on the job, and rethrown.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DataCollectionForDevice implements IRunnableTask57 {
	
	private static Logger LOG=Logger.getLogger(DataCollectionForDevice.class);
	
	//TaskDefinition_attributes
	private String COLLECT_L2_DATA_ATTRIB = "TASKDEF-1287797101463" + "_CollectL2Data";
	private String COLLECT_L3_DATA_ATTRIB = "TASKDEF-1287797101463" + "_CollectL3Data";
	
	
	@Override
	public void initialize(ITask57 pTask) throws Exception {}

	@Override
	public int execute(ITask57 pTask, String pJobID) throws Exception 
	{
		List<String> deviceOids = new ArrayList<String>();
		
		// The job is bound before the try so the catch block can record the error on it.
		Job job = Jobs.setJob(pJobID); 
		
		try 
		{
			String tgtOid = pTask.getTargetOID();
			// A task with no target returns 0 before anything is logged or collected, and the job
			// gets no error.
			if(tgtOid == null ){
				return 0;
			}
			
			// Determine which command sets to collect
			IInvObject54 userData = pTask.getUserData();
			// The cast and the unboxing throw if the property is missing or not a Boolean; that
			// ends in the catch, so the job gets an error.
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
				// L3 collection turns on BGP, IP address, IP-to-media and connected-device data,
				// and sets route and OSPF data explicitly off.
				options.collectBgpData = true;
				options.collectIpAddressData = true;
				options.collectIpNetToMediaData = true;
				options.collectIpRouteData = false;
				options.collectOspfData = false;
				options.collectConnectedDevices = true;
			}
			//set jobId for sub-tasks
			options.parentJobId = pJobID;
			deviceOids.add(tgtOid);

			RCJobUtil.logAudit(320, pJobID, "NET");
			INetworkDataCollectionService service = Factory.getInstance(INetworkDataCollectionService.class);
			service.collectNetworkDataForDevices(options, deviceOids);
		} 
		catch (Exception e) {
            LOG.error(e);
			job.error("RC_INVENTORY", 1);
			throw e;
		}

		// Success returns 0, the same as the no-target case, so the return value does not tell the
		// two apart.
		return 0;
	}

	@Override
	public String preview(ITask57 pTask) throws Exception { return "No preview available"; }
	@Override
	public IOWBCDTValidationError validate(ITask57 pTask) throws Exception { return null; }
}
