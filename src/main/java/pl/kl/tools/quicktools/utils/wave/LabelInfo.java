/*
 * Parses one label record, given as raw bytes, into an order number and a label name. When a note
 * block follows the name, it also reads an id string and a numeric type. All parsing happens in
 * the constructor, which reads offsets relative to the size field at the start. The setters only
 * replace stored values and do not re-parse raw.
 */
package pl.kl.tools.quicktools.utils.wave;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Label information for cues
 */
public class LabelInfo {
	
	/**
	 * Raw content
	 */
	private byte[] raw;
	/**
	 * Header value
	 */
	private int header = 0;
	/**
	 * Cue point order in the Wave file
	 */
	private int order = 0;
	/**
	 * Label text
	 */
	private String name = "";
	/**
	 * Note raw content; contains ID and type description
	 */
	private byte[] noteRaw;
	/**
	 * ID read from the note
	 */
	private String id = "";
	/**
	 * Type read from the note
	 */
	private int type = 0;
	
	public LabelInfo(byte[] raw) {
		this.raw = Arrays.copyOf(raw, raw.length);
		header = (int)WaveParser.bytesToLong(Arrays.copyOfRange(raw, 0, 4));
		order = (int)WaveParser.bytesToLong(Arrays.copyOfRange(raw, 4, 8));
		// header counts the bytes after the size field, including the order, so the name ends at
		// header + 4. With header 10 the name is bytes 8 to 13. trim also drops trailing NUL
		// padding.
		name = new String(
				Arrays.copyOfRange(raw, 8, header + 4), StandardCharsets.UTF_8).trim();
		if (raw.length > header + 4) {
			String noteString = new String(Arrays.copyOfRange(
					raw, header + 4, header + 8));
			if ("note".equals(noteString)) {
				int noteLength = (int)WaveParser.bytesToLong(Arrays.copyOfRange(
						raw, header + 8, header + 12));
				noteRaw = Arrays.copyOfRange(raw, header + 16, header + 16 + noteLength);
				String note = new String(noteRaw);
				if (note.indexOf("Id=") > -1) {
					id = note.substring(note.indexOf("Id=") + 3).trim();
				}
				int typeIndex = note.indexOf("type=");
				if (typeIndex > -1) {
					// typeIndex is a char position used as a byte offset into noteRaw, so the two
					// match only while each char before it was decoded from a single byte.
					type = WaveParser.bytesToShort(Arrays.copyOfRange(noteRaw,
							typeIndex + 5, typeIndex + 7)); 
				}
			}
		}
	}

	public byte[] getRaw() {
		return raw;
	}

	public void setRaw(byte[] raw) {
		this.raw = raw;
	}

	public int getHeader() {
		return header;
	}

	public void setHeader(int header) {
		this.header = header;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getNoteRaw() {
		return noteRaw;
	}

	public void setNoteRaw(byte[] noteRaw) {
		this.noteRaw = noteRaw;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
		
}
