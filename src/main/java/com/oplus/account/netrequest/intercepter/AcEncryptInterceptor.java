/*
 * Rewrites outgoing bodies of requests that carry both AcNeedEncrypt and PostRequest into an
 * envelope. The AES key and iv from CryptoUtil are each RSA-OAEP encrypted with a public key
 * obtained through the Context, and the body itself is AES/CTR encrypted with them. Requests go on
 * unchanged when isIgnoreIntercept skips them, when they lack AcNeedEncrypt or both method
 * annotations, or when the debug skip applies. GetRequest ones go on as source.o().e().b().
 * AcDecryptInterceptor decrypts responses with the same key and iv.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.util.Base64;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;

import util.AcLogger;
import util.AnnotationUtil;
import util.CryptoUtil;
import util.PublicKeyUtil;
import util.RsaUtil;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import http.GetRequest;
import http.PostRequest;

/**
 * 请求加密拦截器
 *
 */
public class AcEncryptInterceptor extends AcBaseInterceptor {
    /**
     * Used only to look up the RSA public key in encryptBody.
     */
    private Context context;

    public AcEncryptInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request source = chain.request();
        if (isIgnoreIntercept(source)) {
            AcLogger.debug("AcIntercept.Encrypt", "ignore intercept!");
            return chain.proceed(source);
        }
        // 没有AcNeedEncrypt的Annotation也跳过加密逻辑
        Annotation acNeedEncrypt = AnnotationUtil.getAnnotation(source, AcNeedEncrypt.class);
        if (null == acNeedEncrypt) {
            AcLogger.debug("AcIntercept.Encrypt", "ignore intercept! AcNeedEncrypt null");
            return chain.proceed(source);
        }
        // 只处理GetRequest，PostRequest请求拦截
        Annotation httpMethodAnno = AnnotationUtil.getAnnotation(source, GetRequest.class) != null ? AnnotationUtil.getAnnotation(source, GetRequest.class) : AnnotationUtil.getAnnotation(source, PostRequest.class);
        if (null == httpMethodAnno) {
            AcLogger.debug("AcIntercept.Encrypt", "ignore intercept! httpMethodAnno null");
            return chain.proceed(source);
        }
        // 跳过加密调试
        if (isDebugSkipInterceptor(source)) {
            AcLogger.debug("AcIntercept.Encrypt", "ignore intercept! debug skip");
            return chain.proceed(source);
        }
        // GetRequest请求转换逻辑
        if (httpMethodAnno instanceof GetRequest) {
            AcLogger.debug("AcIntercept.Encrypt", "ignore intercept! Get Method Request");
            return chain.proceed(source.o().e().b());
        }
        AcLogger.debug("AcIntercept.Encrypt", "Post Method Request prepare to encrypt body:" + source.b());
        // 只有为PostRequest请求，并且body不为空时去执行加密操作
        if (httpMethodAnno instanceof PostRequest && null != source.b()) {
            AcLogger.debug("AcIntercept.Encrypt", "begin encrypt........");
            RequestBody encryptBody = RequestBody.create(MediaType.d("application/json; charset=UTF-8"), encryptBody(source.b()));
            return chain.proceed(source.o().l(encryptBody).b());
        }
        return chain.proceed(source);
    }

    /**
     * 请求，转化为信封版本V1
     */
    private String encryptBody(RequestBody requestBody) {
        AcLogger.debug("AcIntercept.Encrypt", "generateEncryptV1Body begin!!!!");
        byte[] key = CryptoUtil.aesKey;
        byte[] iv = CryptoUtil.aesIv;
        try {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            String rawBody = buffer.readString(StandardCharsets.UTF_8);
            buffer.close();
            AcLogger.debug("AcIntercept.Encrypt", "read body content length:" + rawBody.length());
            // 格式：Base64[RSA(key)] + "." + Base64[RSA(iv)] + "." + AES(body)
            byte[] publicKey = PublicKeyUtil.decode(RsaUtil.getPublicKey(context));
            String bodyString =  Base64.encodeToString(RsaUtil.encrypt("RSA/NONE/OAEPPadding", key, publicKey) , Base64.NO_WRAP)
                         + "." + Base64.encodeToString(RsaUtil.encrypt("RSA/NONE/OAEPPadding", iv, publicKey), Base64.NO_WRAP)
                         + "." + CryptoUtil.encrypt("AES/CTR/NoPadding", rawBody, key, iv);
            AcLogger.debug("AcIntercept.Encrypt", "body length is:"+ rawBody.length() + ",Encrypt result length is:" +bodyString.length());
            return bodyString;
        } catch (Exception e) {
            AcLogger.debug("AcIntercept.Encrypt", "generateEncryptV1Body error：" + e.getMessage());
            e.printStackTrace();
            return "";
        }
    }
}
