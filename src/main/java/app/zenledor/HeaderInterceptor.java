/*
 * OkHttp interceptor that adds shared headers to each request not exempted for it. It merges four
 * sources into one map, in order: common headers, extra headers, device headers, then the
 * DeviceInfoSource's own common header. It then appends every entry with a non-empty key and
 * value. Failures while building headers are logged and the request continues, and failures while
 * proceeding are rethrown as IOException.
 */
package app.zenledor;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.utils.HeaderUtils;
import com.platform.account.net.utils.StringUtils;

import header.CommonHeaderProvider;
import header.ExtraHeaderProvider;

import app.deviceinfo.DeviceInfoSource;
import netlog.NetLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截请求头HeaderInterceptor
 */
public class HeaderInterceptor extends BaseInterceptor {
    private static final String TAG = "HeaderInterceptor";

    private final Context context;
    private final DeviceInfoSource netConfig;

    public HeaderInterceptor(Context context, DeviceInfoSource netConfig) {
        TraceWeaver.i(31511);
        this.context = context;
        this.netConfig = netConfig;
        TraceWeaver.o(31511);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        TraceWeaver.i(31519);
        Request originalRequest = chain.request();
        if (!shouldIntercept(originalRequest)) {
            NetLog.info(TAG, "no need intercept");
            Response response = chain.proceed(originalRequest);
            TraceWeaver.o(31519);
            return response;
        }
        Request request = originalRequest;
        try {
            Map<String, String> commonHeader = CommonHeaderProvider.getHeaders(context, netConfig);
            // Later putAll calls overwrite earlier ones, so for the same key the
            // DeviceInfoSource's own common header wins over the provider maps. The map from
            // CommonHeaderProvider must accept putAll, otherwise the catch below skips every
            // header.
            commonHeader.putAll(ExtraHeaderProvider.getHeaders(context, netConfig));
            commonHeader.putAll(HeaderUtils.getDeviceHeaders(netConfig));
            if (netConfig != null && netConfig.getCommonHeader() != null) {
                commonHeader.putAll(netConfig.getCommonHeader());
            }
            if (!commonHeader.isEmpty()) {
                for (Map.Entry<String, String> entry : commonHeader.entrySet()) {
                    String headerKey = entry.getKey();
                    String headerValue = entry.getValue();
                    if (!TextUtils.isEmpty(headerKey) && !TextUtils.isEmpty(headerValue)) {
                        headerValue = StringUtils.encodeHeaderValue(headerValue.trim());
                        // addHeader appends rather than replaces, so a name already on the request
                        // ends up with two values. The request is rebuilt for each header, so a
                        // failure mid-loop keeps the headers added so far.
                        request = request.newBuilder().addHeader(headerKey.trim(), headerValue).build();
                    }
                }
            }
        } catch (Exception e) {
            NetLog.error(TAG, e.toString());
        }
        try {
            Response response = chain.proceed(request);
            TraceWeaver.o(31519);
            return response;
        } catch (Exception e2) {
            NetLog.error(TAG, e2.toString());
            IOException ioException = new IOException(e2);
            TraceWeaver.o(31519);
            throw ioException;
        }
    }
}
