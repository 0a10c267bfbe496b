/*
 * Opens a native dialog or runs a login check when the page asks for one. It parses params into a
 * JSONOpenDialog and branches on dialogId. Id 1 shows the discount dialog through LaunchReporter,
 * and id 2 checks login on the main thread and may clear the user session. It always returns null.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import app.account.LoginHelper
import app.account.UserSession
import app.instance.ServiceHolder

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JSONOpenDialog

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import launch.LaunchReporter

/**
 * 打开Dialog。
 */
class OpenDialog : IJsApiSupport {

    init {
        TraceWeaver.i(82230)
        TraceWeaver.o(82230)
    }

    override fun execute(context: Context, params: String?): Any? {
        TraceWeaver.i(82234)
        val jsonOpenDialog = JsonHelper.fromJsonDefault(params, JSONOpenDialog::class.java)
        // A failed parse gives a null dialogId, which, like any id other than 1 or 2, matches no
        // branch and does nothing.
        when (jsonOpenDialog?.dialogId) {
            1 -> {
                val launchReporter = ServiceHolder.getInstance(LaunchReporter::class.java)
                if (launchReporter != null) {
                    // voucherId is passed on even when extra or voucherId is null.
                    val voucherId = jsonOpenDialog?.extra?.voucherId
                    launchReporter.showDiscountDialog(voucherId)
                }
            }
            2 -> {
                // The check runs in a new MainScope coroutine, so execute returns before the login
                // state is read or the session is cleared.
                MainScope().launch {
                    TraceWeaver.i(82200)
                    // canUseFeature is called with true, and its negation marks the feature as
                    // unavailable.
                    val isNotSupportLogin = !LoginHelper.canUseFeature(true)
                    val notLogin = !LoginHelper.isUserLoggedIn()
                    // 两项检查都不通过时才清除本地会话
                    if (isNotSupportLogin && notLogin) {
                        val userSession = ServiceHolder.getInstance(UserSession::class.java)
                        userSession?.clearSession()
                    }
                    TraceWeaver.o(82200)
                }
            }
        }
        TraceWeaver.o(82234)
        return null
    }


}
