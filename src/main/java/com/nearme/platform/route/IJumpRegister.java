package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public interface IJumpRegister extends IJumpImplementor {
    /**
     * 将路由注册到{@link IRouteManager}中
     *
     * @param routeModule 路由模块
     *
     * @see IRouteManager#registerJump(String, IJumpRegister)
     */
    void registerJumpRouters(IRouteModule routeModule);
}
