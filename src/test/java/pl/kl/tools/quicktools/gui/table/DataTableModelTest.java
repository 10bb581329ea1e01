/*
 * Exercises a table model over File rows. Rows are set in bulk and appended, and cells are drawn
 * through a FormattedCellRenderer with its alignment and left inset. Reads and updates at indexes
 * outside 0 to size-1 are ignored, not thrown.
 */
package pl.kl.tools.quicktools.gui.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

import pl.kl.tools.quicktools.test.SimpleFileTableModel;

class DataTableModelTest {

    @Test
    void tableOverObjectsIgnoresIndexesOutOfRange() {
        SimpleFileTableModel model = new SimpleFileTableModel();
        model.setData(List.of(new File("pom.xml"), new File("src")));
        model.addRow(new File("README.md"));
        JTable table = new JTable(model);
        table.getColumnModel().getColumn(0).setCellRenderer(new FormattedCellRenderer(SwingConstants.RIGHT));

        // Row 2 is the appended README.md; prepareRenderer returns the configured label, so its
        // text, alignment and insets can be read.
        JLabel name = (JLabel) table.prepareRenderer(table.getCellRenderer(2, 0), 2, 0);
        assertEquals("README.md", name.getText());
        assertEquals(SwingConstants.RIGHT, name.getHorizontalAlignment());
        assertTrue(name.getInsets().left >= 8);
        // The row for src is expected to give false in column 2.
        assertEquals(false, table.getValueAt(1, 2));

        // -1 and 3 lie just outside the three rows, and both read as null.
        assertNull(model.getRow(-1));
        assertNull(model.getRow(3));
        model.updateRow(new File("other"), 3);
        model.updateRow(new File("other"), -1);
        // Neither out-of-range update touched the data.
        assertEquals(List.of(new File("pom.xml"), new File("src"), new File("README.md")), model.getData());
        // An in-range update replaces the row in place.
        model.updateRow(new File("other"), 1);
        assertEquals(new File("other"), model.getRow(1));
    }
}
