/*
 * Runs a combined network task that reads its settings from the parent task's user data and then
 * drives other task definitions through the task manager. For each selected subnet, group or
 * device, or once for the whole domain, it creates a data-collection sub task and then a
 * link-discovery sub task. Each setting is copied from the parent's property key to the matching
 * key of the sub task being created. All data-collection submissions are made before the first
 * discovery submission. If no link type is selected it returns without creating sub tasks, and any
 * exception is logged, recorded on the job and rethrown.
 */
package com.obviro.network.links.interfaces.rctask;

import com.obviro.common.binder.Factory;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.core.job.Job;
import com.obviro.network.domain.model.device.Device;
import com.obviro.network.domain.model.device.IDeviceRepository;
import com.obviro.network.links.application.ILinkCreationService;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.task.IRunnableTask57;
import com.obviro.redcell.rci.task.ITask57;
import com.obviro.redcell.rci.task.ITaskMgr57;
import com.obviro.runtime.OWSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Task that runs data collection and then link discovery sub tasks
 * for each selected subnet, group, device or the whole domain.
 */
public class NetworkDataCollectionAndDiscoverLinks implements IRunnableTask57 {
    /**
     * Shared by every instance; used only in the catch block of execute to log a failure before it
     * is rethrown.
     */
    private static Logger LOG = Logger.getLogger(NetworkDataCollectionAndDiscoverLinks.class);
    
	/* attrib oid constants to read values from input userData */ 
	private final String COLLECT_L2_DATA_ATTRIB = "TASKDEF-1288305844703_CollectL2Data";
	/**
	 * Keys of the parent task's own input properties. They share one prefix, and execute reads
	 * each of them once from the user data of the task it is given.
	 */
	private final String COLLECT_L3_DATA_ATTRIB = "TASKDEF-1288305844703_CollectL3Data";
	private final String CREATE_L2_LINKS_ATTRIB = "TASKDEF-1288305844703_CreateL2Links";
	private final String CREATE_L3_LINKS_ATTRIB = "TASKDEF-1288305844703_CreateL3Links";
	private final String ENTITY_TYPE_ATTRIB = "TASKDEF-1288305844703_EntityType";
	private final String ENTITY_LIST_ATTRIB = "TASKDEF-1288305844703_EntityList";
	private final String ARCHIVE_DATA_NOW_ATTRIB = "TASKDEF-1288305844703_ArchiveDataNow";
	private final String DISCOVERY_OPTION_ATTRIB = "TASKDEF-1288305844703_DiscoveryOption";
	/**
	 * The ten link-type flags below are read as Boolean, and the early-exit check in execute
	 * treats a missing (null) flag the same as false.
	 */
	private final String DISCOVER_BGP_LINKS = "TASKDEF-1288305844703_Discover-BGP-Links";
	private final String DISCOVER_SONET_LINKS = "TASKDEF-1288305844703_Discover-SONET-Links";
	private final String DISCOVER_OSPF_LINKS = "TASKDEF-1288305844703_Discover-OSPF-Links";
	private final String DISCOVER_ISIS_LINKS = "TASKDEF-1288305844703_Discover-ISIS-Links";
	private final String DISCOVER_ATM_LINKS = "TASKDEF-1288305844703_Discover-ATM-Links";
	private final String DISCOVER_IPROUTE_LINKS = "TASKDEF-1288305844703_Discover-IPROUTE-Links";
	private final String DISCOVER_RIP2_LINKS = "TASKDEF-1288305844703_Discover-RIP2-Links";
	private final String DISCOVER_FibreChannel_LINKS = "TASKDEF-1288305844703_Discover-FibreChannel-Links";
	private final String DISCOVER_iSCSI_LINKS = "TASKDEF-1288305844703_Discover-iSCSI-Links";
	private final String DISCOVER_Ethernet_LINKS = "TASKDEF-1288305844703_Discover-Ethernet-Links";
	
	
	/* task definition oids for sub tasks */
	private final String DiscoverLinksForSubnetTaskOid = "com.obviro.redcell.inventory.task.TaskDefinition::DiscoverLinksForSubnet";
	/**
	 * Task definition identifiers passed to createTask. Each scope (subnet, domain, group, device)
	 * has a pair: one for data collection and one for link discovery.
	 */
	private final String DiscoverLinksForDomainTaskOid = "com.obviro.redcell.inventory.task.TaskDefinition::DiscoverLinksForDomain";
	private final String DiscoverLinksForGroupOfDevicesTaskOid  = "com.obviro.redcell.inventory.task.TaskDefinition::DiscoverLinksForGroupOfDevices";
	private final String DiscoverLinksForDeviceTaskOid = "com.obviro.redcell.inventory.task.TaskDefinition::DiscoverLinksForDevice";
	private final String DataCollectionForSubnetTaskOid = "com.obviro.redcell.inventory.task.TaskDefinition::DataCollectionForSubnet";
	private final String DataCollectionForDomainTaskOid = "com.obviro.redcell.inventory.task.TaskDefinition::DataCollectionForDomain";
	private final String DataCollectionForGroupOfDevicesTaskOid = "com.obviro.redcell.inventory.task.TaskDefinition::DataCollectionForGroupOfDevices";
	private final String DataCollectionForDeviceTaskOid = "com.obviro.redcell.inventory.task.TaskDefinition::DataCollectionForDevice";
	
