/*
 * Implements AppBridge by passing each call on to app-side managers for navigation, policy, login,
 * widgets, preloading and engine checks. The platform helpers look up platform info with
 * ThirdPartyMiniGameManager.findPlatformInfo and pick the dark or light icon from the current dark
 * mode. They load that URL through ColorImageLoader and fall back to bundled drawables when the
 * URL is empty or loading fails. The policy listener is wrapped so it is unregistered after any
 * result. Several queries read FeatureManager's top activity, so their answers depend on what is
 * in front when they are called.
 */
package com.nearme.play.app

import app.account.LoginHelper
import app.account.UserSession
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import assignment.AssignmentManager
import bridge.AppBridge
import bridge.BridgeHandler
import buoy.FloatTagManager
import app.callback2.ResultCallback2
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.entity.MiniProgramPlatform
import com.nearme.play.module.gamelist.TopicGameListActivity
import com.nearme.play.module.recentplay.RecentlyPlayedActivity
import com.oplus.play.feature.game.internal.controller.ThirdPartyMiniGameManager
import com.oplus.play.feature.welfare.api.WelfareApi
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.util.LaunchLocateManager
import app.game2.BuoyController
import exposure.ExposureHelper
import app.game.GameStartParams
import app.game.InstantUtils
import app.route.JumpRouter as DefaultBridgeHandler
import app.image.ColorImageLoader
import app.glide.ImageLoadingListener
import app.navigation.RecentPlayPopupController
import app.navigation.TransferUtil
import telvelia.TelveLiaGate
import telvelia.PolicyListenerRegistrar
import app.instance.ServiceHolder
import com.oplus.play.core.util.DarkModeUtils
import app.upgrade.EngineUpgradeManager

class MiniProgramBridge : AppBridge {

    override fun openMiniProgramPage(context: Context, pkName: String, iconUrl: String, name: String) {
        TransferUtil.openGameInstallPage(context, pkName, iconUrl, name)
    }

    override fun reportAddRecentPlayWidget() {
        AssignmentManager.getInstance().reportAddRecentPlayAppWidget()
    }

    /**
     * The caller's lambda runs only on success; on failure it is dropped without being called.
     */
    override fun registerPolicyListener(callback: () -> Unit) {
        PolicyListenerRegistrar.registerListener(PolicyCallback(callback))
    }

    // Clears the registered listener once a result has been delivered.
    private class PolicyCallback(private val callback: () -> Unit) : ResultCallback2 {
        override fun onSuccess() {
            // The callback runs before the listener is cleared, so an exception thrown here skips
            // the unregister on the next line.
            callback()
            PolicyListenerRegistrar.registerListener(null)
        }

        override fun onFailure() {
            PolicyListenerRegistrar.registerListener(null)
        }
    }

    /**
     * A non-empty display name from the platform info wins; otherwise a fixed label is chosen by
     * code, e.g. WECHAT with an empty name gives "微信", and an unknown code gives "".
     */
    override fun getPlatformName(platform: Int, deeplink: String): String {
        val platformInfo = ThirdPartyMiniGameManager.findPlatformInfo(platform, deeplink)
        return if (TextUtils.isEmpty(platformInfo.displayName)) {
            when {
                platform == MiniProgramPlatform.OPPO.code -> "OPPO"
                platform == MiniProgramPlatform.WECHAT.code -> "微信"
                platform == MiniProgramPlatform.DOUYIN.code -> "抖音"
                platform == MiniProgramPlatform.ALIPAY.code -> "支付宝"
                platform == MiniProgramPlatform.KUAISHOU.code -> "快手"
                else -> ""
            }
        } else {
            // TextUtils.isEmpty counts null as empty, so this branch is reached only when
            // displayName was non-null at the check.
            platformInfo.displayName!!
        }
    }

    /**
     * False both when no UserSession service is registered and when the session has no user.
     */
    override fun hasUserSession(): Boolean {
        return ServiceHolder.getInstance<UserSession>(UserSession::class.java)
            ?.getUser() != null
    }

    override fun openAdFreeTicket(context: Context, isFromMiniGame: Boolean) {
        WelfareApi.openAdFreeTicket(context, isFromMiniGame)
    }

