/*
 * Checks how TreeTableModel flattens a tree into rows. With no filter every node shows in
 * depth-first order; with a TreeTableRowFilter only the root and the children of expanded rows
 * show, expandRow taking a depth. TreeTable expands and collapses on double click, and
 * QuickTreeTableFilterField keeps matching rows together with their ancestors.
 */
package pl.kl.tools.quicktools.gui.grid.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

import pl.kl.tools.quicktools.TestSupport;

class TreeTableTest {

    /**
     * Column 0 is the name, column 1 the child count; setValueAt changes only name, not the value
     * given to super.
     */
    static class Node extends AbstractTreeTableRow<String> {
        Object name;

        Node(String value, Node... children) {
            super(value);
            name = value;
            for (Node child : children) {
                addChild(child);
            }
        }

        public Object getValueAt(int columnIndex) {
            return columnIndex == 0 ? name : getChildren().size();
        }

        public void setValueAt(Object value, int columnIndex) {
            name = value;
        }

        public int getColumnCount() {
            return 2;
        }
    }

    static class Model extends TreeTableModel<String> {
        public int getColumnCount() {
            return 2;
        }

        /**
         * Column 0 of every visible row, in row order.
         */
        List<Object> names() {
            List<Object> names = new ArrayList<>();
            for (int i = 0; i < getRowCount(); i++) {
                names.add(getValueAt(i, 0));
            }
            return names;
        }
    }

    /**
     * The tree is root with children alpha and beta, and alpha with child leaf; it is built anew
     * for each test.
     */
    Node leaf = new Node("leaf");
    Node alpha = new Node("alpha", leaf);
    Node root = new Node("root", alpha, new Node("beta"));
    Model model = new Model();

    @Test
    void expansionFilterShowsChildrenOfExpandedRows() {
        model.setRoot(root);
        // Without a filter: pre-order root, alpha, leaf, beta.
        assertEquals(List.of("root", "alpha", "leaf", "beta"), model.names());

        model.addFilter(new TreeTableRowFilter<>());
        assertEquals(List.of("root"), model.names());
        List<TableModelEvent> events = new ArrayList<>();
        model.addTableModelListener(events::add);
        // One level under root shows alpha and beta, but not leaf, since alpha is not expanded;
        // the event reports inserted rows 1 to 2.
        model.expandRow(root, 1);
        assertEquals(List.of("root", "alpha", "beta"), model.names());
        assertEquals(List.of(1, 2), List.of(events.get(0).getFirstRow(), events.get(0).getLastRow()));
        model.collapseRow(root);
        // Collapsing reports the same rows 1 to 2.
        assertEquals(List.of(1, 2), List.of(events.get(1).getFirstRow(), events.get(1).getLastRow()));
        model.expandRow(root, 1);
        model.expandRow(alpha, 1);
        assertEquals(List.of("root", "alpha", "leaf", "beta"), model.names());
        // Collapsing root hides every descendant, alpha's expanded child included.
        model.collapseRow(root);
        assertEquals(List.of("root"), model.names());

        TreeTable<String> table = new TreeTable<>(model);
        // A double click at (5, 5) lands on row 0, the root; the first opens it one level, the
        // second closes it.
        MouseEvent doubleClick = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK,
                5, 5, 2, false, MouseEvent.BUTTON1);
        table.dispatchEvent(doubleClick);
        // Leaf stays hidden, so alpha's earlier expansion did not survive root's collapse.
        assertEquals(List.of("root", "alpha", "beta"), model.names());
        table.dispatchEvent(doubleClick);
        assertEquals(List.of("root"), model.names());
    }

    @Test
    void quickFilterKeepsAncestorsAndFiltersOffLeaveOnlyExpansion() {
        model.setRoot(root);
        model.addFilter(new TreeTableRowFilter<>());
        QuickTreeTableFilterField<String> filterField = new QuickTreeTableFilterField<>(model);
        // ALL_LEVELS expands the whole tree before any text is typed.
        model.expandRow(root, ITreeTableRow.ALL_LEVELS);

        // Only "leaf" contains "lea", and alpha and root stay as its ancestors; beta is dropped.
        TestSupport.find(filterField, JTextField.class).get(0).setText("lea");
        assertEquals(List.of("root", "alpha", "leaf"), model.names());

        // With filters off all four rows show, yet collapsing alpha still hides leaf, so expansion
        // keeps deciding what shows.
        model.setEnableFilters(false);
        assertEquals(List.of("root", "alpha", "leaf", "beta"), model.names());
        model.collapseRow(alpha);
        assertEquals(List.of("root", "alpha", "beta"), model.names());

        // an edit that hides a row and its ancestors leaves no stale selection
        model.setEnableFilters(true);
        model.expandRow(alpha, 1);
        TreeTable<String> table = new TreeTable<>(model);
        table.setRowSelectionInterval(0, 0);
        // Row 2 is leaf; renamed "gone", nothing matches the "lea" still typed, so leaf and its
        // ancestors all vanish and the selection of row 0 is cleared.
        model.setValueAt("gone", 2, 0);
        assertEquals(List.of(), model.names());
        assertEquals(0, table.getSelectedRowCount());
    }
}
