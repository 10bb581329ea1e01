package pl.kl.tools.quicktools.utils.wave;

import java.util.Arrays;

/**
 * Format information read from the fmt chunk
 */
public class FormatInfo {

	/**
	 * Format raw data
	 */
	private byte[] raw;
	/**
	 * Compression code (format tag), e.g. 1 for PCM
	 */
	private int compressionCode;
	/**
	 * Number of channels
	 */
	private int channels;
	/**
	 * Samples per second
	 */
	private long samplingRate;
	/**
	 * Average bytes per second
	 */
	private long avgBytesPerSecond;
	/**
	 * Bytes of one sample frame of all channels
	 */
	private int blockAlign;
	/**
	 * Bits per sample
	 */
	private int bitsPerSample;

	/**
	 * Little-endian fields at bytes 0-1, 2-3, 4-7, 8-11, 12-13 and 14-15, as WaveChunk.getFormatInfo
	 * reads them. Bytes past the end of raw read as zero. The array is kept by reference.
	 */
	public FormatInfo(byte[] raw) {
		this.raw = raw;
		this.compressionCode = WaveParser.bytesToShort(Arrays.copyOfRange(raw, 0, 2)) & 0xFFFF;
		this.channels = WaveParser.bytesToShort(Arrays.copyOfRange(raw, 2, 4)) & 0xFFFF;
		this.samplingRate = WaveParser.bytesToLong(Arrays.copyOfRange(raw, 4, 8));
		this.avgBytesPerSecond = WaveParser.bytesToLong(Arrays.copyOfRange(raw, 8, 12));
		this.blockAlign = WaveParser.bytesToShort(Arrays.copyOfRange(raw, 12, 14)) & 0xFFFF;
		this.bitsPerSample = WaveParser.bytesToShort(Arrays.copyOfRange(raw, 14, 16)) & 0xFFFF;
	}

	public byte[] getRaw() {
		return raw;
	}

	public int getCompressionCode() {
		return compressionCode;
	}

	public int getChannels() {
		return channels;
	}

	public long getSamplingRate() {
		return samplingRate;
	}

	public long getAvgBytesPerSecond() {
		return avgBytesPerSecond;
	}

	public int getBlockAlign() {
		return blockAlign;
	}

	public int getBitsPerSample() {
		return bitsPerSample;
	}
}
