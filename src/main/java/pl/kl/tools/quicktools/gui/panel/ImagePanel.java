package pl.kl.tools.quicktools.gui.panel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JPanel;

import pl.kl.tools.quicktools.gui.GUIUtils;
import pl.kl.tools.quicktools.gui.worker.LoadImageWorker;
import pl.kl.tools.quicktools.gui.worker.WorkerListener;

/**
 * Panel wyświetlający obrazek.
 *
 */
public class ImagePanel extends JPanel {

	/**
	 * Zbuforowany obrazek
	 */
	private BufferedImage image;

	/**
	 * komunikat wstawiany w przypadku braku obrazka
	 */
	private String noImageMessage;
	
	/**
	 * Uruchomienie lub wyłączenie automatycznej skalowalności obrazu w dół
	 */
	private boolean autoResizeable = true;
	
	/**
	 * Dane pliku obrazka za ostatnim razem
	 */
	private ImageData imageData;

	/**
	 * Panel z dowolnie ustawianą wielkością wyświetlanego obrazka.
	 */
	public ImagePanel() {
		// With an empty message the placeholder branch of paint draws nothing visible.
		this("");
	}
	
	/**
	 * Panel z dowolnie ustawianą wielkością wyświetlanego obrazka.
	 *
	 * @param noImageMessage komunikat do wyświetlenia w przypadku braku obrazka
	 */
	public ImagePanel(String noImageMessage) {
		super(new BorderLayout());
		this.noImageMessage = noImageMessage;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {
		// The panel and its children are painted first, so the image or message is drawn on top of
		// them.
		super.paint(g);

		// An image with zero width or height is treated the same as no image and shows the
		// message.
		if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
			// kalkulacja wielkości
			BufferedImage scaled = image;
			if (isAutoResizeable()) {
				// The shorter panel side is passed as the target size; an 800x600 panel passes
				// 600.
				int longest = getWidth();
				if (getHeight() < longest) {
					longest = getHeight();
				}
				scaled = GUIUtils.progressiveScaling(image, longest);
			}
			int nheight = scaled.getHeight();
			int nwidth = scaled.getWidth();
			// Centres the image with integer division; an image larger than the panel gets
			// negative offsets and is cut off on both sides.
			int x = getWidth() / 2 - nwidth / 2;
			int y = getHeight() / 2 - nheight / 2;
			g.drawImage(scaled, x, y, nwidth, nheight, this);
		} else {
			// komunikat
			g.setFont(new Font("Arial", Font.PLAIN, 12));
			FontMetrics metrics = g.getFontMetrics();
			int px = (int) (getWidth() / 2 - metrics.getStringBounds(getNoImageMessage(), g).getWidth() / 2d);
			// Moves the baseline by half of ascent minus descent so the text sits around the
			// vertical centre.
			int py = getHeight() / 2 + (metrics.getAscent() - metrics.getDescent()) / 2;
			g.drawString(getNoImageMessage(), px, py);
		}
	}

	/**
	 * @return the image
	 */
	public BufferedImage getImage() {
		return image;
	}

	/**
	 * @param image the image to set
	 */
	public void setImage(BufferedImage image) {
		this.image = image;
		// Repaints at once, so clear shows the message straight away.
		repaint();
	}

	/**
	 * @return the noImageMessage
	 */
	public String getNoImageMessage() {
		if (noImageMessage == null) {
			return "";
		}
		return noImageMessage;
	}

	/**
	 * @param noImageMessage the noImageMessage to set
	 */
	public void setNoImageMessage(String noImageMessage) {
		// No repaint here, so a new message appears only on the next paint.
		this.noImageMessage = noImageMessage;
	}
	
	/**
	 * Czyszczenie panelu (bez zdjęcia)
	 */
	public void clear() {
		setImage(null);
	}
	
	/**
	 * Wczytuje plik obrazka do podglądu.
	 */
	public void loadImage(File imageFile) {
		// A missing file or a directory is ignored and the current image stays.
		if (imageFile != null && imageFile.exists() && imageFile.isFile()) {
			LoadImageWorker worker = new LoadImageWorker(new WorkerListener<ImageData>() {

				@Override
				public void message(String message) {
				}

				@Override
				public void error(Exception e, String message) {
					clear();
				}

				@Override
				public void done(ImageData result) {
					// Null data leaves the previous image displayed.
					if (result.getData() != null) {
						setImage(GUIUtils.createImageFromBytes(result.getData()));
					}
				}
			}, imageFile);
			worker.execute();
		}
	}
	
	/**
	 * Wczytanie pliku zdjecia odpowiednio albo z danych lub z pliku (nadpisujac dane)
	 *
	 * @param imageData dane zdjecia
	 */
	public void loadImage(ImageData imageData) {
		// The data is kept only when its bytes decode; loading by file name never stores it.
		this.imageData = null;
		if (imageData != null) {
			if (imageData.getData() != null) {
				BufferedImage image = GUIUtils.createImageFromBytes(imageData.getData());
				if (image != null) {
					this.imageData = imageData;
					setImage(image);
				} else {
					clear();
				}
			} else if (imageData.getFileName() != null) {
				File file = new File(imageData.getFileName());
				// A missing file leaves the current image displayed instead of clearing it.
				if (file.exists()) {
					loadImage(file);
				}
			}
		} else {
			clear();
		}
	}

	/**
	 * @return czy obraz automatycznie skalowalny w dół
	 */
	public boolean isAutoResizeable() {
		return autoResizeable;
	}

	/**
	 * @param autoResizeable ustawienie autoskalowalności obrazu w dół
	 */
	public void setAutoResizeable(boolean autoResizeable) {
		this.autoResizeable = autoResizeable;
	}
}
