// Stand-in for the host's connection association query: the association's owner and name, the association
// objects' OIDs and the A and Z ends wanted (an unset part does not restrict); the answer is left in it.
package com.obviro.redcell.rci.assocframework;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class IEGetCAssociations implements Serializable {

	private static final long serialVersionUID = 1L;

	private Set<String> entityIds;
	private Set<String> entityAIds;
	private Set<String> entityZIds;
	private String assocOwner;
	private String assocName;
	private List<CAssociationNPC> entityList;

	public void setEntityIds(final Set<String> entityIds) {
		this.entityIds = entityIds;
	}

	public Set<String> getEntityIds() {
		return entityIds;
	}

	public void setEntityAIds(final Set<String> entityAIds) {
		this.entityAIds = entityAIds;
	}

	public Set<String> getEntityAIds() {
		return entityAIds;
	}

	public void setEntityZIds(final Set<String> entityZIds) {
		this.entityZIds = entityZIds;
	}

	public Set<String> getEntityZIds() {
		return entityZIds;
	}

	public void setAssocOwner(final String assocOwner) {
		this.assocOwner = assocOwner;
	}

	public String getAssocOwner() {
		return assocOwner;
	}

	public void setAssocName(final String assocName) {
		this.assocName = assocName;
	}

	public String getAssocName() {
		return assocName;
	}

	/** The associations found by the last query. */
	public List<CAssociationNPC> getEntityList() {
		return entityList;
	}

	public void setEntityList(final List<CAssociationNPC> entityList) {
		this.entityList = entityList;
	}
}
