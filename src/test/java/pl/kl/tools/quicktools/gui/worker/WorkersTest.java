/*
 * Runs the file and image workers end to end through a GuiListener wired to a fake frame that
 * records calls. Result completes a CompletableFuture from the listener's done or error callback,
 * so a test can start a worker and block up to ten seconds for its outcome. The shared shown list
 * records each re-enable of the frame and each error dialog. The tests cover saving and loading
 * text, a missing file reported to the frame, published progress messages, and single and batch
 * image saves where an undecodable entry is skipped.
 */
package pl.kl.tools.quicktools.gui.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.kl.tools.quicktools.gui.GUIUtils;
import pl.kl.tools.quicktools.gui.panel.ImageData;
import pl.kl.tools.quicktools.utils.FileUtilities;

class WorkersTest {

    @TempDir
    File dir;

    /** Records what the listener shows on its frame. */
    final List<String> shown = new ArrayList<>();

    /**
     * Instead of touching Swing windows, the fake frame appends each enable call, and each message
     * with its title, text and option-pane type, to shown.
     */
    final GuiFrame frame = new GuiFrame() {
        public void enableGui(boolean enable) {
            shown.add("enabled " + enable);
        }

        public void showMessage(String title, String message, int type) {
            shown.add(title + ": " + message + " (" + type + ")");
        }
    };

    /** Completes with the worker's result, or exceptionally with its error. */
    class Result<T> extends GuiListener<T> {
        final CompletableFuture<T> future = new CompletableFuture<>();
        final List<String> messages = new ArrayList<>();

        Result() {
            super(frame);
        }

        /**
         * super runs first so the frame sees the same effects as in the application; then the
         * waiting test thread is released.
         */
        public void done(T result) {
            super.done(result);
            future.complete(result);
        }

        /**
         * The error is passed on through the future, so get throws ExecutionException and the
         * handle below sees it.
         */
        public void error(Exception e, String message) {
            super.error(e, message);
            future.completeExceptionally(e);
        }

        public void message(String message) {
            super.message(message);
            messages.add(message);
        }

        /**
         * Starts the worker and waits at most ten seconds; a timeout fails the test.
         */
        T get(AbstractWorker<T> worker) throws Exception {
            worker.execute();
            return future.get(10, TimeUnit.SECONDS);
        }
    }

    @Test
    void textIsSavedAndLoadedAndErrorsReachTheFrame() throws Exception {
        File file = new File(dir, "notes/a.txt");
        Result<File> saved = new Result<>();
        // The notes subdirectory does not exist beforehand, so the save must create it; the worker
        // returns the file it wrote.
        assertEquals(file, saved.get(new SaveTextFileWorker(saved, file, "one\ntwo")));
        Result<String> loaded = new Result<>();
        // Loading gives back each line followed by the platform line separator, so the saved \n
        // comes back as System.lineSeparator(), with a trailing one as well.
        assertEquals("one" + System.lineSeparator() + "two" + System.lineSeparator(),
                loaded.get(new LoadTextFileWorker(loaded, file)));
        // Each finished worker re-enabled the frame once, and neither run showed a message.
        assertEquals(List.of("enabled true", "enabled true"), shown);

        Result<String> missing = new Result<>();
        new LoadTextFileWorker(missing, new File(dir, "missing.txt")).execute();
        // handle turns the exceptional completion into true without throwing, so this only checks
        // that an error happened.
        assertTrue(missing.future.handle((r, e) -> e != null).get(10, TimeUnit.SECONDS));
        assertEquals("enabled true", shown.get(2));
        // The error dialog has the title Error, and its message begins with the missing file's
        // path.
        assertTrue(shown.get(3).startsWith("Error: " + new File(dir, "missing.txt").getPath()), shown.get(3));
        assertTrue(shown.get(3).endsWith("(" + JOptionPane.ERROR_MESSAGE + ")"));

        Result<String> published = new Result<>();
        // An anonymous worker publishes one message during its run, and the message reaches the
        // listener's message callback.
        assertEquals("ok", published.get(new AbstractWorker<String>(published) {
            protected String doInBackground() {
                publish("halfway");
                return "ok";
            }
        }));
        assertEquals(List.of("halfway"), published.messages);
    }

    @Test
    void imagesAreSavedAndLoaded() throws Exception {
        File png = new File(dir, "one.png");
        Result<File> saved = new Result<>();
        saved.get(new SaveImageWorker(saved, png, new BufferedImage(30, 10, BufferedImage.TYPE_INT_RGB)));
        assertEquals(30, ImageIO.read(png).getWidth());

        Result<ImageData> loaded = new Result<>();
        ImageData data = loaded.get(new LoadImageWorker(loaded, png));
        // The loaded ImageData holds encoded bytes that decode back to the 30-pixel-wide image.
        assertEquals(30, GUIUtils.createImageFromBytes(data.getData()).getWidth());

        ImageData copy = FileUtilities.readImage(png.getAbsolutePath());
        // The copy is retargeted to two.PNG, while junk carries undecodable bytes under three.png.
        copy.setFileName(new File(dir, "two.PNG").getAbsolutePath());
        ImageData junk = new ImageData();
        junk.setFileName(new File(dir, "three.png").getAbsolutePath());
        junk.setData(new byte[] {1, 2, 3});
        Result<List<File>> many = new Result<>();
        // Only the decodable entry is written and returned; junk is skipped without failing the
        // batch, so three.png is never created.
        assertEquals(List.of(new File(dir, "two.PNG")), many.get(new SaveImagesWorker(many, List.of(copy, junk))));
        assertEquals(30, ImageIO.read(new File(dir, "two.PNG")).getWidth());
        assertFalse(new File(dir, "three.png").exists());
    }
}
