/*
 * Reads and rewrites RIFF WAVE files chunk by chunk, reporting text messages and progress values
 * to registered listeners. Each pass parses the 12-byte file header through WaveHeader, then loops
 * over chunks until the buffered stream reports nothing available. Every chunk is a 4-byte id and
 * a 4-byte little-endian size followed by its data. Read-only chunks are skipped or streamed
 * straight from the source file, while the rest are loaded whole. readWave builds an ordered chunk
 * map, which updateDescriptionMetada can edit and writeWave can turn into a new file.
 */
package pl.kl.tools.quicktools.utils.wave;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import pl.kl.tools.quicktools.utils.FileUtilities;

public class WaveParser {
	
	/**
	 * Progress in writeChunkStepByStep moves once per FACTOR buffers, that is every 409,600,000
	 * bytes with the 4096-byte BUFFER_SIZE.
	 */
	public static final int FACTOR = 100000;
	/**
	 * Piece size in bytes for skipping or copying chunks above Integer.MAX_VALUE / 100 bytes, so
	 * such chunks are never held in one array.
	 */
	public static final int BUFFER_SIZE = 1024 * 4;
	
	/**
	 * A HashSet keeps a listener equal to one already added only once, and its notification order
	 * is not fixed.
	 */
	private Set<WaveListener> listeners = new HashSet<>();
	
	public void addWaveListener(WaveListener listener) {
		this.listeners.add(listener);
	}
	
	public void removeWaveListener(WaveListener listener) {
		this.listeners.remove(listener);
	}
	
	private void notifyListeners(String fileName, String message, Exception exception) {
		for (WaveListener listener : this.listeners) {
			listener.notifyAboutWave(fileName, message, exception);
		}
	}
	
	private void notifyListeners(File file, String message) {
		for (WaveListener listener : this.listeners) {
			listener.notifyAboutWave(file.getAbsolutePath(), message, null);
		}
	}
	
	private void updateProgress(int progress) {
		for (WaveListener listener : this.listeners) {
			listener.notifyAboutProgress(progress);
		}
	}

	/**
	 * Reads up to eight bytes as a little-endian long, zero-padding shorter input at the high end,
	 * so a 4-byte size comes out unsigned: {0x10, 0, 0, 0} gives 16 and four 0xFF bytes give
	 * 4294967295.
	 */
	public static long bytesToLong(byte[] bytes) {
        byte[] longByte = Arrays.copyOf(bytes, 8);
		ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(longByte);
        // Byte order only affects getLong, so setting it after put still decodes little-endian.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.flip();
        return buffer.getLong();
    }
	
	/**
	 * Joins two little-endian bytes, e.g. {0x01, 0x02} gives 0x0201 = 513; the 0xFF masks stop
	 * sign bits from spreading.
	 */
	public static short bytesToShort(byte[] bytes) {
        int value = (((bytes[0] & 0xFF)) | ((bytes[1] & 0xFF) << 8));
        return (short) value;
    }

	/**
	 * Encodes only the low 32 bits, little-endian, in four bytes to fit a chunk size field, e.g.
	 * 16 becomes {16, 0, 0, 0}; higher bits are dropped.
	 */
	public static byte[] longToBytes(long longToWrite) {
		byte[] bytes = new byte[8];
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putLong(longToWrite);
        buffer.flip();
        
        // The absolute bulk get copies all eight bytes from index 0 whatever the buffer position
        // is.
        buffer.get(0, bytes);
        
        return Arrays.copyOf(bytes, 4);
    }
	
	public static byte[] shortToBytes(short shortToWrite) {
		return new byte[]{(byte) (shortToWrite),(byte) ((shortToWrite>>>8) & 0xFF)};
	}
	
	/**
	 * Returns the first chunk whose id equals chunkName, or null once the stream runs out. If that
	 * chunk is read-only, only its first size bytes, fewer for a shorter chunk, are loaded; other
	 * read-only chunks are skipped.
	 */
	public WaveChunk readChunkForName(File waveFile, String chunkName, int size) throws IOException {
		try (FileInputStream fis = new FileInputStream(waveFile);
				BufferedInputStream bis = new BufferedInputStream(fis);) {

			WaveChunk chunk; 
			// Consuming the 12-byte header puts the stream at the first chunk; the size it returns
			// is not needed here.
			WaveHeader.parseHeader(bis.readNBytes(12));
			do {
				chunk = readChunk(waveFile, bis, true, false, chunkName, size);
				if(chunk != null && chunkName.equals(chunk.getId())) {
					return chunk;
				}
			} while (bis.available() > 0);
		}
		return null;
	}
	
	public Map<String, WaveChunk> readWaveForMetadata(File waveFile) throws IOException {
		return readWave(waveFile, true);
	}
	
