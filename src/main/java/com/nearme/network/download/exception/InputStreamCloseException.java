/*
 * Download failure built from a DownloadInfo and a cause, both passed to the base class; its
 * message is a fixed label followed by the info's id, or the label alone when the info is null.
 */
package com.nearme.network.download.exception;

import downloadtask.DownloadInfo;

public class InputStreamCloseException extends DownloadException  {

    public InputStreamCloseException(DownloadInfo downLoad, Throwable throwable) {
        super(downLoad, throwable);
    }

    @Override
    public String getMessage() {
        StringBuilder info = new StringBuilder();
        info.append("InputStreamCloseException ：");
        info.append(getDownloadInfo() == null ? "" : getDownloadInfo().getId());
        return info.toString();
    }

}
