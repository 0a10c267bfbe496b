package com.oplus.play.middleware.comp.common.util

import app.stat2.StatContext
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant
import logging.Logger2
import util.DensityUtil

object LauncherStatMonitor {
    var totalStartTime: Long = 0L
    var recyclerViewStartTime: Long = 0L

    /**
     * 各启动阶段耗时（毫秒）
     */
    val partTimeMap: LinkedHashMap<String, Long> =
        linkedMapOf<String, Long>(
            "attcachBaseContext" to 0L, // attachBaseContext耗时
            "appCreate" to 0L, // Application创建的耗时
            "launcherActivityCreate" to 0L, //LauncherActivity.create
            "mainActivityCreate" to 0L, //MainActivity的create方法耗时
            "recyclerViewOnDraw" to 0L, //MainActivity的recyclerview框架注册及回调耗时（从注册到回调）
            "totalTime" to 0L, //总耗时
        )
    var disabled = false

    /**
     * Start of the stage being measured: set when the Application attaches, moved on by each
     * stage that records its duration.
     */
    var startTime: Long = 0L

    /**
     * When the Application's onCreate finished.
     */
    var endTime: Long = 0L

    /**
     * Whether the privacy statement is showing, which holds the launch.
     */
    var showingPrivacy = false

    fun onHomeDrawn() {
        TraceWeaver.i(94444)
        // Both durations are measured from the stored start times. If a start time was never set
        // (0), the value is the whole epoch offset.
        partTimeMap["recyclerViewOnDraw"] = System.currentTimeMillis() - recyclerViewStartTime
        partTimeMap["totalTime"] = System.currentTimeMillis() - totalStartTime
        // The map's toString braces are stripped and entries are joined with "-". For example,
        // {a=1, b=2} becomes "a=1-b=2".
        val monitor = partTimeMap.toString().substring(1, partTimeMap.toString().length - 1).replace(", ", "-")
        // When disabled, the durations are still written into partTimeMap, but nothing is logged
        // or sent.
        if (disabled) {
            TraceWeaver.o(94444)
            return
        }
        val modelLevel = DensityUtil.getModelLevel()
        Logger2.info("LauncherStatMonitor","$modelLevel$monitor")
        StatContext.getInstance().createEvent(
            StatConstant.StatEvent.DEV_START_SPEED_MONITOR,
            StatContext.getDefaultType(true)
        ).addParam("monitor", monitor)
            .addParam("model_level", "$modelLevel")
            .send()
        TraceWeaver.o(94444)
    }
}
