/*
 * Drives the RecentFileManager singleton against a temporary properties file. configure sets that
 * file, a limit of two entries and a flag. After that, each setLastFile on an existing file moves
 * it to the front, trims the list to the limit, stores it in the file and notifies listeners. A
 * path to a missing file becomes the last file but stays out of the list and notifies no one. The
 * listener is removed in finally because the singleton outlives the test.
 */
package pl.kl.tools.quicktools.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.kl.tools.quicktools.TestSupport;

class RecentFileManagerTest {

    @TempDir
    File dir;

    /**
     * The same shared instance for every test, so its configuration and listeners carry over
     * between tests.
     */
    RecentFileManager manager = RecentFileManager.getInstance();

    File file(String name) throws Exception {
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }

    @Test
    void keepsRecentFilesAndValuesInItsPropertiesFile() throws Exception {
        File properties = new File(dir, "recent.properties");
        // A limit of 2 means the list holds at most two files.
        manager.configure(properties.getPath(), 2, true);
        List<List<File>> heard = new ArrayList<>();
        RecentFileListener listener = heard::add;
        File relative = new File("quicktools-relative.txt");
        manager.addListener(listener);
        try {
            File a = file("a.txt");
            File b = file("b.txt");
            File c = file("c.txt");
            manager.setLastFile(a.getPath(), true);
            manager.setLastFile(b.getPath(), true);
            manager.setLastFile(c.getPath(), true);
            // Trace: a gives [a], b gives [b,a], c gives [c,b], and b again gives [b,c], moved to
            // the front rather than duplicated.
            manager.setLastFile(b.getPath(), true);
            assertEquals(List.of(b, c), manager.getLastFiles());
            // The fourth notification carries the list as it stood after that call.
            assertEquals(List.of(b, c), heard.get(3));
            // c is stored under recent.file.1 as an absolute path.
            assertEquals(c.getAbsolutePath(), FileUtilities.readProperties(properties).getProperty("recent.file.1"));

            String missing = new File(dir, "missing.txt").getPath();
            manager.setLastFile(missing, true);
            assertEquals(missing, manager.getLastFile());
            assertEquals(List.of(b, c), manager.getLastFiles());
            // There are still four notifications, because the missing file changed neither the
            // list nor the listeners.
            assertEquals(4, heard.size());

            manager.setValue("theme", "dark");
            // setValue writes any key into the same properties file immediately.
            assertEquals("dark", FileUtilities.readProperties(properties).getProperty("theme"));

            relative.createNewFile();
            manager.setLastFile(relative.getPath(), true);
            manager.setLastFile(relative.getPath(), true);
            // A relative path is stored as absolute, and adding it twice keeps one copy, which
            // pushes c out of the two slots.
            assertEquals(List.of(relative.getAbsoluteFile(), b), manager.getLastFiles());
        } finally {
            manager.removeListener(listener);
            relative.delete();
        }
    }

    @Test
    void mainStoresItsValueInRecentProperties() throws Exception {
        File file = new File("recent.properties");
        // The test is skipped if recent.properties already exists in the working directory, so it
        // never overwrites that file.
        assumeFalse(file.exists());
        file.createNewFile();
        try {
            // main prints null, then test, and leaves malibu2=true in the file.
            assertEquals("null" + System.lineSeparator() + "test" + System.lineSeparator(),
                    TestSupport.printedBy(() -> RecentFileManager.main(new String[0])));
            assertEquals("true", FileUtilities.readProperties(file).getProperty("malibu2"));
        } finally {
            file.delete();
        }
    }
}
