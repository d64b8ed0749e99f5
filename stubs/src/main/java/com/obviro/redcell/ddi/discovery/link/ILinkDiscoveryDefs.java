// Stand-in for the host's link discovery definitions: the titles of the link kinds in job messages.
package com.obviro.redcell.ddi.discovery.link;

public interface ILinkDiscoveryDefs {
	String LINK_TITLE_ETH = "Ethernet Link";
}
