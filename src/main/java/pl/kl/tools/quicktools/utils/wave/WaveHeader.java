/*
 * Builds and checks the start of a RIFF WAVE file: a RIFF marker, a size field and a WAVE marker,
 * with WaveParser converting the size between a long and bytes.
 */
package pl.kl.tools.quicktools.utils.wave;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WaveHeader {
    public static final String RIFF = "RIFF";
    public static final String WAVE = "WAVE";
    public static byte[] createHeader(long waveSize) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(RIFF.getBytes());
        stream.write(WaveParser.longToBytes(waveSize));
        stream.write(WAVE.getBytes());

        return stream.toByteArray();
    }

    public static long parseHeader(byte[] bytes) throws IOException {
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        // Input shorter than four bytes yields a shorter string, so it fails this check with an
        // IOException instead of an index error.
        if(!RIFF.equals(new String(stream.readNBytes(4)))){
            throw new IOException("Wrong format, no RIFF marker in the file!");
        }
        long size = WaveParser.bytesToLong(stream.readNBytes(4));
        if(!WAVE.equals(new String(stream.readNBytes(4)))){
            throw new IOException("Wrong format, no WAVE marker in the file!");
        }
        return size;
    }
}
