/*
 * Covers FileUtilities area by area. This includes encoding detection and line reading, object
 * files built with a FileParser, XML entity and properties files, and file-name generation. It
 * also covers timestamp parsing and formatting, MIME mapping, copying, CRC, searching, zipping,
 * saving a URI, directory removal and image reading. Most cases work inside a JUnit temporary
 * directory. Two use bare relative names, and one uses the fixed path that main reads; each
 * removes its file in a finally block.
 */
package pl.kl.tools.quicktools.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.kl.tools.quicktools.TestSupport;
import pl.kl.tools.quicktools.gui.GUIUtils;
import pl.kl.tools.quicktools.gui.panel.ImageData;

class FileUtilitiesTest {

    /**
     * Polish letters are encoded differently by single-byte and Unicode charsets, so a wrong
     * encoding guess shows up as text that no longer matches.
     */
    static final String POLISH = "Zażółć gęślą jaźń";

    @TempDir
    File dir;

    /**
     * Writes raw bytes, so each case controls exactly what encoding lands on disk.
     */
    File write(String name, byte[] bytes) throws IOException {
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    void detectsEncodingAndReadsText() throws Exception {
        String text = POLISH + "\nDrugi wiersz\n";
        byte[] utf16 = text.getBytes(StandardCharsets.UTF_16LE);
        byte[] withBom = new byte[utf16.length + 2];
        // FF FE is the UTF-16 little-endian byte order mark, and the UTF-16LE body follows it.
        withBom[0] = (byte) 0xFF;
        withBom[1] = (byte) 0xFE;
        System.arraycopy(utf16, 0, withBom, 2, utf16.length);
        // The four files are UTF-16LE with a mark, windows-1250, UTF-8 without a mark, and
        // UTF-16BE whose mark comes from encoding U+FEFF.
        File[] files = {write("utf16.txt", withBom), write("cp1250.txt", text.getBytes(Charset.forName("windows-1250"))),
                write("utf8.txt", text.getBytes(StandardCharsets.UTF_8)),
                write("utf16be.txt", ("\uFEFF" + text).getBytes(StandardCharsets.UTF_16BE))};
        // Both UTF-16 byte orders are expected to report the single UTF16 constant, and both must
        // still read back the same two lines.
        String[] encodings = {FileUtilities.UTF16, FileUtilities.WINDOWS_1250, FileUtilities.UTF8, FileUtilities.UTF16};
        for (int i = 0; i < files.length; i++) {
            assertEquals(encodings[i], FileUtilities.detectEncoding(files[i]));
            // Reading drops line terminators and yields no entry for the final newline.
            assertEquals(List.of(POLISH, "Drugi wiersz"), FileUtilities.readTextFile(files[i]));
        }
    }

    @Test
    void objectXmlAndPropertiesFiles() throws Exception {
        // The parser turns one record's text into an Integer and reports non-numbers as
        // ParseException, which is what readObjectFile must wrap.
        FileParser<Integer> parser = new FileParser<Integer>() {
            public Integer parseFromString(String fileText) throws ParseException {
                try {
                    return Integer.valueOf(fileText);
                } catch (NumberFormatException e) {
                    throw new ParseException(fileText, 0);
                }
            }

            public String parseToString(Integer data) {
                return data.toString();
            }
        };
        File objects = new File(dir, "sub/numbers.txt");
        // The sub directory does not exist yet, so writing must create it; null is passed for the
        // encoding argument here, while the read below names UTF-8.
        FileUtilities.writeObjectFile(objects, List.of(3, 1, 2), parser, null);
        assertEquals(List.of(3, 1, 2), FileUtilities.readObjectFile(objects, parser, null));
        File broken = write("broken.txt", "1\nx\n".getBytes());
        // The line x fails to parse, and readObjectFile reports this as an IOException whose cause
        // is the ParseException.
        IOException e = assertThrows(IOException.class, () -> FileUtilities.readObjectFile(broken, parser, "UTF-8"));
        assertInstanceOf(ParseException.class, e.getCause());

        File xml = new File(dir, "entity.xml");
        // A mutable list with non-ASCII text makes an XML round trip unchanged.
        FileUtilities.writeEntityFile(xml, new ArrayList<>(List.of("a", POLISH)));
        assertEquals(List.of("a", POLISH), FileUtilities.readEntitytFile(xml));

        Properties properties = new Properties();
        properties.setProperty("name", POLISH);
        File props = new File(dir, "a.properties");
        // The Polish value survives writing and reading the properties file.
        FileUtilities.writeProperties(props, properties);
        assertEquals(POLISH, FileUtilities.readProperties(props).getProperty("name"));
    }

    @Test
    void namesTimesAndMimeTypes() throws Exception {
        File file = new File(dir, "x/name.txt");
        // Prefix and suffix wrap the base name in front of its extension, even though directory x
        // does not exist.
        assertEquals(new File(dir, "x/pre_name_suf.txt"), FileUtilities.generatePrefixSuffixFileName(file, "pre_", "_suf"));
        // The first unique name appends _0001 before the extension.
        assertEquals(new File(dir, "x/name_0001.txt"), FileUtilities.generateUniqueFileName(file));
        assertEquals(new File(dir, "x.txt"), FileUtilities.fillExtensionIfMissed(new File(dir, "x"), ".txt"));
        File dotted = new File(dir, "v1.2/notes");
        // The dot in the parent directory v1.2 is not taken as the extension of notes, so .txt is
        // still added and _0001 goes at the very end.
        assertEquals(new File(dir, "v1.2/notes.txt"), FileUtilities.fillExtensionIfMissed(dotted, ".txt"));
        assertEquals(new File(dir, "v1.2/notes_0001"), FileUtilities.generateUniqueFileName(dotted));

        // 1*3600000 + 2*60000 + 3*1000 = 3723000 ms.
        assertEquals(3723000, FileUtilities.decodeTimestamp("01:02:03"));
        // Two fields read as minutes and seconds, with a fraction allowed: 2*60000 + 3.5*1000 =
        // 123500.
        assertEquals(123500, FileUtilities.decodeTimestamp("02:03.5"));
        // Unparsable text yields 0 instead of an exception.
        assertEquals(0, FileUtilities.decodeTimestamp("bad"));
        assertEquals("01:02:03", FileUtilities.timeFromTag(3723000));
        // Under an hour the hours field is left out, so 123000 ms is 02:03; passing true forces
        // 00:02:03.
        assertEquals("02:03", FileUtilities.timeFromTag(123000));
        assertEquals("(02:03) ", FileUtilities.timeFromTagInBrackets(123000));
        assertEquals("00:02:03", FileUtilities.timeFromTag(123000, true));

        // Both lookups ignore case, and the extension comes back without a dot.
        assertEquals("jpg", FileUtilities.getExtensionForMime("IMAGE/JPEG"));
        assertEquals("image/png", FileUtilities.getMimeForExtension("PNG"));
    }

    @Test
    void bareFileNamesGoToTheWorkingDirectory() throws Exception {
        // A bare name has no parent directory, yet writing must work and put the file in the
        // working directory.
        File bare = new File("quicktools-bare.txt");
        try {
            FileUtilities.writeTextFile(bare, "text");
            assertEquals("text", Files.readString(bare.toPath()));
        } finally {
            bare.delete();
        }
        // With a null suffix only the prefix is added, and the result is an absolute file in the
        // working directory.
        assertEquals(new File("p_photo.jpg").getAbsoluteFile(),
                FileUtilities.generatePrefixSuffixFileName(new File("photo.jpg"), "p_", null));
    }

    @Test
    void copiesZipsSearchesSavesAndRemoves() throws Exception {
        new File(dir, "tree").mkdirs();
        File a = write("tree/a.txt", "alpha".getBytes());
        File b = new File(dir, "tree/deep/b.csv");
        b.getParentFile().mkdirs();
        FileUtilities.copyFileUsingChannel(a, b);
        assertEquals("alpha", Files.readString(b.toPath()));
        // The expected CRC-32 of the five bytes of alpha, returned as a non-negative long.
        assertEquals(0xD0E0396AL, FileUtilities.crc32("alpha".getBytes()));

        List<File> found = new ArrayList<>();
        // The search recurses: b lies two levels below tree.
        FileUtilities.searchFiles(found, new File(dir, "tree"), Pattern.compile(".*\\.csv"));
        assertEquals(List.of(b), found);
        found.clear();
        // The extension filter finds a.txt only; b.csv does not match.
        FileUtilities.searchFilesWithExtension(found, new File(dir, "tree"), List.of(".txt"));
        assertEquals(List.of(a), found);

        File zip = new File(dir, "files.zip");
        // Entries are named by file name alone, so deep/b.csv is stored as b.csv, and there are
        // two entries in total.
        FileUtilities.zipFiles(zip, List.of(a, b));
        try (ZipFile zipFile = new ZipFile(zip)) {
            assertEquals("alpha", new String(zipFile.getInputStream(zipFile.getEntry("b.csv")).readAllBytes()));
            assertEquals(2, zipFile.size());
        }

        File page = new File(dir, "page.html");
        // savePage is an instance method; a file: URI copies the bytes of a without any network
        // access.
        new FileUtilities().savePage(a.toURI(), page);
        assertEquals("alpha", Files.readString(page.toPath()));

        // removeDir deletes a non-empty tree, including the nested deep directory.
        FileUtilities.removeDir(new File(dir, "tree"));
        assertFalse(new File(dir, "tree").exists());
    }

    @Test
    void readsImagesIntoImageData() throws Exception {
        File png = new File(dir, "img.png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);

        // readImage records the absolute path, a dotted extension and the MIME type, and keeps the
        // encoded bytes.
        ImageData data = FileUtilities.readImage(png.getAbsolutePath());
        assertEquals(png.getAbsolutePath(), data.getFileName());
        assertEquals(".png", data.getExtension());
        assertEquals("image/png", data.getMimeType());
        assertEquals(40, GUIUtils.createImageFromBytes(data.getData()).getWidth());
        // The second argument gives the target width, so the 40-pixel image comes back 10 wide.
        assertEquals(10, GUIUtils.createImageFromBytes(FileUtilities.readImage(png.getAbsolutePath(), 10).getData()).getWidth());

        File noExtension = new File(dir, "img");
        png.renameTo(noExtension);
        // With no extension to name a format, readImage throws IOException.
        assertThrows(IOException.class, () -> FileUtilities.readImage(noExtension.getAbsolutePath()));
    }

    @Test
    void mainPrintsTheLinesOfItsFile() throws Exception {
        // main reads this fixed path, so the test creates the file there and deletes it
        // afterwards.
        File file = new File("f:\\acoustica.csv");
        Files.writeString(file.toPath(), "a;b\n1;2\n");
        String printed;
        try {
            printed = TestSupport.printedBy(() -> FileUtilities.main(new String[0]));
        } finally {
            file.delete();
        }
        // main prints each line of the file followed by the platform line separator.
        assertEquals("a;b" + System.lineSeparator() + "1;2" + System.lineSeparator(), printed);
    }
}