	/**
	 * With forMetadata true the format chunk is loaded although read-only; other read-only chunks
	 * are skipped and carry no data. At least one chunk is read after the header.
	 */
	public Map<String, WaveChunk> readWave(File waveFile, boolean forMetadata) throws IOException {
		Map<String, WaveChunk> map = null;
        try (
            FileInputStream fis = new FileInputStream(waveFile);
            BufferedInputStream bis = new BufferedInputStream(fis);
        ) {
            long sourceSize = WaveHeader.parseHeader(bis.readNBytes(12));
            
            this.notifyListeners(waveFile, String.format("Reading %s, size: %d", waveFile.getAbsolutePath(), sourceSize));
            
            map = new LinkedHashMap<>();
            do {
                WaveChunk chunk = readChunk(waveFile, bis, true, forMetadata);
                // Repeated keys become key_0, key_1 and so on, so no chunk overwrites another.
                map.put(uniqueKey(map, chunk.getKey()), chunk);
            } while(bis.available() > 0);
        }
        return map;
	}
	
	/**
	 * Returns the key, or for a key already in the map the first free one of key_0, key_1 and so on.
	 */
	private static String uniqueKey(Map<String, WaveChunk> map, String key) {
		String newKey = key;
		int counter = 0;
		while(map.containsKey(newKey)) {
			newKey = key + "_" + counter++;
		}
		return newKey;
	}

	/**
	 * Copies chunks in source order: read-only chunks are streamed from the source, others come
	 * from chunksToWrite when their key matches and from source data otherwise. Entries of
	 * chunksToWrite matching no source chunk are appended at the end.
	 */
	public Map<String, WaveChunk> writeWave(
		File sourceFile, File targetFile, Map<String, WaveChunk> chunksToWrite) 
			throws IOException {
		Map<String, WaveChunk> map = null;
		int currentProgress = 0;
		
		try (
	            FileInputStream fis = new FileInputStream(sourceFile);
	            BufferedInputStream bis = new BufferedInputStream(fis);
		        FileOutputStream fos = new FileOutputStream(targetFile);
		        BufferedOutputStream bos = new BufferedOutputStream(fos);
	        ) {
			updateProgress(currentProgress);
			// Counts 4 bytes plus each chunksToWrite block and its 8 bytes of id and size, e.g.
			// blocks of 16 and 100 give 4 + 24 + 108 = 136. This matches the target only when
			// chunksToWrite holds every chunk written, as a readWave map does.
			long newSize = 4;
			for(String key : chunksToWrite.keySet()) {
				WaveChunk chunk = chunksToWrite.get(key);
				newSize += chunk.getBlockSize() + 8;
			}
			
			// Progress goes 10 after the header, one step per chunk, then 100; 4 chunks give steps
			// of 20. An empty chunksToWrite throws ArithmeticException here.
			int progressStep = 80 / chunksToWrite.size();
			
			//write header 
			bos.write(WaveHeader.createHeader(newSize));

			//skip existing header
			bis.readNBytes(12);
			
			currentProgress += 10;
			updateProgress(currentProgress);
			
			//check what needs to be added
            Set<String> chunkIds = new HashSet<>();
			// Keys still in this set after the source loop matched no source chunk and are
			// appended as new chunks.
			chunkIds.addAll(chunksToWrite.keySet());
			
			map = new LinkedHashMap<>();
			do {
                // With skipReadOnly false a read-only chunk's data stays unread in the stream, so
                // the branch below can copy it directly.
                WaveChunk chunk = readChunk(sourceFile, bis, false, false);
				// A repeated key gets the suffix that readWave gave it, so each source chunk meets
				// its own entry.
				String key = uniqueKey(map, chunk.getKey());
				chunkIds.remove(key);
				
				//write id
				bos.write(chunk.getId().getBytes());
				
				newSize -= chunk.getBlockSize() + 8;
				
				if(chunk.isReadOnly()) {
                    bos.write(longToBytes(chunk.getDataSize()));
                    this.notifyListeners(
                    		targetFile, "Copying chunk " + chunk.getId() + " from the source: " + sourceFile.getAbsolutePath());
                    if(chunk.getBlockSize() > Integer.MAX_VALUE / 100) {
						// Chunks above Integer.MAX_VALUE / 100 bytes, about 21 MB, are copied in
						// BUFFER_SIZE pieces with progress spread across the copy.
						currentProgress = writeChunkStepByStep(targetFile, currentProgress, bis, bos, progressStep, chunk);
                    } else {
                    	updateProgress(currentProgress += progressStep);
						// Copying the block size, not the data size, also carries the extra byte
						// that readChunk treats as padding.
						bos.write(bis.readNBytes((int) chunk.getBlockSize()));
					}
				} else {
					updateProgress(currentProgress += progressStep);
					chunk = writeWholeChunk(targetFile, chunksToWrite, bos, chunk, key);
                }
				
				map.put(key, chunk);
				
			} while(bis.available() > 0);
			
            if(!chunkIds.isEmpty()) {
                for(Iterator<String> i = chunkIds.iterator(); i.hasNext();) {
					updateProgress(currentProgress += progressStep);
                    String chunkId = i.next();
					// Appended chunks follow HashSet order, not the order of chunksToWrite.
					newSize = writeNewChunk(targetFile, chunksToWrite, map, bos, newSize, chunkId);
                }
			}
		}
		updateProgress(100);
		return map;
	}

