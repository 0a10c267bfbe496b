package com.google.archivepatcher.shared;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import patchutil.FilePaths;

/**
 * A simple utility class to hold a single temporary file on disk.
 */
public class TempFileHolder implements Closeable {
    /** The temporary file. */
    public final File file;
    /**
     * Read by the no-arg constructor only. Null or "" means the system temp directory.
     */
    public static String customTempPath;

    /**
     * Construct a new TempFileHolder. The temporary file used by this instance will be deleted on
     * exit, as a safety measure, just in case calling code fails to call {@link #close()}.
     * @throws IOException if unable to create the temporary file.
     */
    public TempFileHolder() throws IOException {
        TraceWeaver.i(69680);
        // Runs before the temp file is made so createTempFile has a directory to use. mkdir
        // creates one level only, and a failure is just printed, in which case createTempFile
        // throws IOException.
        createIfNotExist(customTempPath);
        if (customTempPath == null || customTempPath.equals("")) {
            file = File.createTempFile("ar_diff", "tmp");
        } else {
            file = File.createTempFile("ar_diff", "tmp", new File(customTempPath));
        }
        file.deleteOnExit();
        TraceWeaver.o(69680);
    }

    /**
     * Uses the given path as is. The file is created only if missing, and an existing file is kept
     * with its content.
     */
    public TempFileHolder(String filePath) throws IOException {
        TraceWeaver.i(69692);
        file = new File(filePath);
        if (!file.exists()) {
            FilePaths.createFile(filePath);
        }
        // Requests deletion at normal JVM exit, so a file at a caller-chosen path is removed too.
        file.deleteOnExit();
        TraceWeaver.o(69692);
    }

    private  void createIfNotExist(String path) {
        TraceWeaver.i(69697);
        if(path == null || path.equals("")){
            TraceWeaver.o(69697);
            return;
        }
        File file = new File(path);
        if (!file.exists()) {   //如果文件夹不存在
            System.out.println("creating directory: " + file.getName());
            boolean result = false;
            try {
                result = file.mkdir();  //创建文件夹
            } catch (Exception e) {
                System.out.println("create temp dir " + path + " failed , reason : " + e);
            }
            if (result) {
                System.out.println("temp DIR " + path + "created success !");
            } else {
                System.out.println("temp DIR " + path + "created failed !");
            }
        }
        TraceWeaver.o(69697);
    }

    /**
     * Delete the underlying temporary file. After this is called this instance should not be used.
     */
    @Override
    public void close() throws IOException {
        TraceWeaver.i(69710);
        // The boolean from delete is ignored, so a failed delete raises nothing.
        file.delete();
        TraceWeaver.o(69710);
    }
}
