package pl.kl.tools.quicktools.gui.worker;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import pl.kl.tools.quicktools.utils.FileUtilities;

/**
 * Zapis obrazka do pliku
 *
 */
public class SaveImageWorker extends AbstractWorker<File> {

	/**
	 * Plik, do ktorego zapisywany ma byc obrazek
	 */
	private File fileToSave;
	
	/**
	 * Obrazek do zapisania
	 */
	private BufferedImage image;
	
	/**
	 * Zapis obrazka do pliku
	 *
	 * @param listener callback
	 * @param fileToSave plik, do ktorego zapisywany ma byc obrazek
	 * @param image obrazek do zapisania
	 */
	public SaveImageWorker(WorkerListener<File> listener, File fileToSave, BufferedImage image) {
		super(listener);
		this.fileToSave = fileToSave;
		this.image = image;
	}

	@Override
	protected File doInBackground() throws Exception {
		// The format name is the extension with every dot removed, with ".jpg" passed as the
		// fallback; unlike the multi-image save it is not lower-cased.
		String extension = FileUtilities.extension(fileToSave.getName(), ".jpg").replace(".", "");
		ImageIO.write(image, extension, fileToSave);
		return fileToSave;
	}
}
