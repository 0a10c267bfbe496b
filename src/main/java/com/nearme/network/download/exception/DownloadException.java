/*
 * Base download failure holding an optional DownloadInfo and an optional message override;
 * subclasses either pass info and cause up or override getMessage.
 */
package com.nearme.network.download.exception;

import android.text.TextUtils;

import downloadtask.DownloadInfo;

/**
 * 下载异常
 */
public class DownloadException extends Exception {

    private DownloadInfo downloadInfo;
    private String message;


    public DownloadException() {
        super();
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        // A non-empty message from setMessage wins; otherwise the Throwable message applies, which
        // for the cause constructors is the cause's toString, or null when there is no cause.
        if (!TextUtils.isEmpty(message)) {
            return message;
        } else {
            return super.getMessage();
        }
    }

    public DownloadException(Throwable cause) {
        super(cause);
    }

    public DownloadException(DownloadInfo downLoad, Throwable throwable) {
        this(throwable);
        this.downloadInfo = downLoad;
    }

}
