/*
 * Rebuilds each outgoing OkHttp request from the original, handing the request builder values that
 * describe the host app (its package name and version name, read through the held Context) plus
 * fixed SDK version and type strings, each paired with a header name. It then passes the rebuilt
 * request down the chain and returns the response unchanged.
 */
package com.platform.usercenter.common.net.newnet.interceptor;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.account.netrequest.intercepter.AcBaseInterceptor;
import com.platform.usercenter.common.util.AcApkInfoHelper;
import com.platform.usercenter.common.util.AcLogUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Keep
public class AcIdSdkPreHeaderInterceptor extends AcBaseInterceptor {
    private static final String TAG = "AcIntercept._AcIdSdkPreHeaderInterceptor";
    private static final String HEADER_BIZ_PACKAGE = "X-Biz-Package";
    private static final String HEADER_BIZ_VERSION = "X-Biz-Version";

    public static final String HEADER_BIZ_APPKEY = "X-Biz-AppKey";
    public static final String HEADER_BIZ_APPID = "";

    /**
     * Held for the interceptor's lifetime and read on every intercept call to look up the package
     * name and version.
     */
    private Context mContext;

    public AcIdSdkPreHeaderInterceptor(Context context) {
        TraceWeaver.i(16787);
        mContext = context;
        TraceWeaver.o(16787);
    }

    @NonNull
    @Override
    public Response intercept(Interceptor.Chain chain) {
        TraceWeaver.i(16791);
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // A failure here, such as the version lookup throwing, is only logged; builder calls made
        // before the throw stay in effect and the request is still sent.
        try {
            // The "" + concatenation turns a null value into the text "null" instead of passing
            // null on.
            builder.a(HEADER_BIZ_PACKAGE, "" + mContext.getPackageName());
            builder.a(HEADER_BIZ_VERSION, "" + AcApkInfoHelper.getVersionName(mContext, mContext.getPackageName()));
            builder.a("X-SDK-VERSION", "1.4.0");
            builder.a("X-SDK-TYPE", "ID_SDK");
        } catch (Exception e) {
            AcLogUtil.e(TAG, "intercept exception e = " + e);
        }
        Request request = builder.build();
        // Left outside the try, so network failures from proceed reach the caller.
        Response response = chain.proceed(request);
        TraceWeaver.o(16791);
        return response;

    }

}
