/*
 * Exception raised by the rate-limit interceptor when an IPC call is refused, carrying a numeric
 * message id (3013 for a too-short interval, 3014 for a full window). Both constructors only pass
 * their arguments to the parent.
 */
package com.heytap.mspsdk.ratelimit;

import com.heytap.mspsdk.exception.MspSdkException;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @des: 限流异常
 **/
public class MspRateLimitExceededException extends MspSdkException {

    public MspRateLimitExceededException(int msgId, String msg) {
        super(msgId, msg);
        TraceWeaver.i(59493);
        TraceWeaver.o(59493);
    }

    public MspRateLimitExceededException(String message, Throwable cause, int msgId) {
        super(message, cause, msgId);
        TraceWeaver.i(59496);
        TraceWeaver.o(59496);
    }
}
