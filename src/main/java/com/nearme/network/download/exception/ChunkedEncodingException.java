/*
 * Download failure that passes its DownloadInfo and cause to the base class but always reports a
 * fixed message.
 */
package com.nearme.network.download.exception;

import downloadtask.DownloadInfo;

public class ChunkedEncodingException extends DownloadException {

    public ChunkedEncodingException(DownloadInfo downLoad, Throwable throwable) {
        super(downLoad, throwable);
    }

    @Override
    public String getMessage() {
        return "ChunkedEncodingException";
    }
}
