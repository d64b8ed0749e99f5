package com.obviro.network.interfaces.rcequipmgr;

import com.obviro.common.binder.Factory;
import com.obviro.network.application.INetworkDataCollectionService;
import com.obviro.runtime.AbstractRule;

/**
 * Rule for launching the network data collection application service
 * for the specified devices
 */
public class CollectDataRule extends AbstractRule<DeviceSelection> {

	public CollectDataRule() {
		super(DeviceSelection.class);
	}
	
	@Override
	public void runRule(DeviceSelection params) throws Exception {
		
		try {
			
			INetworkDataCollectionService service = Factory.getInstance(INetworkDataCollectionService.class);
			// Every device in the selection gets the default collection options.
			service.collectNetworkDataForDevices(new INetworkDataCollectionService.NetworkDataCollectionOptions(), params.getOids());
			
		} catch (Exception e) {
			// Exceptions are printed and rethrown, so the caller sees the failure.
			e.printStackTrace();
			throw e;
		}
	}	
}
