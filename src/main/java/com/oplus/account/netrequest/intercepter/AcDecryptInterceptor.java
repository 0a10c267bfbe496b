/*
 * Decrypts response bodies for requests carrying the AcNeedEncrypt annotation. After the request
 * goes on down the chain, the body is AES/CTR-decrypted with the key and iv held by CryptoUtil and
 * put back as a JSON body. Requests skipped by isIgnoreIntercept go on untouched. The response is
 * returned as is when the annotation is absent, when the debug skip applies, or when response.c()
 * is 233 or 222.
 */
package com.oplus.account.netrequest.intercepter;

import android.text.TextUtils;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;

import util.AcLogger;
import util.AnnotationUtil;
import util.CryptoUtil;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 响应解密拦截器
 *
 */
public class AcDecryptInterceptor extends AcBaseInterceptor {
    private final MediaType mediaType = MediaType.d("application/json; charset=UTF-8");
    private final String cipherTransformation = "AES/CTR/NoPadding";
    /**
     * These are the same CryptoUtil key and iv that AcEncryptInterceptor uses for request bodies;
     * being static, they are shared by every instance.
     */
    private static byte[] key = CryptoUtil.aesKey;
    private static byte[] iv = CryptoUtil.aesIv;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (isIgnoreIntercept(request)) {
            AcLogger.debug("AcIntercept.Decrypt", "ignore intercept!");
            return chain.proceed(request);
        }
        // The request is sent before the annotation check, so the annotation only decides whether
        // the response is changed, never whether the call is made.
        Response response = chain.proceed(request);

        // 没有AcNeedEncrypt的Annotation也跳过解密逻辑
        AcNeedEncrypt acNeedEncrypt = AnnotationUtil.getAnnotation(request, AcNeedEncrypt.class);
        if (null == acNeedEncrypt) {
            AcLogger.debug("AcIntercept.Decrypt", "ignore intercept! AcNeedEncrypt null");
            return response;
        }

        // 跳过加密调试
        if (isDebugSkipInterceptor(request)) {
            AcLogger.debug("AcIntercept.Decrypt", "ignore intercept! debug skip");
            return response;
        }

        if (response != null && 233 != response.c()) {
            if (222 == response.c()) {
                return response;
            }

            ResponseBody responseBody = response.a();
            String bodyStr = CryptoUtil.decrypt(cipherTransformation, responseBody.l(), key, iv);
            // An empty result is only logged; the body is still replaced with that empty string.
            if (TextUtils.isEmpty(bodyStr)) {
                AcLogger.error("AcIntercept.Decrypt", "intercept decryptedBody is empty");
            }
            ResponseBody newBody = ResponseBody.create(mediaType, bodyStr);
            return response.j().body(newBody).c();
        } else {
            AcLogger.debug("AcIntercept.Decrypt", "not intercept!, response http code is: " + (response == null ? "null" : response.c));
        }
        return response;
    }
}
