/*
 * Runs as an inventory task that writes an audit record for the target equipment and then
 * refreshes that equipment's VLAN data through a new VlanService. execute returns 0 once the
 * refresh returns without throwing. initialize, preview and validate do nothing.
 */
package com.obviro.network.application.impl.vlan;

import RedCell.RCJobUtil;

import com.obviro.common.utility.OWOID;
import com.obviro.core.buscomp.interfaces.IOWBCDTValidationError;
import com.obviro.redcell.rci.task.IRunnableTask57;
import com.obviro.redcell.rci.task.ITask57;

import org.apache.log4j.Logger;

public class GetVlanDataTask implements IRunnableTask57
{


    protected static Logger LOG = Logger.getLogger(GetVlanDataTask.class);
    private static int AUDIT_REC_DEF= 1000;
    private static String NETWORK_APP_CODE = "NET";
    String jobId;

    public GetVlanDataTask()
    {
    }

    @Override
    public int execute(ITask57 task, String jobId) throws Exception
    {
        RCJobUtil.logAudit(AUDIT_REC_DEF, new OWOID(task.getTargetOID()), jobId, NETWORK_APP_CODE);

        VlanService vlanService = new VlanService();
        // Passes true here, whereas the per-device refresh in AssignToVlanDomainTask passes false.
        vlanService.UpdateVlanData(task.getTargetOID(), jobId, true);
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
