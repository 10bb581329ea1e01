/*
 * Checks SubtitleTableModel's row operations: after each add, move or remove, orders are
 * renumbered from 1 and an entry that starts before its predecessor ends is moved to start at that
 * end with its length kept, cascading down the list.
 */
package pl.kl.tools.quicktools.gui.component.subtitle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import pl.kl.tools.quicktools.utils.subtitle.SubtitleEntry;

class SubtitleTableModelTest {

    static SubtitleEntry entry(String content, long start, long end) {
        SubtitleEntry entry = new SubtitleEntry();
        entry.setContent(content);
        entry.setStartTime(start);
        entry.setEndTime(end);
        return entry;
    }

    /**
     * Columns 0 to 3 are order, start, end and content; start and end are compared as long
     * milliseconds.
     */
    static void assertRow(SubtitleTableModel model, int row, int order, String content, long start, long end) {
        assertEquals(order, model.getValueAt(row, 0));
        assertEquals(start, model.getValueAt(row, 1));
        assertEquals(end, model.getValueAt(row, 2));
        assertEquals(content, model.getValueAt(row, 3));
    }

    @Test
    void addMoveAndRemoveRenumberAndPushOverlappingEntries() {
        SubtitleTableModel model = new SubtitleTableModel();
        model.addRow(entry("a", 1000, 3000));
        model.addRow(entry("b", 4000, 5000));
        // overlaps "a": pushed to start at its end, keeping its 1500 ms
        model.addRow(entry("c", 2000, 3500), 1);
        assertRow(model, 0, 1, "a", 1000, 3000);
        assertRow(model, 1, 2, "c", 3000, 4500);
        // the shift cascades: "b" now overlaps "c"
        assertRow(model, 2, 3, "b", 4500, 5500);

        // Moving "a" (1000 to 3000) after "b", which ends at 5500, places it at 5500 to 7500; "c"
        // now comes first and keeps 3000, so entries are never pulled earlier.
        model.moveRow(0, 2);
        assertRow(model, 0, 1, "c", 3000, 4500);
        assertRow(model, 1, 2, "b", 4500, 5500);
        assertRow(model, 2, 3, "a", 5500, 7500);

        List<SubtitleEntry> data = model.getData();
        // data.get(0) is "c"; removal is by entry object.
        model.removeRow(data.get(0));
        // An entry the model does not hold changes nothing.
        model.removeRow(entry("missing", 0, 1));
        assertEquals(2, model.getRowCount());
        // Removing "c" leaves "b" at 4500, so the remaining entries keep their times.
        assertRow(model, 0, 1, "b", 4500, 5500);
        assertRow(model, 1, 2, "a", 5500, 7500);
    }
}
