/*
 * Event payload that holds a set of equipment OIDs; ScheduleDataCollection reads this set and
 * creates one task per entry.
 */
package com.obviro.network.interfaces.rcschedule;

import com.obviro.runtime.AbstractEvent;
import com.obviro.runtime.OWSet;

public class AddressDiscoveryParamSet extends AbstractEvent {
	private static final long serialVersionUID = 1L;
	
	private OWSet<String> equipmentOidSet = new OWSet<String>(String.class);
	
	public OWSet<String> getEquipmentOidSet() {
		return equipmentOidSet;
	}
	
	/**
	 * Returns null instead of throwing when the set is null or idx is not below its size.
	 */
	public String getEquipmentOidSet(int idx){
		if( equipmentOidSet != null && equipmentOidSet.size() > idx ){
			return equipmentOidSet.get(idx);
		}
		return null;
	}
	
	public void setEquipmentOidSet(OWSet<String> equipmentOidSet) {
		this.equipmentOidSet = equipmentOidSet;
	}
	
	
}
