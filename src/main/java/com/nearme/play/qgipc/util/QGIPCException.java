package com.nearme.play.qgipc.util;

/**
 * Failure while handling a mail, carrying the error code and message that go back in the Reply.
 */
public class QGIPCException extends Exception {

    private final int errCode;
    private final String errMsg;

    public QGIPCException(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