	/**
	 * Writes id, size, data and, for an odd data size, one zero pad byte, then records the chunk
	 * under its own key.
	 */
	private long writeNewChunk(
			File targetFile,
			Map<String, WaveChunk> chunksToWrite, Map<String, WaveChunk> map, 
			BufferedOutputStream bos, long newSize, String chunkId)
			throws IOException {
		WaveChunk chunk = chunksToWrite.get(chunkId);
		
		bos.write(chunk.getId().getBytes());
		bos.write(longToBytes(chunk.getDataSize()));
		bos.write(chunk.getData());
		if(chunk.getDataSize() % 2 != 0) {
			bos.write(0);
		}
		
		newSize -= chunk.getBlockSize() + 8;
		
		map.put(chunk.getKey(), chunk);
		
		this.notifyListeners(targetFile, "Creating new chunk " + chunk.getId());
		return newSize;
	}

	/**
	 * Picks the chunksToWrite entry for key if present, otherwise the source chunk already loaded
	 * by readChunk; either way the source data has left the stream, so no skip is needed.
	 */
	private WaveChunk writeWholeChunk(
			File targetFile,
			Map<String, WaveChunk> chunksToWrite,
			BufferedOutputStream bos,
			WaveChunk chunk, String key)
			throws IOException {
		if(chunksToWrite.containsKey(key)) {
			chunk = chunksToWrite.get(key);
			this.notifyListeners(targetFile, "Replacing chunk " + chunk.getId() + " from the memory");
		} else {
			this.notifyListeners(targetFile, "Copying chunk " + chunk.getId() + " from the memory");
		}
		bos.write(longToBytes(chunk.getDataSize()));
		bos.write(chunk.getData());
		
		//pad byte if needed
		if(chunk.getDataSize() % 2 != 0) {
			bos.write(0);
		}
		return chunk;
	}

	/**
	 * Copies the block in BUFFER_SIZE pieces and returns the raised progress. For 1,000,000,000
	 * bytes counter is 244140, counter / FACTOR is 2, and dblStep is the integer 20 / 3 = 6;
	 * progress rises at counter 200000, 100000 and 0, three times 6.
	 */
	private int writeChunkStepByStep(
			File targetFile, int currentProgress, 
			BufferedInputStream bis, BufferedOutputStream bos,
            int progressStep, WaveChunk chunk)
			throws IOException {
		long blockSize = chunk.getBlockSize();
		int step = BUFFER_SIZE;
		long counter = blockSize / step;
		double dblStep = progressStep / ((counter / FACTOR) + 1);
		
		while(blockSize > 0) {
			// never read past the end of this chunk
			bos.write(bis.readNBytes((int) Math.min(step, blockSize)));
			counter--;
			blockSize-=step;
			if(counter % FACTOR == 0) {
    			this.notifyListeners(
    					targetFile, "Reading, remaining steps: " + counter / FACTOR);
    			// The compound assignment casts back to int, dropping any fraction.
    			updateProgress(currentProgress += dblStep);
			}
		}
		return currentProgress;
	}
	
	private WaveChunk readChunk(
			File file, BufferedInputStream stream, 
			boolean skipReadOnly, boolean forMetadata) throws IOException {
		return readChunk(file, stream, skipReadOnly, forMetadata, null, -1);
	}
	
