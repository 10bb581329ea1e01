/*
 * Checks that ContextTable asks its context provider for an EditorContext per cell and uses the
 * renderer and editor that RendererManager and EditorManager hold for the column class under an
 * equal context, else the table's defaults. A second test checks that a sorted table over a
 * FilterableTableModel follows rows added to and removed from the inner RowTableModel.
 */
package pl.kl.tools.quicktools.gui.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import pl.kl.tools.quicktools.gui.grid.context.ConverterContext;
import pl.kl.tools.quicktools.gui.grid.context.EditorContext;
import pl.kl.tools.quicktools.gui.grid.context.EditorManager;
import pl.kl.tools.quicktools.gui.grid.context.IContextProvider;
import pl.kl.tools.quicktools.gui.grid.context.RendererManager;

class ContextTableTest {

    /**
     * The provider reads this field on every call, so changing it redirects later lookups without
     * a new provider.
     */
    String contextName = "money";

    @Test
    void usesElementsRegisteredForTheProvidedContext() {
        // Column 0 reports Integer and column 1 String, the classes the managers are looked up by.
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{1, "a"}}, new Object[] {"Number", "Text"}) {
            public Class<?> getColumnClass(int columnIndex) {
                return columnIndex == 0 ? Integer.class : String.class;
            }
        };
        ContextTable table = new ContextTable(model);
        table.setContextProvider(new IContextProvider() {
            public EditorContext getEditorContext(TableModel model, int rowIndex, int cloumnIndex) {
                return new EditorContext(contextName);
            }

            public ConverterContext getConverterContext(TableModel model, int rowIndex, int cloumnIndex) {
                return null;
            }
        });
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        TableCellEditor editor = new DefaultCellEditor(new JTextField());
        // A new EditorContext("money") instance, not the provider's; it matches because contexts
        // of one class and name are equal.
        RendererManager.getInstance().register(Integer.class, renderer, new EditorContext("money"));
        // EditorManager takes a factory of row and column, here always returning the same editor.
        EditorManager.getInstance().register(Integer.class, (row, column) -> editor, new EditorContext("money"));
        try {
            assertSame(renderer, table.getCellRenderer(0, 0));
            assertSame(editor, table.getCellEditor(0, 0));
            // Nothing is registered for String, so column 1 gets the table's default String
            // renderer.
            assertSame(table.getDefaultRenderer(String.class), table.getCellRenderer(0, 1));

            // Under "other" nothing matches, so column 0 falls back to the defaults for Integer.
            contextName = "other";
            assertSame(table.getDefaultRenderer(Integer.class), table.getCellRenderer(0, 0));
            assertSame(table.getDefaultEditor(Integer.class), table.getCellEditor(0, 0));
        } finally {
            // The managers are shared singletons, so the registrations are removed in finally to
            // keep them out of other tests.
            RendererManager.getInstance().unregister(Integer.class, new EditorContext("money"));
            EditorManager.getInstance().unregister(Integer.class, new EditorContext("money"));
        }
    }

    @Test
    void sortedFilteredTableFollowsAddedAndRemovedRows() {
        RowTableModel<Object[]> inner = new RowTableModel<Object[]>() {
            public int getColumnCount() {
                return 1;
            }
        };
        inner.add(new QuickTableFilterFieldTest.Row("b"));
        ContextTable table = new ContextTable(new FilterableTableModel<>(inner));
        table.setAutoCreateRowSorter(true);
        // One toggle sorts column 0 ascending.
        table.getRowSorter().toggleSortOrder(0);
        // "a" is added after sorting and shows in view row 0, ahead of "b".
        inner.add(new QuickTableFilterFieldTest.Row("a"));
        assertEquals(2, table.getRowCount());
        assertEquals("a", table.getValueAt(0, 0));
        // Removing inner row 0, the "b" row, leaves one view row, still "a".
        inner.remove(0);
        assertEquals(1, table.getRowCount());
        assertEquals("a", table.getValueAt(0, 0));
    }
}
