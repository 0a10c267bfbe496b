/*
 * Response subclass that treats code "2000" or "200" as success and adds a test for code "2004";
 * each method wraps its work in TraceWeaver enter and exit calls that share one id.
 */
package com.oplus.play.middleware.comp.common.net;

import com.heytap.instant.game.web.proto.common.Response;
import com.dalreren.perftest.trace.TraceWeaver;

public class BaseResponse<T> extends Response<T> {

    public BaseResponse() {
        TraceWeaver.i(111354);
        TraceWeaver.o(111354);
    }

    @Override
    public boolean isSuccess() {
        TraceWeaver.i(111355);
        // Comparing from the literal side makes a null code give false instead of throwing.
        boolean isSuccess = "2000".equals(getCode()) || "200".equals(getCode());
        TraceWeaver.o(111355);
        return isSuccess;
    }

    /**
     * 返回码是否为 2004
     */
    public boolean isCodeAlreadyLoggedIn() {
        TraceWeaver.i(111358);
        boolean equals = "2004".equals(getCode());
        TraceWeaver.o(111358);
        return equals;
    }
}
