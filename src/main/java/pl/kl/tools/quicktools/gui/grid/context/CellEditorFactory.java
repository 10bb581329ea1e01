package pl.kl.tools.quicktools.gui.grid.context;

import javax.swing.table.TableCellEditor;

/**
 * Factory of cell editors registered in {@link EditorManager}
 */
public interface CellEditorFactory {

	/**
	 * Creates cell editor for cell with given row and column index
	 * 
	 * @return new <code>TableCellEditor</code> instance
	 */
	public TableCellEditor createEditor(int rowIndex, int columnIndex);

}
