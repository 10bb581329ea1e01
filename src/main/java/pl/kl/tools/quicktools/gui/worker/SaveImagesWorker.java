/*
 * Saves a batch of image byte buffers to disk on a SwingWorker background thread and hands the
 * list of written files to the listener. The constructor copies the given entries into its own
 * list. doInBackground decodes each entry, takes the write format from its file name, and writes
 * it to that same path. Entries whose bytes do not decode are logged and skipped.
 */
package pl.kl.tools.quicktools.gui.worker;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import pl.kl.tools.quicktools.gui.GUIUtils;
import pl.kl.tools.quicktools.gui.panel.ImageData;
import pl.kl.tools.quicktools.utils.FileUtilities;

/**
 * Zapis danych zdjecia do pliku
 *
 */
public class SaveImagesWorker extends AbstractWorker<List<File>> {

	/**
	 * Logger
	 */
	private Logger log = Logger.getLogger(SaveImagesWorker.class.getName());
	
	/**
	 * Dane do zapisania
	 */
	private Collection<ImageData> images = new ArrayList<ImageData>();
	
	/**
	 * Zapis danych zdjecia do pliku
	 *
	 * @param images dane do zapisania
	 */
	public SaveImagesWorker(WorkerListener<List<File>> listener, Collection<ImageData> images) {
		super(listener);
		this.images.addAll(images);
	}

	@Override
	protected List<File> doInBackground() throws Exception {
		log.info(String.format("Saving %d images", images.size())); 
		List<File> savedFiles = new ArrayList<File>();
		for (ImageData data : images) {
			BufferedImage image = GUIUtils.createImageFromBytes(data.getData());
			if (image != null) {
				// Dots are stripped and the text lowercased before it is used as the ImageIO
				// format name.
				String extension = FileUtilities.extension(data.getFileName(), ".jpg").replace(".", "").toLowerCase();
				File file = new File(data.getFileName());
				ImageIO.write(image, extension, file);
				log.info(String.format("Image file %s saved successfully.", data.getFileName()));
				savedFiles.add(file);
			} else {
				log.warning(String.format("Cannot save image data for file %s, wrong bytes data.", data.getFileName()));
			}
		}
		// Skipped entries are left out, so this list can be shorter than the input collection.
		return savedFiles;
	}
}
