/*
 * Each method takes one address and returns the matching strings: ports reported by LLDP, CDP, EDP
 * or forwarding data for a MAC, and the mappings from MAC to IP and from IP to MAC.
 */
package com.obviro.network.application;

import java.util.List;

/**
 * Look-ups over the collected network data, by MAC and IP address.
 */
public interface INetworkDataAccessService {

    List<String> findConnPortsByLLDP(String macAddr);

    List<String> findConnPortsByCDP(String macAddr);

    List<String> findConnPortsByEDP(String macAddr);

    List<String> findConnPortsForMacAddr(String macAddr);

    List<String> findMacAddrForIpAddr(String ipAddr);

    List<String> findIpAddrForMacAddr(String macAddr);
}
