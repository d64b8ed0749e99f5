/*
 * Task runner that collects only IP address data for the single device named by the task's target
 * OID. It reads no task user data: it sets every listed option flag except collectIpAddressData to
 * false explicitly. It passes the one-device list to INetworkDataCollectionService without setting
 * a parent job id and without an audit entry. Errors are logged, recorded as an error on the job,
 * and rethrown.
 */
package com.obviro.network.interfaces.rctask;

import com.obviro.common.binder.Factory;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.network.application.INetworkDataCollectionService;
import com.obviro.redcell.rci.task.IRunnableTask57;
import com.obviro.redcell.rci.task.ITask57;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class IpAndSubnetUpdateTask implements IRunnableTask57 {
	private static Logger LOG=Logger.getLogger(IpAndSubnetUpdateTask.class);
	
	/* (non-Javadoc)
	 * @see com.obviro.redcell.rci.task.IRunnableTask57#execute(com.obviro.redcell.rci.task.ITask57, java.lang.String)
	 */
	@Override
	public int execute(ITask57 pTask, String pJobID) throws Exception {
		
		List<String> deviceOids = new ArrayList<String>();
		
		// The job is bound before the try so the catch block can record the error on it.
		Job job = Jobs.setJob(pJobID);

		try {
			String tgtOid = pTask.getTargetOID();
			// The target goes into the list as it is, with no null check, so the task must carry a
			// target OID.
			deviceOids.add(tgtOid);
			
			// Only IP address data is collected
			INetworkDataCollectionService.NetworkDataCollectionOptions options = new INetworkDataCollectionService.NetworkDataCollectionOptions();
			options.collectAftData = false;
			options.collectBgpData = false;
			options.collectCdpData = false;
			options.collectEdpData = false;
			options.collectIpAddressData = true;
			options.collectIpNetToMediaData = false;
			options.collectIpRouteData = false;
			options.collectLldpData = false;
			options.collectMstpData = false;
			options.collectOspfData = false;
			options.collectRstpData = false;
			options.collectStpData = false;
			options.collectVlanData = false;

			// Unlike the other collection tasks, parentJobId and collectConnectedDevices are left
			// unset here.
			INetworkDataCollectionService service = Factory
					.getInstance(INetworkDataCollectionService.class);
			service.collectNetworkDataForDevices(options, deviceOids);
		} catch (Exception e) {
			LOG.error(e);
			job.error("RC_INVENTORY", 1);
			throw e;
		}

		return 0;
	}
	
	@Override
	public String preview(ITask57 pTask) throws Exception { return "No preview available"; }
	
	@Override
	public void initialize(ITask57 pTask) throws Exception {}
	
	@Override
	public IOWBCDTValidationError validate(ITask57 pTask) throws Exception { return null; }

}
