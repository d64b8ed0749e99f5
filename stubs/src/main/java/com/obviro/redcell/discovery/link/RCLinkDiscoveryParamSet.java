// Stand-in for the host's link discovery rule parameter set: the request data of the host's own discovery.
package com.obviro.redcell.discovery.link;

import com.obviro.runtime.AbstractEvent;

public class RCLinkDiscoveryParamSet extends AbstractEvent {

	private static final long serialVersionUID = 1L;

	private LinkDataNPC linkDataNPC;

	public void setLinkDataNPC(final LinkDataNPC linkDataNPC) {
		this.linkDataNPC = linkDataNPC;
	}
}
