package pl.kl.tools.quicktools.gui.grid;

import java.util.regex.Pattern;

import javax.swing.table.TableModel;

import pl.kl.tools.quicktools.gui.grid.context.ConverterContext;

/**
 * Filter field for table model. Can filter basing on context.
 * 
 * @param <T>
 *            type of object contained in model
 */
public class QuickTableFilterField<T> extends ContextQuickTableFilterField {

	/**
	 * filterable model for display purposes
	 */
	private FilterableTableModel<T> displayModel;

	/**
	 * The constructor builds the field's components first, then wraps the given model in a
	 * filterable model that is used for display.
	 */
	public QuickTableFilterField(RowTableModel<T> model) {
		prepareGUI();

		// create displaying model
		displayModel = new FilterableTableModel<T>(model);

		// accept rows in which any cell matches the filter pattern
		displayModel.addFilter(new ITableFilter<T>() {
			public boolean acceptRow(ITableRow<T> row) {
				// The pattern is compiled inside acceptRow, so each row is tested against the
				// pattern as it is at that moment.
				Pattern pattern = compilePattern();
				for (int i = 0; i < row.getColumnCount(); i++) {
					// The context is requested for row 0 in every row, so converter contexts can
					// vary by column only.
					ConverterContext context = getContext(displayModel, 0, i);

					Object value = row.getValueAt(i);
					if (value == null) {
						continue;
					}

					String stringValue = convertElementToString(value, context);
					// matches() needs the whole converted string to match, not just part of it.
					if (pattern.matcher(stringValue).matches()) {
						return true;
					}
				}

				return false;
			}
		});
	}

	@Override
	protected void applyFilter() {
		// Re-runs the filters over the wrapped model.
		displayModel.recalculate();
	}

	public TableModel getDisplayModel() {
		return displayModel;
	}

	protected void setDisplayModel(FilterableTableModel<T> displayModel) {
		this.displayModel = displayModel;
	}

}
