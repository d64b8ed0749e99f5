/*
 * Rule that runs for an AddressDiscoveryParamSet event. It opens a job described by a fetched
 * message, builds one data-collection task per equipment OID with both L2 and L3 collection
 * switched on, and submits all the tasks under that job's id. The job is closed on success and on
 * an empty set. On any failure inside the try, the job gets an error entry and is failed, and the
 * exception is rethrown.
 */
package com.obviro.network.interfaces.rcschedule;

import com.obviro.common.binder.Factory;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.core.message.OWMSGQuery;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.task.ITask57;
import com.obviro.redcell.rci.task.ITaskMgr57;
import com.obviro.runtime.AbstractRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ScheduleDataCollection extends AbstractRule<AddressDiscoveryParamSet> {

	private final String DataCollectionForGroupOfDevicesTaskOid = "com.obviro.redcell.inventory.task.TaskDefinition::DataCollectionForGroupOfDevices";
	
	//TaskDefinition_attributes
	private String COLLECT_L2_DATA_ATTRIB = "TASKDEF-1288286416079" + "_CollectL2Data";
	/**
	 * These keys use the same prefix as the ones DataCollectionForGroupOfDevices reads, so the
	 * true values stored below are what that task's L2/L3 checks see.
	 */
	private String COLLECT_L3_DATA_ATTRIB = "TASKDEF-1288286416079" + "_CollectL3Data";

	public ScheduleDataCollection() { super(AddressDiscoveryParamSet.class); }

	@Override
	public void runRule(AddressDiscoveryParamSet paramSet) throws Exception {
		
		String description = OWMSGQuery.fetchMessage("net.dataCollection", 1L);
		Job job = Jobs.create(description, description);
		
		Collection<String> oids = paramSet.getEquipmentOidSet();
		
		// An empty selection closes the job and returns without creating a task.
		if(oids.size() < 1){
			job.close();
			return;
		}
		try {
			// Create new DataCollectionForGroupOfDevices task for scheduling
			ITaskMgr57 taskMgr = Factory.getInstance(ITaskMgr57.class);
			// Every selected OID becomes the target of a task of its own.
			List<ITask57> tasks = new ArrayList<ITask57>();
			for (String oid : oids) {
				// The task definition is passed by OID, and each equipment OID becomes the task's
				// target.
				ITask57 task = taskMgr.createTask(null, DataCollectionForGroupOfDevicesTaskOid, oid);

				// Need to attach any mandatory attributes
				IInvObject54 uData = task.getUserData();
				uData.storeProperty(COLLECT_L2_DATA_ATTRIB, true);
				uData.storeProperty(COLLECT_L3_DATA_ATTRIB, true);
				tasks.add(task);
			}
			// Tasks are submitted only after all of them are built, so if creating any one fails,
			// none is executed.
			taskMgr.executeTasks(job.id(), tasks);
			job.close();
		} catch (Exception e) {
			job.error("RC_INVENTORY", 1);
			job.fail();
			throw e;
		}
	}
}
