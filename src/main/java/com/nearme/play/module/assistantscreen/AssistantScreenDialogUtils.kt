/*
 * Decides when to show a bottom-sheet dialog that invites the user to subscribe to a card in the
 * assistant screen, shows it, and opens the card's detail page through a deeplink. shouldShowGuide
 * gates every automatic show: it needs a received strategy, no existing subscription, deeplink
 * support, an elapsed interval since the last show, and no active freeze. Rejections are counted
 * in preferences, and reaching AssistScreenGuideManager.rejectTimes starts a freeze that lifts
 * after freezeTime seconds. checkGameBackGuide expects loadGameBackFlag to have run first, and
 * onResume expects openDetailPage to have set jumpedToDetail so it can read the subscription
 * result and update the reject count.
 */
package com.nearme.play.module.assistantscreen

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.nearme.play.card.impl.R
import com.nearme.play.module.main.external.ExternalLinkManager
import com.oplus.play.middleware.comp.common.util.FeedbackTimeRecorder
import com.oplus.play.middleware.comp.common.util.TodayGamePlayTimesUtil
import com.oplus.play.middleware.comp.common.util.preference.IPreference
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.window.PriorityBottomSheetDialog
import app.platform.AppInfo2 as AppInfo
import logging.Logger
import com.oplus.play.core.util.DarkModeUtils
/**
 *@description: 订阅引导弹窗辅助工具
 */
object AssistantScreenDialogUtils {
    /**
     * This in-memory flag is set by openDetailPage only when the subscription query is supported,
     * and it is not persisted.
     */
    private var subscribed = false
    /**
     * This key holds the persisted rejection count; a negative stored value is read as 0.
     */
    private const val rejectTimesKey = "assist_screen_guide_reject_total_times"
    /**
     * This key holds the freeze start in epoch milliseconds, and 0 means no freeze is in progress.
     */
    private const val freezeStartKey = "assist_screen_guide_freeze_start_times"
    private val assistantPkg = AppInfo.getPlayPackage()
    /**
     * The dialog is reused across calls to showGuideDialog until releaseDialog drops it.
     */
    private var guideDialog: PriorityBottomSheetDialog? = null
    /**
     * loadGameBackFlag sets this flag, and checkGameBackGuide clears it once the guide is actually
     * shown.
     */
    private var gameGoBack = false
    private var animationView: LottieAnimationView? = null
    /**
     * openDetailPage sets this flag so that the next onResume queries the subscription result
     * once.
     */
    private var jumpedToDetail: Boolean = false

