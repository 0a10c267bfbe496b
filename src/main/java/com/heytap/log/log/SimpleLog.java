package com.heytap.log.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The log SDK's line writer: a line at or above the console level goes to the system log, one at
 * or above the file level is appended to the module's log file of the day (time, level, tag, message).
 */
public class SimpleLog {
    private final File dir;
    private final String moduleName;
    private final int consoleLevel;
    private final int fileLevel;

    public SimpleLog(File dir, String moduleName, int consoleLevel, int fileLevel) {
        this.dir = dir;
        this.moduleName = moduleName;
        this.consoleLevel = consoleLevel;
        this.fileLevel = fileLevel;
    }

    public void d(String tag, String msg) {
        write(Log.DEBUG, "D", tag, msg);
    }

    /** The module's log file of the given day. */
    public File file(Date day) {
        return new File(dir, moduleName + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(day) + ".log");
    }

    private synchronized void write(int level, String letter, String tag, String msg) {
        if (level >= consoleLevel) {
            Log.println(level, tag, String.valueOf(msg));
        }
        if (level < fileLevel) {
            return;
        }
        Date now = new Date();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                + " " + letter + "/" + tag + ": " + msg + "\n";
        dir.mkdirs();
        try (FileWriter out = new FileWriter(file(now), true)) {
            out.write(line);
        } catch (IOException e) {
            Log.w("SimpleLog", "log file not written: " + e);
        }
    }
}
