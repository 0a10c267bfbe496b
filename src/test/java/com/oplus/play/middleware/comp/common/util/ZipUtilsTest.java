package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        if (text != null) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        zip.closeEntry();
    }

    @Test
    public void anArchiveUnpacksUnderTheTargetAndNothingEscapesIt() throws Exception {
        File archive = tmp.newFile("game.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            put(zip, "res/", null);
            put(zip, "res/main.js", "start()");
            put(zip, "../evil.txt", "x");
        }
        File target = new File(tmp.getRoot(), "out/game");

        assertTrue(ZipUtils.unzipFile(archive.getPath(), target.getPath()));
        assertEquals("start()", new String(Files.readAllBytes(new File(target, "res/main.js").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(tmp.getRoot(), "out/evil.txt").exists());

        assertFalse(ZipUtils.unzipFile(new File(tmp.getRoot(), "missing.zip").getPath(), target.getPath()));
    }

    @Test
    public void anArchiveWithADamagedEntryIsReportedAsFailedAndLeavesNoPartOfIt() throws Exception {
        File archive = tmp.newFile("broken.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            put(zip, "main.js", "start()");
        }
        // the entry's packed data is damaged, as by a broken download: its first byte now names
        // a block type that does not exist
        byte[] bytes = Files.readAllBytes(archive.toPath());
        int data = 30 + (bytes[26] & 0xff | (bytes[27] & 0xff) << 8) + (bytes[28] & 0xff | (bytes[29] & 0xff) << 8);
        bytes[data] = 0x07;
        Files.write(archive.toPath(), bytes);
        File target = new File(tmp.getRoot(), "out/broken");

        assertFalse(ZipUtils.unzipFile(archive.getPath(), target.getPath()));
        assertFalse(new File(target, "main.js").exists());
    }
}
