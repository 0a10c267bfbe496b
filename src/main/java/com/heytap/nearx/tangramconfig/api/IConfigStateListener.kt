package com.heytap.nearx.tangramconfig.api

import com.dalreren.perftest.trace.TraceWeaver
import com.heytap.nearx.tangramconfig.bean.ConfigData

/**
 * 配置状态监听
 *
 * @property onStartTask 开始业务处理回调
 * @property onEndTask 结束业务处理回调
 */
interface IConfigStateListener {

    /**
     * 配置开始处理
     *
     * @param configCode 数据源code
     * @param version 数据源version
     * @see [NETWORK_UNKNOWN]
     *
     * @see [NETWORK_WIFI]
     *
     * @param startTime 开始处理时间
     */
    fun onStartTask(
        configCode: String,
        version: String,
        network: String,
        startTime: Long
    ) {
    }

    /**
     * 配置处理结束
     *
     * @param endTime 结束时间
     * @param result 状态值
     */
    fun onEndTask(
        configCode: String,
        version: String,
        network: String,
        cost: Long,
        endTime: Long,
        result: Boolean,
        errorCode: String,
        errorMsg: String?
    ) {
    }

    /** Registers a listener that hears the config states after this one. */
    fun addConfigStateListener(stateListener: IConfigStateListener) {}

    /** The configs a product declared were built (and are to be preloaded). */
    fun onConfigBuild(configIdList: List<String>) {}

    /** The configs bundled with the app were copied to local storage. */
    fun onHardCodeLoaded(configList: List<ConfigData>) {}

    /** The configs stored locally were found and loaded. */
    fun onCacheConfigLoaded(configList: List<ConfigData>) {}

    /** The server is being asked whether the config has a new version. */
    fun onConfigVersionChecking(configId: String) {}

    /** The server offers a new version of the config. */
    fun onConfigNewVersion(configType: Int, configId: String, configVersion: Int) {}

    /** The new version is being fetched and stored; currStep names the step reached. */
    fun onConfigLoading(configType: Int, configId: String, currStep: Int) {}

    /** The new version is stored at path. */
    fun onConfigUpdated(configType: Int, configId: String, configVersion: Int, path: String) {}

    fun onConfigUpdated(configData: ConfigData, path: String) {}

    /** Fetching or storing the config failed at currStep. */
    fun onConfigLoadFailed(configType: Int, configId: String, currStep: Int, ex: Throwable?) {}

    /** The device's network type changed. */
    fun onNetStateChanged(networkType: String) {}
}

/**
 * The trace enter at 21878 is paired with the exit in NETWORK_WIFI's initializer. That only
 * balances because the two properties initialize in file order.
 */
val NETWORK_UNKNOWN: String = run {
    TraceWeaver.i(21878)
    "UNKNOWN"
}
    get() {
        TraceWeaver.i(21868)
        return field.apply { TraceWeaver.o(21868) }
    }

/**
 * Closes the 21878 trace opened while NETWORK_UNKNOWN initializes. Keep this property declared
 * after it.
 */
val NETWORK_WIFI: String = "WIFI".also { TraceWeaver.o(21878) }
    get() {
        TraceWeaver.i(21873)
        return field.apply { TraceWeaver.o(21873) }
    }
