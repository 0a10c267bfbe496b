/*
 * Serves WebView resource requests by fetching them through WebNetworkManager's shared client, and
 * lets callers warm a URL in the background. The public interceptRequest swaps in a gray URL when
 * UwsWebViewGrayInterceptor asks for one. The private overload then sends the request with the
 * page's headers and wraps the body, MIME type, status and headers into a WebResourceResponse.
 * preRequest runs the same fetch on the network executor and discards the body, and it skips hosts
 * that already have a call running.
 */
package com.platform.usercenter.mws.http;

import android.os.Build;

import com.heytap.tbl.webkit.WebResourceRequest;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.mws.util.MimeTypeMapUtils;
import com.platform.usercenter.mws.util.MwsNetUtils;
import com.platform.usercenter.mws.util.gray.UwsGrayHelper;
import com.platform.usercenter.mws.util.gray.UwsWebViewGrayInterceptor;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.b0_2;
import okhttp3.z_2;

/**
 * 网络请求缓存
 *
 */
public class WebViewCacheInterceptor implements WebViewRequestInterceptor {

    private static final String TAG = "WebViewCacheInterceptor";

    public WebViewCacheInterceptor() {
        TraceWeaver.i(1413);
        TraceWeaver.o(1413);
    }

    /**
     * 通过okhttp请求数据
     *
     * @param url url
     * @param headers 请求头
     * @return 返回资源，失败时为null
     */
    private WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        TraceWeaver.i(1425);
        try {
            z_2.a_2 requestBuilder = new z_2.a_2().q(url);
            addHeader(requestBuilder, headers);
            z_2 request = requestBuilder.b();
            b0_2 response = WebNetworkManager.getOkhttpClient().b(request).execute();
            // The MIME type comes from the URL through MimeTypeMapUtils rather than from the
            // response, and the encoding is left empty.
            final String mimeType = MimeTypeMapUtils.getMimeTypeFromUrl(url);
            WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, "", response.a().a());
            // A 504 status closes the response and returns null, so the fetched body is not used.
            // Any exception is logged and also yields null.
            if (response.d() == 504) {
                response.close();
                TraceWeaver.o(1425);
                return null;
            }
            // Status, reason phrase and headers are copied only on Lollipop and later. Headers go
            // through MwsNetUtils.multimapToSingle to fit the single-value map that
            // setResponseHeaders takes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                resourceResponse.setStatusCodeAndReasonPhrase(response.d(), response.j());
                resourceResponse.setResponseHeaders(MwsNetUtils.multimapToSingle(response.g().k()));
            }
            TraceWeaver.o(1425);
            return resourceResponse;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        TraceWeaver.o(1425);
        return null;
    }

    /**
     * 添加请求头
     */
    public void addHeader(z_2.a_2 requestBuilder, Map<String, String> headers) {
        TraceWeaver.i(1446);
        // A null header map, as passed by preRequest, adds nothing.
        if (headers == null) {
            TraceWeaver.o(1446);
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            requestBuilder.a(entry.getKey(), entry.getValue());
        }
        TraceWeaver.o(1446);
    }

    @Override
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        TraceWeaver.i(1417);
        String url = request.getUrl().toString();
        // The gray URL replaces the original only when needAppendGray is true; the original
        // request headers are kept either way.
        if (UwsWebViewGrayInterceptor.needAppendGray(request)) {
            url = UwsGrayHelper.getGrayUrl(request.getUrl().toString());
        }
        WebResourceResponse result = interceptRequest(url, request.getRequestHeaders());
        TraceWeaver.o(1417);
        return result;
    }

    @Override
    public void preRequest(String url) {
        TraceWeaver.i(1438);
        if (StringUtil.isEmpty(url)) {
            TraceWeaver.o(1438);
            return;
        }
        AppExecutors.getInstance().networkIO().execute(() -> {
            // Skipped while any call to the same host is still counted as running. Otherwise the
            // body stream is closed right away, because only the fetch itself is wanted.
            if (!WebNetworkManager.existConnect(url)) {
                WebResourceResponse response = interceptRequest(url, null);
                if (response != null && response.getData() != null) {
                    try {
                        response.getData().close();
                    } catch (IOException e) {
                        UCLogUtil.e(TAG, e);
                    }
                }
            }
        });

        TraceWeaver.o(1438);
    }

}
