/*
 * Saves a list of subtitle entries to a file in the background step of AbstractWorker. The
 * constructor stores the target file and the list, and doInBackground writes them through
 * SubtitleUtils.writeSubtitles.
 */
package pl.kl.tools.quicktools.gui.component.subtitle.worker;

import java.io.File;
import java.util.List;

import pl.kl.tools.quicktools.gui.worker.AbstractWorker;
import pl.kl.tools.quicktools.gui.worker.WorkerListener;
import pl.kl.tools.quicktools.utils.subtitle.SubtitleEntry;
import pl.kl.tools.quicktools.utils.subtitle.SubtitleUtils;

public class WriteSubtitleWorker extends AbstractWorker<File> {

	private File fileToWrite;

	private List<SubtitleEntry> subtitlesList;

	public WriteSubtitleWorker(File file, List<SubtitleEntry> subtitles, WorkerListener<File> listener) {
		super(listener);
		fileToWrite = file;
		subtitlesList = subtitles;
	}

	@Override
	protected File doInBackground() throws Exception {
		SubtitleUtils.writeSubtitles(fileToWrite, subtitlesList);
		// The result is the written file, not a status value. If the write throws, the exception
		// propagates and no file is returned.
		return fileToWrite;
	}
}
