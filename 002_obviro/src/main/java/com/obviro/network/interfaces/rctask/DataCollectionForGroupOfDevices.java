/*
 * Task runner that expands the task's target group OID into its equipment OIDs through
 * RCGroupFilterUtil, then collects network data for those devices. It reads L2/L3 flags into
 * collection options and logs an audit entry. It then loads each device to flag IPv6-managed ones
 * in the job status. Finally it submits the device OIDs to INetworkDataCollectionService, split
 * into bundles once the list reaches 999. Errors are logged, recorded on the job, and rethrown.
 */
package com.obviro.network.interfaces.rctask;

import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.OWOID;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.network.application.INetworkDataCollectionService;
import com.obviro.redcell.inventory.group.RCGroupFilterUtil;
import com.obviro.redcell.rci.inventory.base.IDSObjectMgr57;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.base.InvDataUtilFactory57;
import com.obviro.redcell.rci.task.IRunnableTask57;
import com.obviro.redcell.rci.task.ITask57;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class DataCollectionForGroupOfDevices implements IRunnableTask57 {
	private static Logger LOG=Logger.getLogger(DataCollectionForGroupOfDevices.class);
	/**
	 * These are the same key strings ScheduleDataCollection stores when it creates these tasks.
	 */
	private String COLLECT_L2_DATA_ATTRIB = "TASKDEF-1288286416079" + "_CollectL2Data";
	private String COLLECT_L3_DATA_ATTRIB = "TASKDEF-1288286416079" + "_CollectL3Data";
	
	public int execute(ITask57 pTask,String pJobID) throws Exception
	{
		List<OWOID> groupOids=new ArrayList<OWOID>();
		
    	IOWBOMClient bomClient=Factory.getInstance(IOWBOMClient.class);
    	Job job = Jobs.setJob(pJobID);

        try {
			String tgtOid = pTask.getTargetOID();
			OWOID groupOid = new OWOID(tgtOid);
			groupOids.add(groupOid);
			RCGroupFilterUtil rcGroupFilterUtil=new RCGroupFilterUtil();
			// The result is a Set, so each device OID appears once; the removeAll in the bundling
			// loop below relies on that.
			Set<OWOID> equipmentOids=rcGroupFilterUtil.getEquipmentOidsForGroupOids(groupOids, 0, false, bomClient,null);
			ArrayList<String> deviceOids = new ArrayList<String>();
			for(Iterator <OWOID>it=equipmentOids.iterator();it.hasNext();) {
				OWOID dOid=it.next();
				deviceOids.add(dOid.getOID());
			}
			// An empty group returns 0 before the user data is read, so no audit entry is logged
			// and nothing is submitted.
			if(CollectionUtils.isEmpty(deviceOids))
				return 0;
			
			// Determine which command sets to collect
			IInvObject54 userData = pTask.getUserData();
			// A missing or non-Boolean property fails here and goes to the catch block, which
			// marks the job with an error.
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
				options.collectBgpData = true;
				options.collectIpAddressData = true;
				options.collectIpNetToMediaData = true;
				options.collectIpRouteData = false;
				options.collectOspfData = false;
				options.collectConnectedDevices = true;
			}
			//set jobId for sub-tasks
			options.parentJobId = pJobID;
            
            RCJobUtil.logAudit(320, pJobID, "NET");
			if(deviceOids.size() > 0){
				for(int i=0;i<deviceOids.size();i++){
					String deviceoid = deviceOids.get(i);
					// Each device is loaded only to inspect its management IP; this pass never
					// removes a device from the list.
					IDSObjectMgr57 invObjMgr = InvDataUtilFactory57.createInvObjMgr();
					IInvObject54 device = invObjMgr.getInvObject("Equipment", deviceoid);
					String _ipAttr = (String) device.readProperty("RedCell.Config.EquipmentManager_IPAddress");
					if(StringUtils.isNotEmpty(_ipAttr)){
						// The pattern matches eight colon-separated groups of one to four
						// lowercase hex digits; find() accepts a match anywhere in the value, and
						// a hit only adds a job status entry.
						Pattern ipv6check = Pattern.compile("([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}");
					    Matcher ipv6matcher = ipv6check.matcher(_ipAttr);
					    if (ipv6matcher.find()){
					    	RCJobUtil.LogJobStatus(pJobID, "com.obviro.redcell.inventory.equipment", 2, 66, "IPv6 Managed Device", "This device's primary management IP is IPv6");
					    }
					}
				}
			}
			
			// Large device lists are handed to the service in bundles of at most 999 devices
			if(deviceOids.size()>=999){
				// The count is one higher than whole bundles need. For example, 2500 devices gives
				// 3 passes of 999, 999 and 502. Exactly 999 gives 2 passes, and the second finds
				// the list empty and is skipped.
				int bundles=(deviceOids.size()/999) + 1;
				ArrayList<String> bundleOids= new ArrayList<String>();
				for(int i=0;i<bundles;i++){
					// Each pass takes from index 0, because the previous bundle has already been
					// removed from deviceOids.
					for(int j=0;j<999 && j<deviceOids.size(); j++){
						bundleOids.add(deviceOids.get(j));
					}
					if(!CollectionUtils.isEmpty(bundleOids)){
						// Removing the bundle shrinks deviceOids so the next pass sees only unsent
						// devices; with distinct OIDs, each removal matches one entry.
						deviceOids.removeAll(bundleOids);
						INetworkDataCollectionService service = Factory.getInstance(INetworkDataCollectionService.class);
						service.collectNetworkDataForDevices(options, bundleOids);
						// The same list is reused, so it is cleared after each call and the next
						// bundle starts empty.
						bundleOids.clear();
					}
				}
			}else{
				// Below 999 devices, the whole list goes to the service in one call.
				INetworkDataCollectionService service = Factory.getInstance(INetworkDataCollectionService.class);
				service.collectNetworkDataForDevices(options, deviceOids);
			}
		} 
		catch (Exception e) {
            LOG.error(e);
			job.error("RC_INVENTORY", 1);
			throw e;
		}
		return 0;
	}

	public void initialize(ITask57 task) throws Exception {}
	public String preview(ITask57 pTask) throws Exception { return "No preview available"; }
	public IOWBCDTValidationError validate(ITask57 pTask) throws Exception { return null; }
}
