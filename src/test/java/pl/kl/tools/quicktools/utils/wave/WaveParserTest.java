/*
 * Builds small RIFF/WAVE files from helper-made chunks and checks WaveParser against them.
 * readWaveForMetadata returns chunks keyed by id in file order, and the tests read format fields,
 * INFO text, cue points, adtl labels and bext key-value pairs from them. writeWave copies a source
 * to a target using a chunk map that may have been edited. The tests check that data bytes, odd
 * chunk sizes and the RIFF size stay consistent. Files without RIFF or WAVE markers, the data CRC
 * and main are covered as well.
 */
package pl.kl.tools.quicktools.utils.wave;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.kl.tools.quicktools.TestSupport;

class WaveParserTest {

    @TempDir
    File dir;

    /**
     * JUnit makes a new test instance for each method, so each test gets a fresh parser.
     */
    WaveParser parser = new WaveParser();

    /**
     * Packs each value as a little-endian field, the byte order RIFF uses, two bytes wide when
     * size is 2 and four bytes for any other size.
     */
    static byte[] le(int size, long... values) {
        ByteBuffer buffer = ByteBuffer.allocate(size * values.length).order(ByteOrder.LITTLE_ENDIAN);
        for (long value : values) {
            if (size == 2) {
                buffer.putShort((short) value);
            } else {
                buffer.putInt((int) value);
            }
        }
        return buffer.array();
    }

