package com.dalreren.perftest.memoryleak.capture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void heapDumpIsGzippedBesideItUnderItsKey() throws Exception {
        byte[] dump = "JAVA PROFILE 1.0.3 heap".getBytes("UTF-8");
        File hprof = folder.newFile("leak.hprof");
        try (FileOutputStream out = new FileOutputStream(hprof)) {
            out.write(dump);
        }

        File zip = CaptureUtil.doCompress(new HeapDumpBean(hprof, "key42"));

        assertTrue(zip.getParentFile().equals(hprof.getParentFile()));
        assertTrue(zip.getName().startsWith("key42_") && zip.getName().endsWith(".gzip"));
        ByteArrayOutputStream unzipped = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) > 0) {
                unzipped.write(buffer, 0, n);
            }
        }
        assertArrayEquals(dump, unzipped.toByteArray());
    }
}
