package com.nearme.platform.route;

import android.content.Context;

import java.util.Map;

import androidx.annotation.Keep;

@Keep
public interface IRouteManager {
    /**
     * Domain ids passed to registerMethod.
     */
    int DOMAIN_CDO = 0;
    int DOMAIN_MK = 1;
    int DOMAIN_GC = 2;

    /**
     * 注册Method的一级路由
     *
     * @param domainId        域Id
     * @param methodRoutePath 路由到MethodRegister的一级路径，不允许带有'/'
     * @param methodRegister  路由到MethodRegister
     */
    void registerMethod(int domainId, String methodRoutePath, IMethodRegister methodRegister);

    /**
     * Variant taking the register class instead of an instance.
     */
    void registerMethod(int domainId, String methodRoutePath, Class<? extends IMethodRegister> methodRegisterClass);

    @Deprecated
    void registerJump(IJumpRegister jumpRegister);

    /**
     * 注册 Jump 的一级路由
     *
     * @param jumpRoutePath 路由到jumpRegister的一级路径，不允许带有'/'
     * @see IJumpRegister
     */
    void registerJump(String jumpRoutePath, IJumpRegister jumpRegister);

    /**
     * 触发路由跳转
     */
    RouteResponse invokeRouteJump(Context context, String routePath, Map<String, Object> paramMap, RouteCallbackWrapper wrapper);

    /**
     * 判段当前路由是否配置了Jump
     */
    boolean containJumpRoute(String routePath);


    /**
     * 调用路由方法
     *
     * @param methodPath 方法路径
     * @param instance   方法对象
     * @param args       方法参数
     * @return 响应结果
     */
    RouteResponse invokeRouteMethod(String methodPath, Object instance, Object[] args, RouteCallbackWrapper wrapper);

}
