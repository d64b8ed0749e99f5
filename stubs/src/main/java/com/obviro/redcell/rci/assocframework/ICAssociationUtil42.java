// Stand-in for the host's connection association query service: the associations a query selects.
package com.obviro.redcell.rci.assocframework;

import com.obviro.common.exception.OWException;
import com.obviro.common.exception.OWRemoteException;

import java.util.List;

public interface ICAssociationUtil42 {
	/** The associations matching every part of the query that is set; also left in the query's entity list. */
	List<CAssociationNPC> getAssociations(IEGetCAssociations query) throws OWRemoteException, OWException;
}
