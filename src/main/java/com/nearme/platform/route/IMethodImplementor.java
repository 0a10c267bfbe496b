package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public interface IMethodImplementor {
    /**
     * 执行方法
     *
     * @param methodRouter 当前方法路由对象
     * @param instance 方法对象
     * @param params 方法参数
     * @param wrapper 方法回调包装类
     * @return 如果可以直接返回响应结果，则直接返回结果对象，否则返回null
     */
    Object callMethod(MethodRouter methodRouter, Object instance, Object[] params, RouteCallbackWrapper wrapper)
            throws RouteException;
}
