package pl.kl.tools.quicktools.utils.wave;

import java.util.Arrays;

/**
 * Cue point information
 */
public class CueInfo {
	
	/**
	 * Cue raw data
	 */
	private byte[] raw;
	/**
	 * Cue point ID in Wave file.
	 */
	private int order = 0;
	/**
	 * Position of the cue.
	 */
	private int samples = -1;
	
	/**
	 * Bytes 0-3 hold the cue ID and bytes 4-7 the sample position. raw needs at least 4 bytes, and
	 * bytes past its end read as zero. The array is kept by reference, not copied.
	 */
	public CueInfo(byte[] raw) {
		this.raw = raw;
		this.order = (int)WaveParser.bytesToLong(Arrays.copyOfRange(raw, 0, 4));
		this.samples = (int)(double)WaveParser.bytesToLong(Arrays.copyOfRange(raw, 4, 8));
	}

	public byte[] getRaw() {
		return raw;
	}

	public void setRaw(byte[] raw) {
		this.raw = raw;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getSamples() {
		return samples;
	}

	public void setSamples(int samples) {
		this.samples = samples;
	}
	
}
