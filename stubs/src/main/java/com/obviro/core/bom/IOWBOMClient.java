// Stand-in for the host's business object client: commits changed objects to the inventory.
package com.obviro.core.bom;

import com.obviro.runtime.IOWBean;

public interface IOWBOMClient {
	void commitObject(IOWBean bean) throws OWBOMAPIException;

	void commitAll() throws OWBOMAPIException;
}
