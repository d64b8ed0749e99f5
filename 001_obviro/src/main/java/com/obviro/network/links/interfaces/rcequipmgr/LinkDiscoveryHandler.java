/*
 * Adds a "Discover Links" button to an inventory manager form. When run, it creates one
 * DiscoverLinksForDevice task for each selected device and hands them all to the task manager
 * under a single job. execute creates the job and opens a job panel on the form launcher, then
 * does the task work in an RCSwingWorker that it starts last. The worker closes the job when every
 * step succeeds, or records an error and fails it on any exception.
 */
package com.obviro.network.links.interfaces.rcequipmgr;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.OWOID;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.legacy.redcell.common.commandhandler.RCAbstractCommandHandler;
import com.obviro.legacy.redcell.common.interfaces.IRCEntityManager;
import com.obviro.legacy.redcell.common.util.RCSwingWorker;
import com.obviro.network.interfaces.rcjob.JobFacade;
import com.obviro.network.links.application.ILinkCreationService;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.commandhandler.IRCInvMgrCommandHandler54;
import com.obviro.redcell.rci.task.ITask57;
import com.obviro.redcell.rci.task.ITaskMgr57;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinkDiscoveryHandler extends RCAbstractCommandHandler implements IRCInvMgrCommandHandler54 {
    /**
     * The task definition that createTask instantiates once for each selected device.
     */
    public final String TASK_DEF_OID = "com.obviro.redcell.inventory.task.TaskDefinition::DiscoverLinksForDevice";
    
    /**
     * Keys under which the discovery options are stored in each task's user data.
     */
    private final String DISCOVER_Ethernet_LINKS = "TASKDEF-1288287582547_Discover-Ethernet-Links";
    private final String CREATE_L2_LINKS = "TASKDEF-1288287582547_CreateL2Links";
    private final String CREATE_L3_LINKS = "TASKDEF-1288287582547_CreateL3Links";
    private final String DISCOVERY_OPTION = "TASKDEF-1288287582547_DiscoveryOption";
    
    /**
     * Holds the manager passed to the latest execute call.
     */
    IRCEntityManager manager;
        
    @Override
    public void setProperties(HashMap props)
    {
        super.setProperties(props);
        setButtonName("NET_LINK_DISCOVERY");
        setButtonText("Discover Links");
        setToolTipText("Discover Links based on collected data ...");
     }

    public void execute(IRCEntityManager manager) 
    {
        // The job is created before the worker so that its id can go to the job panel and to
        // executeTasks; the anonymous worker captures it as final.
        final Job job = Jobs.create("lnk.linksCreated", "Creating links");
        try
        {
            // The worker reads the selection later, inside construct, from this call's own
            // manager, so a second run cannot change it.
            this.manager = manager;
            // The panel is opened with the job id before any task exists.
            new JobFacade().launchJobPanel(manager.getFormLauncher(), job.id(), "Link Disocvery");
            RCSwingWorker worker = new RCSwingWorker()
            {
                public Object construct()
                {
                    ITaskMgr57 taskmgr = Factory.getInstance(ITaskMgr57.class);
                    ITask57 task = null;
                    try
                    {
                        // An empty selection creates no tasks, yet executeTasks still runs with an
                        // empty list and the job closes as success. A null selection throws inside
                        // the try and ends as FAILURE.
                        OWOID[] devices = manager.getSelection();
                        List<ITask57> taskList = new ArrayList<ITask57>();
                        for (OWOID oid : devices) {
                            // createTask gets null as its first argument and the device's OID
                            // string as its target; the outer variable task is reused on each
                            // pass.
                            task = taskmgr.createTask(null, TASK_DEF_OID, oid.getOID());
                            IInvObject54 uData = task.getUserData();
                            // The Ethernet discovery flag is set with the link options the task
                            // reads; other per-device options are left at the task definition's
                            // values.
                            uData.storeProperty(DISCOVER_Ethernet_LINKS, true);
                            uData.storeProperty(CREATE_L2_LINKS, true);
                            uData.storeProperty(CREATE_L3_LINKS, true);
                            uData.storeProperty(DISCOVERY_OPTION,
                                    ILinkCreationService.EndpointOption.IgnoreLinksWithIncompleteEndPointInfo.name());
                            taskList.add(task);
                        }
                        // All tasks are submitted together under the one job id. An exception in
                        // any createTask or storeProperty call before this point means none of
                        // them run.
                        taskmgr.executeTasks(job.id(), taskList);

                    }
                    catch (Exception e)
                    {
                        // Errors are printed rather than rethrown; the job records the error and
                        // is closed as failed.
                        e.printStackTrace();
                        job.error("RC_INVENTORY", 1);
                        job.fail();
                        return "FAILURE";
                    }
                    
                     // Reached only when no exception occurred; construct returns either SUCCESS
                     // or FAILURE.
                     job.close();       

                    return "SUCCESS";
                }
            };
            // execute returns right after starting the worker, before any task is created.
            worker.start();

        } catch (Throwable t) {
            // Errors thrown before the worker starts, such as from launchJobPanel, are printed and
            // not rethrown; the job is not touched here.
            t.printStackTrace();
        }
    }
}
