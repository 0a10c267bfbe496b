/*
 * Rewrites each outgoing request with extra headers before passing it down the OkHttp chain. It
 * copies every entry from the map HeaderHelper returns for the stored context, then adds a
 * tradeTraceContext header built from PrePayRecorder's current trace data.
 */
package network;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.pay.opensdk.statistic.helper.HeaderHelper;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import digest2.PrePayRecorder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Header拦截器
 * 添加HeaderHelper提供的Header以及tradeTraceContext
 *
 */
public class HeaderInterceptor implements Interceptor {
    private Context context;


    public HeaderInterceptor(Context context) {
        TraceWeaver.i(56953);
        this.context = context;
        TraceWeaver.o(56953);
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        TraceWeaver.i(56955);
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();

        /* 通过HeaderHelper获取需要添加的header集合 */
        Map<String, String> headers = HeaderHelper.getHeaders(context);
        /* 把这个集合遍历，将它们添加到builder中 */
        for (String key : headers.keySet()) {
            /* 获取value，value不能为null */
            String value = headers.get(key);
            // A null value throws NullPointerException here, outside the try block below, so it
            // escapes the interceptor and fails the request.
            Objects.requireNonNull(value);
            /* 把key和value添加到builder中 */
            builder.addHeader(key, value);
        }

        // 调用PrePayRecorder,获取tradeTraceContext,添加到请求头中
        try {
            // A failure while reading trace data or building JSON only drops the trace header; the
            // request still proceeds.
            String tradeTraceId = PrePayRecorder.instance.getTraceId();
            String tradeTraceContext = PrePayRecorder.instance.getTraceContext(tradeTraceId);
            // A non-empty stored context is sent as is; otherwise a non-empty trace id alone is
            // wrapped as JSON, e.g. {"tradeTraceId":"abc"}; if both are empty no header is added.
            if (!TextUtils.isEmpty(tradeTraceContext)) {
                builder.addHeader("tradeTraceContext", tradeTraceContext);
            } else if (!TextUtils.isEmpty(tradeTraceId)) {
                JSONObject object = new JSONObject();
                object.put("tradeTraceId", tradeTraceId);
                builder.addHeader("tradeTraceContext", object.toString());
            }
        } catch (Exception e) {
            // 忽略异常，继续发送请求
        }

        Request request = builder.build();
        Response response = chain.proceed(request);
        TraceWeaver.o(56955);
        return response;
    }
}
