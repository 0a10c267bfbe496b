/*
 * Decodes Base64 text into a UTF-8 string, giving an empty string instead of throwing when the
 * input is null, empty or malformed.
 */
package com.platform.usercenter.common.util;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;

import java.nio.charset.StandardCharsets;

@Keep
public class AcBase64Helper {
    private static final String TAG = "Base64Helper";

    public AcBase64Helper() {
        TraceWeaver.i(25283);
        TraceWeaver.o(25283);
    }

    /**
     * base64解密
     *
     * @param str 待解密字符串
     * @return 解密结果
     */
    public static String base64Decode(String str) {
        TraceWeaver.i(25288);
        try {
            // TextUtils.isEmpty covers both null and "", so Base64.decode never receives null.
            if (TextUtils.isEmpty(str)) {
                TraceWeaver.o(25288);
                return "";
            }
            String result = new String(
                    Base64.decode(str, Base64.DEFAULT),
                    StandardCharsets.UTF_8);
            TraceWeaver.o(25288);
            return result;
        } catch (Exception e) {
            AcLogUtil.e(TAG, "" + e);
        }
        TraceWeaver.o(25288);
        return "";
    }
}
