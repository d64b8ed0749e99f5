/*
 * On every bootstrap, loads LinksServicesModule into the binder factory; on an application-server
 * bootstrap it first registers a RedcellInvStateChangeListener with the inventory state monitor.
 */
package com.obviro.network.links.infrastructure.config;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IModule;
import com.obviro.core.config.IBootstrapListener;
import com.obviro.network.links.infrastructure.redcell.RedcellInvStateChangeListener;
import com.obviro.redcell.inventory.state.InventoryStateMonitorMBean;

/**
 * Registers inventory state change listener upon application server startup.
 */
public class BootstrapListener implements IBootstrapListener {

    @Override
    public void bootstrapPerformed(BootstrapType pBootstrapType) {
        // Only the AppServer type registers the listener; any other bootstrap type skips it but
        // still loads the module below.
        if(BootstrapType.AppServer.equals(pBootstrapType)) {
            InventoryStateMonitorMBean.registerListener(new RedcellInvStateChangeListener());
        }
        // load LinksServicesModule module
        Factory.loadModules(new IModule[] { new LinksServicesModule() });
    }
}
