package com.heytap.msp.sdk.base.common.log;

/**
 * Where the SDK's log lines are printed.
 */
public interface ILog {

    void v(String tag, String msg, Throwable tr);

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg, Throwable tr);

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void log(int priority, String tag, String msg);

    void log(int priority, String tag, String msg, boolean force);
}
