/*
 * Returns the AFT rows of a single ethernet port, looked up by the port's oid.
 */
package com.obviro.network.readmodel.aft;

import java.util.List;

/**
 * Read side of the forwarding (AFT) entries: flat rows, no entities.
 */
public interface ITransparentBridgingEntryService {

	List<AftData> findAftDataByPort(String ethernetPortOid);
}
