// Stand-in for the host's network data cache of a collection: a pass-through, since the device tables are
// read from memory at every call; so stopping it has nothing to drop.
package com.obviro.ddi.net.app;

public class INetworkDataCache {

	public void stopCaching() {
		// nothing is cached
	}
}
