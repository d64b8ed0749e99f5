// Stand-in for the host's number spinner widget as a form sees it.
package com.obviro.common.widget.components.interfaces;

public interface IOWGSpinner {
	int getValue();
}
