/*
 * OkHttp interceptor that adds app and device headers to requests that pass shouldIntercept.
 * Headers from four sources are merged into one map. Each entry with a non-empty name and value is
 * then trimmed, its value encoded, and added to a rebuilt request. Failures while building headers
 * are logged and do not stop the request; failures while proceeding are rethrown as IOException.
 */
package app.net;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.utils.DeviceHeaderUtils;
import com.platform.account.net.utils.HeaderEncoder;
import com.platform.account.net.utils.StringUtils;

import app.deviceinfo.DeviceInfoSource;
import app.zenledor.BaseInterceptor;

import app.header.CommonHeaderProvider;
import app.header.ExtraHeaderProvider;

import app.netlog.NetLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor extends BaseInterceptor {

    private final Context context;
    private final DeviceInfoSource config;

    public HeaderInterceptor(Context context,DeviceInfoSource config) {
        TraceWeaver.i(32038);
        this.context = context;
        this.config = config;
        TraceWeaver.o(32038);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        TraceWeaver.i(32043);
        Request originRequest = chain.request();
        Request newRequest = originRequest;
        // Requests that shouldIntercept rejects go on unchanged.
        if (!shouldIntercept(originRequest)) {
            NetLog.info("HeaderInterceptor", "no need intercept");
            Response response = chain.proceed(originRequest);
            TraceWeaver.o(32043);
            return response;
        }
        try {
            // Later putAll calls override earlier keys, so config's common header wins over the
            // device, extra and common providers. The map returned here must accept putAll.
            Map<String, String> headers = CommonHeaderProvider.getHeaders(context,config);
            headers.putAll(ExtraHeaderProvider.getHeaders(context, config));
            headers.putAll(DeviceHeaderUtils.getDeviceHeaders(config));
            if (config != null && config.getCommonHeader() != null) {
                headers.putAll(config.getCommonHeader());
            }
            if (!headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String headerName = entry.getKey();
                    String value = entry.getValue();
                    if (StringUtils.isEmpty(headerName) || StringUtils.isEmpty(value)) {
                        continue;
                    }
                    value = HeaderEncoder.encode(value.trim());
                    // addHeader appends, so a name already on the request ends up with two values.
                    // Each added header rebuilds the request.
                    newRequest = newRequest.newBuilder()
                            .addHeader(headerName.trim(), value)
                            .build();
                }
            }
        } catch (Exception e) {
            NetLog.error("HeaderInterceptor", e.toString());
        }
        try {
            Response response = chain.proceed(newRequest);
            TraceWeaver.o(32043);
            return response;
        } catch (Exception e) {
            NetLog.error("HeaderInterceptor", e.toString());
            IOException ioException = new IOException(e);
            TraceWeaver.o(32043);
            throw ioException;
        }
    }
}
