/*
 * A checked exception that carries an integer error code alongside an optional message or cause.
 * Each constructor stores the code between paired TraceWeaver calls, and getErrorCode returns it.
 */
package com.heytap.upgrade.exception;

import com.dalreren.perftest.trace.TraceWeaver;

public class UpgradeException extends Exception {
    /**
     * Set only by the constructor that runs and never changed afterwards, so getErrorCode always
     * returns that value.
     */
    private int errorCode;

    public UpgradeException(int errorCode) {
        TraceWeaver.i(3657);
        this.errorCode = errorCode;
        TraceWeaver.o(3657);
    }

    public UpgradeException(int errorCode, String message) {
        super(message);
        TraceWeaver.i(3663);
        this.errorCode = errorCode;
        TraceWeaver.o(3663);
    }

    public UpgradeException(int errorCode, Throwable cause) {
        super(cause);
        TraceWeaver.i(3670);
        this.errorCode = errorCode;
        TraceWeaver.o(3670);
    }

    public int getErrorCode() {
        TraceWeaver.i(3677);
        int errorCode = this.errorCode;
        TraceWeaver.o(3677);
        return errorCode;
    }
}
