package com.platform.usercenter.basic.core.mvvm;

/**
 * Stands in for the account SDK's server answer (the SDK is not in any registry): a result code
 * and message, the data on success and the error otherwise.
 */
public class CoreResponse<T> {

    public int code;
    public String message;
    private T data;
    private ErrorResp error;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public ErrorResp getError() {
        return error;
    }

    /** An answer's error: its code and message. */
    public static class ErrorResp {
        public int code;
        public String message;
    }
}
