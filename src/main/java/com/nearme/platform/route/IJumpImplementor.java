package com.nearme.platform.route;

import android.content.Context;

import java.util.Map;

import androidx.annotation.Keep;

@Keep
public interface IJumpImplementor {
    /**
     * 执行路由转化
     *
     * @param context 上下文
     * @param url 路由url
     * @param params 路由参数
     * @param wrapper 路由结果回调包装类
     * @return 如果可以直接返回响应结果，则直接返回结果对象，否则返回null
     */
    Object handleJump(Context context, String url, Map<String, Object> params, RouteCallbackWrapper wrapper)
            throws RouteException;
}
