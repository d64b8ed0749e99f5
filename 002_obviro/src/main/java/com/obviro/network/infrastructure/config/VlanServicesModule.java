/*
 * Registers VLAN context helpers, visualizer providers and deleters with the binder under lookup
 * names. VlanViewProvider serves four names across the view-provider and node-provider interfaces,
 * and each deleter is named for the object type it removes. BootstrapListener loads this module
 * between the network and connected-device modules.
 */
package com.obviro.network.infrastructure.config;

import com.obviro.common.binder.AbstractModule;
import com.obviro.network.application.impl.vlan.VlanDomainDeleterImpl;
import com.obviro.network.application.impl.vlan.VlanDomainMemDeleterImpl;
import com.obviro.network.application.impl.vlan.VlanViewProvider;
import com.obviro.redcell.container.context.IContextHelper;
import com.obviro.redcell.interfaces.dsi.IDSIDeleteObject;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.IVisualizerViewProvider;

/**
 * 这个类做的是把 IContextHelper，IVisualizerViewProvider，IVisualizerNodeProvider，IDSIDeleteObject 4个接口的实现类做初始化注册
 * 
 *
 */
public class VlanServicesModule extends AbstractModule {

    @Override
    protected void configure() {
        // Names are keyed per interface, since Factory.getNamedInstance takes both a type and a
        // name. So "Vlan" here and "Vlan" on the view provider are separate bindings.
        bind(IContextHelper.class).as("VlanMembership").to(VlanMembershipContextHelper.class);
        bind(IContextHelper.class).as("Vlan").to(VlanContextHelper.class);
        bind(IContextHelper.class).as("VlanDomainMembership").to(VlanDomainMemContextHelper.class);

        bind(IVisualizerViewProvider.class).as("Vlan").to(VlanViewProvider.class);
        bind(IVisualizerViewProvider.class).as("vlanDeviceNode").to(VlanViewProvider.class);
        bind(IVisualizerNodeProvider.class).as("vlanDeviceNode").to(VlanViewProvider.class);
        bind(IVisualizerNodeProvider.class).as("vlanEndpointNode").to(VlanViewProvider.class);
       
		// delete vlandomain
		bind(IDSIDeleteObject.class).as("VlanDomain").to(VlanDomainDeleterImpl.class);
		bind(IDSIDeleteObject.class).as("VlanDomainMembership").to(VlanDomainMemDeleterImpl.class);

    }

}
