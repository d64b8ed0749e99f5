// Stand-in for the host's explorer table model: the column (1) or row (2) headers of a data widget.
package com.obviro.common.widget.components.explorer;

public class OWExplorerTableModel extends OWExplorerModel {

	/** The kind (1 column headers, 2 row headers) says which the form uses it for; the model is the same. */
	public OWExplorerTableModel(final int kind) {
	}
}
