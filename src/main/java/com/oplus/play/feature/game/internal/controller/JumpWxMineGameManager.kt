/*
 * Launches WeChat mini programs through the WeChat OpenSDK, keeping one IWXAPI handle in this
 * singleton. registerWxApi2 creates and registers the handle and a broadcast receiver.
 * launchMiniProgram validates the id and passes it to launchWxMiniGameInternal. That method checks
 * that WeChat is installed, registers lazily if the handle is null and checks that the SDK sees
 * WeChat. It then sends the request at once or defers it to a confirmation dialog.
 * sendLaunchRequest builds the request with the tagged path from buildLaunchPath, and
 * unregisterWxApi clears the shared state so the next launch registers again.
 */
package com.oplus.play.feature.game.internal.controller

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.platform.AppInfo2
import com.nearme.play.model.data.entity.MiniProgramPlatform
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import logging.Logger2

object JumpWxMineGameManager {

    /**
     * Shared IWXAPI handle, null until registerWxApi2 succeeds and null again after
     * unregisterWxApi or a registration exception; sendLaunchRequest and isWxAppMissing treat null
     * as failure.
     */
    private var wxApi: IWXAPI? = null
    /**
     * Set together with wxApi; the early return in registerWxApi2 needs both to be set.
     */
    private var registered = false
    /**
     * One receiver instance for the object's lifetime, so unregisterWxApi removes the same object
     * that registerWxApi2 registered.
     */
    private val wxReceiver = WeChatReceiver()

    init {
        TraceWeaver.i(81370)
        TraceWeaver.o(81370)
    }

    /**
     * 注册微信API
     *
     * @param context Context对象
     * @return 注册是否成功
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun registerWxApi2(context: Context): Boolean {
        TraceWeaver.i(81381)
        // Repeated calls after a success return true without creating a second handle or
        // registering the receiver twice.
        if (registered && wxApi != null) {
            Logger2.warn("JumpWxMineGameManager", "WeChat API already registered, skip duplicate registration")
            TraceWeaver.o(81381)
            return true
        }

        val appId = resolveAppId()
        Logger2.info("JumpWxMineGameManager", "Register WeChat API with AppID: $appId")

        // Only an exception resets the state; a false from registerApp leaves wxApi and registered
        // as they were.
        return try {
            val api = WXAPIFactory.createWXAPI(context.applicationContext, appId, true)
            if (api != null && api.registerApp(appId)) {
                wxApi = api
                registered = true
                Logger2.info("JumpWxMineGameManager", "WeChat API registration succeeded")
                // A failure here is only logged: registration still counts as succeeded and the
                // method returns true.
                try {
                    // 注册微信状态变化广播接收
                    context.applicationContext.registerReceiver(wxReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
                    Logger2.debug("JumpWxMineGameManager", "WeChat status broadcast receiver registered successfully")
                } catch (e: Exception) {
                    Logger2.error("JumpWxMineGameManager", "Failed to register WeChat broadcast: ${e.message}")
                }

                TraceWeaver.o(81381)
                true
            } else {
                Logger2.error("JumpWxMineGameManager", "WeChat API registration failed")
                TraceWeaver.o(81381)
                false
            }
        } catch (e: Exception) {
            Logger2.error("JumpWxMineGameManager", "Exception during WeChat API registration: ${e.message}")
            wxApi = null
            registered = false
            TraceWeaver.o(81381)
            false
        }
    }

    /**
     * 取消注册微信API
     */
    fun unregisterWxApi() {
        TraceWeaver.i(81405)
        try {
            // Unregistering a receiver that is not registered throws, for example when
            // registration never succeeded, so the error is caught and the fields below are still
            // cleared.
            BaseApp.getSharedBaseApp().unregisterReceiver(wxReceiver)
            Logger2.debug("JumpWxMineGameManager", "WeChat broadcast receiver unregistered")
        } catch (e: Exception) {
            Logger2.error("JumpWxMineGameManager", "Failed to unregister WeChat broadcast: ${e.message}")
        }
        // Clearing both fields makes the next registerWxApi2 or launch perform a full registration
        // again.
        wxApi = null
        registered = false
        TraceWeaver.o(81405)
    }

