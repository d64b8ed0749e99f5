/*
 * An event that carries a set of OID strings, exposed whole or by index.
 */
package com.obviro.network.interfaces.rcequipmgr;

import com.obviro.runtime.AbstractEvent;
import com.obviro.runtime.OWSet;

public class DeviceSelection extends AbstractEvent {

	private static final long serialVersionUID = 1L;
	
	private OWSet<String> oids = new OWSet<String>(String.class);

	public OWSet<String> getOids() {
		return oids;
	}

	public String getOids(int idx) {
		// Returns null when the set is null or idx is not below its size.
		if(oids != null && oids.size() > idx){
			return oids.get(idx);
		}else{
			return null;
		}
	}

	public void setOids(OWSet<String> oids) {
		this.oids = oids;
	}

}
