package pl.kl.tools.quicktools.gui.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Model danych dla tabeli.
 *
 * @param <T> dowolny typ danych
 */
public abstract class DataTableModel<T> extends AbstractTableModel {

	/**
	 * Dane tabelki
	 */
	private List<T> data;

	/**
	 * @return the data
	 */
	public List<T> getData() {
		// Created lazily so getData never returns null.
		if (data == null) {
			data = new ArrayList<T>();
		}
		return data;
	}
	
	/**
	 * @param data the data to set
	 */
	public void setData(Collection<T> data) {
		// The given collection is copied into this list, not kept; null empties the table. Passing
		// the list from getData also empties it, because it is cleared before copying.
		getData().clear();
		if (data != null) {
			getData().addAll(data);
		}
		fireTableDataChanged();
	}
	
	/**
	 * Wiersz danych
	 *
	 * @param rowIndex indeks lokalny
	 * @return dane wiersza
	 */
	public T getRow(int rowIndex) {
		// An out-of-range index, such as -1 for no selection, gives null instead of throwing.
		if (rowIndex > -1 && rowIndex < getData().size()) {
			return getData().get(rowIndex);
		}
		return null;
	}
	
	/**
	 * Uaktualnienie danych w wierszu na wybranym indeksie
	 *
	 * @param data dane podmieniane
	 * @param rowIndex indeks lokalny
	 */
	public void updateRow(T data, int rowIndex) {
		// An out-of-range index is ignored and no event is fired.
		if (rowIndex > -1 && rowIndex < getData().size()) {
			getData().set(rowIndex, data);
			fireTableRowsUpdated(rowIndex, rowIndex);
		}
	}

	/**
	 * Dodawanie wiersza danych
	 *
	 * @param data wiersz danych
	 */
	public void addRow(T data) {
		getData().add(data);
		// Reports the appended row; a size of 5 after the add gives rows 4 to 4.
		fireTableRowsInserted(getData().size() - 1, getData().size() - 1);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		return getData().size();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	@Override
	public abstract Class<?> getColumnClass(int columnIndex);

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public abstract String getColumnName(int columnIndex);

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// No bounds check here, unlike getRow; an index outside the data throws.
		T data = getData().get(rowIndex);
		return getDataValue(data, columnIndex);
	}

	/**
	 * Wartość pola z tabeli z danych danej klasy z wybranego wiersza
	 *
	 * @param columnIndex indeks kolumny
	 * @return wartosc obiektu
	 */
	public abstract Object getDataValue(T data, int columnIndex);
	
	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		T data = getData().get(rowIndex);
		return isDataEditable(data, columnIndex);
	}

	/**
	 * @return czy wybrana komorka jest edytowalna
	 */
	public boolean isDataEditable(T data, int columnIndex) {
		// Cells are read-only unless a subclass overrides this together with setDataValue.
		return false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		T data = getData().get(rowIndex);
		// The default setDataValue does nothing, and no update event is fired here.
		setDataValue(data, aValue, columnIndex);
	}

	/**
	 * Ustawianie wartości w obiekcie na wybranym komorce
	 *
	 */
	public void setDataValue(T data, Object value, int columnIndex) {
	}
}
