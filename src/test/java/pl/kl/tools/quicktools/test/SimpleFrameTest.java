/*
 * Builds the SimpleFrame on the event dispatch thread and waits until its file table lists pom.xml
 * from the working directory with column 2 true. It then counts the calendar labels in the frame.
 * The frame is disposed on that thread even when an assertion fails.
 */
package pl.kl.tools.quicktools.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import pl.kl.tools.quicktools.TestSupport;
import pl.kl.tools.quicktools.gui.component.calendar.CalendarLabel;

class SimpleFrameTest {

    @Test
    void tableFillsWithFilesUnderWorkingDirectory() throws Exception {
        // A one-element array lets the lambda run by invokeAndWait hand the frame back to the test
        // thread.
        SimpleFrame[] frame = new SimpleFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new SimpleFrame("Simple Application"));
        try {
            JTable table = TestSupport.find(frame[0].getContentPane(), JTable.class).get(0);
            TestSupport.waitFor(() -> {
                for (int i = 0; i < table.getRowCount(); i++) {
                    if ("pom.xml".equals(table.getValueAt(i, 0))) {
                        // Only the first pom.xml row is checked; waitFor keeps polling until its
                        // flag turns true.
                        return Boolean.TRUE.equals(table.getValueAt(i, 2));
                    }
                }
                return false;
            });
            assertEquals(42, TestSupport.find(frame[0].getContentPane(), CalendarLabel.class).size());
        } finally {
            SwingUtilities.invokeAndWait(frame[0]::dispose);
        }
    }
}
