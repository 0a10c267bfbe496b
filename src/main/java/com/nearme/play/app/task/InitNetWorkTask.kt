/*
 * Startup task that registers a GSLB config with GslbManager and logs the app id and version. It
 * then builds a NetworkEngine with a fresh InterceptorChain, initialises TraceLogger, adds the
 * engine to NetworkClientUtil and resets the TelveLiaGate policy state.
 */
package com.nearme.play.app.task

import com.nearme.common.util.DeviceUtil
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.InterceptorChain
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.util.DeviceInfoUtil
import app.platform.AppInfo2
import app.env.EnvProvider
import trace.TraceLogger
import startup.InitTask
import gslb.GslbConfig
import gslb.GslbManager
import logging.Logger2
import telvelia.TelveLiaGate
import appcontext.AppContextHolder
import deviceid.DeviceIdHelper
import network.NetworkEngine

/**
 * 初始化网络
 */
class InitNetWorkTask : InitTask("INIT_NET_WORK") {
    override fun execute(name: String) {
        TraceWeaver.i(102842)
        // The app id joins three parts with '#': the DeviceUtil.v value, the device model and the
        // app key. For parts a, b and c it is a#b#c.
        val appId = DeviceUtil.v() +
                "#" + DeviceInfoUtil.getDeviceModel() +
                "#" + AppContextHolder.getAppKey(BaseApp.getSharedBaseApp())

        val builder = GslbConfig.Builder()
        builder.context(BaseApp.getSharedBaseApp())
            .appId(appId)
            .deviceId(DeviceIdHelper.getDeviceId(BaseApp.getSharedBaseApp()))


        builder.versionName(AppInfo2.getVersionName())
            .loggedIn(AppInfo2.isLoggedIn())
            .env(EnvProvider.getEnv().ordinal)
        GslbManager.getInstance().register(builder.build())

        Logger2.info("APP_PLAY", "GSLB_APPID:$appId")
        Logger2.info("APP_PLAY", "AppVersion:${AppInfo2.getVersionName()}")


        // 初始化Network
        val engine = NetworkEngine(BaseApp.getSharedBaseApp())
        engine.setInterceptorChain(InterceptorChain())

        // 初始化trace日志
        TraceLogger.init(BaseApp.getSharedBaseApp(),"false")

        // The engine is added to NetworkClientUtil only after its interceptor chain is set.
        NetworkClientUtil.addInterceptor(engine)
        TelveLiaGate.resetPolicyState()
        TraceWeaver.o(102842)
    }
}
