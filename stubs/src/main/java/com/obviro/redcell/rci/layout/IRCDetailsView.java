// Stand-in for the host's details view: a form shown under the inventory view for the selected object.
package com.obviro.redcell.rci.layout;

import com.obviro.common.widget.components.formlauncher.IOWFormLauncher;
import com.obviro.redcell.rci.inventory.base.IInvObject54;

import java.util.List;

public interface IRCDetailsView {
	/** Called once the view is built, with its launcher and the entity type it shows. */
	void create(IOWFormLauncher launcher, String name);

	void rowSelected(IInvObject54 object);

	void refresh();

	void clear();

	List getInvAttributes();

	/** Seconds between refreshes. */
	int getPollingCycle();
}
