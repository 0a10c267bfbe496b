/*
 * Holds the captcha page endpoint and the string keys shared by the captcha activities: intent
 * extra names for their inputs, and the reasons reported when verification fails.
 */
package com.platform.usercenter.member.captcha;

import com.dalreren.perftest.trace.TraceWeaver;

public class UCCaptchaConstants {

    /**
     * Returns a fixed address that no build or debug setting changes.
     */
    public static String getCaptchaPageUrl() {

        TraceWeaver.i(228);

        TraceWeaver.o(228);

        return "https://captcha-uc.example/api/captcha/v1.0/captcha-page";

    }

/**
     * Activity 入参
 */

/* package*/ static final String KEY_ACTION_NAME = "action_name";

/* package*/ static final String KEY_DIALOG_TYPE = "dialog_type";

/* package*/ static final String KEY_EXTRA_CAPTCHA_HTML = "EXTRA_CAPTCHA_HTML";

/* package*/ static final String KEY_EXTRA_CAPTCHA_DIALOG_SIZE = "EXTRA_CAPTCHA_DIALOG_SIZE";

/* package*/ static final String KEY_EXTRA_CALLBACK_MESSENGER = "EXTRA_CALLBACK_MESSENGER";

/* package*/ static final String KEY_EXTRA_CAPTCHA_HOMEKEY_2_FINISH = "EXTRA_CAPTCHA_HOMEKEY_2_FINISH";

/**
     * 验证失败原因：服务端校验接口失败
 */

 public final static String KEY_CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";

/**
     * 验证失败原因：入参错误
 */

 public final static String KEY_CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR = "CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR";

/**
     * 验证失败原因：取消验证
 */

 public final static String KEY_CAPTCHA_VERIFY_FAIL_REASON_CANCLE = "CAPTCHA_VERIFY_FAIL_REASON_CANCLE";

    /**
     * This flag is public and mutable, so any caller can change it at runtime for every user of
     * this class.
     */
    public static boolean isDebug = false;
    public UCCaptchaConstants() {

        TraceWeaver.i(222);

        TraceWeaver.o(222);

    }
}
