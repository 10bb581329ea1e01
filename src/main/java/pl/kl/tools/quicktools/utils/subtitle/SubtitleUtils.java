package pl.kl.tools.quicktools.utils.subtitle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Logger;

import pl.kl.tools.quicktools.utils.FileUtilities;

/**
 * Utility class that prepares subtitle data.
 */
public class SubtitleUtils {

	private static final Logger LOG = Logger.getLogger(SubtitleUtils.class.getName());
	public static final String UTF_8 = "UTF-8";
	/**
	 * Shared by every timestampToMillis call. Its pattern matches the layout that
	 * millisToTimestamp writes.
	 */
	private static final SimpleDateFormat TIMESTAMP = new SimpleDateFormat("HH:mm:ss,SSS");
	
	/**
	 * Simple method that returns file extension if it exists. Used to keep original extension when
	 * generating output name.
	 * 
	 * @param filename Filename input
	 * @param defaultExt Default output, if no extension available
	 * @return File extension
	 */
	public static String extension(String filename, String defaultExt) {
		// The result keeps the dot, so "movie.srt" gives ".srt". Only a dot after the last
		// separator counts, so a dot in a folder name is no extension.
		return FileUtilities.extension(filename, defaultExt);
	}

	/**
	 * Adds default extension to a filename if it is missing.
	 * 
	 * @param filename Filename to process
	 * @param ext Extension to add
	 * @return Filename with extension
	 */
	public static String fillExtension(String filename, String ext) {
		String fName = filename;
		// The check ignores case, so "movie.SRT" with ".srt" is returned unchanged.
		if (!fName.toLowerCase().endsWith(ext.toLowerCase())) {
			fName = fName + ext;
		}
		return fName;
	}
	
	/**
	 * Returns unique file name with digits extension.
	 * 
	 * @param base Base file
	 * @param digits Number of digits
	 * @return File
	 * @throws IOException Thrown if file base cannot be built
	 */
	public static File generateUniqueFileName(File base, int digits) throws IOException {
		final String format = "%0" + digits + "d";
		String baseName = base.getAbsolutePath();
		String ext = extension(baseName, "");
		baseName = baseName.substring(0, baseName.length() - ext.length());
		File result;
		int count = 0;
		// Tries suffixes from 1 up to 1000 attempts. For base "/x/movie.srt" and 4 digits the
		// first candidate is "/x/movie_0001.srt". Numbers wider than the digit count just grow,
		// e.g. 100 with 2 digits.
		do {
			count++;
			result = new File(baseName + "_" + String.format(format, count) + ext);
		} while (result.exists() && count < 1000);
		
		// The last candidate may still exist after 1000 attempts, so it is checked once more here.
		if (result.exists()) {
			throw new IOException("Cannot build unique filename from base: " +
					base.getAbsolutePath());
		}
		
		return result;
	}

	/**
	 * Returns unique file name with digits extension.
	 * 
	 * @param base Base file
	 * @return File
	 * @throws IOException Thrown if file base cannot be built
	 */
	public static File generateUniqueFileName(File base) throws IOException {
		return generateUniqueFileName(base, 4);
	}
	
