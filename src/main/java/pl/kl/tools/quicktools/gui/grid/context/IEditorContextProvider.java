package pl.kl.tools.quicktools.gui.grid.context;

import javax.swing.table.TableModel;

/**
 * Interface for editor context provider.
 */
public interface IEditorContextProvider {

	/**
	 * Return editor context for cell with given row and column index.
	 * 
	 * @param model
	 *            model that requested context
	 * @param rowIndex
	 *            row index of cell that requested context
	 * @param columnIndex
	 *            column index of cell that requested context
	 * @return editor context or <code>null</code> if default context
	 */
	public EditorContext getEditorContext(TableModel model, int rowIndex, int columnIndex);

}
