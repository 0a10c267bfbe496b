/*
 * Starts background coroutines from a lifecycle owner's lifecycleScope for home-screen work after
 * the splash screen. One coroutine reports the welfare-task red-dot count. Another runs a login
 * flow that happens once. Each launch adds the shared exception logger, a new SupervisorJob and
 * the IO dispatcher to its context. The login flow is guarded by the public loginHandled flag.
 * When the user is logged in, it runs the dialog requests and inbox handling in parallel and waits
 * for both before it cancels the HOME_LOGIN_AFTER_SPLASH event job.
 */
package com.nearme.play.module.main.util

import app.account.LoginHelper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.nearme.play.log.QGLog
import com.nearme.play.module.dialog.Reflow.ReflowManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.ObserverEventUtils
import com.oplus.play.feature.welfare.api.WelfareApi
import com.oplus.play.feature.welfare.internal.welfare.InboxMessageUtils
import com.oplus.play.feature.welfare.internal.welfare.WidgetStatUtils
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * 协程处理工具函数
 */
object MainKtUtils {
    init {
        TraceWeaver.i(108828)
        TraceWeaver.o(108828)
    }

    /**
     * 协程异常记录器
     */
    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler)

    /**
     * 记录异常
     */
    private class ExceptionLogger(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        init {
            TraceWeaver.i(108908)
            TraceWeaver.o(108908)
        }

        // Called for uncaught exceptions from coroutines that carry this element. It writes a
        // debug log under the MainKtUtils tag and does not rethrow.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TraceWeaver.i(108915)
            QGLog.d("MainKtUtils", "")
            TraceWeaver.o(108915)
        }
    }

    /**
     * 检查福利任务红点并上报奖励数量
     */
    fun checkModulePoint(lifecycleOwner: LifecycleOwner) {
        TraceWeaver.i(108821)
        // Dispatchers.IO keeps the red-point lookups off the main thread.
        lifecycleOwner.lifecycleScope.launch(exceptionHandler + SupervisorJob() + Dispatchers.IO) {
            TraceWeaver.i(108910)
            val hasModulePoint = RedPointManager.getInstance().checkModulePoint("15,14")
            val count = RedPointManager.getInstance().getRedPointCount("/welfare/task")
            // The count is reported only when the module check passes: a count of 3 with the point
            // set reports "3", and the same count without it reports "0".
            val text = if (hasModulePoint) count.toString() else "0"
            WidgetStatUtils.reportRedDotClick("number_of_rewards", text)
            TraceWeaver.o(108910)
        }
        TraceWeaver.o(108821)
    }

    /**
     * 开屏后的登录事件是否已处理
     */
    var loginHandled = false

    /**
     * 开屏后处理一次登录事件：已登录时并行显示弹窗和处理收件箱消息
     */
    fun handleLoginAfterSplashEvent(lifecycleOwner: LifecycleOwner, context: AppCompatActivity?) {
        TraceWeaver.i(108807)
        // Returning before the launch leaves loginHandled false, so a later call with a non-null
        // activity can still run the flow.
        if (context == null) {
            TraceWeaver.o(108807)
            return
        }
        lifecycleOwner.lifecycleScope.launch(exceptionHandler + SupervisorJob() + Dispatchers.IO) {
            TraceWeaver.i(108825)
            // The flag is read and set inside the coroutine. The first run sets it, and every
            // later run skips the whole body, including the job cancellation.
            if (!loginHandled) {
                loginHandled = true
                if (LoginHelper.isUserLoggedIn()) {
                    // supervisorScope stops a failure in one child from cancelling the other, and
                    // joinAll suspends until both finish.
                    supervisorScope {
                        TraceWeaver.i(108822)
                        joinAll(
                            launch {
                                TraceWeaver.i(108853)
                                // This child's own scope is passed in, so the requests launched
                                // inside become its children, and the join also waits for them.
                                showDialogAfterSplashAndLogin(this, context)
                                TraceWeaver.o(108853)
                            },
                            launch {
                                TraceWeaver.i(108860)
                                InboxMessageUtils.sendAndReportInBoxMessage(this, context)
                                TraceWeaver.o(108860)
                            }
                        )
                        TraceWeaver.o(108822)
                    }
                } else {
                    // When the user is logged out, no dialogs or inbox work run; only this report
                    // is sent.
                    WidgetStatUtils.reportRedDotClick("not_login", "0")
                }
                // Reached on both branches, after the parallel work has completed when the user is
                // logged in.
                ObserverEventUtils.cancelJob(EventKeys.HOME_LOGIN_AFTER_SPLASH)
            }
            TraceWeaver.o(108825)
        }
        TraceWeaver.o(108807)
    }

    /**
     * 在开屏页面登陆完成后显示弹窗事件
     */
    private suspend fun showDialogAfterSplashAndLogin(scope: CoroutineScope, activity: AppCompatActivity) {
        // Each request is launched separately in the caller's scope, so all three run concurrently
        // and this function returns without waiting for them.
        TraceWeaver.i(108815)
        scope.launch {
            TraceWeaver.i(108875)
            ReflowManager.getInstance().requestReflowDialog(activity)
            TraceWeaver.o(108875)
        }
        scope.launch {
            TraceWeaver.i(108894)
            WelfareApi.requestKeCoinRemindDialog(activity)
            TraceWeaver.o(108894)
        }
        scope.launch {
            TraceWeaver.i(108904)
            when (activity) {
                is AppCompatActivity -> WelfareApi.grantAdFreeVoucher(activity, activity.intent)
            }
            TraceWeaver.o(108904)
        }
        TraceWeaver.o(108815)
    }
}
