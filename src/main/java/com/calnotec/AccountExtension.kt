/*
 * Supplies the account SDK's AcExtension with the process foreground state from
 * AcProcessForegroundMonitor and a page flag fixed at construction.
 */
package com.calnotec

import com.heytap.usercenter.accountsdk.AcExtension
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor

/**
 * 账号模块扩展类，注意各个逻辑判断是否线程安全
 */
class AccountExtension(@JvmField val showAcPage: Boolean) : AcExtension {

    init {
        TraceWeaver.i(13320)
        TraceWeaver.o(13320)
    }

    override fun isForeground(): Boolean {
        TraceWeaver.i(13325)
        // The also block closes the trace after the value is read, just before it returns.
        return AcProcessForegroundMonitor.getInstance().isForeground()
                .also { TraceWeaver.o(13325) }
    }

    override fun isShowAcPage(): Boolean {
        TraceWeaver.i(13331)
        return showAcPage.also { TraceWeaver.o(13331) }
    }

}
