/*
 * Creates links for one subnet, the task's target. It wraps the subnet OID in a single-element
 * list and reads the L2, L3 and endpoint-option settings from user data. It then writes an audit
 * entry and calls the link creation service. Exceptions from these steps are logged, recorded on
 * the job and rethrown.
 */
package com.obviro.network.links.interfaces.rctask;

import RedCell.RCJobUtil;

import com.obviro.common.binder.Factory;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.core.job.Job;
import com.obviro.core.job.Jobs;
import com.obviro.network.links.application.ILinkCreationService;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.task.IRunnableTask57;
import com.obviro.redcell.rci.task.ITask57;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DiscoverLinksForSubnet implements IRunnableTask57 {
	private static Logger LOG = Logger.getLogger(DiscoverLinksForSubnet.class);
	private final String CREATE_L2_LINKS_ATTRIB = "TASKDEF-1288288326275_CreateL2Links";
	private final String CREATE_L3_LINKS_ATTRIB = "TASKDEF-1288288326275_CreateL3Links";
	private final String DISCOVERY_OPTION_ATTRIB = "TASKDEF-1288288326275_DiscoveryOption";
    @Override
    public int execute(ITask57 pTask, String pJobID) throws Exception {
    	Job job = Jobs.setJob(pJobID);
        String oid = pTask.getTargetOID();
        // Checked outside the try, so a task without a target returns 0 with no job error and no
        // audit entry.
        if (oid == null) {
            return 0;
        }
        
        // Single-element list, since createLinksForSubnets takes a list of subnet OIDs.
        List<String> subnetOidList = new ArrayList<String>();
        subnetOidList.add(oid);
        try {
            IInvObject54 userData = pTask.getUserData();            
            // Unboxed straight to primitives, so an absent flag throws NullPointerException, which
            // the catch block reports and rethrows.
            boolean createL2Links = (Boolean) userData.readProperty(CREATE_L2_LINKS_ATTRIB);
            boolean createL3Links = (Boolean) userData.readProperty(CREATE_L3_LINKS_ATTRIB);
            // A null option throws NullPointerException and a name that matches no constant throws
            // IllegalArgumentException.
            ILinkCreationService.EndpointOption discoveryOption = ILinkCreationService.EndpointOption.valueOf((String)userData.readProperty(DISCOVERY_OPTION_ATTRIB));
            	// The audit entry is written before the service call, so it exists even if link
            	// creation fails.
            	RCJobUtil.logAudit(321, pJobID, "LNK" );
            	Factory.getInstance(ILinkCreationService.class).createLinksForSubnets(subnetOidList, createL2Links, createL3Links, discoveryOption); 
        } catch (Exception e) {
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
        return "No preview available";
    }

    @Override
    public IOWBCDTValidationError validate(ITask57 pTask) throws Exception {
        return null;
    }
	
}
