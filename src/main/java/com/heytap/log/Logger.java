package com.heytap.log;

import com.heytap.log.log.SimpleLog;
import com.heytap.log.uploader.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The log SDK's logger of one module: once given its settings it writes the module's log files
 * (files dir, hlog/<module>), drops those older than the settings' expiry, and reports the files
 * for upload. No log upload service is known to this SDK here (its uploader's server is not in
 * the tree), so a report tells its listener that it failed, naming the files it would send.
 */
public class Logger {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private Settings settings;
    private SimpleLog simpleLog;
    private File dir;

    public void init(Settings settings) {
        this.settings = settings;
        dir = new File(settings.context.getFilesDir(), "hlog/" + settings.moduleName);
        simpleLog = new SimpleLog(dir, settings.moduleName, settings.consoleLogLevel, settings.fileLogLevel);
        long oldest = System.currentTimeMillis() - settings.fileExpireDays * DAY_MS;
        for (File file : logFiles()) {
            if (file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    public SimpleLog getSimpleLog() {
        return simpleLog;
    }

    /** Reports the module's log files under [businessType]; [type] is the report's trigger (1: the app's own). */
    public void reportUpload(int type, String businessType, UploadManager.ReportUploaderListener listener) {
        UploadManager.ReportBody body = new UploadManager.ReportBody(businessType, logFiles());
        if (listener != null) {
            listener.onReporterFailed("no log upload service", body);
        }
    }

    private List<File> logFiles() {
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
