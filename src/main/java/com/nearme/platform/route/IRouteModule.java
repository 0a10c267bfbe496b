package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public interface IRouteModule {

    /**
     * 注册路由方法
     *
     * @param methodImplementor 方法实现者
     * @param routePath         路由方法名，不允许带有'/'
     */
    void registerMethod(IMethodImplementor methodImplementor, String routePath);

    /**
     * 注册路由跳转
     *
     * @param jumpImplementor 跳转实现者
     * @param routePath       路由跳转名，不允许带有'/'
     */
    void registerJump(IJumpImplementor jumpImplementor, String routePath);
}
