/*
 * Shared base for OkHttp interceptors that provides two helpers: a scheme-and-host key for a
 * request, and an opt-out check driven by the NoIntercept annotation found for that request.
 */
package app.zenledor;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.netrequest.annotation.NoIntercept;
import com.platform.account.net.utils.RequestUtils;

import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public abstract class BaseInterceptor implements Interceptor {
    protected String buildHostUrl(Request request) {
        String str;
        TraceWeaver.i(31129);
        HttpUrl httpUrl = request.url();
        str = new HttpUrl.Builder().host(httpUrl.host()).scheme(httpUrl.scheme()).build().toString();
        TraceWeaver.o(31129);
        return str;
    }

    protected boolean shouldIntercept(Request request) {
        boolean bLoopBack;
        TraceWeaver.i(31115);
        NoIntercept annotation = RequestUtils.findAnnotation(request, NoIntercept.class);
        if (annotation == null) {
            TraceWeaver.o(31115);
            return true;
        }
        Class<?>[] clazzInfo = annotation.value();
        if (clazzInfo == null || clazzInfo.length == 0) {
            TraceWeaver.o(31115);
            return true;
        }
        List<Class<?>> ignoreClazzList = Arrays.asList(clazzInfo);
        // Matching is by exact runtime class, so listing BaseInterceptor.class does not exempt a
        // subclass. An annotation with an empty class list exempts nothing.
        if (!ignoreClazzList.contains(getClass())) {
            bLoopBack = true;
        } else {
            bLoopBack = false;
        }
        TraceWeaver.o(31115);
        return bLoopBack;
    }

    public BaseInterceptor() {
        TraceWeaver.i(31108);
        TraceWeaver.o(31108);
    }


}