	/**
	 * Returns subtitle entries from the specified file.
	 * 
	 * @param file File to read entries from
	 * @return Subtitle entries
	 * @throws IOException Thrown if error occurs while reading the file
	 */
	public static List<SubtitleEntry> readSubtitles(File file) throws IOException {
		LOG.info(String.format("Reading subtitles from file %s...", file.getAbsolutePath()));
		List<String> lines = FileUtilities.readTextFile(new FileInputStream(file), UTF_8);
		LOG.info(String.format("File %s contains %d lines.", file.getAbsolutePath(), lines.size()));
		List<SubtitleEntry> subtitles = new ArrayList<>();
		if (lines != null) {
			int lineType = 0;
			SubtitleEntry item = new SubtitleEntry();
			boolean beginning = true;
			for (String line : lines) {
				// Drops a UTF-8 byte order mark (U+FEFF) at the start of the first non-empty line.
				if (line.length() > 0 && beginning) {
					if (line.charAt(0) == '\uFEFF') {
						line = line.substring(1);
					}
					beginning = false;
				}
				// Each entry is read as: order number, "start --> end", one or more content lines,
				// then an empty separator line. Case 3 sets -1 at the separator so the increment
				// below restarts the cycle at 0; an empty line where an order number is due is
				// skipped the same way.
				switch (lineType) {
					case 0: {
						if (!"".equals(line.trim())) {
							item = new SubtitleEntry();
							// A non-numeric order line throws NumberFormatException.
							item.setOrder(Integer.parseInt(line));
						} else {
							lineType = -1;
						}
						break;
					} case 1: {
						String[] times = line.split(" \\-\\-\\> ");
						// The timestamp line must split into exactly two parts around " --> ".
						if (times.length != 2 || item == null) {
							throw new IOException(String.format("Timestamp line expected, but '%s' occurs", line));
						}
						item.setStartTime(timestampToMillis(times[0]));
						item.setEndTime(timestampToMillis(times[1]));
						break;
					} case 2: {
						// The first content line starts the content, and the entry is added to the
						// result here.
						item.setContent(line);
						subtitles.add(item);
						break;
					} case 3: {
						// Further content lines are joined with line breaks until the separator.
						if (!"".equals(line.trim())) {
							item.setContent(item.getContent() + "\n" + line);
							lineType = 2;
						} else {
							lineType = -1;
						}
						break;
					}
				}
				lineType++;
			}
		}
		LOG.info(String.format("Successfully read %d subtitles from file %s.", subtitles.size(), file.getAbsolutePath()));
		return subtitles;
	}	
	
	public static String subtitlesToString(List<SubtitleEntry> subtitles) {
		StringBuilder sb = new StringBuilder();
		for (SubtitleEntry item : subtitles) {
			sb.append(item.getOrder()).append("\n");
			sb.append(millisToTimestamp(item.getStartTime()));
			sb.append(" --> ");
			sb.append(millisToTimestamp(item.getEndTime()));
			// The blank line after each entry ends it, as readSubtitles expects.
			sb.append("\n").append(item.getContent()).append("\n\n");
		}
		return sb.toString();
	}
	
	/**
	 * Saves the subtitles to the file.
	 * 
	 * @param file File to write to
	 * @param subtitles Subtitles to write
	 * @throws IOException Thrown if error occurs while writing the file
	 */
	public static void writeSubtitles(File file, List<SubtitleEntry> subtitles) throws IOException {
		FileUtilities.writeTextFile(file, subtitlesToString(subtitles));
	}
	
	private static long timestampToMillis(String timestamp) {
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(TIMESTAMP.parse(timestamp));
			// E.g. "01:02:03,004" gives 4 + 3000 + 120000 + 3600000 = 3723004.
			return cal.get(Calendar.MILLISECOND) + cal.get(Calendar.SECOND) * 1000 + cal.get(Calendar.MINUTE) * 60 * 1000
					+ cal.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000;
		} catch (ParseException e) {
			// An unparsable timestamp becomes 0 instead of failing the whole read.
			return 0;
		}
	}
	
	/**
	 * Returns the timestamp for the specified milliseconds (relative timestamp
	 * between 0 and 24h).
	 */
	public static String millisToTimestamp(long timestamp) {
		final long hours = timestamp / 3600000;
		final long minutes = timestamp / 60000 % 60;
		final long seconds = timestamp / 1000 % 60;
		final long millis = timestamp % 1000;
		return String.format("%02d:%02d:%02d,%03d", hours, minutes, seconds, millis);
	}
	
	/**
	 * Converts string to a valid number.
	 * 
	 * @param number String
	 * @return Converted value
	 * @throws NumberFormatException Thrown if number format is invalid.
	 */
	public static long convertNumber(String number) throws NumberFormatException {
		long value = Long.parseLong(number);
		// Zero passes. Only negative values are rejected.
		if (value < 0) {
			throw new NumberFormatException(String.format("Value %d must be positive!", value));
		}
		return value;
	}
}
