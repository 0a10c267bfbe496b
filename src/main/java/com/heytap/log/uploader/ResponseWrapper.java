package com.heytap.log.uploader;

/** The log upload server's answer to an upload: its status code and message. */
public class ResponseWrapper {
    private final int code;
    private final String message;

    public ResponseWrapper(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
