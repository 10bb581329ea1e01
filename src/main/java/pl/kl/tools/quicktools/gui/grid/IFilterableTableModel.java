package pl.kl.tools.quicktools.gui.grid;

import javax.swing.table.TableModel;

/**
 * Interfejs dla wszystkich modeli definiujacych filtry
 * 
 * @param <T> - typ przechowywany w wierszach tabeli
 */

public interface IFilterableTableModel<T> extends TableModel {

	/**
	 * Dodaje filtr do modelu
	 * @param filter - dodawany filtr
	 */
	public void addFilter(ITableFilter<T> filter);
	
	public void removeFilter(ITableFilter<T> filter);
	
	public boolean isEnableFilters();
	
	/**
	 * Turning filters off keeps them registered, so turning them back on restores the same
	 * filtering.
	 */
	public void setEnableFilters(boolean enableFilters);
}
