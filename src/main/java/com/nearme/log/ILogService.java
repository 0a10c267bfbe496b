/*
 * Logging service contract. It writes tagged messages at five levels (i, e, d, v, w), and each
 * level has an overload taking its own console flag. It also sets the level and file name prefix,
 * turns off file logging, flushes, and uploads logs. Upload results come back through
 * UploaderManager listener callbacks.
 */
package com.nearme.log;

import com.nearme.log.uploader.UploaderManager;

import upload.UploadTarget;

import androidx.annotation.Keep;

@Keep
public interface ILogService {

    /**
     * Deprecated, as are statWrite, statAppenderFlush and setUploadFilePath.
     */
    @Deprecated
    void statAppenderOpen(String moduleName);

    @Deprecated
    void statWrite(String content);

    @Deprecated
    void statAppenderFlush(boolean isSync);

    @Deprecated
    void setUploadFilePath(String filePath);

    /**
     * Console switch for the whole service, as opposed to the per-message flag on the
     * three-argument overloads.
     */
    void setShowConsole(boolean showConsole);

    void i(String tag, String message);

    void i(String tag, String message, boolean showConsole);

    void e(String tag, String message);

    void e(String tag, String message, boolean showConsole);

    void d(String tag, String message);

    void d(String tag, String message, boolean showConsole);

    void v(String tag, String message);

    void v(String tag, String message, boolean showConsole);

    void w(String tag, String message);

    void w(String tag, String message, boolean showConsole);

    /**
     * isSync chooses between a synchronous and an asynchronous flush.
     */
    void flush(boolean isSync);

    void setLevel(int level);

    void setNamePrefix(String prefix);

    void disableFileLog();

    void checkUpload(String infoMark, UploaderManager.UploadCheckerListener uploadCheckerListener);

    /**
     * Time-bounded upload: begin and end bound the window, and secure is a flag passed with the
     * request.
     */
    void upload(String moduleName, String moduleBelong, String tag, long begin, long end, boolean secure,
                UploaderManager.UploaderListener listener);

    /**
     * Upload variant that sends to an explicit UploadTarget instead of a module owner and time
     * range.
     */
    void upload(String moduleName, String tag, UploadTarget target, UploaderManager.UploaderListener uploaderListener);

}
