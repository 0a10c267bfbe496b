/*
 * Base request message that carries captcha information on protostuff tag 1000, with a plain
 * getter, setter and toString.
 */
package com.heytap.instant.game.web.proto;

import com.heytap.instant.game.web.proto.captcha.CaptchaReq;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 通用请求proto
 */
public class BaseReq {

    /**
     * 作用：captcha信息
     */
    @Tag(1000)
    private com.heytap.instant.game.web.proto.captcha.CaptchaReq captchaReq;


    /**
     * Stores the reference as given; passing null clears the field.
     */
    public void setCaptchaReq(CaptchaReq captchaReq) {
        TraceWeaver.i(47685);
        this.captchaReq = captchaReq;
        TraceWeaver.o(47685);
    }

    public BaseReq() {
        TraceWeaver.i(47675);
        TraceWeaver.o(47675);
    }

    public CaptchaReq getCaptchaReq() {
        TraceWeaver.i(47679);
        CaptchaReq captchaReq1 = captchaReq;
        TraceWeaver.o(47679);
        return captchaReq1;
    }

    @Override
    public String toString() {
        TraceWeaver.i(47689);
        // String concatenation prints an unset captchaReq as null and prints a set one through
        // CaptchaReq's own toString.
        String result = "BaseReq{" +
                "captchaReq=" + captchaReq +
                '}';
        TraceWeaver.o(47689);
        return result;
    }
}
