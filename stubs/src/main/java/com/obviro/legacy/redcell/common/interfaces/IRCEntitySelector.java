// Stand-in for the host's entity selector (a picker): the entities chosen in it.
package com.obviro.legacy.redcell.common.interfaces;

import com.obviro.legacy.redcell.common.util.RCBeanProxy;

public interface IRCEntitySelector {
	RCBeanProxy[] getRootSelectionAsProxy();
}
