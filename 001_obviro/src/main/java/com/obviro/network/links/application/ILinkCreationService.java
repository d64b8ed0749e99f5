package com.obviro.network.links.application;

import com.obviro.common.domain.IApplicationService;
import com.obviro.common.pattern.IValueEnum;

import java.util.List;

/**
 * Provides the ability to create links.
 */
public interface ILinkCreationService extends IApplicationService {
    /**
     * Chooses how a link with an end that can't be matched to a known endpoint is treated. Each
     * constant carries a fixed integer that value() returns for IValueEnum.
     */
    public enum EndpointOption implements IValueEnum<Integer> {
        
        /**
         * find a link and if an endpoint can't be matched, ignore the link.
         */
        IgnoreLinksWithIncompleteEndPointInfo(1), 
        
        /**
         * find a link and if an endpoint can't be matched, include the link in the list of links returned.
         */
        IncludeLinksWithIncompleteEndPointInfo(2), 
        
        /**
         * remove any incomplete links
         */
        RemoveLinksWithIncompleteEndPointInfo(3);
        
        private final int value;

        EndpointOption(int val) {
            value = val;
        }

        /**
         * Returns the stored int boxed as an Integer; each constant has its own number from 1 to
         * 3.
         */
        @Override
        public Integer value() {
            return value;
        }
    }
    
    /**
     * Attempts to discover link information for subnets and then links together any devices which have known connection
     * information between them.
     */
    void createLinksForSubnets(List<String> subnetOids, boolean createL2Links, boolean createL3Links,
            EndpointOption endpointOption);

    /**
     * Discovers link information between an individual device and any other known devices. It does not attempt to
     * discover subnets for the device.
     */
    void createLinksForDevices(List<String> deviceOids, boolean createL2Links, boolean createL3Links,
            EndpointOption endpointOption);

    /**
     * Attempt to discover link information for all subnets and all devices.
     */
    void createLinksForDomain(boolean createL2Links, boolean createL3Links, EndpointOption endpointOption);
}
