package pl.kl.tools.quicktools.gui.grid.treetable;

import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableCellRenderer;

import pl.kl.tools.quicktools.gui.grid.ContextTable;

/**
 * Tree table component. Model must derive from {@link TreeTableModel}.
 * 
 * @param <T>
 *            type of object in this tree
 * @see TreeTableModel
 * @see ITreeTableRow
 */

@SuppressWarnings("serial")
public class TreeTable<T> extends ContextTable {

	/**
	 * column renderer (to not create a new one every time on request.)
	 */
	private TreeColumnRenderer<T> renderer;

	public TreeTable(TreeTableModel<T> model) {
		super(model);

		setGridColor(SystemColor.control);

		// Handle double click to expand / collapse rows
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int selectedRow = rowAtPoint(e.getPoint());
					if (selectedRow > -1) {
						int row = convertRowIndexToModel(selectedRow);
						ITreeTableRow<T> treeTableRow = getTreeTableModel().getVisibleRows().get(row);
						if (treeTableRow.getChildren().size() > 0) {
							// The selection is captured before the model changes, because the rows
							// shift afterwards.
							int[] selectedRows = getSelectedRows();

							if (treeTableRow.isExpanded()) {
								// collapse selected row
								getTreeTableModel().collapseRow(treeTableRow);
							} else {
								// expand selected row
								getTreeTableModel().expandRow(treeTableRow, 1);
							}

							// restore selection
							getSelectionModel().clearSelection();
							// The same view indices are reselected, not the same rows. Indices
							// past the new row count are dropped.
							for (int i = 0; i < selectedRows.length; i++) {
								// check if row is in bounds
								if (selectedRows[i] < getRowCount()) {
									getSelectionModel().addSelectionInterval(selectedRows[i], selectedRows[i]);
								}
							}
						}
					}
				}
			}
		});
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer defaultRenderer = super.getCellRenderer(row, column);

		// if we are at first collumn then use TreeColumnRenderer
		if (column == convertColumnIndexToView(0)) {
			// Created once with the first default renderer seen, and reused after that.
			if (renderer == null) {
				renderer = new TreeColumnRenderer<T>(defaultRenderer, getTreeTableModel());
			}
			return renderer;
		}

		return defaultRenderer;
	}

	/**
	 * Returns model for this tree table component.
	 * 
	 * @return model for this tree table
	 */
	public TreeTableModel<T> getTreeTableModel() {
		return (TreeTableModel<T>) getModel();
	}
}
