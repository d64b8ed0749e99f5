package com.obviro.network.interfaces.rcequipmgr;

import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.OWOID;
import com.obviro.legacy.redcell.common.commandhandler.RCAbstractCommandHandler;
import com.obviro.legacy.redcell.common.interfaces.IRCEntityManager;
import com.obviro.legacy.redcell.common.util.RCSwingWorker;
import com.obviro.network.interfaces.rcjob.JobFacade;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.commandhandler.IRCInvMgrCommandHandler54;
import com.obviro.redcell.rci.task.ITask57;
import com.obviro.redcell.rci.task.ITaskMgr57;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Command handler for network data collection via the inventory tree
 */
public class CollectDataHandler
  extends RCAbstractCommandHandler 
  implements IRCInvMgrCommandHandler54
{

	public final String TASK_DEF_OID = "com.obviro.redcell.inventory.task.TaskDefinition::DataCollectionForDevice";
	/**
	 * Both the L2 and L3 flags are stored as true on every task, so each run collects both layers.
	 */
	private final String COLLECT_L2_DATA_ATTRIB_DataCollectionForDeviceTask = "TASKDEF-1287797101463_CollectL2Data";
	private final String COLLECT_L3_DATA_ATTRIB_DataCollectionForDeviceTask = "TASKDEF-1287797101463_CollectL3Data";
	

	/**
	 * The last run's job id and manager. The worker reads its own run's job id and manager, so a
	 * second execute on the same handler does not change them for the first.
	 */
	String jobId = null;
	IRCEntityManager manager = null;
	
	public CollectDataHandler() {
		super();
	}

	@Override
	public void setProperties(HashMap paramHashMap) {
		
		super.setProperties(paramHashMap);
		setButtonName("NET_DATA_COLLECT");
		setButtonText("Collect Network Data");
		setToolTipText("Collect network data for selected devices ...");
	}
	
	public void execute(IRCEntityManager manager) {
		try {
			this.manager = manager;
			// The root job and its panel are created on the calling thread before the background
			// work starts.
			final String jobId = RCJobUtil.createRootJob("net.deviceDataCollected", "Collecting network data", null);
			this.jobId = jobId;
			new JobFacade().launchJobPanel(manager.getFormLauncher(), jobId, "Network data collection");

			RCSwingWorker worker = new RCSwingWorker() {

				public Object construct() {

					ITaskMgr57 taskmgr = Factory.getInstance(ITaskMgr57.class);
					ITask57 task = null;

					try {

						// The selection is read on the worker thread from this run's manager.
						OWOID[] devices = manager.getSelection();
						List<ITask57> taskList = new ArrayList<ITask57>();
						for (OWOID oid : devices) {
							// One task is created per selected device. An empty selection submits
							// an empty task list.
							task = taskmgr.createTask(null, TASK_DEF_OID, oid.getOID());
							IInvObject54 uData = task.getUserData();
							uData.storeProperty(COLLECT_L2_DATA_ATTRIB_DataCollectionForDeviceTask, true);
							uData.storeProperty(COLLECT_L3_DATA_ATTRIB_DataCollectionForDeviceTask, true);
							taskList.add(task);
						}

						taskmgr.executeTasks(jobId, taskList);
						
					} catch (Exception e) {
						// A failure is written to the job, which is completed as failed.
						e.printStackTrace();
						RCJobUtil.LogJobStatus(jobId, "net.deviceDataCollected", 5, 1, e.getMessage());
						RCJobUtil.JobComplete(jobId, false);
						return "FAILURE";
					}
					RCJobUtil.JobComplete(jobId, true);
					return "SUCCESS";
				}
			};

			worker.start();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
