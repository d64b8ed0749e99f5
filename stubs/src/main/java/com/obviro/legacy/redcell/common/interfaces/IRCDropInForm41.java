// Stand-in for the host's drop-in form of an entity editor (e.g. the scheduler's): given its entity, loads from it,
// checks and saves into it.
package com.obviro.legacy.redcell.common.interfaces;

import com.obviro.legacy.redcell.common.util.RCBeanProxy;

public interface IRCDropInForm41 {
	void setEntity(RCBeanProxy entity);

	void loadFromEntity();

	boolean preSave();

	boolean saveToEntity();

	void postSave();
}
