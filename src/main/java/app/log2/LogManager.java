/*
 * A lazily created singleton that wraps Logger: it configures logging with device-id providers,
 * writes debug messages and starts log uploads. A static check records whether the Logger class
 * can be loaded, and init, log and uploadLog do nothing when it cannot. log and uploadLog also
 * need the logger that init creates, and they act only after setUploadEnabled(true).
 */
package app.log2;

import android.content.Context;
import android.util.Log;

import com.heytap.log.Logger;
import com.heytap.log.Settings;
import com.heytap.log.uploader.ResponseWrapper;
import com.heytap.log.uploader.UploadManager;
import com.dalreren.perftest.trace.TraceWeaver;

import stdid.DeviceIdProvider;

public class LogManager {
    private final String uploadType;
    private final String moduleName;
    private Logger logger;
    private static LogManager instance;

    /**
     * initialized makes init run at most once. uploadEnabled starts false and gates both log and
     * uploadLog.
     */
    private boolean initialized;
    private boolean uploadEnabled;
    /**
     * Set once by the static block below, and true only if Logger loads without throwing.
     */
    private static boolean available = false;
    private Context context;

    static {
        TraceWeaver.i(33959);
        try {
            // Catching Throwable also covers errors raised while linking the class, not just
            // ClassNotFoundException, so a missing logging library leaves available false instead
            // of crashing.
            Class.forName(Logger.class.getName());
            available = true;
        } catch (Throwable throwable) {
            available = false;
        }
        TraceWeaver.o(33959);
    }

    private LogManager() {
        TraceWeaver.i(33890);
        logger = null;
        moduleName = "obus";
        uploadType = "log_record";

        initialized = false;
        uploadEnabled = false;
        TraceWeaver.o(33890);
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static LogManager getInstance() {
        TraceWeaver.i(33895);
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        LogManager logManager = instance;
        TraceWeaver.o(33895);
        return logManager;
    }

    public boolean isAvailable() {
        TraceWeaver.i(33955);
        boolean result = available;
        TraceWeaver.o(33955);
        return result;
    }

    public void uploadLog() {
        TraceWeaver.i(33950);
        if (available && uploadEnabled && logger != null) {
            // The result of the upload is only written to Log.e under the HLogManager tag; the
            // caller receives no result.
            logger.reportUpload(1, uploadType, new UploadManager.ReportUploaderListener() {
                {
                    TraceWeaver.i(33874);
                    TraceWeaver.o(33874);
                }

                @Override
                public void onReporterSuccess(ResponseWrapper responseWrapper) {
                    TraceWeaver.i(33877);
                    Log.e("HLogManager", "log upload success");
                    TraceWeaver.o(33877);
                }

                @Override
                public void onReporterFailed(String reason, UploadManager.ReportBody reportBody) {
                    TraceWeaver.i(33878);
                    Log.e("HLogManager", "log upload failed:" + reason);
                    TraceWeaver.o(33878);
                }
            });
        }
        TraceWeaver.o(33950);
    }

    public void init(Context context) {
        TraceWeaver.i(33900);
        if (!available || initialized) {
            TraceWeaver.o(33900);
            return;
        }
        Log.e("HLogManager", "开始初始化HLOG");
        // The application context is stored because getOuid and getDuid read
        // LogManager.this.context whenever the logger asks for ids.
        this.context = context.getApplicationContext();
        // getImei and getGuid return fixed values ("" and null). Only the OUID and DUID are
        // fetched, from DeviceIdProvider.
        Settings.IImeiProvider imeiProvider = () -> getImei();
        Settings.IOpenIdProvider openIdProvider = new Settings.IOpenIdProvider() {
            {
                TraceWeaver.i(33835);
                TraceWeaver.o(33835);
            }

            @Override
            public String getGuid() {
                TraceWeaver.i(33839);
                TraceWeaver.o(33839);
                return null;
            }

            @Override
            public String getOuid() {
                TraceWeaver.i(33842);
                String ouid = DeviceIdProvider.getOuid(LogManager.this.context);
                TraceWeaver.o(33842);
                return ouid;
            }

            @Override
            public String getDuid() {
                TraceWeaver.i(33848);
                String duid = DeviceIdProvider.getDuid(LogManager.this.context);
                TraceWeaver.o(33848);
                return duid;
            }
        };
        // Console and file logging both run at DEBUG level, log files are kept for 7 days, and
        // debug mode is turned on.
        Settings settings = new Settings.Builder(this.context, moduleName, "YOUR_APP_ID", "YOUR_APP_SECRET", imeiProvider, openIdProvider)
                .consoleLogLevel(Log.DEBUG).fileLogLevel(Log.DEBUG).fileExpireDays(7)
                .setTracePkg("com.oplus.track.demo").setDebug(true).build(this.context);
        logger = new Logger();
        logger.init(settings);
        // Set only after logger.init returns, so if that call throws, a later init runs the setup
        // again.
        initialized = true;
        TraceWeaver.o(33900);
    }

    private static String getImei() {
        return "";
    }

    /**
     * Writes at debug level through getSimpleLog. Messages are dropped without notice while upload
     * is disabled or before init has run.
     */
    public void log(String tag, String message) {
        TraceWeaver.i(33928);
        if (available && uploadEnabled && logger != null) {
            logger.getSimpleLog().d(tag, message);
        }
        TraceWeaver.o(33928);
    }

    /**
     * Takes effect on the next log or uploadLog call, and does not need init to have run first.
     */
    public void setUploadEnabled(boolean allow) {
        TraceWeaver.i(33918);
        uploadEnabled = allow;
        TraceWeaver.o(33918);
    }
}
