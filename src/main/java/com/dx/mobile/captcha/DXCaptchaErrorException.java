/*
 * Unchecked exception that carries a message and, through the second constructor, a cause; both
 * are handed straight to RuntimeException, and the class is final.
 */
package com.dx.mobile.captcha;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DXCaptchaErrorException extends RuntimeException {
    public DXCaptchaErrorException(String message) {
        super(message);
        TraceWeaver.i(43133);
        TraceWeaver.o(43133);
    }

    public DXCaptchaErrorException(String message, Throwable throwable) {
        super(message, throwable);
        TraceWeaver.i(43138);
        TraceWeaver.o(43138);
    }
}
