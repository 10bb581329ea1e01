package pl.kl.tools.quicktools.gui.worker;

import java.io.File;
import java.util.List;

import pl.kl.tools.quicktools.utils.FileUtilities;

/**
 * Tło do wczytania tekstu z pliku
 *
 */
public class LoadTextFileWorker extends AbstractWorker<String> {

	/**
	 * plik z tekstem metadanych
	 */
	private File metadataFile;
	
	/**
	 * Wczytanie tekstu z pliku
	 * @param listener obiekt callback
	 * @param metadataFile plik do wczytania
	 */
	public LoadTextFileWorker(WorkerListener<String> listener, File metadataFile) {
		super(listener);
		this.metadataFile = metadataFile;
	}

	/* (non-Javadoc)
	 * @see javax.swing.SwingWorker#doInBackground()
	 */
	@Override
	protected String doInBackground() throws Exception {
		// Reading and joining both run on the background thread; a failure in either goes to the
		// listener's error callback, not to the caller.
		List<String> content = FileUtilities.readTextFile(metadataFile);
		return FileUtilities.joinLines(content);
	}
}
