/*
 * Download failure carrying a DownloadInfo and a content length in its own fields, so
 * getDownloadInfo returns the info given here while the base class field stays unset.
 */
package com.nearme.network.download.exception;

import downloadtask.DownloadInfo;

/**
 * Desc :回复content－length不一致
 */
public class ContentLengthException extends DownloadException {
    private DownloadInfo downloadInfo2;
    private long contentLength;

    public ContentLengthException(DownloadInfo downloadInfo, long contentLength) {
        this.contentLength = contentLength;
        this.downloadInfo2 = downloadInfo;
    }

    @Override
    public DownloadInfo getDownloadInfo() {
        return downloadInfo2;
    }

    @Override
    public String getMessage() {
        // Name and length are joined with no separator: name a.apk and length 100 give
        // ContentLengthException:a.apk100, and a null info gives ContentLengthException:100.
        StringBuilder message = new StringBuilder("ContentLengthException:");
        message.append(null != this.downloadInfo2 ? this.downloadInfo2.getName() : "").append(contentLength);
        return message.toString();
    }

}
