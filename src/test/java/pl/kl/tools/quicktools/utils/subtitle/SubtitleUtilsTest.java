/*
 * Checks reading and writing of SRT subtitles, where each entry is an order number, a start -->
 * end time line and one or more text lines, followed by a blank line. Reading accepts a leading
 * UTF-8 byte order mark and extra blank lines, and turns times into milliseconds. Writing
 * reproduces the canonical text, and a time line without the arrow fails the read. Number parsing,
 * extension filling and unique file names are covered as well.
 */
package pl.kl.tools.quicktools.utils.subtitle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SubtitleUtilsTest {

    /**
     * Two entries; the second starts at 01:02:03,004.
     */
    static final String SRT = "1\n00:00:01,000 --> 00:00:02,500\nFirst\n\n"
            + "2\n01:02:03,004 --> 01:02:04,000\nSecond\n\n";

    @TempDir
    File dir;

    @Test
    void readsWithAndWithoutByteOrderMarkAndWritesTheSameTextBack() throws Exception {
        // The expected millisecond values assume UTC, so the default zone is switched and restored
        // in finally, keeping other tests unaffected.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // The same text with and without a leading mark must parse the same way and write back
            // without the mark.
            for (String text : new String[] {SRT, "\uFEFF" + SRT}) {
                File file = new File(dir, "in.srt");
                Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
                List<SubtitleEntry> entries = SubtitleUtils.readSubtitles(file);

                assertEquals(2, entries.size());
                assertEquals(1, entries.get(0).getOrder());
                assertEquals(1000, entries.get(0).getStartTime());
                assertEquals(2500, entries.get(0).getEndTime());
                assertEquals("First", entries.get(0).getContent());
                assertEquals(2, entries.get(1).getOrder());
                // 1*3600000 + 2*60000 + 3*1000 + 4 = 3723004.
                assertEquals(3723004, entries.get(1).getStartTime());
                assertEquals("Second", entries.get(1).getContent());

                File out = new File(dir, "out.srt");
                SubtitleUtils.writeSubtitles(out, entries);
                assertEquals(SRT, Files.readString(out.toPath()));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void readsAndWritesEntriesOfTwoContentLinesAndSkipsExtraEmptyLines() throws Exception {
        String text = "1\n00:00:01,000 --> 00:00:02,000\nFirst\nline two\n\n"
                + "2\n00:00:03,000 --> 00:00:04,000\nSecond\n\n";
        File file = new File(dir, "two.srt");
        // A third newline is added between the entries; the reader skips it, and the written form
        // has just one blank line.
        Files.writeString(file.toPath(), text.replace("\n\n2", "\n\n\n2"));
        List<SubtitleEntry> entries = SubtitleUtils.readSubtitles(file);

        assertEquals(2, entries.size());
        // Text lines of one entry are joined with \n.
        assertEquals("First\nline two", entries.get(0).getContent());
        assertEquals(3000, entries.get(1).getStartTime());
        assertEquals(text, SubtitleUtils.subtitlesToString(entries));
    }

    @Test
    void timestampLineWithoutArrowFailsTheRead() throws Exception {
        File file = new File(dir, "bad.srt");
        Files.writeString(file.toPath(), "1\n00:00:01,000 - 00:00:02,000\nText\n\n");
        // A plain - instead of --> makes the read fail with IOException.
        assertThrows(IOException.class, () -> SubtitleUtils.readSubtitles(file));
    }

    @Test
    void namesAndNumbers() throws Exception {
        assertEquals(0, SubtitleUtils.convertNumber("0"));
        // Negative numbers are rejected with NumberFormatException.
        assertThrows(NumberFormatException.class, () -> SubtitleUtils.convertNumber("-1"));

        // An existing extension is kept in any case, so .SRT counts as .srt.
        assertEquals("movie.SRT", SubtitleUtils.fillExtension("movie.SRT", ".srt"));
        assertEquals("movie.srt", SubtitleUtils.fillExtension("movie", ".srt"));

        File base = new File(dir, "movie.srt");
        File first = SubtitleUtils.generateUniqueFileName(base);
        // The result is absolute, and the counter goes up while a candidate exists: once _0001 is
        // created, the next name is _0002.
        assertEquals(new File(dir, "movie_0001.srt").getAbsolutePath(), first.getPath());
        first.createNewFile();
        assertEquals(new File(dir, "movie_0002.srt").getAbsolutePath(),
                SubtitleUtils.generateUniqueFileName(base).getPath());
        // The dot in the directory clips.v2 is not treated as an extension.
        assertEquals(new File(dir, "clips.v2/notes_0001").getAbsoluteFile(),
                SubtitleUtils.generateUniqueFileName(new File(dir, "clips.v2/notes")));
    }
}
