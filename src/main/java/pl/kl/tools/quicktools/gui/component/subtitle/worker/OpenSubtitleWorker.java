/*
 * Reads a subtitle file in the background step of AbstractWorker. The constructor stores the file
 * and hands the listener to the superclass, and doInBackground returns the parsed entry list from
 * SubtitleUtils.readSubtitles as the worker result.
 */
package pl.kl.tools.quicktools.gui.component.subtitle.worker;

import java.io.File;
import java.util.List;

import pl.kl.tools.quicktools.gui.worker.AbstractWorker;
import pl.kl.tools.quicktools.gui.worker.WorkerListener;
import pl.kl.tools.quicktools.utils.subtitle.SubtitleEntry;
import pl.kl.tools.quicktools.utils.subtitle.SubtitleUtils;

public class OpenSubtitleWorker extends AbstractWorker<List<SubtitleEntry>> {

	private File fileToOpen;

	public OpenSubtitleWorker(File file, WorkerListener<List<SubtitleEntry>> listener) {
		super(listener);
		fileToOpen = file;
	}

	@Override
	protected List<SubtitleEntry> doInBackground() throws Exception {
		// Any exception thrown while reading propagates out of doInBackground, so no partial list
		// is returned.
		return SubtitleUtils.readSubtitles(fileToOpen);
	}

}
