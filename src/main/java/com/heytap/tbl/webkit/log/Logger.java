package com.heytap.tbl.webkit.log;

/**
 * Holds the host's log sink, if it gave one; TblLog writes through it, else to android.util.Log.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    private volatile ILog loggerImpl;

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void setLoggerImpl(ILog impl) {
        loggerImpl = impl;
    }

    public ILog getLoggerImpl() {
        return loggerImpl;
    }
}
