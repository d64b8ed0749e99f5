// Stand-in for the host's reference object of the inventory: an object standing for another one.
package com.obviro.redcell.rci.inventory.equipment;

import com.obviro.redcell.rci.inventory.base.IInvObject54;

public interface IRBRM56 extends IInvObject54 {
	IInvObject54 getReferenceObject();
}
