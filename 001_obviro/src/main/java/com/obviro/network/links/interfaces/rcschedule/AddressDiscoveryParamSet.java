/*
 * Carries the equipment OIDs that ScheduleLinkDiscovery turns into discovery tasks, one task per
 * OID.
 */
package com.obviro.network.links.interfaces.rcschedule;

import com.obviro.runtime.AbstractEvent;
import com.obviro.runtime.OWSet;

public class AddressDiscoveryParamSet extends AbstractEvent {
	
	private static final long serialVersionUID = 1L;
	private OWSet<String> equipmentOidSet;
    
    public AddressDiscoveryParamSet() {
    	
        // The set starts empty and non-null, but the setter can replace it with null.
        equipmentOidSet = new OWSet<String>(String.class);
    }
    
    public OWSet<String> getEquipmentOidSet() {
        return equipmentOidSet;
    }
    
    /**
     * Returns null instead of throwing when the set is null or idx is past its end; a negative idx
     * is still passed to get.
     */
    public String getEquipmentOidSet(int idx) {
        if ( equipmentOidSet != null && equipmentOidSet.size() > idx )
            return equipmentOidSet.get(idx);
        else 
            return null;    
    }

    public void setEquipmentOidSet(OWSet<String> equipmentOidSet) {
        this.equipmentOidSet = equipmentOidSet;
    }            
}