    /**
     * Joins strings, as default-charset bytes, and byte arrays in the order given.
     */
    static byte[] concat(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            out.writeBytes(part instanceof String ? ((String) part).getBytes() : (byte[]) part);
        }
        return out.toByteArray();
    }

    /** A chunk: id, little-endian size, data and a pad byte when the size is odd. */
    static byte[] chunk(String id, byte[] data) {
        // data.length % 2 yields an empty or a one-byte zero array, so odd data gets a pad byte
        // while the size field keeps the unpadded length: 11 data bytes give size 11 and 12 bytes
        // written.
        return concat(id, le(4, data.length), data, new byte[data.length % 2]);
    }

    /**
     * The fmt fields in order are compression 1, channels 1, sample rate 8000, average bytes per
     * second 16000, block align 2 and bits per sample 16, matching the assertions below.
     */
    static final byte[] FMT = chunk("fmt ", concat(le(2, 1, 1), le(4, 8000, 16000), le(2, 2, 16)));
    /**
     * A LIST chunk of type INFO with INAM and IART values, each null-terminated; Artist\0 is seven
     * bytes, so it gets a pad byte.
     */
    static final byte[] INFO = chunk("LIST", concat("INFO", chunk("INAM", "Title\0".getBytes()),
            chunk("IART", "Artist\0".getBytes())));
    /**
     * Ten data bytes, an even count, so no pad byte.
     */
    static final byte[] DATA = chunk("data", new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10});

    File wave(String name, byte[]... chunks) throws IOException {
        byte[] body = concat((Object[]) chunks);
        File file = new File(dir, name);
        // The RIFF size counts the WAVE tag plus every chunk, which is the file length minus 8.
        Files.write(file.toPath(), concat("RIFF", le(4, body.length + 4), "WAVE", body));
        return file;
    }

    @Test
    void readsInfoAndFormatMetadata() throws Exception {
        Map<String, WaveChunk> chunks = parser.readWaveForMetadata(wave("a.wav", FMT, INFO, DATA));

        String metadata = parser.convertToMetadataString(chunks);
        // INFO values come first, in file order, one per line, without their terminators.
        assertTrue(metadata.startsWith("INAM: Title\nIART: Artist\n"), metadata);
        assertTrue(metadata.contains("Compression: Microsoft PCM (uncompressed)"), metadata);
        assertTrue(metadata.contains("Sampling rate: 8000"), metadata);

        FormatInfo format = chunks.get(WaveChunk.FMT).getFormat();
        assertEquals(1, format.getCompressionCode());
        assertEquals(1, format.getChannels());
        assertEquals(8000, format.getSamplingRate());
        assertEquals(16000, format.getAvgBytesPerSecond());
        assertEquals(2, format.getBlockAlign());
        assertEquals(16, format.getBitsPerSample());
    }

    @Test
    void writesUpdatedDescriptionKeepingDataAndSize() throws Exception {
        File source = wave("a.wav", FMT, INFO, DATA);
        File target = new File(dir, "b.wav");
        Map<String, WaveChunk> chunks = parser.readWaveForMetadata(source);
        // updateDescriptionMetada is given the source file; the assertions below expect the new
        // comment in ICMT, the source name in ISRF, a fixed IART value replacing Artist, and the
        // title kept.
        parser.writeWave(source, target, parser.updateDescriptionMetada("New comment", chunks, source));

        Map<String, String> info = parser.readWaveForMetadata(target).get(WaveChunk.LISTINFO).getInfo();
        // INFO values may keep terminators or padding, so they are trimmed before comparing.
        assertEquals("Title", info.get("INAM").trim());
        assertEquals("New comment", info.get("ICMT").trim());
        assertEquals("SAMPLECORP", info.get("IART").trim());
        assertEquals("a.wav", info.get("ISRF").trim());
        byte[] bytes = Files.readAllBytes(target.toPath());
        // Bytes 4 to 7 hold the RIFF size, which must equal the new file length minus its 8-byte
        // RIFF header.
        assertEquals(bytes.length - 8, WaveParser.bytesToLong(new byte[] {bytes[4], bytes[5], bytes[6], bytes[7]}));
        // The CRC covers the audio data only, so rewriting the metadata leaves it unchanged.
        assertEquals(parser.crc32wav(source), parser.crc32wav(target));

        // a source without INFO gets the new list appended after its chunks
        File plain = wave("c.wav", FMT, DATA);
        File plainTarget = new File(dir, "d.wav");
        parser.writeWave(plain, plainTarget,
                parser.updateDescriptionMetada("Added", parser.readWaveForMetadata(plain), null));
        Map<String, WaveChunk> written = parser.readWaveForMetadata(plainTarget);
        // The key order follows the written file, so the new INFO list sits after fmt and data.
        assertEquals(List.of(WaveChunk.FMT, WaveChunk.DATA, WaveChunk.LISTINFO), new ArrayList<>(written.keySet()));
        assertEquals("Added", written.get(WaveChunk.LISTINFO).getInfo().get("ICMT").trim());
        // parseHeader reads the same RIFF size field, which must still match after the file has
        // grown.
        assertEquals(plainTarget.length() - 8, WaveHeader.parseHeader(Files.readAllBytes(plainTarget.toPath())));
    }

    @Test
    void rewritesEachOfTwoChunksWithTheSameKey() throws Exception {
        // Two LIST chunks share a key; writing the unchanged map must reproduce the source byte
        // for byte, so neither chunk is dropped or written twice.
        byte[] second = chunk("LIST", concat("INFO", chunk("ICMT", "Second\0".getBytes())));
        File source = wave("twice.wav", FMT, INFO, second, DATA);
        File target = new File(dir, "twice2.wav");
        parser.writeWave(source, target, parser.readWaveForMetadata(source));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(target.toPath()));
    }

    /**
     * Eleven bytes, an odd count, so they are padded when written as a chunk.
     */
    static final byte[] ODD = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    @Test
    void oddSizedChunksKeepTheirSizesWhenWritten() throws Exception {
        File source = wave("odd.wav", FMT, chunk("data", ODD));
        File target = new File(dir, "odd2.wav");
        Map<String, WaveChunk> chunks = parser.readWaveForMetadata(source);
        WaveChunk bext = new WaveChunk();
        bext.setId(WaveChunk.BEXT);
        // Five bytes of bext data, an odd count, with a matching data size of 5.
        bext.setData("A=b\0\0".getBytes());
        bext.setDataSize(5);
        chunks.put(WaveChunk.BEXT, bext);
        parser.writeWave(source, target, chunks);

        Map<String, WaveChunk> written = parser.readWaveForMetadata(target);
        // Both odd sizes survive the write without counting their pad bytes.
        assertEquals(11, written.get(WaveChunk.DATA).getDataSize());
        assertEquals(5, written.get(WaveChunk.BEXT).getDataSize());
        // The RIFF size still equals the file length minus 8, pad bytes included.
        assertEquals(target.length() - 8, WaveHeader.parseHeader(Files.readAllBytes(target.toPath())));
    }

    @Test
    void crcCoversOddDataWithoutItsPad() throws Exception {
        CRC32 crc = new CRC32();
        crc.update(ODD);
        // The CRC equals a plain CRC-32 over the 11 data bytes, with the pad byte left out.
        assertEquals(crc.getValue(), parser.crc32wav(wave("odd.wav", FMT, chunk("data", ODD))));
    }

    @Test
    void readsCuesLabelsAndBext() throws Exception {
        // The cue chunk holds a count of 2, then for each point its id, position, the data chunk
        // id, chunk start, block start and sample offset, giving points 1 and 2 at 100 and 200
        // samples.
        byte[] cue = chunk("cue ", concat(le(4, 2), le(4, 1, 100), "data", le(4, 0, 0, 100),
                le(4, 2, 200), "data", le(4, 0, 0, 200)));
        // An adtl list whose labl subchunks each hold a cue point id and null-terminated text; the
        // labels are keyed by that id.
        byte[] labels = chunk("LIST", concat("adtl", chunk("labl", concat(le(4, 1), "Intro\0")),
                chunk("labl", concat(le(4, 2), "Verse\0"))));
        // bext text of KEY=value lines, padded with nulls.
        byte[] bext = chunk("bext", "KEY=value\nOTHER=x\0\0\0\0".getBytes());
        Map<String, WaveChunk> chunks = parser.readWaveForMetadata(wave("cue.wav", FMT, cue, labels, bext, DATA));

        Map<Integer, CueInfo> cues = chunks.get(WaveChunk.CUE).getCue();
        // Cue points are keyed by id in ascending order.
        assertEquals(List.of(1, 2), new ArrayList<>(cues.keySet()));
        assertEquals(200, cues.get(2).getSamples());

        WaveChunk list = chunks.get(WaveChunk.LIST);
        assertTrue(list.isLabels());
        Map<Integer, LabelInfo> names = list.getLabels();
        assertEquals("Intro", names.get(1).getName());
        assertEquals("Verse", names.get(2).getName());
        // A LIST chunk of twelve zero bytes has no labels, and getLabels gives an empty map, not
        // null.
        WaveChunk unlabelled = new WaveChunk();
        unlabelled.setId(WaveChunk.LIST);
        unlabelled.setData(new byte[12]);
        assertTrue(unlabelled.getLabels().isEmpty());

        // Lines are split at =, and the trailing nulls are dropped.
        assertEquals(Map.of("KEY", "value", "OTHER", "x"), chunks.get(WaveChunk.BEXT).getBextInfo());
    }

    @Test
    void rejectsFilesWithoutMarkersAndMissesAbsentChunks() throws Exception {
        File noRiff = new File(dir, "x.wav");
        // RIFX in place of RIFF is rejected, and so is AVI in place of WAVE.
        Files.write(noRiff.toPath(), concat("RIFX", le(4, 4), "WAVE"));
        assertThrows(IOException.class, () -> parser.readWaveForMetadata(noRiff));
        File noWave = new File(dir, "y.wav");
        Files.write(noWave.toPath(), concat("RIFF", le(4, 4), "AVI "));
        assertThrows(IOException.class, () -> parser.readWaveForMetadata(noWave));

        // readChunkForName returns null when the requested chunk is not in the file.
        assertNull(parser.readChunkForName(wave("a.wav", FMT, DATA), WaveChunk.CUE, 10));
    }

    @Test
    void mainPrintsTheInfoOfItsFile() throws Exception {
        // main reads this fixed path, so the test writes a small wave there and deletes it
        // afterwards.
        File file = new File("f:\\440_vs_040-lct440.wav");
        byte[] body = concat(FMT, INFO, DATA);
        Files.write(file.toPath(), concat("RIFF", le(4, body.length + 4), "WAVE", body));
        String printed;
        try {
            printed = TestSupport.printedBy(() -> WaveParser.main(new String[0]));
        } finally {
            file.delete();
        }
        // main prints the INFO map with the terminators still in the values, followed by the title
        // and artist on their own lines.
        assertTrue(printed.endsWith("{INAM=Title\0, IART=Artist\0}\nTitle\nArtist\n"));
    }
}
