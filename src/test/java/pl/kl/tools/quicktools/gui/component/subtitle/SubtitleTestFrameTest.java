/*
 * Opens SubtitleTestFrame, waits for its table to hold three rows, then checks on the event thread
 * the first row's order and content, the third row's start as a Long, how the timestamp renderer
 * shows it and that content cells are editable; the frame is disposed in finally.
 */
package pl.kl.tools.quicktools.gui.component.subtitle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pl.kl.tools.quicktools.TestSupport;

class SubtitleTestFrameTest {

    @Test
    void showsTheEntriesOfSampleSrt() throws Exception {
        // A one-element array lets the lambda on the event thread hand the frame back.
        SubtitleTestFrame[] frame = new SubtitleTestFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new SubtitleTestFrame());
        try {
            JTable table = TestSupport.find(frame[0].getContentPane(), JTable.class).get(0);
            TestSupport.waitFor(() -> table.getRowCount() == 3);
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(1, table.getValueAt(0, 0));
                assertEquals("Hello, this is the first subtitle.", table.getValueAt(0, 3));
                assertEquals(6500L, table.getValueAt(2, 1));
                // prepareRenderer returns the renderer set up for the cell, here 6500 ms shown as
                // "00:00:06,500".
                JLabel start = (JLabel) table.prepareRenderer(table.getCellRenderer(2, 1), 2, 1);
                assertEquals("00:00:06,500", start.getText());
                assertEquals(true, table.isCellEditable(0, 3));
            });
        } finally {
            SwingUtilities.invokeAndWait(frame[0]::dispose);
        }
    }
}
