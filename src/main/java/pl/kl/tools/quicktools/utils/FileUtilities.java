/*
 * Static helpers for file work: reading and writing text with a guessed encoding, loading images
 * into ImageData with optional down-scaling, Properties and JavaBeans XML files,
 * one-object-per-line files through a FileParser, recursive search, removal and zipping, building
 * file names, and converting between millisecond counts and h:mm:ss text. readTextFile(File) first
 * asks detectEncoding, which only ever returns UTF-8, UTF-16 or windows-1250, and then reads with
 * that encoding. The writeXxx methods create missing parent folders before opening the file. The
 * two MIME maps are the only mutable shared state and are filled on first use under the class
 * lock.
 */
package pl.kl.tools.quicktools.utils;

import java.awt.image.BufferedImage;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import pl.kl.tools.quicktools.gui.GUIUtils;
import pl.kl.tools.quicktools.gui.panel.ImageData;

public class FileUtilities {

	public static final String UTF8 = "UTF-8";

	public static final String UTF16 = "UTF-16";

	public static final String UTF16BE = "UTF-16BE";

	public static final String WINDOWS_1250 = "windows-1250";

	public static final int WINDOWS_1250_MAX = 4;

	/**
	 * Stays null until the first call to getExtensionForMime fills it.
	 */
	private static Map<String, String> MIME_TO_EXTENSION = null;

	/**
	 * Stays null until the first call to getMimeForExtension fills it.
	 */
	private static Map<String, String> EXTENSION_TO_MIME = null;

	/**
	 * Single byte values, compared with each unsigned byte of a block in detectEncoding; a block
	 * scores one point for each distinct listed value it contains.
	 */
	private static final List<Integer> ANSI_DETECT = Arrays.asList(140, 143, 156, 159, 163, 165, 179, 175, 191, 198,
			202, 209, 230, 234, 241);

	/**
	 * Two-byte values, compared with the block read as big-endian unsigned 16-bit pairs starting
	 * at even offsets.
	 */
	private static final List<Integer> UTF8_DETECT = Arrays.asList(50308, 50310, 50328, 50561, 50563, 50067, 50586,
			50619, 50617, 50309, 50311, 50329, 50562, 50564, 50099, 50587, 50620, 50618);

	/**
	 * Used by readObjectFile and writeObjectFile when no encoding is passed, so their bytes depend
	 * on the JVM's platform charset.
	 */
	private static String getDefaultEncoding() {
		return Charset.defaultCharset().name();
	}

	/**
	 * Used as the line ending by writeObjectFile; joinLines uses System.lineSeparator(), which
	 * gives the same value.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");

	/**
	 * Copies the whole source into dest, truncating dest first, with one transferFrom call from
	 * position 0; both channels are closed in finally even when the copy fails.
	 */
	public static void copyFileUsingChannel(File source, File dest) throws IOException {
		FileChannel sourceChannel = null;
		FileChannel destChannel = null;
		try {
			sourceChannel = new FileInputStream(source).getChannel();
			destChannel = new FileOutputStream(dest).getChannel();
			destChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
		} finally {
			if (sourceChannel != null && sourceChannel.isOpen())
				sourceChannel.close();
			if (destChannel != null && destChannel.isOpen())
				destChannel.close();
		}
	}

	public static List<String> readTextFile(File file) throws IOException {

		// The file is opened twice: once inside detectEncoding to guess the encoding, and once
		// below to read it; the second stream is closed by the three-argument overload.
		String encoding = FileUtilities.detectEncoding(file);

		return readTextFile(new FileInputStream(file), encoding);

	}

	public static List<String> readTextFile(InputStream stream) throws IOException {
		// Assumes UTF-8 and does no detection.
		return readTextFile(stream, UTF8);
	}

