/*
 * Schedules link discovery for a set of equipment OIDs. Each OID becomes one
 * DiscoverLinksForGroupOfDevices task whose user data turns on L2 and L3 link creation and
 * Ethernet discovery, and sets each other listed link type to false. All tasks run under one job,
 * which is closed on success. On any exception inside the try, the job gets an error and is
 * failed, and the exception is rethrown to the rule framework.
 */
package com.obviro.network.links.interfaces.rcschedule;

import com.obviro.common.binder.Factory;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.core.message.OWMSGQuery;
import com.obviro.network.links.application.ILinkCreationService;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.task.ITask57;
import com.obviro.redcell.rci.task.ITaskMgr57;
import com.obviro.runtime.AbstractRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ScheduleLinkDiscovery  extends
        AbstractRule<AddressDiscoveryParamSet> {

    /**
     * The task definition used for every created task; the constants below are the keys of the
     * options stored in each task's user data.
     */
    private final String DiscoverLinksForGroupOfDevicesTaskOid = "com.obviro.redcell.inventory.task.TaskDefinition::DiscoverLinksForGroupOfDevices";
    private final String CREATE_L2_LINKS_ATTRIB_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_CreateL2Links";
    private final String CREATE_L3_LINKS_ATTRIB_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_CreateL3Links";
    private final String DISCOVERY_OPTION_ATTRIB_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_DiscoveryOption";
    private final String DISCOVER_BGP_LINKS_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_Discover-BGP-Links";
    private final String DISCOVER_SONET_LINKS_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_Discover-SONET-Links";
    private final String DISCOVER_OSPF_LINKS_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_Discover-OSPF-Links";
    private final String DISCOVER_ISIS_LINKS_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_Discover-ISIS-Links";
    private final String DISCOVER_ATM_LINKS_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_Discover-ATM-Links";
    private final String DISCOVER_IPROUTE_LINKS_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_Discover-IPROUTE-Links";
    private final String DISCOVER_RIP2_LINKS_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_Discover-RIP2-Links";
    private final String DISCOVER_FibreChannel_LINKS_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_Discover-FibreChannel-Links";
    private final String DISCOVER_iSCSI_LINKS_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_Discover-iSCSI-Links";
    private final String DISCOVER_Ethernet_LINKS_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_Discover-Ethernet-Links";

    public ScheduleLinkDiscovery() {
        super(AddressDiscoveryParamSet.class);
    }

    @Override
    public void runRule(AddressDiscoveryParamSet paramSet) throws Exception {
        // The fetched message text is passed as both arguments to Jobs.create.
        String jobMsg = OWMSGQuery.fetchMessage("lnk.linkDiscovery", 1L);
        final Job job = Jobs.create(jobMsg, jobMsg);

        // getEquipmentOidSet returns the OWSet itself. A null set, which the setter allows, throws
        // at size() outside the try, so the job is not failed in that case.
        Collection<String> oids = paramSet.getEquipmentOidSet();

        // An empty set creates and runs no tasks and returns with the job neither closed nor
        // failed.
        if (oids.size() < 1)
            return;

        try {
            ITaskMgr57 taskMgr = Factory.getInstance(ITaskMgr57.class);
            // Every OID of the set becomes the target of a task of its own.
            List<ITask57> tasks = new ArrayList<ITask57>();
            for (String oid : oids) {
                // The first argument is null, and the OID string itself is the task's target.
                ITask57 task = taskMgr.createTask(null, DiscoverLinksForGroupOfDevicesTaskOid, oid);
                IInvObject54 uData = task.getUserData();

                // These are the same options LinkDiscoveryHandler stores per device, under this
                // definition's keys.
                uData.storeProperty(CREATE_L2_LINKS_ATTRIB_DiscoverLinksForGroupOfDevicesTask, true);
                uData.storeProperty(CREATE_L3_LINKS_ATTRIB_DiscoverLinksForGroupOfDevicesTask, true);
                uData.storeProperty(DISCOVERY_OPTION_ATTRIB_DiscoverLinksForGroupOfDevicesTask,
                                    ILinkCreationService.EndpointOption.IgnoreLinksWithIncompleteEndPointInfo.name());

                // Each protocol-specific flag is stored explicitly, so whatever the definition's
                // defaults are, Ethernet is the only listed link type set to true.
                uData.storeProperty(DISCOVER_BGP_LINKS_DiscoverLinksForGroupOfDevicesTask, false);
                uData.storeProperty(DISCOVER_SONET_LINKS_DiscoverLinksForGroupOfDevicesTask, false);
                uData.storeProperty(DISCOVER_OSPF_LINKS_DiscoverLinksForGroupOfDevicesTask, false);
                uData.storeProperty(DISCOVER_ISIS_LINKS_DiscoverLinksForGroupOfDevicesTask, false);
                uData.storeProperty(DISCOVER_ATM_LINKS_DiscoverLinksForGroupOfDevicesTask, false);
                uData.storeProperty(DISCOVER_IPROUTE_LINKS_DiscoverLinksForGroupOfDevicesTask, false);
                uData.storeProperty(DISCOVER_RIP2_LINKS_DiscoverLinksForGroupOfDevicesTask, false);
                uData.storeProperty(DISCOVER_FibreChannel_LINKS_DiscoverLinksForGroupOfDevicesTask, false);
                uData.storeProperty(DISCOVER_iSCSI_LINKS_DiscoverLinksForGroupOfDevicesTask, false);
                uData.storeProperty(DISCOVER_Ethernet_LINKS_DiscoverLinksForGroupOfDevicesTask, true);
                tasks.add(task);
            }
            // Tasks are submitted only after all of them were built, so a failure while building
            // any one means none run.
            taskMgr.executeTasks(job.id(), tasks);

            // Skipped when executeTasks throws; the catch marks the job failed instead.
            job.close();
        } catch (Exception e) {
            job.error("RC_INVENTORY", 1);
            job.fail();
            // Rethrowing after failing the job lets the rule framework see the error as well.
            throw e;
        }
    }
}