    /**
     * 跳转至微信小程序
     *
     * @param context Context对象
     * @param userName 小程序原始ID
     * @param miniProgramType 小程序版本类型 (0: 正式版, 1: 测试版, 2: 体验版)
     * @param path 小程序页面路径
     * @return 跳转请求是否发送成功
     */
    fun launchMiniProgram(context: Context, userName: String?, miniProgramType: Int = 0, path: String?): Boolean {
        TraceWeaver.i(81414)
        // miniProgramType has a default but path does not, so callers that skip the type must pass
        // path by name; a null or empty id fails here before any WeChat checks or dialogs.
        if (userName.isNullOrEmpty()) {
            Logger2.error("JumpWxMineGameManager", "Mini program id (userName) is empty, cannot launch")
            TraceWeaver.o(81414)
            return false
        }
        val success = launchWxMiniGameInternal(context, userName, miniProgramType, path)
        TraceWeaver.o(81414)
        return success
    }

    /**
     * 获取AppId
     *
     * @return 根据环境返回相应的AppId
     */
    private fun resolveAppId(): String {
        TraceWeaver.i(81376)
        // Chooses between two fixed AppIDs based on AppInfo2.isOverseas(); the receiver calls this
        // again to re-register the same id.
        val appId = if (AppInfo2.isOverseas()) {
            "YOUR_OVERSEAS_WX_APP_ID"    //海外AppId
        } else {
            "YOUR_PRC_WX_APP_ID"         //国内版本AppId
        }
        TraceWeaver.o(81376)
        return appId
    }

    /**
     * 启动微信小游戏
     *
     * @param context Context对象
     * @param id 小程序原始ID
     * @param miniProgramType 小程序版本类型
     * @param path 小程序页面路径
     * @return 是否成功启动
     */
    private fun launchWxMiniGameInternal(context: Context, id: String?, miniProgramType: Int, path: String?): Boolean {
        TraceWeaver.i(81423)
        // Installation is checked through the package manager first; when WeChat is absent, the
        // install dialog is shown with the WeChat platform info and the launch returns false.
        if (!isWeChatInstalled()) {
            Logger2.error("JumpWxMineGameManager", "WeChat not installed")
            val platformInfo = ThirdPartyMiniGameManager.findPlatformInfo(MiniProgramPlatform.WECHAT.code)
            ThirdPartyMiniGameManager.showInstallDialog(context, platformInfo)
            TraceWeaver.o(81423)
            return false
        }

        // A failed lazy registration is not returned here but leaves wxApi null, which makes
        // isWxAppMissing report true below.
        if (wxApi == null) {
            Logger2.error("JumpWxMineGameManager", "WeChat API not initialized, please call registerWxApi() first")
            registerWxApi2(context)
        }

        // True both when the handle is null and when the SDK reports WeChat as not installed, so
        // either case ends the launch with false.
        if (isWxAppMissing()) {
            Logger2.error("JumpWxMineGameManager", "WeChat version too low, please update WeChat")
            TraceWeaver.o(81423)
            return false
        }

        // Unless the user chose not to be reminded, the request is deferred to the dialog callback
        // and true is returned as soon as the dialog is shown; the callback's send result only
        // reaches the log.
        if (!PreferenceHelper.isStartWxGameNotRemind(context)) {
            ThirdPartyMiniGameManager.showOtherGamesDialog(context, block = {
                TraceWeaver.i(81345)
                if (!sendLaunchRequest(id, miniProgramType, path)) {
                    Logger2.error("JumpWxMineGameManager", "Failed to start WeChat mini program")
                }
                TraceWeaver.o(81345)
            })
            TraceWeaver.o(81423)
            return true
        }
        // With the reminder turned off, the result of the send is returned directly.
        return sendLaunchRequest(id, miniProgramType, path).also {
            TraceWeaver.o(81423)
        }
    }

