/*
 * Receives account broadcasts and, when the action is one of the two accepted logout actions,
 * clears stored account data and notifies every registered logout callback. The callback list
 * lives in the companion object, so all receiver instances share it. Data clearing is posted to an
 * IO thread, while the callbacks run synchronously on the thread that delivered the broadcast. As
 * a result, callbacks may run before the clearing finishes.
 */
package com.platform.usercenter.account.ams.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.account.ams.ILogoutCallback
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper
import com.platform.usercenter.common.util.AcThreadPoolUtils
import com.platform.usercenter.tools.algorithm.XORUtils

internal class AcIDAccountOperateReceiver : BroadcastReceiver() {

    companion object {
        //注册的回调
        @JvmField
        var logoutCallbacks = ArrayList<ILogoutCallback>()
        internal const val TAG = "AcAccountOperateReceiver"

        private fun clearAccountData(context: Context) {
            TraceWeaver.i(16038)
            AcRequestHelper.clearAll(context);
            TraceWeaver.o(16038)
        }
    }

    fun notifyLogout(context: Context) {
        TraceWeaver.i(16052)
        AcLogUtil.i(TAG, "receive logout and verify clear data")
        // This only posts the work and returns, so the callback loop below does not wait for the
        // data to be cleared.
        AcThreadPoolUtils.runOnIoThread { clearAccountData(context) }
        AcLogUtil.i(TAG, "callback to biz. size: ${logoutCallbacks.size}")
        for (item in logoutCallbacks) {
            item.onLogout()
        }
        TraceWeaver.o(16052)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        TraceWeaver.setAppEndComponent(113, "com.platform.usercenter.account.ams.broadcast.AcIDAccountOperateReceiver")
        TraceWeaver.i(16047)
        val action = intent!!.action
        // The action is logged only in its XOR-transformed form, never as raw text.
        AcLogUtil.i(TAG, "onReceive action = " + XORUtils.encrypt(action, 8) + ",RECEIVER PKG = " + context.packageName)
        if (!TextUtils.isEmpty(action)) {
            // Two action strings both count as logout, and any other action is ignored.
            if (AcConstants.getProviderUsercenterAccountLogoutXor8() == action
                    || AcConstants.ACTION_USERCENTER_ACCOUNT_LOGOUT == action) {
                // 账号注销，则清空所有账号信息
                notifyLogout(context);
            }
        }
        TraceWeaver.o(16047)
    }
}
