package pl.kl.tools.quicktools.gui.grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model that is based on {@link ITableRow}
 * 
 * @param <T>
 *            type of object contained in rows
 */
@SuppressWarnings("serial")
public abstract class RowTableModel<T> extends AbstractTableModel {

	/**
	 * Created lazily by getData, so callers never see null.
	 */
	private List<ITableRow<T>> data;

	@Override
	public int getRowCount() {
		return getData().size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ITableRow<T> row = getData().get(rowIndex);
		return row.getValueAt(columnIndex);
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		ITableRow<T> row = getData().get(rowIndex);
		row.setValueAt(value, columnIndex);
		// Listeners are notified only after the row holds the new value.
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	public List<ITableRow<T>> getData() {
		if (data == null) {
			data = new ArrayList<ITableRow<T>>();
		}

		return data;
	}

	public void setData(Collection<ITableRow<T>> data) {
		// The rows are copied into the internal list and the given collection is not kept. A null
		// collection leaves the model empty.
		getData().clear();

		if (data != null) {
			getData().addAll(data);
		}

		fireTableDataChanged();
	}

	/**
	 * Adds row to model.
	 * 
	 * @param row
	 *            row to add to the model
	 */
	public void add(ITableRow<T> row) {
		getData().add(row);
		// The row is always appended, so the inserted interval is just the last index.
		fireTableRowsInserted(getData().size() - 1, getData().size() - 1);
	}

	/**
	 * Removes row with given index from the model
	 * 
	 * @param rowIndex
	 *            index of row to remove
	 */
	public void remove(int rowIndex) {
		// indexOf returns -1 for a row not in the model, so remove(row) and update(row) do nothing
		// for unknown rows.
		if (rowIndex > -1) {
			getData().remove(rowIndex);
			fireTableRowsDeleted(rowIndex, rowIndex);
		}
	}

	/**
	 * Removes row from the model
	 * 
	 * @param row
	 *            row to remove from the model
	 */
	public void remove(ITableRow<T> row) {
		remove(getData().indexOf(row));
	}

	/**
	 * Notifies listeners that row with given index was updated
	 * 
	 * @param rowIndex
	 *            index of row to update
	 */
	public void update(int rowIndex) {
		if (rowIndex > -1) {
			fireTableRowsUpdated(rowIndex, rowIndex);
		}
	}

	/**
	 * Notifies listeners that given row was updated
	 * 
	 * @param row
	 *            row to update
	 */
	public void update(ITableRow<T> row) {
		update(getData().indexOf(row));
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		ITableRow<T> row = getData().get(rowIndex);
		return row.isCellEditable(columnIndex);
	}
}
