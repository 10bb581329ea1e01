/*
 * Background worker that gathers the files under a root into a list and passes that list as its
 * result to the listener given to AbstractWorker.
 */
package pl.kl.tools.quicktools.test;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pl.kl.tools.quicktools.gui.worker.AbstractWorker;
import pl.kl.tools.quicktools.gui.worker.WorkerListener;
import pl.kl.tools.quicktools.utils.FileUtilities;

public class SimpleFileScanWorker extends AbstractWorker<Collection<File>> {

    private File root;

    public SimpleFileScanWorker(WorkerListener<Collection<File>> listener, File root) {
        super(listener);
        this.root = root;
    }

    @Override
    protected Collection<File> doInBackground() throws Exception {
        // Accepts every path, so no entry is filtered out.
        final FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return true;
            }
        };
        final List<File> result = new ArrayList<>();
        // Fills the list in place rather than returning a new one.
        FileUtilities.searchFiles(result, root, filter);
        return result;
    }
}
