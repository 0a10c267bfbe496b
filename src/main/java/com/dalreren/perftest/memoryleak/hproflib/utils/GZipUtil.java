package com.dalreren.perftest.memoryleak.hproflib.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzips heap dumps before they are uploaded.
 */
public class GZipUtil {
    private static final String TAG = "GZipUtil";

    /**
     * Writes source gzipped to target; false, with the error logged, when either file fails.
     */
    public static boolean compress(File source, File target) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(source));
             OutputStream out = new GZIPOutputStream(new FileOutputStream(target))) {
            byte[] buffer = new byte[1024 * 4];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            LeakLog.e(TAG, "compress %s failed: %s", source.getPath(), e.getMessage());
            return false;
        }
    }
}
