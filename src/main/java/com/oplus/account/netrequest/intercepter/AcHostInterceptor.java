/*
 * Points requests at a global domain from DomainManager. The string request.a.G() + request.a.n()
 * is first handed to DomainManager, then the global domain is read and its parts are copied into
 * the request URL. Requests skipped by isIgnoreIntercept, or for which the global domain is null
 * or empty, go on unchanged.
 */
package com.oplus.account.netrequest.intercepter;

import android.text.TextUtils;

import java.io.IOException;

import domain.DomainManager;
import util.AcLogger;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局域名管理
 *
 */
public class AcHostInterceptor extends AcBaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (isIgnoreIntercept(request)) {
            AcLogger.debug("AcIntercept.Host", "ignore intercept!");
            return chain.proceed(request);
        }

        // 传入原始 scheme+host，再取全局域名
        String schemeHost = request.a.G() + request.a.n();
        DomainManager.getInstance().updateSchemeHost(schemeHost);
        String newSchemeHost = DomainManager.getInstance().getGlobalDomain();

        // 全局域名为空时不替换
        if (TextUtils.isEmpty(newSchemeHost)) {
            AcLogger.debug("AcIntercept.Host", "ignore intercept: global domain empty!");
            return chain.proceed(request);
        }
        AcLogger.debug("AcIntercept.Host", "change host to : " + newSchemeHost);
        Request.Builder requestBuilder = request.o();
        HttpUrl newHttpUrl = request.t();
        HttpUrl newGlobalUrl = HttpUrl.s(newSchemeHost);
        // Only the three values read through G(), n() and B() from the parsed global domain are
        // taken over; everything else comes from the original URL's q() builder.
        HttpUrl newUrl = newHttpUrl.q()
                .s(newGlobalUrl.G())
                .g(newGlobalUrl.n())
                .n(newGlobalUrl.B())
                .c();
        return chain.proceed(requestBuilder.url(newUrl)
                .b());
    }
}
