// Stand-in for the host's requestor of an entity picker: told the picker's selection.
package com.obviro.legacy.redcell.common.interfaces;

public interface IRCEntitySelectionRequestor {
	void updateForm(IRCEntitySelector selector);
}
