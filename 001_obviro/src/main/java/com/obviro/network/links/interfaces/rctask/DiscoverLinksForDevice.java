/*
 * Runs link discovery for the one device named by the task's target OID. It reads link-type flags
 * and creation options from the task's user data and stops early if no type is selected. Ethernet
 * links go through the link creation service. Every other selected type goes to the rule engine as
 * a map of type keys, together with a bean proxy for the device. Any exception is logged, recorded
 * on the job and rethrown.
 */
package com.obviro.network.links.interfaces.rctask;

import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.OWOID;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.legacy.redcell.common.util.RCBeanProxy;
import com.obviro.legacy.redcell.common.util.RCBeanProxyUtil;
import com.obviro.legacy.redcell.common.util.RedCellRuleEngineUtil;
import com.obviro.network.links.application.ILinkCreationService;
import com.obviro.redcell.discovery.link.LinkDataNPC;
import com.obviro.redcell.discovery.link.RCLinkDiscoveryParamSet;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.task.IRunnableTask57;
import com.obviro.redcell.rci.task.ITask57;
import com.obviro.runtime.OWSet;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class DiscoverLinksForDevice implements IRunnableTask57
{
	private static Logger LOG = Logger.getLogger(DiscoverLinksForDevice.class);
	
	/**
	 * Keys of the properties read from the task's user data: each Discover-* key holds a Boolean
	 * flag for one link type, and the DiscoveryOption key holds the name of an EndpointOption
	 * constant.
	 */
	private final String CREATE_L2_LINKS_ATTRIB = "TASKDEF-1288287582547_CreateL2Links";
	private final String CREATE_L3_LINKS_ATTRIB = "TASKDEF-1288287582547_CreateL3Links";
	private final String DISCOVERY_OPTION_ATTRIB = "TASKDEF-1288287582547_DiscoveryOption";
	private final String DISCOVER_BGP_LINKS = "TASKDEF-1288287582547_Discover-BGP-Links";
	private final String DISCOVER_SONET_LINKS = "TASKDEF-1288287582547_Discover-SONET-Links";
	private final String DISCOVER_OSPF_LINKS = "TASKDEF-1288287582547_Discover-OSPF-Links";
	private final String DISCOVER_ISIS_LINKS = "TASKDEF-1288287582547_Discover-ISIS-Links";
	private final String DISCOVER_ATM_LINKS = "TASKDEF-1288287582547_Discover-ATM-Links";
	private final String DISCOVER_IPROUTE_LINKS = "TASKDEF-1288287582547_Discover-IPROUTE-Links";
	private final String DISCOVER_RIP2_LINKS = "TASKDEF-1288287582547_Discover-RIP2-Links";
	private final String DISCOVER_FibreChannel_LINKS = "TASKDEF-1288287582547_Discover-FibreChannel-Links";
	private final String DISCOVER_iSCSI_LINKS = "TASKDEF-1288287582547_Discover-iSCSI-Links";
	private final String DISCOVER_Ethernet_LINKS = "TASKDEF-1288287582547_Discover-Ethernet-Links";
	
	/**
	 * Returns 0 on every path that completes; failure shows only as a rethrown exception.
	 */
	@Override
	public int execute(ITask57 pTask, String pJobID) throws Exception {
		
		// Single-element list holding the target OID, since createLinksForDevices takes a list of
		// OIDs.
		ArrayList<String> deviceOids = new ArrayList<String>();
		// Obtained before the try so the catch block can record the error against this job.
		Job job = Jobs.setJob(pJobID);
		
		try {
			String targetOid = pTask.getTargetOID();
			// A task without a target returns 0 at once, with no job message and no audit entry.
			if (targetOid == null)
			{
				return 0;
			}
			
			deviceOids.add(targetOid);

            IInvObject54 userData = pTask.getUserData();
            
            // Any flag may be null; every test below uses Boolean.TRUE.equals, so a null or absent
            // flag counts as false instead of failing on unboxing.
            Boolean createL2Links = (Boolean)userData.readProperty(CREATE_L2_LINKS_ATTRIB);
            Boolean createL3Links = (Boolean)userData.readProperty(CREATE_L3_LINKS_ATTRIB);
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
            // Read before the selection guard, so a null option makes valueOf throw
            // NullPointerException and an unknown name throws IllegalArgumentException, even when
            // no link type is selected; both reach the catch block.
            ILinkCreationService.EndpointOption discoveryOption = ILinkCreationService.EndpointOption.valueOf((String)userData.readProperty(DISCOVERY_OPTION_ATTRIB));
            
            // Work continues only if at least one of the ten link types is selected; the empty
            // branch falls through to the code below.
            if (      Boolean.TRUE.equals(discoverEthernetLinks)
            	   || Boolean.TRUE.equals(discoverATMLinks)		
            	   || Boolean.TRUE.equals(discoverSONETLinks)	 
            	   || Boolean.TRUE.equals(discoverISISLinks)	 
            	   || Boolean.TRUE.equals(discoverOSPFLinks)	 
            	   || Boolean.TRUE.equals(discoverBGPLinks)		 
            	   || Boolean.TRUE.equals(discoverRIP2Links)	 
            	   || Boolean.TRUE.equals(discoverIPROUTELinks) 
            	   || Boolean.TRUE.equals(discoveriSCSILinks)	 
            	   || Boolean.TRUE.equals(discoverFibreChannelLinks)
            	   )
            {
            	;
            }
            else
            {
            	// Nothing is selected, so report that on the job and finish normally.
            	job.info("lnk.nolinksSelected", 1);
            	return 0;
            }
 
            // Ethernet links bypass the rule engine and use the link creation service; the L2 and
            // L3 flags here also treat null as false.
            if (Boolean.TRUE.equals(discoverEthernetLinks))
            	Factory.getInstance(ILinkCreationService.class).createLinksForDevices(deviceOids, Boolean.TRUE.equals(createL2Links), Boolean.TRUE.equals(createL3Links), discoveryOption);
            
            
            
            // Collects the other selected types under the fixed keys passed to the rule engine;
            // Ethernet is never added. Example: Ethernet and OSPF selected gives the service call
            // above and a map of {OSPF=true}.
            HashMap<String,Boolean> _selectedLinks = new HashMap<String,Boolean>();
            
            if (Boolean.TRUE.equals(discoverATMLinks)	)
            	 _selectedLinks.put("ATM", true);

           if (Boolean.TRUE.equals(discoverSONETLinks)	)
         	 _selectedLinks.put("SONET", true);

           if (Boolean.TRUE.equals(discoverISISLinks)	)
           	 _selectedLinks.put("ISIS", true);

           if (Boolean.TRUE.equals(discoverOSPFLinks)	)
          	 _selectedLinks.put("OSPF", true);
           

           if (Boolean.TRUE.equals(discoverBGPLinks)	)
         	 _selectedLinks.put("BGP", true);

           if (Boolean.TRUE.equals(discoverRIP2Links)	)
          	 _selectedLinks.put("RIP2", true);


           if (Boolean.TRUE.equals(discoverIPROUTELinks)	)
        	 _selectedLinks.put("IPROUTE", true);

            if (Boolean.TRUE.equals(discoveriSCSILinks)	)
           	 _selectedLinks.put("ISCSI", true);

                
                
         if (Boolean.TRUE.equals(discoverFibreChannelLinks)	)
           	 _selectedLinks.put("FBCH", true);

         

            
        // An empty map means only Ethernet was selected, so the rule engine is skipped.
        if	(!_selectedLinks.isEmpty())
        {
        	// The rule engine works on bean proxies, so the target OID is wrapped as an OWOID and
        	// resolved to its proxy.
        	OWSet<OWOID> deviceOidSet = new OWSet<OWOID>(OWOID.class);
        	deviceOidSet.add(new OWOID(targetOid));
        	
        	OWSet<RCBeanProxy> devices =  new OWSet<RCBeanProxy> (RCBeanProxy.class, RCBeanProxyUtil.getProxysByOIDs(deviceOidSet));
        	
        	// Bundles the job ID, the device set and the selected types for the discovery rule.
        	LinkDataNPC			_linkData = new LinkDataNPC();
        	_linkData.setDiscoveryType(2);
        	_linkData.setJobID(pJobID);
        	_linkData.setEquipmentSet(devices);
        	_linkData.setSelectedLinkTypeMap(_selectedLinks);
            	
        	RCLinkDiscoveryParamSet _linkParamSet = new RCLinkDiscoveryParamSet();
			_linkParamSet.setLinkDataNPC(_linkData);
	
        	// The audit entry is written only on this rule-engine path, not for the Ethernet
        	// service call.
        	RCJobUtil.logAudit(321, pJobID, "LNK" );
			
            RedCellRuleEngineUtil.callRule("com.obviro.redcell.discovery.link.RCLinkDiscoveryRule", _linkParamSet);


        }
		} catch (Exception e) {
			// Logs the exception and marks the job with an error, then rethrows so the task runner
			// also sees the failure.
			LOG.error(e);
			job.error("RC_INVENTORY", 1);
            throw e;
		}

		return 0;
	}

	@Override
	public void initialize(ITask57 pTask) throws Exception {
	}

	@Override
	public String preview(ITask57 pTask) throws Exception {
		// Fixed text for every task; no preview is computed.
		return "No preview available";
   }

	@Override
	public IOWBCDTValidationError validate(ITask57 pTask) throws Exception {
		// Performs no checks and returns null for every task.
		return null;
	}

}