	/**
	 * Returns all lines with their terminators stripped; an empty stream gives an empty list.
	 * Closing the reader in finally also closes the passed stream, so callers must not reuse it.
	 */
	public static List<String> readTextFile(InputStream stream, String encoding) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, encoding));
		List<String> result = new ArrayList<String>();

		try {
			String line = null;
			while ((line = reader.readLine()) != null)
				result.add(line);

		} finally {
			reader.close();
		}

		return result;
	}

	/**
	 * Count how many chars from toCheck are on detector collection. One special char is counted maximum twice!
	 */
	private static int countChars(Collection<Integer> toCheck, Collection<Integer> detector) {
		// Counts how often each value occurs; values not in detector are ignored.
		Map<Integer, Integer> map = new HashMap<>();
		for (Integer foundChar : toCheck)
			if (detector.contains(foundChar)) {
				Integer value = map.get(foundChar);
				if (value == null)
					value = 0;

				value++;

				map.put(foundChar, value);
			}

		int counter = 0;
		for (Integer key : map.keySet()) {
			Integer value = map.get(key);
			// Caps each value's share at 2, e.g. a value seen 5 times adds 2. detectEncoding
			// passes sets, so there every match adds exactly 1.
			counter += Math.min(2, value);
		}

		return counter;
	}

	public static String detectEncoding(File file) throws IOException {
		// UTF-8 is the fallback, kept for files of two bytes or less and whenever no block scores
		// higher for windows-1250.
		String result = UTF8;

		if (file.length() > 2) {
			FileInputStream stream = new FileInputStream(file);
			try {
				// These two bytes are consumed here, so the block loop below starts at the third
				// byte of the file.
				byte[] bom = new byte[2];
				stream.read(bom);

				// UTF-16 reads either byte order from its mark and drops the mark.
				if ((bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE) || (bom[0] == (byte) 0xFE && bom[1] == (byte) 0xFF))
					result = UTF16;
				else {
					Set<Integer> readSet = new HashSet<>();

					byte[] block = new byte[1024];
					int length;
					while ((length = stream.read(block)) > -1) {
						// Only the bytes of this read are checked, not those left from the one before.
						DataInputStream ansiStream = new DataInputStream(new ByteArrayInputStream(block, 0, length));
						readSet.clear();
						for (int i = 0; i < length; i++) {
							readSet.add(ansiStream.readUnsignedByte());
						}
						int ansiCounter = countChars(readSet, ANSI_DETECT);

						// reset goes back to the block start, because a ByteArrayInputStream made
						// from (block, 0, length) is marked at offset 0; the same bytes are then
						// read again as pairs.
						ansiStream.reset();
						readSet.clear();
						// A trailing odd byte is left out of the pair reading, e.g. length 1023
						// gives 511 pairs.
						for (int i = 0; i < length / 2; i++) {
							readSet.add(ansiStream.readUnsignedShort());
						}
						int utf8Counter = countChars(readSet, UTF8_DETECT);

						// The first block where byte matches outnumber pair matches decides
						// windows-1250, e.g. 3 listed bytes against 1 listed pair; a tie goes on
						// to the next block, and reaching the end leaves UTF-8.
						if (ansiCounter > utf8Counter) {
							result = WINDOWS_1250;
							break;
						}
						ansiStream.close();
					}

				}

			} finally {
				stream.close();
			}
		}

		Logger.getLogger(FileUtilities.class.getName())
				.info(String.format("Detected encoding for file %s: %s", file.getAbsolutePath(), result));

		return result;
	}

	/**
	 * Appends the separator after every line, the last one included, so ["a","b"] gives a,
	 * separator, b, separator; null or empty input gives an empty string.
	 */
	public static String joinLines(Collection<String> lines) {
		StringBuilder sb = new StringBuilder();
		if (lines != null)
			for (String line : lines)
				sb.append(line).append(System.lineSeparator());

		return sb.toString();
	}

	/**
	 * Always writes UTF-8 and replaces any existing content, whatever encoding the file had when
	 * it was read.
	 */
	public static void writeTextFile(File file, String content) throws IOException {
		if (!file.getAbsoluteFile().getParentFile().exists())
			file.getAbsoluteFile().getParentFile().mkdirs();

		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), UTF8));

		try {
			writer.write(content);
		} finally {
			writer.flush();
			writer.close();
		}

	}

	public static void writeTextFile(File file, Collection<String> lines) throws IOException {
		writeTextFile(file, joinLines(lines));
	}

	/**
	 * Decodes the file and re-encodes it in the format named by its extension, so the returned
	 * bytes are newly encoded, not the file's own bytes.
	 */
	public static byte[] readImageData(File file) throws IOException {
		BufferedImage image = ImageIO.read(file);
		return readImageData(image, file.getAbsolutePath());
	}
	public static byte[] readImageData(BufferedImage image, String fileName) throws IOException {
		// The format name is the extension without its dot, in lower case, e.g. photo.PNG gives
		// png; a name with no extension gives jpg.
		String extension = FileUtilities.extension(fileName, ".jpg").replace(".", "").toLowerCase();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		ImageIO.write(image, extension, baos);
		return baos.toByteArray();
	}

	public static ImageData readImage(String fileName) throws IOException {
		return readImage(fileName, null);
	}

	/**
	 * Returns null when fileName is not an existing regular file. Otherwise it fills in the name,
	 * the extension with its dot (e.g. .png), the MIME type and the image bytes, scaled down when
	 * maxSideLength is given.
	 */
	public static ImageData readImage(String fileName, Integer maxSideLength) throws IOException {
		ImageData blob = null;

		File imageFile = new File(fileName);
		if (imageFile.exists() && imageFile.isFile()) {
			blob = new ImageData();
			blob.setFileName(fileName);

			blob.setExtension(extension(fileName, null));

			try {
				// A missing extension and an unknown MIME type are both raised as IOException,
				// which the catch below wraps again with the Creating blob prefix.
				if (blob.getExtension() == null)
					throw new IOException(String.format("Cannot load %s into blob, no extension!", fileName));

				Path path = imageFile.toPath();

				blob.setMimeType(Files.probeContentType(path));
				if (blob.getMimeType() == null)
					throw new IOException(String.format("Cannot load %s into blob, no mime type!", fileName));

				byte[] bytes = readImageData(imageFile);

				if (maxSideLength != null)
					bytes = rescaleDownIfTooBig(bytes, maxSideLength, imageFile.getName());

				blob.setData(bytes);
			} catch (IOException ioe) {
				// Each IOException from this block leaves as a new IOException whose message holds
				// the text of the original one.
				throw new IOException("Creating blob problem: " + ioe);
			}

		}
		return blob;
	}

	/**
	 * Returns the input array untouched unless a side exceeds maxSideLength, e.g. 4000x3000 with a
	 * limit of 1024 is scaled and re-encoded, while 800x600 comes back as it was.
	 */
	private static byte[] rescaleDownIfTooBig(byte[] bytes, Integer maxSideLength, String fileName) throws IOException {
		InputStream inputStream = new ByteArrayInputStream(bytes);

		BufferedImage bufferImage = ImageIO.read(inputStream);

		if (bufferImage.getWidth() > maxSideLength || bufferImage.getHeight() > maxSideLength) {
			bufferImage = GUIUtils.progressiveScaling(bufferImage, maxSideLength);
			return readImageData(bufferImage, fileName);
		} else
			return bytes;
	}

	public static Properties readProperties(File file) throws IOException {
		Properties properties = new Properties();
		// Properties.load with a Reader takes the characters as decoded, so non-ASCII values in
		// the UTF-8 file need no escapes.
		InputStreamReader reader = new InputStreamReader(new FileInputStream(file), Charset.forName(UTF8));

		try {
			properties.load(reader);
		} finally {
			reader.close();
		}

		return properties;
	}

	public static void writeProperties(File file, Properties properties) throws IOException {
		if (!file.getAbsoluteFile().getParentFile().exists())
			file.getAbsoluteFile().getParentFile().mkdirs();

		// Written in UTF-8 to match readProperties; the whole file is replaced.
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), Charset.forName(UTF8));

		try {
			properties.store(writer, null);
		} finally {
			writer.close();
		}
	}

	/**
	 * Writes the object as JavaBeans XML with XMLEncoder, which readEntitytFile can read back;
	 * closing the encoder also closes the file stream.
	 */
	public static <T> void writeEntityFile(File file, T entity) throws IOException {
		if (!file.getAbsoluteFile().getParentFile().exists())
			file.getAbsoluteFile().getParentFile().mkdirs();

		FileOutputStream os = new FileOutputStream(file);
		XMLEncoder encoder = new XMLEncoder(os);

		try {
			encoder.writeObject(entity);
		} finally {
			encoder.close();
		}
	}

	private static <T> void printEntity(T entity) {
		XMLEncoder encoder = new XMLEncoder(System.out);

		try {
			encoder.writeObject(entity);
		} finally {
			encoder.close();
		}
	}

	/**
	 * The cast is unchecked, so a file holding a different type fails with ClassCastException only
	 * where the caller assigns the result.
	 */
	public static <T> T readEntitytFile(File file) throws IOException {
		FileInputStream is = new FileInputStream(file);
		XMLDecoder decoder = new XMLDecoder(is);

		try {
			@SuppressWarnings("unchecked")
			T entity = (T) decoder.readObject();
			return entity;
		} finally {
			decoder.close();
		}
	}

	/**
	 * Turns each line into one object with parser.parseFromString; a null encoding means the
	 * platform default, not UTF-8 as in readTextFile. A ParseException on any line stops the whole
	 * read and is rethrown as an IOException that names the file.
	 */
	public static <T> Collection<T> readObjectFile(File file, FileParser<T> parser, String encoding)
			throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),
				encoding == null ? getDefaultEncoding() : encoding));

		Collection<T> collection = new ArrayList<T>();

		try {
			String line = null;
			while ((line = reader.readLine()) != null)
				collection.add(parser.parseFromString(line));
		} catch (ParseException e) {
			throw new IOException("Parsing error for file: " + file, e);
		} finally {
			reader.close();
		}
		return collection;
	}

	/**
	 * Mirror of readObjectFile: writes one parseToString result per line, each followed by
	 * NEW_LINE. A ParseException stops writing, and the lines already written are flushed and stay
	 * in the file.
	 */
	public static <T> void writeObjectFile(File file, Collection<T> content, FileParser<T> parser, String encoding)
			throws IOException {
		if (!file.getAbsoluteFile().getParentFile().exists())
			file.getAbsoluteFile().getParentFile().mkdirs();

		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),
				encoding == null ? getDefaultEncoding() : encoding));

		try {

			for (T object : content) {
				writer.write(parser.parseToString(object));
				writer.write(NEW_LINE);
			}

		} catch (ParseException e) {
			throw new IOException("Parsing error for file: " + file, e);
		} finally {
			writer.flush();
			writer.close();
		}

	}

	/**
	 * Returns the extension with its dot, e.g. a.tar.gz gives .gz, while readme gives
	 * defaultExtension. Only File.separatorChar counts as a folder separator.
	 */
	public static String extension(String path, String defaultExtension) {
		// Only a dot in the file's own name counts, not one in a folder name.
		int lastDot = path.lastIndexOf('.');
		if (lastDot > path.lastIndexOf(File.separatorChar)) {
			return path.substring(lastDot);
		} else
			return defaultExtension;

	}

	/**
	 * Deletes depth first, children before their folder, since File.delete fails on a non-empty
	 * folder. With removeItSelf false the folder is emptied but kept; a plain file is simply
	 * deleted. The first failed delete throws, and whatever was already removed stays gone.
	 */
	public static void removeDir(File dir, boolean removeItSelf) throws IOException {

		if (dir.isDirectory()) {
			File[] list = dir.listFiles();
			if (list != null)
				for (File file : list) {
					removeDir(file, true);
				}
		}

		if (removeItSelf && !dir.delete())
			throw new IOException(String.format("Cannot remove file/dir %s", dir.getAbsolutePath()));

	}

	public static void removeDir(File dir) throws IOException {
		removeDir(dir, true);

	}

	/**
	 * Returns the lower-cased names of the direct children only; a non-folder or an unreadable
	 * folder gives an empty set.
	 */
	public static Set<String> scanForDirContent(File dir) {
		Set<String> dirContent = new HashSet<>();
		File[] files = dir.listFiles();
		if (files != null)
			for (File file : files)
				dirContent.add(file.getName().toLowerCase());

		return dirContent;
	}

	/**
	 * Adds matching files to the caller's list and recurses into folders. The filter is applied to
	 * folders as well, so a filter that rejects a folder keeps the search out of it.
	 */
	public static void searchFiles(List<File> files, File root, FileFilter filter) {
		File[] inner = root.listFiles(filter);
		if (inner != null)
			for (File file : inner)
				if (file.isFile())
					files.add(file);
				else if (file.isDirectory())
					searchFiles(files, file, filter);
	}

	public static void searchFiles(List<File> files, File root, Pattern regexPattern) {
		searchFiles(files, root, new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				// Folders are always accepted so that the search reaches every level.
				if (pathname.isDirectory())
					return true;
				else {
					String name = pathname.getName();
					// matches() needs the whole name to fit the pattern, e.g. .*\.txt accepts
					// notes.txt but txt does not.
					return regexPattern.matcher(name).matches();
				}
			}
		});
	}

	public static void searchFilesWithExtension(List<File> files, File root, Collection<String> extensions) {
		searchFiles(files, root, new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				if (pathname.isDirectory() || extensions == null)
					return true;
				else {
					// Only the name is lower-cased, not the extensions, so they must be given in
					// lower case; a null collection accepts every file.
					String name = pathname.getName().toLowerCase();
					for (String ext : extensions)
						if (name.endsWith(ext))
							return true;
				}
				return false;
			}
		});
	}

	/**
	 * With readOnly true nothing is renamed and true is returned; otherwise the result of
	 * File.renameTo is passed through.
	 */
	public static boolean rename(File source, File target, boolean readOnly) {
		if (readOnly) {
			return true;
		} else {
			return source.renameTo(target);
		}

	}

	/**
	 * Packs the given files into a zip archive. Each entry is stored flat, under the file's own name only.
	 */
	public static void zipFiles(File zipFile, Collection<File> files) throws IOException {
		FileOutputStream fos = new FileOutputStream(zipFile);
		ZipOutputStream zos = new ZipOutputStream(fos);

		try {
			for (File aFile : files) {
				// Each input is closed right after it is copied, before the next entry opens. Two
				// files with the same name give a duplicate entry, which ZipOutputStream rejects
				// with a ZipException.
				FileInputStream fis = new FileInputStream(aFile);
				try {
					zos.putNextEntry(new ZipEntry(aFile.getName()));

					byte[] buffer = new byte[1024];
					int len;
					while ((len = fis.read(buffer)) > 0) {
						zos.write(buffer, 0, len);
					}
				} finally {
					fis.close();
				}
				zos.closeEntry();
			}
		} finally {
			// Closing the zip stream finishes the archive and closes the file stream under it.
			zos.close();
		}
	}

	/**
	 * Puts prefix before and suffix after the name without its extension, in the same folder, e.g.
	 * song.mp3 with new_ and _v2 gives new_song_v2.mp3; a null prefix or suffix is skipped.
	 */
	public static File generatePrefixSuffixFileName(File file, String prefix, String suffix) {
		String baseName = file.getName();

		// get extension
		String extension = extension(baseName, "");

		// cut extension from base name
		baseName = baseName.substring(0, baseName.length() - extension.length());

		if (prefix != null)
			baseName = prefix + baseName;

		if (suffix != null)
			baseName = baseName + suffix;

		return new File(file.getAbsoluteFile().getParent() + File.separator + baseName + extension);
	}

	/**
	 * Appends _ and a zero-padded counter before the extension, e.g. report.txt with 4 digits
	 * tries report_0001.txt, then report_0002.txt and so on.
	 */
	public static File generateUniqueFileName(File file, int digits) throws IOException {
		String format = "%0" + digits + "d";
		String baseName = file.getAbsolutePath();

		// get extension
		String extension = extension(baseName, "");

		// cut extension from base name
		baseName = baseName.substring(0, baseName.length() - extension.length());

		int count = 0;
		File unique;
		do {
			count++;
			unique = new File(baseName + "_" + String.format(format, count) + extension);
		} while (unique.exists() && count < 1000);

		// The loop stops at counter 1000, so if that name is taken too, no free name was found and
		// an IOException is thrown.
		if (unique.exists()) {
			throw new IOException("Cannot build unique filename from base: " + file.getAbsolutePath());
		}
		return unique;
	}

	public static File generateUniqueFileName(File file) throws IOException {
		return generateUniqueFileName(file, 4);
	}

	/**
	 * Returns milliseconds.
	 */
	public static int decodeTimestamp(String timestamp) {
		// Accepts h:m:s or m:s, where the last part may have a fraction; any other number of parts
		// returns 0, and a non-numeric part throws NumberFormatException.
		String[] parts = timestamp.split(":");

		if (parts.length != 2 && parts.length != 3)
			return 0;

		double[] numbers = new double[3];
		Arrays.fill(numbers, 0);

		int count = 3;
		// Parts are filled from the right, so m:s leaves hours at 0: 2:03.5 gives 123500 and
		// 1:02:03.5 gives 3723500.
		for (int i = parts.length - 1; i >= 0; i--) {
			count--;
			numbers[count] = Double.parseDouble(parts[i]);
		}

		double seconds = numbers[2];
		// Fractions in minutes and hours are cut off; only seconds keep theirs.
		int minutes = (int) (numbers[1]);
		int hours = (int) (numbers[0]);

		return (int) Math.round(((hours * 3600) + (minutes * 60) + seconds) * 1000);
	}

	/**
	 * Wraps the time in parentheses and adds a trailing space, e.g. (02:03) followed by a space.
	 */
	public static String timeFromTagInBrackets(int tagTime) {
		return String.format("(%s) ", timeFromTag(tagTime));
	}

	public static String timeFromTag(int tagTime) {
		return timeFromTag(tagTime, false);
	}

	/**
	 * Drops the milliseconds, then splits the whole seconds, e.g. 3723500 gives 01:02:03 and
	 * 123500 gives 02:03. Hours appear only when non-zero or when alwaysHours is set, and they are
	 * not capped at 24.
	 */
	public static String timeFromTag(int tagTime, boolean alwaysHours) {
		StringBuilder sb = new StringBuilder();

		int start = (tagTime) / 1000;

		int hours = start / 3600;
		int minutes = (start % 3600) / 60;
		int seconds = start % 60;

		if (alwaysHours || hours > 0)
			sb.append(String.format("%02d", hours)).append(":");

		sb.append(String.format("%02d", minutes)).append(":");
		sb.append(String.format("%02d", seconds));

		return sb.toString();
	}

	/**
	 * Builds its map on the first call; the lock keeps two threads from building it at once. The
	 * input is matched case-insensitively and the extension is returned without a dot; any type
	 * other than png, jpg or jpeg gives null, and a null mimeType throws.
	 */
	public static synchronized String getExtensionForMime(String mimeType) {
		if (MIME_TO_EXTENSION == null) {
			MIME_TO_EXTENSION = new HashMap<>();
			MIME_TO_EXTENSION.put("image/png", "png");
			MIME_TO_EXTENSION.put("image/jpg", "jpg");
			MIME_TO_EXTENSION.put("image/jpeg", "jpg");
		}

		return MIME_TO_EXTENSION.get(mimeType.toLowerCase());
	}

	/**
	 * Takes the extension without its dot (png, not .png), case-insensitively; jpg and jpeg both
	 * map to image/jpg, and anything else gives null.
	 */
	public static synchronized String getMimeForExtension(String extension) {
		if (EXTENSION_TO_MIME == null) {
			EXTENSION_TO_MIME = new HashMap<>();
			EXTENSION_TO_MIME.put("png", "image/png");
			EXTENSION_TO_MIME.put("jpg", "image/jpg");
			EXTENSION_TO_MIME.put("jpeg", "image/jpg");
		}

		return EXTENSION_TO_MIME.get(extension.toLowerCase());
	}

	/**
	 * defaultExtension is appended as given, so it needs its own dot; a file that already has an
	 * extension comes back as the same object.
	 */
	public static File fillExtensionIfMissed(File file, String defaultExtension) {
		String ext = extension(file.getAbsolutePath(), null);
		if (ext == null)
			return new File(file.getAbsolutePath() + defaultExtension);
		else
			return file;
	}

	/**
	 * Copies the URL's response body to the file in 1 KB chunks; unlike the write methods it does
	 * not create missing folders, and it is an instance method.
	 */
	public void savePage(URI url, File file) throws IOException {

		URLConnection con = url.toURL().openConnection();
		InputStream in = con.getInputStream();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int result = 0;
				while ((result = in.read(buffer)) != -1) {
					out.write(buffer, 0, result);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Returns the checksum as an unsigned 32-bit value held in a long, from 0 to 2^32 - 1.
	 */
	public static long crc32(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return crc.getValue();
	}

	/**
	 * Prints each line of a fixed file, read with its guessed encoding.
	 */
	public static void main(String[] args) throws IOException {
		File file = new File("f:\\acoustica.csv");
		List<String> content = FileUtilities.readTextFile(file);

		for (String line : content)
			System.out.println(line);
	}
}
