// Stand-in for the host's entity manager view: its form launcher, its selected entities, multi-selection.
package com.obviro.legacy.redcell.common.interfaces;

import com.obviro.common.utility.OWOID;
import com.obviro.common.widget.components.formlauncher.IOWFormLauncher;

public interface IRCEntityManager {
	IOWFormLauncher getFormLauncher();

	OWOID[] getSelection();

	void setMultiSelectAllowed(boolean allowed);
}
