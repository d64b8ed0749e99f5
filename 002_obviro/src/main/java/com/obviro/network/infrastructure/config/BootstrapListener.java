/*
 * Each time a bootstrap is reported, this listener loads the network, VLAN and connected-device
 * service modules into the binder in that order, with one loadModules call per module. When the
 * bootstrap is the AppServer kind, it first registers a new inventory state-change listener with
 * the inventory state monitor.
 */
package com.obviro.network.infrastructure.config;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IModule;
import com.obviro.core.config.IBootstrapListener;
import com.obviro.network.infrastructure.networkelement.RedcellInvStateChangeListener;
import com.obviro.redcell.inventory.state.InventoryStateMonitorMBean;

public class BootstrapListener implements IBootstrapListener
{
    @Override
    public void bootstrapPerformed(BootstrapType pBootstrapType)
    {

    	// Calling equals on the constant means a null bootstrap type simply counts as not
    	// AppServer rather than raising an error.
    	if(BootstrapType.AppServer.equals(pBootstrapType))
    	{
    		InventoryStateMonitorMBean.registerListener(new RedcellInvStateChangeListener());
    	}

        // load NetworkServicesModule module
        Factory.loadModules(new IModule[] 
        	{ new NetworkServicesModule() });
        // load VlanServicesModule module
        Factory.loadModules(new IModule[] 
        	{ new VlanServicesModule() });

        // load ConnectedDeviceServicesModule module
        Factory.loadModules(new IModule[] 
       		{ new ConnectedDeviceServicesModule() });

    }

}
