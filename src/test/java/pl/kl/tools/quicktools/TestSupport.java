/*
 * Runs a Main with System.out swapped for an in-memory stream and returns what it printed, walks a
 * component tree to collect every component of a given type, and polls a condition on the event
 * dispatch thread until it holds or ten seconds pass.
 */
package pl.kl.tools.quicktools;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Helpers shared by the tests: finding components in a tree, waiting for the event thread and
 * capturing what a main prints.
 */
public class TestSupport {

    public interface Main {
        void run() throws Exception;
    }

    public static String printedBy(Main main) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            main.run();
        } finally {
            // Restored in finally, so a Main that throws still leaves System.out as it was for
            // later tests.
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * Results come in pre-order: the root first, then each child's subtree in getComponents order,
     * so get(0) in the tests is the first match met on that walk.
     */
    public static <T extends Component> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    /**
     * Checks the condition on the event thread until it holds, failing after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        AtomicBoolean holds = new AtomicBoolean();
        while (System.currentTimeMillis() < end) {
            // The condition reads Swing state, so it runs on the event thread and the
            // AtomicBoolean carries its result back; invokeAndWait throws if waitFor itself is
            // called on the event thread.
            SwingUtilities.invokeAndWait(() -> holds.set(condition.getAsBoolean()));
            if (holds.get()) {
                return;
            }
            // Sleeping 20 ms between checks leaves the event thread free to run the queued work
            // being waited on.
            Thread.sleep(20);
        }
        throw new AssertionError("Condition not met in time");
    }
}
