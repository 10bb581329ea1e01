/*
 * Holds the filter list and the on/off switch for filterable table models, and leaves the actual
 * row filtering to subclasses. Each change to the filters or the switch calls recalculateModel, so
 * the subclass rebuilds its visible rows immediately.
 */
package pl.kl.tools.quicktools.gui.grid;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.AbstractTableModel;

/**
 * Abstrakcyjny model tabeli filtrowany. Zakonczony tylko generyk <class>T</class>
 * 
 * @param <T> - typ przechowywany w tabeli
 */
public abstract class AbstractFilterableTableModel<T> extends AbstractTableModel implements IFilterableTableModel<T> {

	/**
	 * Created on first use. Duplicates are allowed, and removeFilter drops one matching entry.
	 */
	private Collection<ITableFilter<T>> filters;

	private boolean enableFilters = true;

	public AbstractFilterableTableModel() {
		super();
	}

	public Collection<ITableFilter<T>> getFilters() {
		if (filters == null) {
			filters = new ArrayList<ITableFilter<T>>();
		}
		return filters;
	}
	
	@Override
	public boolean isEnableFilters() {
		return enableFilters;
	}

	@Override
	public void setEnableFilters(boolean enableFilters) {
		this.enableFilters = enableFilters;
		// Recalculates even when the value did not change.
		recalculateModel();
	}

	@Override
	public void addFilter(ITableFilter<T> filter) {
		getFilters().add(filter);
		recalculateModel();
	}

	@Override
	public void removeFilter(ITableFilter<T> filter) {
		getFilters().remove(filter);
		recalculateModel();
	}

	/**
	 * Subclasses rebuild their row mapping from getFilters and isEnableFilters, and notify their
	 * listeners.
	 */
	protected abstract void recalculateModel();
}
