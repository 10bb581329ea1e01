package pl.kl.tools.quicktools.gui.grid.treetable;

import java.util.regex.Pattern;

import pl.kl.tools.quicktools.gui.grid.ContextQuickTableFilterField;
import pl.kl.tools.quicktools.gui.grid.ITableFilter;
import pl.kl.tools.quicktools.gui.grid.ITableRow;
import pl.kl.tools.quicktools.gui.grid.context.ConverterContext;

/**
 * Tree table filter field. TreeTableModel
 *
 * @param <T>
 *            type of object in tree table model
 */
@SuppressWarnings("serial")
public class QuickTreeTableFilterField<T> extends ContextQuickTableFilterField {

	private TreeTableModel<T> model;

	public QuickTreeTableFilterField(TreeTableModel<T> model) {
		this.model = model;
		prepareGUI();

		// accept rows in which any cell, or any cell of a descendant row,
		// matches the filter pattern
		model.addFilter(new ITableFilter<T>() {
			public boolean acceptRow(ITableRow<T> row) {
				Pattern pattern = compilePattern();
				for (int i = 0; i < row.getColumnCount(); i++) {
					// The context is requested for row 0, so converter contexts can vary by column
					// only.
					ConverterContext context = getContext(
							QuickTreeTableFilterField.this.model, 0, i);

					Object value = row.getValueAt(i);
					if (value == null) {
						continue;
					}

					String stringValue = convertElementToString(value, context);
					// Whole-string match, as in the flat table filter.
					if (pattern.matcher(stringValue).matches()) {
						return true;
					}
				}

				// A row is also accepted when any descendant matches, so the ancestors of a
				// matching row stay visible.
				if (row instanceof ITreeTableRow) {
					@SuppressWarnings("unchecked")
					ITreeTableRow<T> treeRow = (ITreeTableRow<T>) row;
					for (ITreeTableRow<T> child : treeRow.getChildren()) {
						if (acceptRow(child)) {
							return true;
						}
					}
				}

				return false;
			}
		});
	}

	@Override
	protected void applyFilter() {
		// Rebuilds the visible rows from all data and repaints the table.
		model.rebuildVisibleRows(true);
	}

}
