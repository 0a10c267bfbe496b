package com.heytap.tbl.webkit.log;

/**
 * A log sink the host app hands to the TBL SDK (TBLSdk.initTBLEnvironment) to receive the SDK's
 * log lines.
 */
public interface ILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
