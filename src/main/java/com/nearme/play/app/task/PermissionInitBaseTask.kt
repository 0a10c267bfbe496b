/*
 * Startup task ASYNC_PERMISSION_INIT_BASE. It registers the event-ack receiver, sets up the
 * account agent and login state, and on overseas builds may run a one-off app-data fix-up.
 * initAccountAndLogin can stop early at two gates: when account init is disabled in the common
 * store, or when the business proxy is not supported. Every early return closes its TraceWeaver
 * pair first.
 */
package com.nearme.play.app.task

import app.stat2.UeStatMonitor
import com.heytap.opnearmesdk.OPAccountAgentWrapper
import com.heytap.opnearmesdk.OPUtils
import com.heytap.usercenter.accountsdk.AccountAgent
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.viewmodel.LoginState
import com.oplus.play.middleware.comp.common.res.ReflectUtil
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper
import startup.InitTask
import app.account.AccountFacade
import app.account.LoginHelper
import app.account.UserSession
import app.navigation.EventAckBroadcaster
import app.platform.AppInfo2
import app.instance.ServiceHolder
import app.host2.ServiceHostController

internal class PermissionInitBaseTask : InitTask("ASYNC_PERMISSION_INIT_BASE", true) {

    override fun execute(name: String) {
        TraceWeaver.i(102586)
        // The receiver is registered before any account work, so it is in place even when account
        // setup returns early.
        EventAckBroadcaster.registerAckReceiver(BaseApp.getSharedBaseApp())
        initAccountAndLogin()
        if (AppInfo2.isOverseas()) {
            val pref = PreferenceHelper.getDefaultPreference()
            // A missing preference reads as false, so the fix-up runs until has_fixup_app_data is
            // stored as true.
            val hasFixup = pref.getBoolean("has_fixup_app_data", false)
            if (!hasFixup) {
                ReflectUtil.tryFixupAppData(BaseApp.getSharedBaseApp(), "com.oplus.play", "/cache", 16)
            }
        }

        TraceWeaver.o(102586)
    }

    private fun initAccountAndLogin() {
        TraceWeaver.i(102591)
        // Returning here skips both the agent registration and the login-state checks.
        if (!AppBusinessProxy.getCommonStore().isAccountInitEnabled()) {
            TraceWeaver.o(102591)
            return
        }
        // The wrapper is registered only on devices where OPUtils.isOPOS is true; all other
        // devices carry on without it.
        if (OPUtils.isOPOS(BaseApp.getSharedBaseApp())) {
            AccountAgent.register(BaseApp.getSharedBaseApp(), OPAccountAgentWrapper())
        }
        // The login state is checked only once the app has handed over its business layer.
        val isSupport = AppBusinessProxy.INSTANCE.isSupported()
        if (!isSupport) {
            TraceWeaver.o(102591)
            return
        }
        val isLoggedIn = AccountFacade.isLoggedIn()
        // The first branch needs both a logged-in facade and a ServiceHostController instance. For
        // example, if the facade reports logged in but no controller is available, the else branch
        // runs and the session is marked expired.
        if (isLoggedIn && ServiceHolder.getInstance(ServiceHostController::class.java) != null) {
            val isLoggedIn = LoginHelper.isUserLoggedIn()
            // This covers the case where the facade says logged in but LoginHelper does not. If a
            // UserSession exists, analytics is enabled, debug mode is turned off and the stat type
            // is set to "auto".
            if (!isLoggedIn) {
                val loginHolder = ServiceHolder.getInstance(UserSession::class.java)
                if (loginHolder != null) {
                    LoginHelper.setAnalyticsEnabled(true)
                    loginHolder.setDebugMode(false)
                    UeStatMonitor.setStatType("auto")
                }
            }
        } else {
            // A missing UserSession is skipped here through the ?. call.
            ServiceHolder.getInstance(UserSession::class.java)?.bindViewModel(LoginState.Expired())
        }
        TraceWeaver.o(102591)
    }
}
