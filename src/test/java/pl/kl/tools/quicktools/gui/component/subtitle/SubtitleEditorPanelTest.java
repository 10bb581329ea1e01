/*
 * Runs SubtitleEditorPanel on real files: it opens an SRT, edits the content column, writes to a
 * second file, saves again through the write-now action, reloads, and opens the first file once
 * more. Every panel call is made on the event thread, and the test treats the open action becoming
 * enabled again as the sign that a background load or write has finished.
 */
package pl.kl.tools.quicktools.gui.component.subtitle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.kl.tools.quicktools.TestSupport;

class SubtitleEditorPanelTest {

    @TempDir
    File dir;

    @Test
    void opensEditsAndWritesThroughItsWorkers() throws Exception {
        File in = new File(dir, "in.srt");
        // One entry from second 1 to second 2 with content "Old text", followed by the blank line
        // that ends an SRT entry.
        Files.writeString(in.toPath(), "1\n00:00:01,000 --> 00:00:02,000\nOld text\n\n");
        File out = new File(dir, "out.srt");

        AtomicReference<SubtitleEditorPanel> panel = new AtomicReference<>();
        AtomicReference<SubtitleTableModel> model = new AtomicReference<>();
        // The model is taken from the source of the panel's model event, the test's only handle on
        // it.
        SwingUtilities.invokeAndWait(() -> {
            panel.set(new SubtitleEditorPanel());
            panel.get().addModelListener(e -> model.set((SubtitleTableModel) e.getSource()));
            panel.get().openFile(in);
        });
        // The reload action is polled as well as the row count.
        TestSupport.waitFor(() -> model.get() != null && model.get().getRowCount() == 1
                && panel.get().getReloadAction().isEnabled());

        SwingUtilities.invokeAndWait(() -> {
            // Column 3 holds the content.
            model.get().setValueAt("New text", 0, 3);
            panel.get().writeFile(out);
        });
        TestSupport.waitFor(() -> panel.get().getOpenAction().isEnabled());

        // The written file keeps the input's layout; only the content differs.
        assertEquals("1\n00:00:01,000 --> 00:00:02,000\nNew text\n\n", Files.readString(out.toPath()));

        // Save subtitles writes to the file last written, Reload reads it back
        SwingUtilities.invokeAndWait(() -> {
            model.get().setValueAt("Newer text", 0, 3);
            // Called with a null event, as no event is needed for the write.
            panel.get().getWriteNowAction().actionPerformed(null);
        });
        TestSupport.waitFor(() -> panel.get().getOpenAction().isEnabled());
        JTable table = TestSupport.find(panel.get(), JTable.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            model.get().setValueAt("Unsaved", 0, 3);
            // Row 0 is selected before reloading so the check below can show the reload keeps the
            // selection.
            table.setRowSelectionInterval(0, 0);
            panel.get().getReloadAction().actionPerformed(null);
        });
        TestSupport.waitFor(() -> panel.get().getOpenAction().isEnabled());
        SwingUtilities.invokeAndWait(() -> {
            // "Unsaved" is gone and "Newer text" is back, so the reload read out.srt, the file
            // last written.
            assertEquals("Newer text", model.get().getValueAt(0, 3));
            assertEquals(1, table.getSelectedRowCount());
            panel.get().openFile(in);
        });
        // another file opened after a Reload keeps no rows of the previous one selected
        TestSupport.waitFor(() -> panel.get().getOpenAction().isEnabled());
        SwingUtilities.invokeAndWait(() -> assertEquals(0, table.getSelectedRowCount()));
    }
}
