package com.platform.usercenter.mws.http;

import com.heytap.tbl.webkit.WebResourceRequest;
import com.heytap.tbl.webkit.WebResourceResponse;

/**
 * WebView网络请求拦截器
 *
 */
public interface WebViewRequestInterceptor {

    /**
     * WebView请求拦截
     *
     * @param request 请求参数
     * @return resource
     */
    WebResourceResponse interceptRequest(WebResourceRequest request);


    /**
     * 预请求
     *
     * @param url 请求链接url
     */
    void preRequest(String url);

}
