package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public interface IMethodRegister extends IMethodImplementor {
    /**
     * 将路由注册到{@link IRouteManager}中
     *
     * @param routeModule 路由模块
     *
     * @see IRouteManager#registerMethod(int, String, IMethodRegister)
     */
    void registerMethodRouters(IRouteModule routeModule);
}
