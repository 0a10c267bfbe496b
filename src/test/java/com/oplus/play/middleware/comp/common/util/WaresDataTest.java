package com.oplus.play.middleware.comp.common.util;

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
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WaresDataTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void onlyAReadableJarWithAManifestIsValid() throws Exception {
        File jar = folder.newFile("game.jar");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            out.putNextEntry(new ZipEntry("a/Game.class"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        assertTrue(WaresData.isValidJar(jar.getPath()));

        File zip = folder.newFile("plain.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a/Game.class"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        assertFalse(WaresData.isValidJar(zip.getPath()));

        File broken = folder.newFile("broken.jar");
        Files.write(broken.toPath(), "not a jar".getBytes(StandardCharsets.UTF_8));
        assertFalse(WaresData.isValidJar(broken.getPath()));
        assertFalse(WaresData.isValidJar(new File(folder.getRoot(), "missing.jar").getPath()));
    }
}
