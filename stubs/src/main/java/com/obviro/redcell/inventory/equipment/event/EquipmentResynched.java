// Stand-in for the host's message that an equipment was resynchronised, under a job.
package com.obviro.redcell.inventory.equipment.event;

public class EquipmentResynched {

	public final String entityOID;
	public final String jobID;

	public EquipmentResynched(final String entityOID, final String jobID) {
		this.entityOID = entityOID;
		this.jobID = jobID;
	}
}
