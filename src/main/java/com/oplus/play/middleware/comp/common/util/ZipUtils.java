/*
 * Extracts a zip archive into a directory. unzipFile checks its arguments and that the archive
 * exists, then unzip walks the entries with a ZipInputStream while extractEntry copies each file
 * entry's bytes through a ZipFile opened on the same archive, reusing one 8192-byte buffer. Errors
 * from extraction propagate up to unzipFile, which turns them into false.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import logging.Logger2;

public class ZipUtils {

    private static void extractEntry(byte[] buf, ZipEntry ze, ZipFile zf, File dstFile) throws IOException {
        TraceWeaver.i(122791);
        // Parent directories are created so entries inside nested folders can be written.
        if (!dstFile.getParentFile().exists()) {
            dstFile.getParentFile().mkdirs();
        }
        if (dstFile.exists()) {
            dstFile.delete();
        }
        dstFile.createNewFile();
        // The entry found by the ZipInputStream is read through the ZipFile; the try block closes
        // both input and output streams.
        InputStream in = zf.getInputStream(ze);
        try (in; FileOutputStream out = new FileOutputStream(dstFile)) {
            while (true) {
                // Copies in chunks of up to the buffer length until read returns -1 at the end of
                // the entry.
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
        } catch (Exception ex) {
            // a partly written entry is not left behind; unzipFile reports the failure
            dstFile.delete();
            throw ex;
        } finally {
            TraceWeaver.o(122791);
        }
    }

    static void unzip(File zip, String dstDir) throws IOException {
        TraceWeaver.i(122781);
        File destDir = new File(dstDir);
        // Created up front, so the directory exists even when no entry is extracted.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        byte[] buf = new byte[8192];
        try (ZipFile zipFile = new ZipFile(zip);
             ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zip))) {
            while (true) {
                ZipEntry ze = zipIn.getNextEntry();
                // A null entry means the archive is exhausted. Any name containing "..", e.g.
                // "a/../b" but also "a..b.txt", is logged and skipped rather than failing the
                // unzip.
                if (ze == null) {
                    break;
                } else if (TextUtils.isEmpty(ze.getName()) || ze.getName().contains("../") || ze.getName().contains("..")) {
                    // entries that could escape the target directory are skipped
                    Logger2.error("Unzip", "Unzip file failed , which name is " + ze.getName());
                } else {
                    File file = new File(dstDir + File.separator + ze.getName());
                    if (ze.isDirectory()) {
                        // mkdir creates only the last path level of a directory entry.
                        file.mkdir();
                    } else {
                        extractEntry(buf, ze, zipFile, file);
                    }
                }
            }
        } finally {
            TraceWeaver.o(122781);
        }
    }

    /**
     * Returns true when the archive exists and unzip completes; returns false when unzip throws
     * because an entry could not be extracted.
     */
    public static boolean unzipFile(String zipPath, String targetPath) {
        TraceWeaver.i(122778);
        if (zipPath == null || targetPath == null) {
            TraceWeaver.o(122778);
            return false;
        }
        try {
            File zipFile = new File(zipPath);
            // A missing archive returns false without creating the target directory.
            if (zipFile.exists()) {
                unzip(zipFile, targetPath);
                TraceWeaver.o(122778);
                return true;
            }
            TraceWeaver.o(122778);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(122778);
            return false;
        }
    }
}
