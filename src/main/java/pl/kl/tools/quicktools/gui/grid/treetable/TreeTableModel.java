package pl.kl.tools.quicktools.gui.grid.treetable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pl.kl.tools.quicktools.gui.grid.AbstractFilterableTableModel;
import pl.kl.tools.quicktools.gui.grid.ITableFilter;
import pl.kl.tools.quicktools.gui.grid.ITableRow;

/**
 * Tree table model.
 *
 * @param <T>
 *            type of object in tree table model
 */

@SuppressWarnings("serial")
public abstract class TreeTableModel<T> extends AbstractFilterableTableModel<T> {

	/**
	 * all rows of the tree in flattened form
	 */
	private List<ITreeTableRow<T>> data;

	/**
	 * visible rows (rows accepted by filters)
	 */
	private List<ITreeTableRow<T>> visibleRows;

	@Override
	public int getRowCount() {
		// Only rows that pass the filters are counted.
		return getVisibleRows().size();
	}

	public List<ITreeTableRow<T>> getVisibleRows() {
		if (visibleRows == null) {
			visibleRows = new ArrayList<ITreeTableRow<T>>();
		}

		return visibleRows;
	}

	protected List<ITreeTableRow<T>> getData() {
		if (data == null) {
			data = new ArrayList<ITreeTableRow<T>>();
		}

		return data;
	}

	protected void setData(Collection<ITreeTableRow<T>> data) {
		getData().clear();

		if (data != null) {
			getData().addAll(data);
		}

		rebuildVisibleRows(true);
	}

	/**
	 * Visible rows keep the flattened data order. Whether a row shows depends only on the filters,
	 * so expanded state matters only through them.
	 */
	public void rebuildVisibleRows(boolean repaintAfter) {
		getVisibleRows().clear();

		for (ITreeTableRow<T> row : getData()) {
			if (filterAccept(row)) {
				getVisibleRows().add(row);
			}
		}

		if (repaintAfter) {
			fireTableDataChanged();
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ITableRow<T> row = getVisibleRows().get(rowIndex);
		return row.getValueAt(columnIndex);
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		ITableRow<T> row = getVisibleRows().get(rowIndex);

		row.setValueAt(value, columnIndex);

		// If the edit makes the row fail the filters, the list is rebuilt. The row is reported as
		// deleted when it alone went; when its ancestors went with it, all data changed.
		if (!filterAccept(row)) {
			int count = getVisibleRows().size();
			rebuildVisibleRows(false);
			if (count - getVisibleRows().size() == 1) {
				fireTableRowsDeleted(rowIndex, rowIndex);
			} else {
				fireTableDataChanged();
			}
		} else {
			fireTableCellUpdated(rowIndex, columnIndex);
		}
	}

	/**
	 * Returns <code>true</code> if given row matches filter and
	 * <code>false</code> otherwise.
	 *
	 * @param row
	 *            row to compare
	 * @return <code>true</code> if value matches and <code>false</code>
	 *         otherwise.
	 */
	private boolean filterAccept(ITableRow<T> row) {
		int filterCount = 0;
		for (ITableFilter<T> filter : getFilters()) {

			if (!isEnableFilters() && filterCount > 0) {
				break;
			}
			filterCount++;

			// A row is shown only if every filter accepts it. With no filters, every row is shown.
			if (!filter.acceptRow(row)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sets root (topmost) tree node.
	 *
	 * @param root
	 *            new root for tree model
	 */
	public void setRoot(ITreeTableRow<T> root) {
		// Flattens the tree depth-first with each parent before its children. For example, root A
		// with children B (with child C) and D gives A, B, C, D.
		List<ITreeTableRow<T>> rows = new ArrayList<ITreeTableRow<T>>();
		convertToList(root, rows);
		setData(rows);
	}

	/**
	 * Adds all children of given element to list
	 *
	 * @param root
	 *            node to add with children
	 * @param rows
	 *            list to fill
	 */
	private void convertToList(ITreeTableRow<T> root, List<ITreeTableRow<T>> rows) {
		rows.add(root);
		for (ITreeTableRow<T> child : root.getChildren()) {
			convertToList(child, rows);
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// disable editing on tree node
		if (columnIndex > 0) {
			ITableRow<T> row = getVisibleRows().get(rowIndex);
			return row.isCellEditable(columnIndex);
		} else {
			return false;
		}
	}

	/**
	 * Expands given tree table row and rebuilds visible rows list
	 * @param row
	 *            tree row to expand
	 * @param levels
	 *            levels to expand
	 */
	public void expandRow(ITreeTableRow<T> row, int levels) {
		row.expand(levels);
		// The count and index are taken before the rebuild to size the change. For example, 5
		// visible rows before and 8 after gives count 3.
		int count = getVisibleRows().size();
		int index = getVisibleRows().indexOf(row);
		rebuildVisibleRows(false);
		count = getVisibleRows().size() - count;
		if (count > 0) {
			// some rows were added
			fireTableRowsInserted(index + 1, index + count);
		} else {
			// no rows were added, update table data
			fireTableDataChanged();
		}
	}

	/**
	 * Collapses given tree table row and rebuilds visible rows list
	 * @param row
	 *            row to collapse
	 */
	public void collapseRow(ITreeTableRow<T> row) {
		row.collapse();
		int count = getVisibleRows().size();
		int index = getVisibleRows().indexOf(row);
		rebuildVisibleRows(false);
		// For example, 8 visible rows before and 5 after gives count 3 deleted rows.
		count = count - getVisibleRows().size();
		if (count > 0) {
			// some rows were remove
			fireTableRowsDeleted(index + 1, index + count);
		} else {
			// no rows were remove, update table data
			fireTableDataChanged();
		}
	}

	/**
	 * Rebuilds model to properly display row.
	 */
	@Override
	protected void recalculateModel() {
		// Recalculation always repaints the whole table.
		rebuildVisibleRows(true);
	}
}
