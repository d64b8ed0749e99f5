/*
 * Runs as an inventory task that assigns the task's target equipment to the VLAN domain named in
 * the task's user data. execute writes an audit record first. It then either cascades the
 * assignment, collecting the processed device OIDs and refreshing VLAN data for each, or assigns
 * only the target. initialize, preview and validate do nothing.
 */
package com.obviro.network.application.impl.vlan;

import RedCell.RCJobUtil;

import com.obviro.common.utility.OWOID;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.redcell.rci.task.IRunnableTask57;
import com.obviro.redcell.rci.task.ITask57;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.log4j.Logger;

public class AssignToVlanDomainTask implements IRunnableTask57
{
    protected static Logger LOG = Logger.getLogger(AssignToVlanDomainTask.class);
    private static int AUDIT_REC_DEF = 1001;
    private static String NETWORK_APP_CODE = "NET";

    VlanService vlanService = new VlanService();
    String jobId;

    @Override
    public int execute(ITask57 task, String jobId) throws Exception
    {
        RCJobUtil.logAudit(AUDIT_REC_DEF, new OWOID(task.getTargetOID()), jobId, NETWORK_APP_CODE);

        String vlanDomainOid = (String)task.getUserData().readProperty("TASKDEF-1422988452153_VLAN-Domain");
        Boolean cascade = (Boolean)task.getUserData().readProperty("TASKDEF-1422988452153_VLAN-Cascade");

        // A missing cascade flag (null) counts as false and takes the single-target path.
        if (cascade != null && cascade)
        {
            // cascadeAssignment fills this list, and the refresh loop runs only after the whole
            // cascade has returned.
            List<String> processed = Lists.newArrayList();
            vlanService.cascadeAssignment( task.getTargetOID(), vlanDomainOid, jobId, processed, null, null ) ;
            for( String deviceOid : processed )
            {
                vlanService.UpdateVlanData(deviceOid, jobId, false);
            }
        }

        else
        {
            vlanService.assignEquipToVlanDomain(task.getTargetOID(), vlanDomainOid, jobId, true);
        }

        return 0;
    }

    @Override
    public void initialize(ITask57 task) throws Exception
    {

    }

    @Override
    public String preview(ITask57 task) throws Exception
    {
        return null;
    }

    @Override
    public IOWBCDTValidationError validate(ITask57 task) throws Exception
    {
        return null;
    }
}
