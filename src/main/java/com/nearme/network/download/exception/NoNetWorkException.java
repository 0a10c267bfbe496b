/*
 * Download failure with no constructor arguments whose message is always the fixed text No Net
 * Work Exception.
 */
package com.nearme.network.download.exception;

/**
 * Desc :网络配置存在问题的异常
 */
public class NoNetWorkException extends DownloadException {

    private static final long serialVersionUID = 1L;
    private String message3 = "No Net Work Exception";

    @Override
    public String getMessage() {
        return message3;
    }

}
