/*
 * Download failure carrying an integer response code and optional detail text, both folded into
 * getMessage.
 */
package com.nearme.network.download.exception;

import android.text.TextUtils;

/**
 * Desc :code码异常
 */
public class ResponseCodeException extends DownloadException {
    private int code;
    private String detailMessage;

    public ResponseCodeException(int responseCode) {
        code = responseCode;
    }

    public ResponseCodeException(int responseCode, String sResult) {
        this(responseCode);
        detailMessage = sResult;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        // Code 404 with detail not found gives response code error:404#not found; a null or empty
        // detail drops the # part, giving response code error:404.
        StringBuilder message = new StringBuilder("response code error:");
        message.append(getCode());
        if (!TextUtils.isEmpty(detailMessage)) {
            message.append("#").append(detailMessage);
        }

        return message.toString();
    }
}
