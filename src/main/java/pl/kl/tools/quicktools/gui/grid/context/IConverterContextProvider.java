package pl.kl.tools.quicktools.gui.grid.context;

import javax.swing.table.TableModel;

/**
 * Interface for converter context provider.
 */
public interface IConverterContextProvider {

	/**
	 * Returns converter context for cell with given row and column index.
	 * 
	 * @param model
	 *            table model that requested context
	 * @param rowIndex
	 *            row index of cell that requested context
	 * @param columnIndex
	 *            column index of cell that requested context
	 * @return converter context or <code>null</code> for default context
	 */
	public ConverterContext getConverterContext(TableModel model,
			int rowIndex, int columnIndex);
}
