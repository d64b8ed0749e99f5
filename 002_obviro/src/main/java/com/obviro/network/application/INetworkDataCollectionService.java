/*
 * Declares network data collection over three scopes: a list of device OIDs, one subnet, or the
 * whole domain. All three take the same options object, whose flags choose which protocols and
 * tables are collected.
 */
package com.obviro.network.application;

import java.util.List;

/**
 * Collects network data from devices into the network database.
 */
public interface INetworkDataCollectionService {

    /**
     * Which data to collect; everything is off until a caller turns it on. parentJobId names the
     * job under which the per-device jobs run.
     */
    class NetworkDataCollectionOptions {
        /**
         * Plain public fields with Java's defaults of false and null. Callers set them directly
         * before passing the object in.
         */
        public boolean collectAftData;
        public boolean collectCdpData;
        public boolean collectEdpData;
        public boolean collectLldpData;
        public boolean collectMstpData;
        public boolean collectRstpData;
        public boolean collectStpData;
        public boolean collectVlanData;
        public boolean collectBgpData;
        public boolean collectOspfData;
        public boolean collectIpAddressData;
        public boolean collectIpNetToMediaData;
        public boolean collectIpRouteData;
        public boolean collectConnectedDevices;
        public String parentJobId;
    }

    /**
     * The same options may be passed to any of the three scopes. Only the target differs.
     */
    void collectNetworkDataForDevices(NetworkDataCollectionOptions options, List<String> deviceOids);

    void collectNetworkDataForSubnet(NetworkDataCollectionOptions options, String subnetOid);

    void collectNetworkDataForDomain(NetworkDataCollectionOptions options);
}
