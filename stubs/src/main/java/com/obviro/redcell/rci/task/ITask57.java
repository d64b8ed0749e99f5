// Stand-in for the host's task: a target object and user data read by property name.
package com.obviro.redcell.rci.task;

import com.obviro.redcell.rci.inventory.base.IInvObject54;

public interface ITask57 {
	String getTargetOID();

	IInvObject54 getUserData();
}
