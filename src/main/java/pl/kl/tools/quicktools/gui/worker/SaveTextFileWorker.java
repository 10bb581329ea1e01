package pl.kl.tools.quicktools.gui.worker;

import java.io.File;

import pl.kl.tools.quicktools.utils.FileUtilities;

/**
 * Tło do zapisu tekstu do pliku
 *
 */
public class SaveTextFileWorker extends AbstractWorker<File> {

	/**
	 * Plik do wygenerowania z zawartością
	 */
	private File txtFile;
	
	/**
	 * Tekst z zawartością do zapisania w pliku
	 */
	private String content;
	
	/**
	 * Generowanie zapisu w pliku
	 *
	 * @param listener callback
	 * @param txtFile plik do zapisania
	 * @param content zawartość
	 */
	public SaveTextFileWorker(WorkerListener<File> listener, File txtFile, String content) {
		super(listener);
		this.txtFile = txtFile;
		this.content = content;
	}

	@Override
	protected File doInBackground() throws Exception {
		// Writes on the background thread; the file goes to done only after writing completes, and
		// a failure goes to error instead.
		FileUtilities.writeTextFile(txtFile, content);
		return txtFile;
	}
}
