/*
 * Sits between a tap on the recent-play widget and its destination, forwarding the tapped URI
 * through JumpRouter and then closing itself. When isOverseas is false, it first runs
 * PermissionGate's privacy check, and it reports creation and handles the URI only once the gate
 * calls back. Otherwise it initializes StatContext if needed and handles the URI at once.
 * handleIntentData sets pendingProtocolCheck from isNotWeChatMiniGame, onPause turns that into
 * finishOnResume, and onResume or onStop then finish the page.
 */
package com.nearme.play.module.appwidget

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.launcher.PermissionGate
import app.push.PushStatHelper
import app.stat2.StatContext
import com.nearme.play.model.data.entity.MiniProgramPlatform
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.game.internal.controller.ThirdPartyMiniGameManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import debug.DebugFlag
import logging.Logger2

/**
 * 桌面卡片点击游戏中转
 */
class RecentPlayAppWidgetGameTransferActivity : AppCompatActivity() {

    private var protocolDialog: PermissionGate? = null
    private var pendingProtocolCheck = false
    private var finishOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.play.module.appwidget.RecentPlayAppWidgetGameTransferActivity")
        TraceWeaver.i(104288)
        super.onCreate(savedInstanceState)
        if (!BaseApp.getSharedBaseApp().isOverseas()) {
            // The return below skips StatContext setup and immediate URI handling; both then
            // depend on the gate invoking onProtocolAgreed.
            protocolDialog = PermissionGate(this) {
                onProtocolAgreed(this)
            }
            protocolDialog?.startPrivacyCheck()
            TraceWeaver.o(104288)
            return
        }


        if (!StatContext.getInstance().isInitialized()) {
            StatContext.getInstance().init()
        }
        reportPageCreate()
        handleIntentData()
        TraceWeaver.o(104288)
    }

    /**
     * 返回 true 表示该小游戏无法交给外部应用打开（微信未安装或第三方无法处理）
     */
    private fun isNotWeChatMiniGame(url: String): Boolean {
        TraceWeaver.i(104312)
        try {
            val deepLink = Uri.parse(url)
            // The platform query parameter is compared as a string with the WeChat code, so a
            // missing parameter never matches.
            val isWeChat = TextUtils.equals(deepLink.getQueryParameter("miniProgramPlatform"),
                MiniProgramPlatform.WECHAT.code.toString())
            if (isWeChat) {
                // For a WeChat link the result is true only when WeChat is not installed; with
                // WeChat installed it is false.
                val ableToHandleWeChat = !isWeChatInstalled()
                TraceWeaver.o(104312)
                return ableToHandleWeChat
            }

            val deepLinkCanBeHandled = ThirdPartyMiniGameManager.isWhitelistedUrl(deepLink.toString())
                    && ThirdPartyMiniGameManager.canHandleDeepLink(this, deepLink.toString())

            // For a whitelisted link the result is true when ThirdPartyMiniGameManager cannot
            // handle it. A link that is not whitelisted, or one that throws while being checked,
            // falls through to false.
            if (ThirdPartyMiniGameManager.isWhitelistedUrl(url)) {
                val ableToHandleUrl = !deepLinkCanBeHandled
                TraceWeaver.o(104312)
                return ableToHandleUrl
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to check WeChat game: ${e.message}")
        }
        TraceWeaver.o(104312)
        return false
    }

    /**
     * 判断微信是否装了
     */
    private fun isWeChatInstalled(): Boolean {
        TraceWeaver.i(104319)
        var isInstalled = false;
        try{
            val pm = packageManager
            // getPackageInfo throws NameNotFoundException for a missing package, so reaching the
            // next line means the package is present.
            pm.getPackageInfo("com.tencent.mm", 0)
            isInstalled = true
        }catch (e: PackageManager.NameNotFoundException){
        }
        TraceWeaver.o(104319)
        return isInstalled
    }

    private fun onProtocolAgreed(activity: RecentPlayAppWidgetGameTransferActivity) {
        TraceWeaver.i(104336)
        activity.reportPageCreate()
        activity.handleIntentData()
        TraceWeaver.o(104336)
    }

    private fun handleIntentData() {
        TraceWeaver.i(104301)
        if (DebugFlag.isEnabled()) {
            PushStatHelper.getInstance().reportPushEvent("game_transfer_page_show_agree_protocol")
        }
        val uri = intent.data
        if (uri != null) {
            val url = uri.toString()
            // A false result marks the page to close once paused. That covers installed WeChat,
            // whitelisted links that can be handled and every non-whitelisted link.
            if (!isNotWeChatMiniGame(url)){
                pendingProtocolCheck = true
            }
            val path = uri.path ?: ""
            // The path defaults to empty when absent. Matching MY_GAMES_PAGE reports the
            // more-games statistic; any other path reports a widget click with the full URI.
            if (JumpContants.ActionEnum.MY_GAMES_PAGE.equals(path)) {
                AppWidgetStatReporter.reportMoreGameClick()
            } else {
                AppWidgetStatReporter.reportWidgetClick(uri)
            }
            // With no data URI nothing is reported or opened, and pendingProtocolCheck stays
            // false, so the lifecycle callbacks below never finish the page.
            JumpRouter.jumpWithTraceId(this, uri.toString(), "")
        }
        TraceWeaver.o(104301)
    }

    private fun reportPageCreate() {
        TraceWeaver.i(104297)
        if (DebugFlag.isEnabled()) {
            PushStatHelper.getInstance().reportPushEvent("game_transfer_page_on_create")
        }
        TraceWeaver.o(104297)
    }

    override fun onPause() {
        TraceWeaver.i(104324)
        super.onPause()
        // finishOnResume is set only here, on a pause after a marked URI, so onResume and onStop
        // cannot finish the page before it has been paused at least once.
        if (pendingProtocolCheck){
            finishOnResume = true
        }
        TraceWeaver.o(104324)
    }

    override fun onResume() {
        TraceWeaver.i(104328)
        super.onResume()
        if(finishOnResume){
            finish()
            Logger2.debug(TAG, "onResume 销毁页面")
        }
        TraceWeaver.o(104328)
    }

    override fun onStop() {
        TraceWeaver.i(104332)
        super.onStop()
        if(finishOnResume){
            finish()
            Logger2.debug(TAG, "onStop 销毁页面")
        }
        TraceWeaver.o(104332)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }


    companion object {
        private const val TAG = "RecentPlayAppWidgetGameTransferActivity"
    }

}
