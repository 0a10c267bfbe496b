/*
 * Attaches device, system, app, locale and signing values to every request passing through, by
 * handing name/value pairs to builder.a, then proceeds with the rebuilt request. Unlike the other
 * interceptors it makes no isIgnoreIntercept check. The signature is a Base64 HMAC-SHA1, keyed
 * with signSecret, over the MD5 of the request body, the request time, the algorithm name and
 * finally signKey. signKey, signSecret and overseaClient are static, set through the setters below
 * and shared by every instance, so they must be set before requests go out.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import util.AnnotationUtil;
import util.DeviceInfoUtil;
import util.Md5Util;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 自定义头拦截器
 *
 */
public class AcHeaderInterceptor extends AcBaseInterceptor {
    /**
     * Passed to DeviceInfoUtil for the screen, package, version, fold mode and Accept-Language
     * values.
     */
    private Context context;
    public static String appPackageHeader = "X-App-AppPackage";
    public static String appVersionHeader = "X-App-AppVersion";

    private static String defaultSuffix = "";

    /**
     * Sent as X-App-OverseaClient and passed to getAcceptLanguage; it stays false until
     * setOverseaClient is called.
     */
    private static boolean overseaClient = false;
    /**
     * Both stay null until their setters run. signKey is sent as X-Sign-Key and X-App-AcAppKey and
     * is appended to the sign content, while signSecret is the HMAC key.
     */
    private static String signKey = null;
    private static String signSecret = null;
    public AcHeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.o();

