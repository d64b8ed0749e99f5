package com.obviro.network.application.impl.vlan;

import com.obviro.common.domain.IMessageHandler;
import com.obviro.redcell.inventory.equipment.EquipmentDeleted;

//Handler for the event equipment deleted from Inventory
public class VlanEquipmentDeletedHandler implements IMessageHandler<EquipmentDeleted>
{
    @Override
    public void handle( EquipmentDeleted message)
    {
        // The OID of the deleted equipment. All VLAN associations for it are removed below.
        final String eqOid = message.entityOid;
        VlanService vlanService  = new VlanService();
        //Cleanup all associations to the deleted equipment
        vlanService.cleanupAllVlanDataForDevice(eqOid);
    }

}