    /**
     * 发送跳转小程序请求
     *
     * @param userName 小程序原始ID
     * @param miniProgramType 小程序版本类型
     * @param path 小程序页面路径
     * @return 请求是否发送成功
     */
    private fun sendLaunchRequest(userName: String?, miniProgramType: Int, path: String?): Boolean {
        TraceWeaver.i(81447)
        return try {
            val req = WXLaunchMiniProgram.Req().apply {
                this.userName = userName
                this.path = buildLaunchPath(path)
                this.miniprogramType = miniProgramType
            }
            // A null handle yields false without throwing, so no game start is reported.
            val result = wxApi?.sendReq(req) ?: false
            if (result) {
                Logger2.debug("JumpWxMineGameManager", "Mini program launch request sent successfully, id=$userName")
                // A game start is reported only when sendReq returned true.
                ThirdPartyMiniGameManager.reportGameStart()
            } else {
                Logger2.error("JumpWxMineGameManager", "Failed to send mini program launch request")
            }
            TraceWeaver.o(81447)
            result
        } catch (e: Exception) {
            Logger2.error("JumpWxMineGameManager", "Exception while launching mini program: ${e.message}")
            TraceWeaver.o(81447)
            false
        }
    }

    /**
     * 构建小程序页面路径
     *
     * @param path 基础路径
     * @return 构建后的完整路径
     */
    private fun buildLaunchPath(path: String?): String {
        TraceWeaver.i(81443)
        val wxGamePro = "CpsCBgAAoXkpQY8sAxlfOcIU"
        // Branches are tried in order; with base value V, null or "" gives "?wxgamepro=V",
        // "pages/main" gives "pages/main?wxgamepro=V", "pages/main?a=1" gives
        // "pages/main?a=1&wxgamepro=V", and a path with "?" that already contains "wxgamepro" is
        // returned unchanged.
        return when {
            path.isNullOrEmpty() -> "?wxgamepro=$wxGamePro"
            !path.contains("?") -> "$path?wxgamepro=$wxGamePro"
            !path.contains("wxgamepro") -> "$path&wxgamepro=$wxGamePro"
            else -> path
        }.also {
            TraceWeaver.o(81443)
        }
    }

    /**
     * 判断微信是否已安装
     *
     * @return 微信是否已安装
     */
    private fun isWeChatInstalled() : Boolean {
        TraceWeaver.i(81452)
        // getPackageInfo throws when the package is absent, so reaching the next line means
        // installed; any exception counts as not installed.
        val isInstalled = try {
            BaseApp.getSharedBaseApp().packageManager.getPackageInfo("com.tencent.mm", 0)
            true
        } catch (ignored: Exception) {
            false
        }
        TraceWeaver.o(81452)
        return isInstalled
    }

    /**
     * 判断微信是否不可用（API未初始化或微信未安装）
     *
     * @return true表示不可用，false表示可用
     */
    private fun isWxAppMissing(): Boolean {
        TraceWeaver.i(81455)
        // A null handle maps to false before the negation, so a missing handle reads as missing
        // WeChat.
        val result = !(wxApi?.isWXAppInstalled ?: false)
        TraceWeaver.o(81455)
        return result
    }

    /**
     * 微信状态接收器
     * 用于接收微信安装状态变化广播
     */
    private class WeChatReceiver : BroadcastReceiver() {

        init {
            TraceWeaver.i(81314)
            TraceWeaver.o(81314)
        }

        /**
         * Re-registers the current handle with the AppID from resolveAppId on each broadcast and
         * does nothing while wxApi is null.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            TraceWeaver.setAppEndComponent(113, "com.oplus.play.feature.game.internal.controller.JumpWxMineGameManager\$WeChatReceiver")
            TraceWeaver.i(81319)
            Logger2.debug("JumpWxMineGameManager", "Received WeChat status change broadcast")
            wxApi?.registerApp(resolveAppId())
            TraceWeaver.o(81319)
        }
    }

}
