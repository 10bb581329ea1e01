package pl.kl.tools.quicktools.gui.panel;

/**
 * Dane pliku obrazka: nazwa pliku, rozszerzenie, typ MIME i zakodowane bajty.
 *
 */
public class ImageData {

	/**
	 * Nazwa (ścieżka) pliku obrazka
	 */
	private String fileName;

	/**
	 * Rozszerzenie pliku z kropką, np. ".png"
	 */
	private String extension;

	/**
	 * Typ MIME obrazka
	 */
	private String mimeType;

	/**
	 * Zakodowane bajty obrazka
	 */
	private byte[] data;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
