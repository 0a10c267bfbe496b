package com.oplus.play.middleware.comp.common.app;

import android.content.SharedPreferences;

import com.nearme.platform.route.IRouteManager;

import androidx.annotation.Keep;

/**
 * QG平台服务.
 *
 */
@Keep
public interface IQgPlatformService {

    /**
     * 通知应用退出.
     */
    void exit();

    /**
     * 获取模块管理器.
     *
     * @return QgModuleManager
     */
    QgModuleManager getModuleManager();

    /**
     * 获取路由管理器.
     *
     * @return IRouteManager
     */
    IRouteManager getRouteManager();

    /**
     * 获取静态参数
     *
     * @return SharedPreference
     */
    SharedPreferences getSharedPreference();

}
