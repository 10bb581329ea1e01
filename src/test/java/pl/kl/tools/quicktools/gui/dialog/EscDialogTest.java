/*
 * Checks EscDialog's key bindings and what AboutDialog shows. press runs the root pane's action
 * for a bare key stroke directly, so no window is shown or focused: Enter must call done once and
 * set RESULT_OK, Escape must set RESULT_CANCEL without calling done. AboutDialog is checked with
 * an HTML page written to a temp folder and with a missing page, whose text is the Polish
 * not-found message.
 */
package pl.kl.tools.quicktools.gui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.kl.tools.quicktools.TestSupport;

class EscDialogTest {

    @TempDir
    File dir;

    /**
     * A field rather than a local, so the anonymous dialog's done() can increment it.
     */
    int doneCalls;

    /**
     * A missing binding for the key makes getActionForKeyStroke return null and the call throw,
     * which fails the test.
     */
    static void press(EscDialog dialog, int key) {
        dialog.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(key, 0))
                .actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, null));
    }

    @Test
    void enterRunsDoneAndGivesOkEscapeGivesCancel() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The subclass supplies content and counts done() calls; the dialog is built on the
            // event thread.
            EscDialog dialog = new EscDialog(null, "Test") {
                protected Component createContent() {
                    return new JLabel("content");
                }

                protected void done() {
                    doneCalls++;
                }
            };
            press(dialog, KeyEvent.VK_ENTER);
            assertEquals(1, doneCalls);
            assertEquals(EscDialog.RESULT_OK, dialog.getResult());
            press(dialog, KeyEvent.VK_ESCAPE);
            assertEquals(1, doneCalls);
            assertEquals(EscDialog.RESULT_CANCEL, dialog.getResult());
            dialog.dispose();
        });
    }

    @Test
    void aboutShowsTheDocumentOrItsFallback() throws Exception {
        File page = new File(dir, "about.html");
        Files.writeString(page.toPath(), "<html><body><b>Quick tools</b> about</body></html>");
        assertShows(page.toURI().toURL(), "Quick tools");
        // The file is never written, so the dialog falls back to its not-found text.
        assertShows(new File(dir, "missing.html").toURI().toURL(), "Nie znaleziono strony...");
    }

    static void assertShows(URL url, String text) throws Exception {
        AtomicReference<AboutDialog> dialog = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> dialog.set(new AboutDialog(null, "About", url)));
        // Waited for by polling because the text pane is filled after construction; contains works
        // on the raw HTML, so "Quick tools" is found inside its <b> tag.
        TestSupport.waitFor(() -> dialog.get().getTextPane().getText().contains(text));
        SwingUtilities.invokeAndWait(dialog.get()::dispose);
    }
}
