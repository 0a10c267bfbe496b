package com.heytap.nearx.tangramconfig.api

import com.dalreren.perftest.trace.TraceWeaver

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
    )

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
    )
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
