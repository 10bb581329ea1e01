package pl.kl.tools.quicktools.gui.grid;

import java.util.Arrays;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Simple generic implementation of FilterableTableModel
 * 
 * @param <T> - class type in rows
 */

public class FilterableTableModel<T> extends AbstractFilterableTableModel<T> implements IAdapterTableModel<T> {

	/**
	 * Obiekt modelu, ktory posredniczy w pobieraniu danych
	 */
	private RowTableModel<T> innerModel;

	/**
	 * Tablica z aktualnie widocznymi wierszami modelu zrodlowego
	 */
	private int[] visibleRows = new int[0];

	/**
	 * Odwrotna tablica wierszy
	 */
	private int[] reverseIndexes = new int[0];

	/**
	 * The inner model must be set before the first recalculation, which reads it. The listener is
	 * added afterwards.
	 */
	public FilterableTableModel(RowTableModel<T> innerModel) {
		super();
		setInnerModel(innerModel);
		recalculateModel();
		innerModel.addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				// recalculateModel tells listeners that all data changed, which covers the inner
				// event, so the event is not forwarded.
				recalculateModel();
			}
		});
	}

	@Override
	public int getRowCount() {
		return visibleRows.length;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return getInnerModel().isCellEditable(convertRowOuterToInner(rowIndex), convertColumnOuterToInner(columnIndex));
	}

	/**
	 * Przebudowa indeksow i tablicy odwrotnej po aktualizacji filtrow lub
	 * uaktualnieniu liczby wierszy
	 */
	@Override
	protected void recalculateModel() {
		// visibleRows maps a visible position to an inner row, and reverseIndexes maps an inner
		// row back. Example: with 5 inner rows of which only rows 1 and 3 are accepted,
		// visibleRows is [1, 3] and reverseIndexes is [0, 0, 0, 1, 0]. Hidden rows keep 0.
		visibleRows = new int[getInnerModel().getRowCount()];
		reverseIndexes = new int[getInnerModel().getRowCount()];
		// A row is shown only if every filter accepts it, and checking stops at the first
		// rejection. With filters off or none added, every inner row is shown in order.
		if (isEnableFilters() && getFilters().size() > 0) {
			int index = 0;
			boolean accept = true;
			for (int i = 0; i < getInnerModel().getRowCount(); i++) {
				ITableRow<T> row = getInnerModel().getData().get(i);
				accept = true;
				for (ITableFilter<T> filter : getFilters()) {
					if (!filter.acceptRow(row)) {
						accept = false;
						break;
					}
				}
				if (accept) {
					visibleRows[index] = i;
					index++;
				}
			}
			// Trims the array to the accepted count, which becomes getRowCount.
			visibleRows = Arrays.copyOf(visibleRows, index);
		} else {
			for (int i = 0; i < visibleRows.length; i++) {
				visibleRows[i] = i;
			}
		}

		for (int i = 0; i < visibleRows.length; i++) {
			reverseIndexes[visibleRows[i]] = i;
		}

		// Listeners always get a full data change, even when the visible rows did not change.
		fireTableDataChanged();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return getInnerModel().getColumnClass(columnIndex);
	}

	@Override
	public String getColumnName(int column) {
		return getInnerModel().getColumnName(column);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return getInnerModel().getValueAt(convertRowOuterToInner(rowIndex), convertColumnOuterToInner(columnIndex));
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		getInnerModel().setValueAt(value, convertRowOuterToInner(rowIndex), convertColumnOuterToInner(columnIndex));
	}

	@Override
	public int getColumnCount() {
		return getInnerModel().getColumnCount();
	}

	@Override
	public RowTableModel<T> getInnerModel() {
		return innerModel;
	}

	protected void setInnerModel(RowTableModel<T> innerModel) {
		this.innerModel = innerModel;
	}

	public void recalculate() {
		recalculateModel();
	}

	/**
	 * Columns are never filtered, so column indices map one to one.
	 */
	@Override
	public int convertColumnInnerToOuter(int innerColumn) {
		return innerColumn;
	}

	@Override
	public int convertRowInnerToOuter(int innerRow) {
		// zwrocenie pozycji w "widocznej" tabeli (odwrotna tabela widocznych pozycji)
		return reverseIndexes[innerRow];
	}

	@Override
	public int convertColumnOuterToInner(int outerColumn) {
		return outerColumn;
	}

	@Override
	public int convertRowOuterToInner(int outerRow) {
		// zwrocenie pozycji w tabeli zrodlowej
		return visibleRows[outerRow];
	}

}
