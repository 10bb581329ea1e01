/*
 * Checks QuickTableFilterField: text typed in its field keeps the display model's rows whose cell
 * text contains it, ignoring case; cell text goes through ConverterManager when a converter is
 * registered for the value's class; rows added to or removed from the source model appear
 * filtered; filters can be switched off and on. A second test checks that FilterableListModel
 * shows its inner list, including later additions.
 */
package pl.kl.tools.quicktools.gui.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import pl.kl.tools.quicktools.TestSupport;
import pl.kl.tools.quicktools.gui.grid.context.ConverterManager;
import pl.kl.tools.quicktools.gui.grid.context.IObjectConverter;
import pl.kl.tools.quicktools.gui.grid.list.FilterableListModel;

class QuickTableFilterFieldTest {

    /** A row of plain values. */
    static class Row implements ITableRow<Object[]> {
        final Object[] values;

        Row(Object... values) {
            this.values = values;
        }

        public Object getValueAt(int columnIndex) {
            return values[columnIndex];
        }

        public void setValueAt(Object value, int columnIndex) {
            values[columnIndex] = value;
        }

        public int getColumnCount() {
            return values.length;
        }

        public boolean isCellEditable(int columnIndex) {
            return false;
        }

        public Object[] getValue() {
            return values;
        }
    }

    /**
     * Reads column 0 of each row in the given model's order, so for the display model only the
     * rows that pass the filter.
     */
    static List<Object> firstColumn(TableModel model) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < model.getRowCount(); i++) {
            values.add(model.getValueAt(i, 0));
        }
        return values;
    }

    @Test
    void typedTextFiltersRowsThroughConverters() {
        RowTableModel<Object[]> model = new RowTableModel<Object[]>() {
            public int getColumnCount() {
                return 2;
            }
        };
        model.add(new Row("apple", 1));
        model.add(new Row("banana", 22));
        model.add(new Row("cherry", 3));
        QuickTableFilterField<Object[]> filterField = new QuickTableFilterField<>(model);
        IFilterableTableModel<?> display = (IFilterableTableModel<?>) filterField.getDisplayModel();
        JTextField text = TestSupport.find(filterField, JTextField.class).get(0);

        // "AN" matches "banana" only: case is ignored, and "apple" and "cherry" hold no "an".
        text.setText("AN");
        assertEquals(List.of("banana"), firstColumn(display));
        model.add(new Row("Łódź", 6));
        // Lower-case "łódź" matches "Łódź", so case folding covers non-ASCII letters.
        text.setText("łódź");
        assertEquals(List.of("Łódź"), firstColumn(display));
        // Index 3 is the added row, so the next check again sees only the three fruits.
        model.remove(3);
        model.add(new Row("C:\\Example", 7));
        // The backslash and colon typed match the same characters in the cell.
        text.setText("C:\\Ex");
        assertEquals(List.of("C:\\Example"), firstColumn(display));
        model.remove(3);

        // The converter turns 3 into "#3", so "#3" matches cherry's second column only; apple
        // gives "#1" and banana "#22".
        IObjectConverter<Integer> converter = new IObjectConverter<Integer>() {
            public String convertToString(Integer value) {
                return "#" + value;
            }

            public Integer convertFromString(String text) {
                return Integer.valueOf(text.substring(1));
            }
        };
        ConverterManager.getInstance().register(Integer.class, converter);
        try {
            text.setText("#3");
            assertEquals(List.of("cherry"), firstColumn(display));
        } finally {
            // ConverterManager is a shared singleton, so the converter is removed in finally.
            ConverterManager.getInstance().unregister(Integer.class);
        }

        // Empty text shows every row again.
        text.setText("");
        assertEquals(List.of("apple", "banana", "cherry"), firstColumn(display));

        text.setText("apple");
        // With "apple" still typed, disabling filters shows all three rows; after re-enabling,
        // rows added later are filtered too, so "pineapple" shows and "plum" does not.
        display.setEnableFilters(false);
        assertEquals(3, display.getRowCount());
        display.setEnableFilters(true);
        model.add(new Row("pineapple", 4));
        model.add(new Row("plum", 5));
        assertEquals(List.of("apple", "pineapple"), firstColumn(display));
    }

    @Test
    void filterableListModelShowsItsInnerModel() {
        DefaultListModel<String> inner = new DefaultListModel<>();
        inner.addElement("apple");
        // The wrapper is made before "banana" is added, so the list sees an addition made to the
        // inner model afterwards.
        JList<?> list = new JList<>(new FilterableListModel(inner));
        inner.addElement("banana");
        assertEquals(2, list.getModel().getSize());
        assertEquals("banana", list.getModel().getElementAt(1));
    }
}
