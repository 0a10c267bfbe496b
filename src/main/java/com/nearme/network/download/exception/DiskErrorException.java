/*
 * Abstract base for disk download failures whose getMessage returns exactly the constructor's
 * string, null included.
 */
package com.nearme.network.download.exception;

public abstract class DiskErrorException extends DownloadException {

    private static final long serialVersionUID = 1L;

    String message2;

    public DiskErrorException(String message) {
        this.message2 = message;
    }

    @Override
    public String getMessage() {
        return message2;
    }

}