	/* attrib oid constants for parameters of the sub tasks */
	// DataCollectionForSubnet
	private final String COLLECT_L2_DATA_ATTRIB_DataCollectionForSubnetTask = "TASKDEF-1287167926797_CollectL2Data"; 
	/**
	 * Each sub task definition has its own key prefix. A value has to be stored under the key set
	 * of the task actually being created, so a key cannot be reused across task definitions.
	 */
	private final String COLLECT_L3_DATA_ATTRIB_DataCollectionForSubnetTask = "TASKDEF-1287167926797_CollectL3Data"; 
	// DiscoverLinksForSubnet
	private final String CREATE_L2_LINKS_ATTRIB_DiscoverLinksForSubnetTask = "TASKDEF-1288288326275_CreateL2Links";
	/**
	 * Subnet discovery gets only the L2/L3 flags and the discovery option. The per-protocol flags
	 * are passed only to the group and device discovery tasks.
	 */
	private final String CREATE_L3_LINKS_ATTRIB_DiscoverLinksForSubnetTask = "TASKDEF-1288288326275_CreateL3Links";
	private final String DISCOVERY_OPTION_ATTRIB_DiscoverLinksForSubnetTask = "TASKDEF-1288288326275_DiscoveryOption";
	
	//DataCollectionForDomain
	private final String COLLECT_L2_DATA_ATTRIB_DataCollectionForDomainTask = "TASKDEF-1288286766219_CollectL2Data"; 
	private final String COLLECT_L3_DATA_ATTRIB_DataCollectionForDomainTask = "TASKDEF-1288286766219_CollectL3Data"; 
	// DiscoverLinksForDomain
	private final String CREATE_L2_LINKS_ATTRIB_DiscoverLinksForDomainTask = "TASKDEF-1288288175030_CreateL2Links";
	/**
	 * The domain discovery task also gets only the L2/L3 flags and the option. The per-protocol
	 * flags reach the domain run through the per-device tasks that execute builds in the domain
	 * case.
	 */
	private final String CREATE_L3_LINKS_ATTRIB_DiscoverLinksForDomainTask = "TASKDEF-1288288175030_CreateL3Links";
	private final String DISCOVERY_OPTION_ATTRIB_DiscoverLinksForDomainTask = "TASKDEF-1288288175030_DiscoveryOption";
	
	//DataCollectionForGroupOfDevices
	private final String COLLECT_L2_DATA_ATTRIB_DataCollectionForGroupOfDevicesTask = "TASKDEF-1288286416079_CollectL2Data"; 
	private final String COLLECT_L3_DATA_ATTRIB_DataCollectionForGroupOfDevicesTask = "TASKDEF-1288286416079_CollectL3Data"; 
	// DiscoverLinksForGroupOfDevices
	private final String CREATE_L2_LINKS_ATTRIB_DiscoverLinksForGroupOfDevicesTask = "TASKDEF-1288288051890_CreateL2Links";
	/**
	 * Group discovery keys include the full set of ten per-protocol flags, matching the parent's
	 * input flags one to one.
	 */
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
	
	
	
