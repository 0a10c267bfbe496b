/*
 * Retries a request once after the server answers with HTTP code 222. The 222 response's a().b()
 * is Base64-decoded and passed to PublicKeyUtil.a. A non-empty result is handed to RsaUtil.c
 * together with the context, and a copy of the request built through o().b() is proceeded. Any
 * other status, a null a(), or an empty key returns the first response as it is.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;

import je.AcLogger;
import je.PublicKeyUtil;
import je.RsaUtil;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public class SecretKeyInterceptor extends AcBaseInterceptor {

    private Context context;

    public SecretKeyInterceptor(Context context) {
        TraceWeaver.i(30512);
        this.context = context;
        TraceWeaver.o(30512);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        TraceWeaver.i(30517);
        Request request = chain.request();
        if (isIgnoreIntercept(request)) {
            AcLogger.b("AcIntercept.Code222", "ignore intercept!");
            Response ignoredResponse = chain.proceed(request);
            TraceWeaver.o(30517);
            return ignoredResponse;
        }
        Response response = chain.proceed(request);
        if(response != null && (222 == response.c())){
            if (response.a() == null) {
                AcLogger.b("AcIntercept.Code222", "Server Code 222 but body null return.");
                TraceWeaver.o(30517);
                return response;
            }
            // A malformed Base64 string makes Base64.decode throw IllegalArgumentException, which
            // is not caught here and leaves intercept.
            String publicKey = PublicKeyUtil.a(Base64.decode(response.a().b(), Base64.NO_WRAP));
            if (TextUtils.isEmpty(publicKey)) {
                AcLogger.b("AcIntercept.Code222", "decode key failed then return");
                TraceWeaver.o(30517);
                return response;
            }
            RsaUtil.c(this.context, publicKey);
            AcLogger.b("AcIntercept.Code222", "Server Code 222 create newRequest proceed request.");
            // There is only one retry: if this second response is also 222, it is returned
            // unchanged.
            response = chain.proceed(request.o().b());
        }else{
            AcLogger.b("AcIntercept.Code222", "not intercept!, response http code is: " + (response != null ? response.c() : "null"));
        }
        TraceWeaver.o(30517);
        return response;
    }
}
