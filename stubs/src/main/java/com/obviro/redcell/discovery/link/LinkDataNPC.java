// Stand-in for the host's link discovery request data: discovery type, job, equipment and link types asked for.
package com.obviro.redcell.discovery.link;

import com.obviro.legacy.redcell.common.util.RCBeanProxy;
import com.obviro.runtime.OWSet;

import java.io.Serializable;
import java.util.HashMap;

public class LinkDataNPC implements Serializable {

	private static final long serialVersionUID = 1L;

	private int discoveryType;
	private String jobID;
	private OWSet<RCBeanProxy> equipmentSet;
	private HashMap<String, Boolean> selectedLinkTypeMap;

	public void setDiscoveryType(final int discoveryType) {
		this.discoveryType = discoveryType;
	}

	public void setJobID(final String jobID) {
		this.jobID = jobID;
	}

	public void setEquipmentSet(final OWSet<RCBeanProxy> equipmentSet) {
		this.equipmentSet = equipmentSet;
	}

	public void setSelectedLinkTypeMap(final HashMap<String, Boolean> selectedLinkTypeMap) {
		this.selectedLinkTypeMap = selectedLinkTypeMap;
	}

	@Override
	public String toString() {
		return "LinkDataNPC{discoveryType=" + discoveryType + ", jobID=" + jobID + ", equipmentSet=" + equipmentSet
		        + ", selectedLinkTypeMap=" + selectedLinkTypeMap + "}";
	}
}