	// DataCollectionForDevice
	private final String COLLECT_L2_DATA_ATTRIB_DataCollectionForDeviceTask = "TASKDEF-1287797101463_CollectL2Data"; 
	/**
	 * Device keys are used in two places: the Device scope, and the per-device tasks queued in the
	 * Domain discovery case.
	 */
	private final String COLLECT_L3_DATA_ATTRIB_DataCollectionForDeviceTask = "TASKDEF-1287797101463_CollectL3Data"; 
	
	// DiscoverLinksForDevice
	private final String CREATE_L2_LINKS_ATTRIB_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_CreateL2Links";
	private final String CREATE_L3_LINKS_ATTRIB_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_CreateL3Links";
	private final String DISCOVERY_OPTION_ATTRIB_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_DiscoveryOption";
	/**
	 * The same ten protocol flags as the group task, under the device task's own prefix.
	 */
	private final String DISCOVER_BGP_LINKS_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_Discover-BGP-Links";
	private final String DISCOVER_SONET_LINKS_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_Discover-SONET-Links";
	private final String DISCOVER_OSPF_LINKS_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_Discover-OSPF-Links";
	private final String DISCOVER_ISIS_LINKS_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_Discover-ISIS-Links";
	private final String DISCOVER_ATM_LINKS_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_Discover-ATM-Links";
	private final String DISCOVER_IPROUTE_LINKS_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_Discover-IPROUTE-Links";
	private final String DISCOVER_RIP2_LINKS_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_Discover-RIP2-Links";
	private final String DISCOVER_FibreChannel_LINKS_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_Discover-FibreChannel-Links";
	private final String DISCOVER_iSCSI_LINKS_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_Discover-iSCSI-Links";
	private final String DISCOVER_Ethernet_LINKS_DiscoverLinksForDeviceTask = "TASKDEF-1288287582547_Discover-Ethernet-Links";
	/**
	 * Reads the input parameters from pTask, runs the data collection
	 * sub tasks and then the link discovery sub tasks for each entity.
	 */
	public int execute(ITask57 pTask, String pJobID) throws Exception {
		// Looked up before the try block so the catch block can record the failure on this job.
		Job job = Job.get(pJobID);
		try {
			// One task manager instance is used to create and submit every sub task in this run.
			ITaskMgr57 taskmgr = Factory.getInstance(ITaskMgr57.class);
			// All parent settings come from this property object. The casts below assume each
			// property was stored with the matching type (Boolean, String or OWSet).
			com.obviro.redcell.rci.inventory.base.IInvObject54 userData = pTask.getUserData();

			// These stay as Boolean objects and are later combined with ||, which unboxes them
			// when the data-collection and discovery loops test them.
			Boolean collectL2Data = (Boolean)userData.readProperty(COLLECT_L2_DATA_ATTRIB);
			Boolean collectL3Data = (Boolean)userData.readProperty(COLLECT_L3_DATA_ATTRIB);
			
			Boolean createL2Links = (Boolean)userData.readProperty(CREATE_L2_LINKS_ATTRIB);
			Boolean createL3Links = (Boolean)userData.readProperty(

			CREATE_L3_LINKS_ATTRIB);
			// Enum.valueOf needs the exact constant name. An unknown name throws
			// IllegalArgumentException, and a null throws NullPointerException; either one goes to
			// the catch block.
			DiscoveryScope entityType = DiscoveryScope.valueOf((String)userData.readProperty(ENTITY_TYPE_ATTRIB));
			
			Boolean discoverBGPLinks = (Boolean)userData.readProperty(DISCOVER_BGP_LINKS);
			Boolean discoverOSPFLinks = (Boolean)userData.readProperty(DISCOVER_OSPF_LINKS);
			Boolean discoverISISLinks = (Boolean)userData.readProperty(DISCOVER_ISIS_LINKS);
			Boolean discoverSONETLinks = (Boolean)userData.readProperty(DISCOVER_SONET_LINKS);
			Boolean discoverATMLinks = (Boolean)userData.readProperty(DISCOVER_ATM_LINKS);
			Boolean discoverIPROUTELinks = (Boolean)userData.readProperty(DISCOVER_IPROUTE_LINKS);
			Boolean discoverRIP2Links = (Boolean)userData.readProperty(DISCOVER_RIP2_LINKS);
			Boolean discoverFibreChannelLinks = (Boolean)userData.readProperty(DISCOVER_FibreChannel_LINKS);
			Boolean discoveriSCSILinks = (Boolean)userData.readProperty(DISCOVER_iSCSI_LINKS);
			Boolean discoverEthernetLinks = (Boolean)userData.readProperty(DISCOVER_Ethernet_LINKS);
			
			// Converted from its stored name here, and later stored back into each discovery sub
			// task as name(), so the sub tasks receive the same string form.
			ILinkCreationService.EndpointOption discoveryOption = ILinkCreationService.EndpointOption.valueOf((String)userData.readProperty(DISCOVERY_OPTION_ATTRIB));
			
			Boolean archiveDataNow = (Boolean)userData.readProperty(ARCHIVE_DATA_NOW_ATTRIB);
			
			// For Domain scope this list is replaced just below, so its stored value only matters
			// for the Subnet, Group and Device scopes.
			OWSet<String> entityOids = (OWSet<String>)userData.readProperty(ENTITY_LIST_ATTRIB);
			
			// the domain is handled as a single entity
			if(entityType.equals(DiscoveryScope.Domain)){
				// A one-element set, so both loops below run exactly once for the domain. The
				// element itself is not passed on: the domain tasks are created with a null
				// target.
				entityOids = new OWSet<String>(String.class);
				entityOids.add("Domain");
			}
			
			// Boolean.TRUE.equals counts null as not selected. If none of the ten link types is
			// true, data collection is skipped too, because this check runs before both loops.
			if(!Boolean.TRUE.equals(discoverEthernetLinks) && !Boolean.TRUE.equals(discoverATMLinks) && !Boolean.TRUE.equals(discoverSONETLinks)
					&& !Boolean.TRUE.equals(discoverISISLinks) && !Boolean.TRUE.equals(discoverOSPFLinks) && !Boolean.TRUE.equals(discoverBGPLinks)
					&& !Boolean.TRUE.equals(discoverRIP2Links) && !Boolean.TRUE.equals(discoverIPROUTELinks) && !Boolean.TRUE.equals(discoveriSCSILinks)
					&& !Boolean.TRUE.equals(discoverFibreChannelLinks)){
				// Reports the early exit on the job. The 0 returned next is the same value as a
				// completed run, so the caller cannot tell the two apart by the return value.
				job.info("lnk.nolinksSelected", 1, new Object[]{"LinkType not selected. Exiting ... "});
				return 0;
			}
			// Logged only once at least one link type is selected, just before any sub task is
			// created.
			job.info("lnk.linkDiscovery", 2);
			// Reused for every submission. task and uData are likewise reset at the start of each
			// loop pass, so nothing from the previous entity carries over.
			List<ITask57> taskList = new ArrayList<ITask57>();
			ITask57 task = null; 
			IInvObject54 uData = null;
			String entityOid;
			// First pass over the entities: data collection only. Example: Device scope with
			// entities A, B and C gives three executeTasks calls, each with one collection task,
			// in the set's iteration order.
			for(Iterator<String> oids = entityOids.iterator(); oids.hasNext();){
				entityOid = oids.next();

				// Collection runs when either layer is requested. The same two flags are then
				// forwarded, so the sub task learns which of L2 and L3 to collect.
				if(collectL3Data || collectL2Data){
					task = null;
					uData = null;
					// Clearing is required because the list is shared. Without it, the call for
					// entity B would submit A's task a second time along with B's.
					taskList.clear();
					switch(entityType){
					case Subnet:	{
						// The entity oid is passed as the third createTask argument so the sub
						// task works on that subnet. The domain case below passes null instead.
						task = taskmgr.createTask(null, DataCollectionForSubnetTaskOid, entityOid);
						uData = task.getUserData();
						uData.storeProperty(COLLECT_L2_DATA_ATTRIB_DataCollectionForSubnetTask, collectL2Data);
						uData.storeProperty(COLLECT_L3_DATA_ATTRIB_DataCollectionForSubnetTask, collectL3Data);
					} break;
					case Domain: {
						// Domain collection has no single target entity, so no oid is given. The
						// "Domain" placeholder in entityOids only controls how many times this
						// loop runs.
						task = taskmgr.createTask(null, DataCollectionForDomainTaskOid, null);
						uData = task.getUserData();
						uData.storeProperty(COLLECT_L2_DATA_ATTRIB_DataCollectionForDomainTask, collectL2Data);
						uData.storeProperty(COLLECT_L3_DATA_ATTRIB_DataCollectionForDomainTask, collectL3Data);
					} break;
					case Group: {
						task = taskmgr.createTask(null, DataCollectionForGroupOfDevicesTaskOid, entityOid);
						uData = task.getUserData();
						uData.storeProperty(COLLECT_L2_DATA_ATTRIB_DataCollectionForGroupOfDevicesTask, collectL2Data);
						uData.storeProperty(COLLECT_L3_DATA_ATTRIB_DataCollectionForGroupOfDevicesTask, collectL3Data);
					} break;
					case Device:{ 
						task = taskmgr.createTask(null, DataCollectionForDeviceTaskOid, entityOid);
						uData = task.getUserData();
						uData.storeProperty(COLLECT_L2_DATA_ATTRIB_DataCollectionForDeviceTask, collectL2Data);
						uData.storeProperty(COLLECT_L3_DATA_ATTRIB_DataCollectionForDeviceTask, collectL3Data);
					} break;
					}
					
					// Exactly one collection task per entity is submitted, in its own executeTasks
					// call under the parent job id.
					taskList.add(task);
					// Submitting under the same job id ties each sub task's messages and status to
					// this job.
					taskmgr.executeTasks(pJobID, taskList);
				}
			}
			
			// Second pass over the same entities, starting only after the first loop has submitted
			// every collection task. This keeps the collection-before-discovery order.
			for(Iterator<String> oids = entityOids.iterator(); oids.hasNext();){
				entityOid = oids.next();

				// Discovery runs when either link layer is requested. The protocol flags are
				// forwarded as they are, including null values.
				if(createL3Links || createL2Links){
					task = null;
					uData = null;
					taskList.clear();
					switch(entityType){
					case Subnet:	{
						// Subnet discovery is created per subnet oid, in the same way as subnet
						// collection.
						task = taskmgr.createTask(null, DiscoverLinksForSubnetTaskOid, entityOid);
						uData = task.getUserData();
						uData.storeProperty(CREATE_L2_LINKS_ATTRIB_DiscoverLinksForSubnetTask, createL2Links);
						uData.storeProperty(CREATE_L3_LINKS_ATTRIB_DiscoverLinksForSubnetTask, createL3Links);
						// Stored as the enum constant name, which is the same string form that
						// execute read from the parent.
						uData.storeProperty(DISCOVERY_OPTION_ATTRIB_DiscoverLinksForSubnetTask, discoveryOption.name());
					} break;
					case Domain: {
						// one device task per known device, followed by the domain task
						IDeviceRepository<Device> deviceRepository = (IDeviceRepository<Device>)Factory.getInstance(IDeviceRepository.class);
						// For the domain, all tasks go into one list and run in one executeTasks
						// call. The list holds one device discovery task per device in the
						// repository, and the domain task is added last. With no devices,
						// only the domain task runs.
						if(deviceRepository.find().size() > 0){
							// Each device found gets a fully configured device discovery task.
							// Here entityOid is overwritten with the device oid, which is harmless
							// because the domain set has only one element.
							for(Device dev : deviceRepository.find()){
								entityOid = dev.oid();
								task = taskmgr.createTask(null, DiscoverLinksForDeviceTaskOid, entityOid);
								uData = task.getUserData();
								uData.storeProperty(CREATE_L2_LINKS_ATTRIB_DiscoverLinksForDeviceTask, createL2Links);
								uData.storeProperty(CREATE_L3_LINKS_ATTRIB_DiscoverLinksForDeviceTask, createL3Links);
								uData.storeProperty(DISCOVERY_OPTION_ATTRIB_DiscoverLinksForDeviceTask, discoveryOption.name());
								uData.storeProperty(DISCOVER_BGP_LINKS_DiscoverLinksForDeviceTask, discoverBGPLinks);
								uData.storeProperty(DISCOVER_SONET_LINKS_DiscoverLinksForDeviceTask, discoverSONETLinks);
								uData.storeProperty(DISCOVER_OSPF_LINKS_DiscoverLinksForDeviceTask, discoverOSPFLinks);
								uData.storeProperty(DISCOVER_ISIS_LINKS_DiscoverLinksForDeviceTask, discoverISISLinks);
								uData.storeProperty(DISCOVER_ATM_LINKS_DiscoverLinksForDeviceTask, discoverATMLinks);
								uData.storeProperty(DISCOVER_IPROUTE_LINKS_DiscoverLinksForDeviceTask, discoverIPROUTELinks);
								uData.storeProperty(DISCOVER_RIP2_LINKS_DiscoverLinksForDeviceTask, discoverRIP2Links);
								uData.storeProperty(DISCOVER_FibreChannel_LINKS_DiscoverLinksForDeviceTask, discoverFibreChannelLinks);
								uData.storeProperty(DISCOVER_iSCSI_LINKS_DiscoverLinksForDeviceTask, discoveriSCSILinks);
								uData.storeProperty(DISCOVER_Ethernet_LINKS_DiscoverLinksForDeviceTask, discoverEthernetLinks);
								taskList.add(task);
							}
						}
						// Created after the device loop so that it is last in the list, and then
						// added to the list by the shared add below the switch. Example: with 4
						// devices the list holds 5 tasks, with the domain task fifth.
						task = taskmgr.createTask(null, DiscoverLinksForDomainTaskOid, null);
						uData = task.getUserData();
						uData.storeProperty(CREATE_L2_LINKS_ATTRIB_DiscoverLinksForDomainTask, createL2Links);
						uData.storeProperty(CREATE_L3_LINKS_ATTRIB_DiscoverLinksForDomainTask, createL3Links);
						uData.storeProperty(DISCOVERY_OPTION_ATTRIB_DiscoverLinksForDomainTask, discoveryOption.name());
					} break;
					case Group: {
						// Group discovery carries the full protocol flag set, so a group run can
						// limit discovery to the selected link types.
						task = taskmgr.createTask(null, DiscoverLinksForGroupOfDevicesTaskOid, entityOid);
						uData = task.getUserData();
						uData.storeProperty(CREATE_L2_LINKS_ATTRIB_DiscoverLinksForGroupOfDevicesTask, createL2Links);
						uData.storeProperty(CREATE_L3_LINKS_ATTRIB_DiscoverLinksForGroupOfDevicesTask, createL3Links);
						uData.storeProperty(DISCOVERY_OPTION_ATTRIB_DiscoverLinksForGroupOfDevicesTask, discoveryOption.name());
						uData.storeProperty(DISCOVER_BGP_LINKS_DiscoverLinksForGroupOfDevicesTask, discoverBGPLinks);
						uData.storeProperty(DISCOVER_SONET_LINKS_DiscoverLinksForGroupOfDevicesTask, discoverSONETLinks);
						uData.storeProperty(DISCOVER_OSPF_LINKS_DiscoverLinksForGroupOfDevicesTask, discoverOSPFLinks);
						uData.storeProperty(DISCOVER_ISIS_LINKS_DiscoverLinksForGroupOfDevicesTask, discoverISISLinks);
						uData.storeProperty(DISCOVER_ATM_LINKS_DiscoverLinksForGroupOfDevicesTask, discoverATMLinks);
						uData.storeProperty(DISCOVER_IPROUTE_LINKS_DiscoverLinksForGroupOfDevicesTask, discoverIPROUTELinks);
						uData.storeProperty(DISCOVER_RIP2_LINKS_DiscoverLinksForGroupOfDevicesTask, discoverRIP2Links);
						uData.storeProperty(DISCOVER_FibreChannel_LINKS_DiscoverLinksForGroupOfDevicesTask, discoverFibreChannelLinks);
						uData.storeProperty(DISCOVER_iSCSI_LINKS_DiscoverLinksForGroupOfDevicesTask, discoveriSCSILinks);
						uData.storeProperty(DISCOVER_Ethernet_LINKS_DiscoverLinksForGroupOfDevicesTask, discoverEthernetLinks);
					} break;
					case Device:{ 
						// In Device scope each device gets one discovery task, built the same way
						// as the per-device tasks in the Domain case.
						task = taskmgr.createTask(null, DiscoverLinksForDeviceTaskOid, entityOid);
						uData = task.getUserData();
						uData.storeProperty(CREATE_L2_LINKS_ATTRIB_DiscoverLinksForDeviceTask, createL2Links);
						uData.storeProperty(CREATE_L3_LINKS_ATTRIB_DiscoverLinksForDeviceTask, createL3Links);
						uData.storeProperty(DISCOVERY_OPTION_ATTRIB_DiscoverLinksForDeviceTask, discoveryOption.name());
						uData.storeProperty(DISCOVER_BGP_LINKS_DiscoverLinksForDeviceTask, discoverBGPLinks);
						uData.storeProperty(DISCOVER_SONET_LINKS_DiscoverLinksForDeviceTask, discoverSONETLinks);
						uData.storeProperty(DISCOVER_OSPF_LINKS_DiscoverLinksForDeviceTask, discoverOSPFLinks);
						uData.storeProperty(DISCOVER_ISIS_LINKS_DiscoverLinksForDeviceTask, discoverISISLinks);
						uData.storeProperty(DISCOVER_ATM_LINKS_DiscoverLinksForDeviceTask, discoverATMLinks);
						uData.storeProperty(DISCOVER_IPROUTE_LINKS_DiscoverLinksForDeviceTask, discoverIPROUTELinks);
						uData.storeProperty(DISCOVER_RIP2_LINKS_DiscoverLinksForDeviceTask, discoverRIP2Links);
						uData.storeProperty(DISCOVER_FibreChannel_LINKS_DiscoverLinksForDeviceTask, discoverFibreChannelLinks);
						uData.storeProperty(DISCOVER_iSCSI_LINKS_DiscoverLinksForDeviceTask, discoveriSCSILinks);
						uData.storeProperty(DISCOVER_Ethernet_LINKS_DiscoverLinksForDeviceTask, discoverEthernetLinks);
					} break;
					}
		
					// Common to all four cases. For Subnet, Group and Device the list holds one
					// task; for Domain it also holds the per-device tasks queued earlier.
					taskList.add(task);
					taskmgr.executeTasks(pJobID, taskList);
				}
			}
			
			// Reached after every entity has been handled in both loops. It is the same value that
			// the no-link-type exit returns.
			return 0;

		} catch (Exception e){
			// Logs the exception object itself. Log4j's error(Object) takes only the message
			// argument, so no stack trace is passed along here.
			LOG.error(e);
			// Marks the job with a generic inventory error before the exception leaves, so the job
			// shows the failure even if the caller ignores the exception.
			job.error("RC_INVENTORY", 1);
			// Rethrown unchanged so the task engine also sees the failure. No sub tasks already
			// submitted are undone.
			throw e;
		}
	}
	/**
	 * This is initialize method.  This method will be called by the task
	 * engine.  The implementation can do post-instantiate initialization.
	 */
	public void initialize(com.obviro.redcell.rci.task.ITask57 pTask)
			throws Exception {
		
	}

	
	/**
	 * This is preview method.
	 */
	public String preview(com.obviro.redcell.rci.task.ITask57 pTask)
			throws Exception {
		// A fixed text; no parameters from pTask are read to build a preview.
		return "No preview available";
	}

	/**
	 * Performs no checks. Bad or missing parameters therefore only show up while execute is
	 * running, where they end in the catch block.
	 */
	public IOWBCDTValidationError validate(ITask57 pTask)
			throws Exception {
		// Null is returned whatever pTask holds.
		return null;
	}

}
