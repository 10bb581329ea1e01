/*
 * JTable that picks cell editors and renderers from the EditorManager and RendererManager
 * singletons, by column class and an editor context. The context comes from an optional provider
 * given model coordinates. When a manager returns null, the standard JTable editor or renderer is
 * used.
 */
package pl.kl.tools.quicktools.gui.grid;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import pl.kl.tools.quicktools.gui.grid.context.CellEditorFactory;
import pl.kl.tools.quicktools.gui.grid.context.EditorContext;
import pl.kl.tools.quicktools.gui.grid.context.EditorManager;
import pl.kl.tools.quicktools.gui.grid.context.IContextProvider;
import pl.kl.tools.quicktools.gui.grid.context.RendererManager;

/**
 * Tabela wykorzystujca menedzery do renderowania i kodowania komorek oraz
 * dostawce kontekstu wykorzystanego przez menedzery
 * 
 * 
 */

public class ContextTable extends JTable {

	/**
	 * Optional. While it is null, the managers are queried with a null context.
	 */
	private IContextProvider contextProvider;

	public ContextTable(TableModel model) {
		super(model);
	}

	public IContextProvider getContextProvider() {
		return contextProvider;
	}

	public void setContextProvider(IContextProvider contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		EditorContext context = getEditorContext(row, column);
		// A new editor is created by the factory on each call rather than cached.
		CellEditorFactory factory = EditorManager.getInstance().getElement(getColumnClass(column), context);
		if (factory != null) {
			return factory.createEditor(row, column);
		}
		return super.getCellEditor(row, column);
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		EditorContext context = getEditorContext(row, column);
		// Looked up again for every cell paint, so the context can give different renderers within
		// one column.
		TableCellRenderer renderer = RendererManager.getInstance().getElement(getColumnClass(column), context);
		if (renderer != null) {
			return renderer;
		}
		return super.getCellRenderer(row, column);
	}

	protected EditorContext getEditorContext(int rowIndex, int columnIndex) {
		if (getContextProvider() != null) {
			// View indices are converted to model indices, so the provider sees the same cell
			// after sorting or column moves.
			return getContextProvider().getEditorContext(getModel(), convertRowIndexToModel(rowIndex), convertColumnIndexToModel(columnIndex));
		}
		return null;
	}

}
