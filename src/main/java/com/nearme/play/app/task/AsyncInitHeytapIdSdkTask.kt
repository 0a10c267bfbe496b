/*
 * Startup task, built with true as its second InitTask argument, that loads device information
 * through DeviceInfo2 and then logs a fixed info line.
 */
package com.nearme.play.app.task

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.DeviceInfo2
import startup.InitTask
import logging.Logger2

/**
 * 初始化heytapId SDK
 */
class AsyncInitHeytapIdSdkTask : InitTask("ASYNC_INIT_HEYTAP_ID_SDK", true) {
    override fun execute(name: String) {
        TraceWeaver.i(102685)
        DeviceInfo2.getInstance().loadDeviceInfo()
        Logger2.info("TaskInitHeytapIDSDK", "TaskInitHeytapIDSDK")
        TraceWeaver.o(102685)
    }

}
