// Stand-in for the host's data widget: a Swing table whose rows are the root's node containers, a row's cells
// its children's texts, the columns the texts of the column-header model; selecting rows runs the trigger its
// style names on the form.
package com.obviro.common.widget.components;

import com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer;
import com.obviro.common.widget.components.explorer.OWExplorerModel;
import com.obviro.common.widget.components.explorer.OWExplorerNode;
import com.obviro.common.widget.components.explorer.OWExplorerNodeContainer;
import com.obviro.common.widget.components.explorer.OWExplorerStyleInfo;
import com.obviro.common.widget.components.explorer.OWExplorerTableModel;
import com.obviro.common.widget.components.interfaces.IOWGDataWidget;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class OWGDataWidget extends JPanel implements IOWGDataWidget {

	private static final long serialVersionUID = 1L;

	private final IOWExplorerNodeContainer root = new OWExplorerNodeContainer(new OWExplorerNode());
	private final List<IOWExplorerNodeContainer> columns;
	private final Rows rows = new Rows();
	private final JTable table = new JTable(rows);

	/** The widget of the form's field name, with the form's style model and column-header model. */
	public OWGDataWidget(final String name, final OWExplorerModel styleModel, final OWExplorerTableModel colHeaderModel) {
		super(new BorderLayout());
		setName(name);
		columns = colHeaderModel.getRoot().getChildren();
		rows.fireTableStructureChanged();
		table.setName(name);
		table.setFillsViewportHeight(true);
		add(new JScrollPane(table), BorderLayout.CENTER);
		final List<OWExplorerStyleInfo> styles = styleModel.getStyles();
		final String trigger = styles.isEmpty() ? null : styles.get(0).getOnAction();
		if (trigger != null && !trigger.isEmpty()) {
			table.getSelectionModel().addListSelectionListener(event -> {
				final OWFCParentPanel form = OWFCParentPanel.enclosingForm(this);
				if (!event.getValueIsAdjusting() && form != null) {
					form.fireTrigger(trigger);
				}
			});
		}
	}

	@Override
	public IOWExplorerNodeContainer getRoot() {
		return root;
	}

	@Override
	public void addNodeToRoot(final IOWExplorerNodeContainer row) {
		root.add(row);
		rows.fireTableRowsInserted(root.getChildren().size() - 1, root.getChildren().size() - 1);
	}

	@Override
	public void clearNodes() {
		root.getChildren().clear();
		rows.fireTableDataChanged();
	}

	@Override
	public void refresh() {
		rows.fireTableDataChanged();
	}

	@Override
	public IOWExplorerNodeContainer[] getSelectedRowNodeContainers() {
		final int[] selected = table.getSelectedRows();
		final IOWExplorerNodeContainer[] containers = new IOWExplorerNodeContainer[selected.length];
		for (int i = 0; i < selected.length; i++) {
			containers[i] = root.getChildren().get(table.convertRowIndexToModel(selected[i]));
		}
		return containers;
	}

	@Override
	public void removeSelectedNodes() {
		final IOWExplorerNodeContainer[] selected = getSelectedRowNodeContainers();
		table.clearSelection();
		for (final IOWExplorerNodeContainer row : selected) {
			root.getChildren().remove(row);
		}
		rows.fireTableDataChanged();
	}

	/** The table model over the root: a row per child, a column per header. */
	private final class Rows extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return root.getChildren().size();
		}

		@Override
		public int getColumnCount() {
			return columns == null ? 0 : columns.size();
		}

		@Override
		public String getColumnName(final int column) {
			return columns.get(column).getNode().getText();
		}

		@Override
		public Object getValueAt(final int row, final int column) {
			final List<IOWExplorerNodeContainer> cells = root.getChildren().get(row).getChildren();
			return column < cells.size() ? cells.get(column).getNode().getText() : "";
		}
	}
}