	/**
	 * Read-only chunks, except the format chunk when forMetadata is set, are skipped, partly read
	 * as the named chunk, or left in the stream when skipReadOnly is false; all other chunks are
	 * read whole.
	 */
	private WaveChunk readChunk(
			File file, BufferedInputStream stream, 
			boolean skipReadOnly, boolean forMetadata, String chunkName, int length) throws IOException {
		String id = new String(stream.readNBytes(4));
        long size = bytesToLong(stream.readNBytes(4));
        WaveChunk chunk = new WaveChunk();
        chunk.setId(id);
        chunk.setDataSize(size);
		int avail = stream.available();
		String message = "To read from " + chunk.getId() + ": " + size + ", available now: " + avail;
		
        boolean special = chunk.isFormat() && forMetadata;
        
		if(chunk.isReadOnly() && !special) {
			if(skipReadOnly) {
				// This early return reads at most length bytes and leaves the rest of the chunk
				// unread, so the caller must stop using the stream; no listener message is sent.
				if(length>0	&& chunkName != null && chunkName.equals(chunk.getId())) {
					if(chunk.getDataSize() < length) {
						length = (int) chunk.getDataSize();
					}
					chunk.setData(stream.readNBytes(length));
					return chunk;
				} else {
        	
					// Large blocks are skipped in BUFFER_SIZE pieces with a shortened last piece:
					// 10000 bytes skip as 4096, 4096 and 1808.
					if(chunk.getBlockSize() > Integer.MAX_VALUE / 100) {
						long available = chunk.getBlockSize();
						long buffer = BUFFER_SIZE;
						do {
							if(available - buffer < 0) {
								buffer = available;
							}
							available-=buffer;
							stream.skipNBytes(buffer);
						} while(available > 0);
					} else {
						stream.skipNBytes(chunk.getBlockSize());
					}
				}
			}
		} else {
			// The data goes into one byte array, so a block above Integer.MAX_VALUE cannot be
			// loaded.
			if(chunk.getBlockSize() > Integer.MAX_VALUE) {
				throw new IOException(
						"Cannot read data for chunk " + chunk.getId() + ", exceeded of Integer.MAX_VALUE!");
			}
			chunk.setData(stream.readNBytes((int) chunk.getDataSize()));
			//padding byte
			if(chunk.getBlockSize() != chunk.getDataSize()) {
				stream.readNBytes(1);
			}
		}
		// The difference in available() reports bytes consumed, counting only bytes readable
		// without blocking.
		message += ", available after read: " + stream.available() + " (read: " + (avail - stream.available()) + ")" ;
		this.notifyListeners(file, message);
		return chunk;
	}
	
	/**
	 * Sets fixed IART and ICOP entries, the given comment and the source file name when sourceFile
	 * is not null, then rebuilds the data and size. The passed map is changed and returned.
	 */
	public Map<String, WaveChunk> updateDescriptionMetada(String comment, Map<String, WaveChunk> map, File sourceFile) throws IOException {
		WaveChunk info = map.get(WaveChunk.LISTINFO);
		Map<String, String> infoData = new LinkedHashMap<>();
		if(info == null) {
			info = new WaveChunk();
			info.setId(WaveChunk.LIST);
		} else {
			infoData = info.getInfo();
		}
		
		infoData.put("IART", "SAMPLECORP");
		infoData.put("ICMT", comment);
		infoData.put("ICOP", "SAMPLECORP");
		if(sourceFile != null) {
			infoData.put("ISRF", sourceFile.getName());
		}
		
		info.setData(info.buildInfo(infoData));
		info.setDataSize(info.getData().length);
		
		// Stored under info.getKey(), replacing any entry with that key.
		map.put(info.getKey(), info);
		
		return map;
	}
	
	/**
	 * One line per chunk in WaveChunk.INFO_KEYS order, skipping absent keys; an empty map yields
	 * an empty string.
	 */
	public String convertToMetadataString(Map<String, WaveChunk> chunks) {
		
		StringBuilder sb = new StringBuilder();
		for(String key : WaveChunk.INFO_KEYS) {
			WaveChunk chunk = chunks.get(key);
			if(chunk != null) {
				sb.append(chunk.globalToString()).append("\n");
			}
		}
		return sb.toString();
	}

	/**
	 * A read-only DATA chunk has only its first 16384 bytes read and checksummed; Long.MAX_VALUE
	 * is returned when no such chunk is found.
	 */
	public long crc32wav(File file) throws IOException {
		WaveChunk chunk = readChunkForName(file, WaveChunk.DATA, 16384);
		if(chunk != null) {
			return FileUtilities.crc32(chunk.getData());
		}
		
		return Long.MAX_VALUE;
	}
	
	
	/**
	 * Reads one file's metadata and prints its INFO chunk, while the listener prints messages to
	 * standard output, progress to standard error and exception stack traces.
	 */
	public static void main(String[] args) {
		File sourceFile = new File("f:\\440_vs_040-lct440.wav");
		
		WaveParser parser = new WaveParser();
		parser.addWaveListener(new WaveListener() {
			@Override
			public void notifyAboutWave(String fileName, String message, Exception exception) {
				if(exception != null) {
					exception.printStackTrace();
				} else {
					System.out.println(fileName + ": " + message);
				}
			}
			
			@Override
			public void notifyAboutProgress(int progress) {
				System.err.println("PROGRESS: " + progress);
			}
		});
		
		try {
			Map<String, WaveChunk> map = parser.readWave(sourceFile, true);
			WaveChunk chunk = map.get(WaveChunk.LISTINFO);
			System.out.println(chunk.getInfo());
			System.out.println(chunk.getInfoAsString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
	
}
