package pl.kl.tools.quicktools.gui.worker;

import java.io.File;

import pl.kl.tools.quicktools.gui.panel.ImageData;
import pl.kl.tools.quicktools.utils.FileUtilities;

/**
 * Tło do wczytania obrazka z pliku.
 *
 */
public class LoadImageWorker extends AbstractWorker<ImageData> {

	/**
	 * Plik do wczytania
	 */
	private File imageFile;
	
	/**
	 * Tło do wczytania obrazka z pliku.
	 *
	 * @param listener obiekt callback
	 * @param imageFile plik obrazka do wczytania
	 */
	public LoadImageWorker(WorkerListener<ImageData> listener, File imageFile) {
		super(listener);
		this.imageFile = imageFile;
	}

	@Override
	protected ImageData doInBackground() throws Exception {
		// Runs on the background thread; any failure while reading reaches the listener's error
		// callback through done.
		return FileUtilities.readImage(imageFile.getAbsolutePath());
	}
}
