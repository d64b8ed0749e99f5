package com.obviro.network.domain.service;

import com.obviro.network.domain.model.MacAddress;

/**
 * Gets logical network elements from the ACL via WS.
 */
public interface ILogicalElementService {

	/**
	 * Does the specified MAC belong to a host, either an associated VSA or SAN Device.
	 * @param macAddress The MAC address to check
	 * @return true if it belongs to a host, else false.
	 */
	boolean isHost(MacAddress macAddress);
}