        // Model, brand and similar values are URL-encoded in UTF-8 here and below. The + "" turns
        // a null result into the text "null" rather than passing null to encode.
        builder.a("X-Device-Model", URLEncoder.encode(DeviceInfoUtil.getModel() + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Device-HT", DeviceInfoUtil.getScreenHeight(context) + "");
        builder.a("X-Device-WD", DeviceInfoUtil.getScreenWidth(context) + "");
        builder.a("X-Device-Brand", URLEncoder.encode(DeviceInfoUtil.getBrand() + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Device-HardwareType", URLEncoder.encode(DeviceInfoUtil.getHardwareType(context) + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Device-LSD", DeviceInfoUtil.getLsd(context) + "");

        builder.a("X-Context-Country", DeviceInfoUtil.getCountry());
        builder.a("X-Context-TimeZone", DeviceInfoUtil.getTimeZone());
        builder.a("X-Context-MaskRegion", DeviceInfoUtil.getMaskRegion());
        builder.a("X-Context-Locale", DeviceInfoUtil.getLocale());

        builder.a("X-Sys-RomVersion", URLEncoder.encode(DeviceInfoUtil.getRomVersion() + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Sys-OsVersion", DeviceInfoUtil.getOsVersion());
        builder.a("X-Sys-AndroidVersion", DeviceInfoUtil.getAndroidVersion());
        builder.a("X-Sys-OsVersionCode", DeviceInfoUtil.getOsVersionCode() + "");
        builder.a("X-Sys-OsBuildTime", DeviceInfoUtil.getOsBuildTime() + "");
        builder.a("X-Sys-RpName", URLEncoder.encode(DeviceInfoUtil.getRpName() + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Sys-Rotaver", URLEncoder.encode(DeviceInfoUtil.getRotaver() + "", StandardCharsets.UTF_8.name()));

        builder.a("X-App-AcPackage", DeviceInfoUtil.getAcPackage(context) + "");
        builder.a("X-App-AcVersion", DeviceInfoUtil.getAcVersion(context) + "");
        builder.a("X-App-OverseaClient", overseaClient + "");
        builder.a("X-App-HostPackage", DeviceInfoUtil.getHostPackage(context));
        builder.a("X-App-HostVersion", DeviceInfoUtil.getHostVersion(context));
        builder.a("X-App-FoldMode", DeviceInfoUtil.getFoldMode(context));

        builder.a("X-Safety-DeviceName", URLEncoder.encode(DeviceInfoUtil.getDeviceName(context) + "", StandardCharsets.UTF_8.name()));
        builder.a("X-Safety-MarketName", URLEncoder.encode(DeviceInfoUtil.getMarketName() + "", StandardCharsets.UTF_8.name()));
        // V1 unless the request's AcNeedEncrypt annotation gives another version.
        builder.a("X-Envelope-Version", getEnvelopeVersion(request));

        builder.a("X-Sign-Key", signKey);

        builder.a("X-App-AcAppKey", signKey);
        builder.a("X-Sign-Algorithm", "HMAC1_SK");
        // The same millisecond value is sent as X-RequestTime and signed, so the header and the
        // signed requestTime always match.
        long currentTimeMillis = System.currentTimeMillis();
        builder.a("X-RequestTime", currentTimeMillis + "");
        // The body signed is the one on request as it arrives here, not any body set later in the
        // chain.
        builder.a("X-Sign", calculateSign(request, "HMAC1_SK", currentTimeMillis + ""));

        builder.a("X-LanguageTag", DeviceInfoUtil.getLanguageTag() + "");
        builder.a("Accept-Language", DeviceInfoUtil.getAcceptLanguage(context, overseaClient) + "");
        return chain.proceed(builder.b());
    }

    /**
     * 获取信封加密版本信息
     */
    private String getEnvelopeVersion(Request request) {
        AcNeedEncrypt acNeedEncrypt = AnnotationUtil.getAnnotation(request, AcNeedEncrypt.class);
        if (null == acNeedEncrypt) {
            return "V1";
        }
        return acNeedEncrypt.version();
    }

    private static String calculateSign(Request request, String signAlgorithm, String currentTimeMillis) {
        // A TreeMap keeps the keys sorted as requestBody, requestTime, signAlgorithm; for a body
        // MD5 of m and time 1234 the content is
        // requestBody=m&requestTime=1234&signAlgorithm=HMAC1_SK.
        TreeMap<String, String> signatureHeaders = new TreeMap<>();
        signatureHeaders.put("signAlgorithm", signAlgorithm);
        signatureHeaders.put("requestBody", calculateBodyMd5(request.b()));
        signatureHeaders.put("requestTime", currentTimeMillis);

        String signContent = "";
        // Both branches join entries as key=value with &. The stream branch drops null values
        // while the loop below keeps them, and the loop's extra sort keeps the TreeMap order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            signContent = signatureHeaders.entrySet().stream().filter(i -> i.getValue() != null)
                    .map(i -> i.getKey() + "=" + i.getValue()).collect(Collectors.joining("&"));
        } else {
            List<Map.Entry<String, String>> entries = new ArrayList<>(signatureHeaders.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> first, Map.Entry<String, String> second) {
                    return first.getKey().compareTo(second.getKey());
                }
            });
            for (int j = 0; j < entries.size(); j++) {
                Map.Entry<String, String> element = entries.get(j);
                if (null != element) {
                    String ret = element.getKey() + "=" + element.getValue();
                    // No & goes after the last entry, matching Collectors.joining.
                    boolean isLast = j == entries.size() - 1;
                    signContent += isLast ? ret : (ret + "&");
                }
            }
        }
        // signKey is appended with no separator, so the content ends ...signAlgorithm=HMAC1_SK
        // followed directly by the key; a null signKey appends the text "null".
        if ("HMAC1_SK".equalsIgnoreCase(signAlgorithm)) {
            signContent += signKey;
        }
        return hmacSha1Encrypt(signContent, signSecret);
    }

    /**
     * Returns an empty string on any failure, including a null encryptKey, whose getBytes throws a
     * NullPointerException that the catch below takes.
     */
    private static String hmacSha1Encrypt(String encryptText, String encryptKey) {
        try {
            byte[] data = encryptKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKey = new SecretKeySpec(data, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            byte[] text = encryptText.getBytes(StandardCharsets.UTF_8);
            byte[] digest = mac.doFinal(text);
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("AcIntercept.AcHeader", "hmacSHA1Encrypt Exception " + e.getMessage());
            return "";
        }
    }

    /**
     * Reads the body by writing it into a Buffer and hashing the bytes. A null body or an
     * IOException while writing gives an empty string, so requestBody= is then signed with no
     * value.
     */
    private static String calculateBodyMd5(RequestBody requestBody) {
        byte[] bytes = null;
        if (null != requestBody) {
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                bytes = buffer.getBuffer().readByteArray();
                buffer.close();
            } catch (IOException e) {
                Log.e("AcIntercept.AcHeader", "calculateBodyMd5 Exception " + e.getMessage());
            }
        }
        if (null != bytes) {
            String md5 = Md5Util.md5(bytes);
            Log.i("AcIntercept.AcHeader", "calculate  bytes.length:" + bytes.length + ", md5:" + md5);
            return md5;
        } else {
            Log.e("AcIntercept.AcHeader", "calculateBodyMd5 readByteArray empty");
            return "";
        }
    }

    /**
     * Static, so one call affects every instance and every later request.
     */
    public static void setSignKey(String signKey) {
        AcHeaderInterceptor.signKey = signKey;
    }

    public static void setSignSecret(String signSecret) {
        AcHeaderInterceptor.signSecret = signSecret;
    }

    public static void setOverseaClient(boolean isOverSeaUtil) {
        AcHeaderInterceptor.overseaClient = isOverSeaUtil;
    }
}