    /** 设置订阅标记 */
    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
    }

    fun isSubscribed(): Boolean {
        return subscribed
    }

    fun isGameGoBack():Boolean{
        return gameGoBack
    }

    fun clearGameBackFlag(){
        gameGoBack = false
    }

    /** 是否从游戏返回 */
    fun loadGameBackFlag() {
        gameGoBack = ExternalLinkManager.instance.getPushLink()
    }

    /** 展示订阅引导弹窗 */
    fun showGuideDialog(context: Context, fromSettings: Boolean) {
        if (guideDialog == null) {
            guideDialog = PriorityBottomSheetDialog(context, R.style.DefaultBottomSheetDialog, 1)
        }

        // The tag is reset to 0 on every show so that a positive click from an earlier show does
        // not stop this dismissal from counting as a rejection.
        guideDialog?.setTag("buttonType", 0)
        guideDialog?.setCanceledOnTouchOutside(false)
        guideDialog?.behavior?.isDraggable = false
        // The layout is inflated again on every call, so the button and Lottie lookups below bind
        // to the fresh views.
        guideDialog?.setContentView(
            LayoutInflater.from(context).inflate(R.layout.game_assistant_screen_dialog, null)
        )

        // 隐藏dragView
        guideDialog?.d1()?.dragView?.visibility = View.INVISIBLE

        // 根据系统栏底部高度设置内边距
        guideDialog?.a1()?.let { bottomSheet ->
            ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { view, insets ->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                // Only the bottom padding changes, and it is set to the system-bar inset so the
                // content clears the navigation bar; the other sides keep their padding.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
                insets
            }
        }

        guideDialog?.findViewById<QgButton>(R.id.btn_guide_dialog_positive)?.setOnClickListener {
            // The tag is set before dismiss runs so that the dismiss listener sees -1 and does not
            // count a rejection.
            guideDialog?.setTag("buttonType", -1)
            AssistantScreenStat.reportPopupClick(tabGuide = fromSettings)
            openDetailPage(context, fromSettings)
            if (guideDialog?.isShowing == true) {
                guideDialog?.dismiss()
            }
        }

        // Outside touches and dragging are disabled above, so any other close path, such as back,
        // counts as one rejection and may start a freeze.
        guideDialog?.setOnDismissListener { dialog ->
            if (dialog is PriorityBottomSheetDialog) {
                val buttonType = dialog.getTag("buttonType")
                if (buttonType is Int && buttonType == -1) {
                    Logger.d("AssistScreenGuide", "引导弹窗操作：点击确定按钮")
                } else {
                    Logger.d("AssistScreenGuide", "引导弹窗操作：取消，添加拒绝次数")
                    incrementRejectCount()
                }
            }
        }

        animationView = guideDialog?.findViewById(R.id.guide_lottie)
        val path = if (DarkModeUtils.isDarkMode(context)) {
            "assist_screen_guide/assist_screen_guide_night_lottie.json"
        } else {
            "assist_screen_guide/assist_screen_guide_lottie.json"
        }
        animationView?.setAnimation("$path")
        animationView?.repeatMode = LottieDrawable.RESTART
        // With RESTART and INFINITE, the animation loops until releaseDialog clears it.
        animationView?.repeatCount = LottieDrawable.INFINITE
        animationView?.playAnimation()

        // 记录上次弹窗时间
        PreferenceHelper.getDefaultPreference()
            .put(
                "assist_screen_guide_last_time_key",
                System.currentTimeMillis()
            )
        AssistantScreenStat.reportPopupExpose(fromSettings)
        guideDialog?.show()
    }

    /**
     * This clears references and stops the animation but does not dismiss a dialog that is still
     * showing.
     */
    fun releaseDialog(){
       animationView?.clearAnimation()
       animationView = null
       guideDialog = null
    }


    /** 检查从游戏返回的引导展示逻辑 */
    fun checkGameBackGuide(context: Context) {
        if (!gameGoBack) return
        val feedbackTimeRecorder = FeedbackTimeRecorder.obtain()
        val secondCount = feedbackTimeRecorder.elapsedSeconds
        val hasPlayToday = TodayGamePlayTimesUtil.getGameTimes()

        // 游戏时长阈值
        val minGameTime = AssistScreenGuideManager.minGameTime

        // 游戏次数阈值
        val minGamePlayTimes = AssistScreenGuideManager.playGameTimes


        // For example, with minGameTime 300 and playGameTimes 3, a 200-second session passes if
        // this is the third play today, but shouldShowGuide must also return true, and that call
        // can change the freeze state.
        val canShow = (secondCount > minGameTime ||
            hasPlayToday >= minGamePlayTimes) && shouldShowGuide(context)

        Logger.d(
            "AssistScreenGuide",
            "从游戏返回=> mIsGameGoBack=$gameGoBack 游戏时长=$secondCount 游戏场次=$hasPlayToday"
        )
        Logger.d("InstantPlatform", "gameBackAssistScreenGuide=>$canShow")

        if (canShow) {
            // The flag is cleared before showing so that later checks in the same return do not
            // show the guide again.
            gameGoBack = false
            if(AssistScreenGuideManager.isBootInterfaceShielded){
                // Handler() binds to the current thread's looper. When the boot interface is
                // shielded, the dialog is skipped and the detail page opens after 200 ms, and the
                // show time is still recorded for the interval check.
                Handler().postDelayed({
                    saveTimeAndOpenDetail(context)
                },200)
            }else{
                showGuideDialog(context, false)
            }
        }
    }

    /** 判断是否符合展示订阅引导弹窗的条件 */
    fun shouldShowGuide(context: Context): Boolean {
        // Until the strategy arrives, the thresholds it supplies are not used, so the guide stays
        // hidden.
        if (!AssistScreenGuideManager.strategyReceived) {
            Logger.d("AssistScreenGuide", "弹窗判断结果=false")
            return false
        }
        val supportsDeeplink = hasDeeplinkSupport(context)
        // When the assistant screen can report subscriptions, its answer is used; otherwise the
        // local flag written by openDetailPage is used.
        val isSubscribedValue = if (AssistScreenGuideManager.isSupported) {
            AssistScreenGuideManager.isAssistScreenSubscribed
        } else {
            PreferenceHelper.getDefaultPreference()
                .get("assist_screen_subscribe_key", IPreference.DataType.BOOLEAN) as Boolean
        }

        Logger.d(
            "AssistScreenGuide",
            "当前负一屏订阅状态=$isSubscribedValue, 负一屏Deeplink能力=$supportsDeeplink" + " 负一屏订阅查询能力=${AssistScreenGuideManager.isSupported}"
        )

        if (isSubscribedValue || !supportsDeeplink) {
            Logger.d("AssistScreenGuide", "弹窗判断结果=false")
            return false
        }

        val lastTime = PreferenceHelper.getDefaultPreference().get(
            "assist_screen_guide_last_time_key",
            IPreference.DataType.LONG
        ) as Long
        // The interval value is treated as seconds here; for example, 86400 becomes 86,400,000 ms,
        // which is compared with the milliseconds since the last show.
        val intervalMs = AssistScreenGuideManager.intervalDay * 1000
        var timeIntervalCanShow = System.currentTimeMillis() - lastTime > intervalMs
        Logger.d(
            "AssistScreenGuide",
            "当前弹窗时间间隔=${(System.currentTimeMillis() - lastTime) / 1000} | ${AssistScreenGuideManager.intervalDay}"
        )
        if (!timeIntervalCanShow) {
            Logger.d("AssistScreenGuide", "弹窗判断结果=false")
            return false
        }

        // 检查是否处于冷冻状态
        var firzenCanNotShow = getRejectCount() >= AssistScreenGuideManager.rejectTimes
        Logger.d("AssistScreenGuide", "当前弹窗拒绝次数=${getRejectCount()}")
        Logger.d("AssistScreenGuide", "当前弹窗冷冻状态=$firzenCanNotShow")
        if (firzenCanNotShow) {
            val freezeStart = getFreezeStartTime()
            // This check has side effects: on first detection it records the freeze start and
            // returns false. Once freezeTime seconds have passed, for example 604800, it resets
            // the count and the start and allows the show.
            if (freezeStart == 0L) {
                // 第一次进入冷冻，记录开始时间
                Logger.d("AssistScreenGuide", "当前弹窗开始冷冻")
                saveFreezeStart(System.currentTimeMillis())
            } else {
                // 已经在冷冻中，检查是否超过最大冷冻时间
                Logger.d("AssistScreenGuide", "当前弹窗在冷冻中...")
                val freezeDuration = (System.currentTimeMillis() - freezeStart) / 1000
                var unFreezeCondition = freezeDuration >= AssistScreenGuideManager.freezeTime
                Logger.d(
                    "AssistScreenGuide",
                    "当前冷冻时间：$freezeDuration 最大冷冻时间=${AssistScreenGuideManager.freezeTime}"
                )
                if (unFreezeCondition) {
                    resetRejectCount()
                    saveFreezeStart(0L)
                    firzenCanNotShow = false
                    Logger.d("AssistScreenGuide", "当前弹窗已解冻")
                }
            }
        }
        // Any path that reaches this line has already passed the interval check, so the result
        // depends only on the freeze state.
        var canShow = timeIntervalCanShow && !firzenCanNotShow
        Logger.d("AssistScreenGuide", "弹窗判断结果=$canShow")
        return canShow
    }

    /** 获取拒绝次数 */
    fun getRejectCount(): Int {
        val preference = PreferenceHelper.getDefaultPreference() ?: return 0
        val count = preference
            .get(rejectTimesKey, IPreference.DataType.INTEGER) as Int
        // A negative stored value is clamped to 0 so that the comparison against rejectTimes is
        // not skewed.
        return if (count < 0) 0 else count
    }

    /** 恢复拒绝次数为0 */
    private fun resetRejectCount() {
        PreferenceHelper.getDefaultPreference()?.put(rejectTimesKey, 0)
    }

    /** 增加拒绝次数 */
    private fun incrementRejectCount() {
        val preference = PreferenceHelper.getDefaultPreference() ?: return
        var current = preference.get(rejectTimesKey, IPreference.DataType.INTEGER)
            .let { if ((it as Int) < 0) 0 else it }
        preference.put(rejectTimesKey, current + 1)
        // The new count is passed along so that reaching the threshold, for example a third
        // rejection with rejectTimes 3, records the freeze start right away.
        checkFreezeStatus(current + 1)
    }

    /** 获取冷冻开始时间 */
    fun getFreezeStartTime(): Long {
        val preference = PreferenceHelper.getDefaultPreference() ?: return 0L
        val freezeStart = preference.get(
            freezeStartKey,
            IPreference.DataType.LONG
        ) as Long
        return if (freezeStart < 0) 0L else freezeStart
    }

    /** 保存冷冻开始时间 */
    private fun saveFreezeStart(time: Long) {
        PreferenceHelper.getDefaultPreference()?.put(freezeStartKey, time)
    }

    /** 检查冷冻状态，达到最大拒绝次数时进入冷冻 */
    private fun checkFreezeStatus(currentRejectCount: Int) {
        val maxRejectTimes = AssistScreenGuideManager.rejectTimes
        val needFreeze = currentRejectCount >= maxRejectTimes
        Logger.d(
            "AssistScreenGuide",
            "checkFreezeStatus 当前弹窗拒绝次数=$currentRejectCount | ${AssistScreenGuideManager.rejectTimes}"
        )
        Logger.d("AssistScreenGuide", "checkFreezeStatus 是否需要冷冻=$needFreeze")
        if (needFreeze) {
            // Only the first time the threshold is reached records the start, so further
            // rejections during a freeze do not extend it.
            if (getFreezeStartTime() == 0L) {
                Logger.d("AssistScreenGuide", "checkFreezeStatus 记录冷冻开始时间")
                saveFreezeStart(System.currentTimeMillis())
            } else {
                Logger.d("AssistScreenGuide", "checkFreezeStatus 弹窗冷冻中")
            }
        }

    }

    /** 检查是否支持Deeplink跳转 */
    private fun hasDeeplinkSupport(context: Context): Boolean {
        return try {
            val appInfo = context.packageManager.getApplicationInfo(
                "com.coloros.assistantscreen",
                PackageManager.GET_META_DATA
            )
            // A missing package or absent metadata raises an exception, and the catch maps it to
            // false.
            appInfo.metaData.getInt("oplus.assistantscreen.support.deeplink") >= 1
        } catch (e: Throwable) {
            false
        }
    }

    /** 保存时间并打开详情页 */
    private fun saveTimeAndOpenDetail(context: Context) {
        // The show time is recorded even without a dialog, so the interval check still spaces out
        // these automatic jumps.
        PreferenceHelper.getDefaultPreference().put(
            "assist_screen_guide_last_time_key",
            System.currentTimeMillis()
        )
        openDetailPage(context, false)
    }

    /** 主动打开负一屏详情页 */
    fun openDetailPage(context: Context, fromSetting: Boolean) {
        // Opening the page is treated as subscribing: the flag is persisted locally when no query
        // is available, and otherwise only the in-memory flag is set.
        if (!AssistScreenGuideManager.isSupported) {
            PreferenceHelper.getDefaultPreference().put("assist_screen_subscribe_key", true)
        }
        if (AssistScreenGuideManager.isSupported) {
            subscribed = true
        }
        // The astActivity value depends on whether the call comes from settings, and astPkg
        // carries this app's package.
        val deeplinkUrl = "assistantscreen://cardstore/detailPage?astActivity=${if (fromSetting) "009" else "010"}&astPkg=$assistantPkg&cardType=11036"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl))
        // NEW_TASK is required to start from a non-activity context, and CLEAR_TASK clears the
        // target task before launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        jumpedToDetail = true
    }


    fun onResume(){
        if(jumpedToDetail){
            jumpedToDetail = false
            // The callback's boolean reports the subscription result: true clears the reject count
            // and the freeze, and false counts one rejection.
            AssistScreenGuideManager.requestSubscribedCards {
                if(it){
                    Logger.d("AssistScreenGuide", "系统引导弹窗操作：同意")
                    resetRejectCount()
                    saveFreezeStart(0L)
                } else {
                    Logger.d("AssistScreenGuide", "系统引导弹窗操作：取消，添加拒绝次数")
                    incrementRejectCount()
                }
            }
        }
    }
}