    /**
     * Returns the raw URL chosen by dark mode, possibly null or empty; unlike the load methods, it
     * applies no drawable fallback.
     */
    override fun getPlatformIcon(platform: Int, deeplink: String): String? {
        val platformInfo = ThirdPartyMiniGameManager.findPlatformInfo(platform, deeplink)
        return if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
            platformInfo.darkIcon
        } else {
            platformInfo.lightIcon
        }
    }

    /**
     * Needs a URL to try a remote load; a null or empty URL goes straight to the bundled drawable
     * without touching the network.
     */
    override fun loadPlatformIcon(view: ImageView, platform: Int, deeplink: String, isHighContrastTheme: Boolean) {
        val platformInfo = ThirdPartyMiniGameManager.findPlatformInfo(platform, deeplink)
        val url = if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
            platformInfo.darkIcon
        } else {
            platformInfo.lightIcon
        }
        if (TextUtils.isEmpty(url)) {
            showPlatformIcon(view, platform, isHighContrastTheme)
        } else {
            ColorImageLoader.displayImageCropWithDrawable(view, url, null, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?) {
                }

                override fun onLoadingComplete(imageUri: String?, bitmapFlag: Bitmap?): Boolean {
                    // The view is made visible explicitly because an earlier fallback may have set
                    // it to GONE.
                    view.visibility = View.VISIBLE
                    return false
                }

                override fun onLoadingFailed(imageUri: String?, exception: Exception?): Boolean {
                    // A failed load falls back to the bundled drawable, which may hide the view if
                    // the platform has none.
                    showPlatformIcon(view, platform, isHighContrastTheme)
                    return false
                }
            })
        }
    }

    /**
     * Does nothing unless RecentlyPlayedActivity is the top activity when this is called.
     */
    override fun setRecentPlaySelectMode(isSelectMode: Boolean) {
        val activity = FeatureManager.getTopActivity()
        if (activity is RecentlyPlayedActivity) {
            activity.setSelectMode(isSelectMode)
        }
    }

    override fun openH5Page(context: Context, url: String, title: String?) {
        TransferUtil.openH5PageSimple(context, url, title)
    }

    override fun setGameStartTag(pkgName: String) {
        GameStartParams.setGameStartTag(pkgName)
    }

    /**
     * Same flow as loadPlatformIcon, but it uses the small icon URLs and falls back through
     * showPlatformCardIcon.
     */
    override fun loadPlatformCardIcon(view: ImageView, platform: Int, deeplink: String, isHighContrastTheme: Boolean) {
        val platformInfo = ThirdPartyMiniGameManager.findPlatformInfo(platform, deeplink)
        val url = if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
            platformInfo.smallDarkIcon
        } else {
            platformInfo.smallLightIcon
        }
        if (TextUtils.isEmpty(url)) {
            showPlatformCardIcon(view, platform, isHighContrastTheme)
        } else {
            ColorImageLoader.displayImageCropWithDrawable(view, url, null, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?) {
                }

                override fun onLoadingComplete(imageUri: String?, loadedImage: Bitmap?): Boolean {
                    view.visibility = View.VISIBLE
                    return false
                }

                override fun onLoadingFailed(imageUri: String?, exception: Exception?): Boolean {
                    showPlatformCardIcon(view, platform, isHighContrastTheme)
                    return false
                }
            })
        }
    }

    /**
     * OPPO gets a drawable only in the high-contrast theme; otherwise it falls to 0 and the view
     * is hidden. For example, OPPO with isHighContrastTheme false gives GONE. Other platforms
     * ignore the flag.
     */
    fun showPlatformIcon(view: ImageView, platform: Int, isHighContrastTheme: Boolean) {
        val resId = when {
            platform == MiniProgramPlatform.OPPO.code && isHighContrastTheme -> R.drawable.ic_platform_oppo
            platform == MiniProgramPlatform.WECHAT.code -> R.drawable.ic_platform_wechat
            platform == MiniProgramPlatform.DOUYIN.code -> R.drawable.ic_platform_douyin
            platform == MiniProgramPlatform.ALIPAY.code -> R.drawable.ic_platform_alipay
            platform == MiniProgramPlatform.KUAISHOU.code -> R.drawable.ic_platform_kuaishou
            else -> 0
        }
        // 0 marks "no drawable", since Android resource IDs are never 0.
        if (resId != 0) {
            view.visibility = View.VISIBLE
            view.setImageResource(resId)
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Mirrors showPlatformIcon with the card drawables, including the OPPO high-contrast-only rule
     * and hiding the view for unmatched codes.
     */
    fun showPlatformCardIcon(view: ImageView, platform: Int, isHighContrastTheme: Boolean) {
        val resId = when {
            platform == MiniProgramPlatform.OPPO.code && isHighContrastTheme -> R.drawable.multi_program_card_icon_oppo
            platform == MiniProgramPlatform.WECHAT.code -> R.drawable.multi_program_card_icon_wechat
            platform == MiniProgramPlatform.DOUYIN.code -> R.drawable.multi_program_card_icon_douyin
            platform == MiniProgramPlatform.ALIPAY.code -> R.drawable.multi_program_card_icon_alipay
            platform == MiniProgramPlatform.KUAISHOU.code -> R.drawable.multi_program_card_icon_kuaishou
            else -> 0
        }
        if (resId != 0) {
            view.visibility = View.VISIBLE
            view.setImageResource(resId)
        } else {
            view.visibility = View.GONE
        }
    }

    override fun isUserLoggedIn(): Boolean {
        return LoginHelper.isUserLoggedIn()
    }

    override fun createBridgeHandler(): BridgeHandler {
        // Each call builds a new handler; no instance is shared between callers.
        return DefaultBridgeHandler()
    }

    override fun isPolicyUpdated(): Boolean {
        return TelveLiaGate.isPolicyUpdated()
    }

    override fun isPolicyValid(): Boolean {
        val activity = FeatureManager.getTopActivity()
        // The policy check is made against whatever activity is on top right now.
        return TelveLiaGate.isPolicyValid(activity)
    }

    override fun isRecentWidgetAvailable(): Boolean {
        // Uses the base application context for the widget check, so it does not depend on the
        // caller's context.
        return RecentPlayPopupController.getInstance().checkAppWidgetAdded(BaseApp.getSharedBaseApp())
    }

    override fun isTopicGameListShown(): Boolean {
        // True only when the topic game list is the foremost activity.
        return FeatureManager.getTopActivity() is TopicGameListActivity
    }

    override fun isWhitelistedUrl(deeplink: String?): Boolean {
        return ThirdPartyMiniGameManager.isWhitelistedUrl(deeplink)
    }

    override fun startThirdPartyMiniGame(context: Context, url: String): Boolean {
        return ThirdPartyMiniGameManager.startThirdPartyMiniGameByDeeplink(context, url)
    }

    override fun isLocateEnabled(): Boolean {
        // Returns LaunchLocateManager's pending-launch state for the game center.
        return LaunchLocateManager.isGameCenterLaunchPending()
    }

    /**
     * With a BuoyController on the active float tag, only exposure of v is tracked, for both show
     * values. With a null tag or another controller, show true opens the ad-free ticket page and
     * show false does nothing.
     */
    override fun trackAdFreeView(v: View, show: Boolean) {
        val tag = FloatTagManager.getActiveTag()
        if (tag?.controller is BuoyController) {
            ExposureHelper.trackView(v, show)
        } else if (show) {
            // The jump URL is built from the AD_FREE_TICKET action path with no extra parameters,
            // and an empty trace id is passed.
            JumpRouter.jumpWithTraceId(App.getSharedApp(),
                JumpContants.buildJumpUrl(JumpContants.ActionEnum.AD_FREE_TICKET.path(), null), "")
        }
    }

    override fun preloadGame(url: String, pkgName: String) {
        // Passes the URL and package name to InstantUtils for preloading.
        InstantUtils.preloadGame(url, pkgName)
    }

    override fun isEnginePackage(pkgName: String): Boolean {
        // Delegates the check to the EngineUpgradeManager singleton.
        return EngineUpgradeManager.getInstance().isEnginePackage(pkgName)
    }
}
