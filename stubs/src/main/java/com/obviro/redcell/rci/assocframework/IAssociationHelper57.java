// Stand-in for the host's association helper: the OIDs associated with an object.
package com.obviro.redcell.rci.assocframework;

import java.util.List;

public interface IAssociationHelper57 {
	List<String> getAssociatedOIDs(String oid, String assocName, String assocType);
}
