package com.dalreren.perftest.lib.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Reading and writing the monitor's small text files. */
public class FileUtil {
    private static final String TAG = "Perf.FileUtil";

    public static File createDirInSDcard(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String readContent(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            PerfLog.printErrStackTrace(TAG, e, "read " + file);
            return null;
        }
    }

    public static void writeFile(String content, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            PerfLog.printErrStackTrace(TAG, e, "write " + file);
        }
    }
}
