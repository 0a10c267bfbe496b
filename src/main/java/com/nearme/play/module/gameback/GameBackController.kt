/*
 * Decides whether and how to show a "back to game" entry: an in-app floating view attached to an
 * anchor view, or a system suspend window built through SuspendWindowManager.
 * checkAndShowFloatingView runs config, engine-version and SDK gates. Depending on the result, it
 * shows at once after a delay, goes through permission checks in showFloatingViewSync, or waits on
 * showLatch in a worker thread via scheduleShowFloatingView. showFloatingView throttles calls,
 * checks network and stored preferences, fetches the buoy config through an Rx observable, then
 * builds or updates views on the main thread and reports exposure. Preferences hold the delete
 * flag, first-show flag and hide-until time that these paths share, and the singleton keeps view
 * and activity references until release clears them.
 */
package com.nearme.play.module.gameback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import app.stat2.PageStatReporter
import app.stat2.StatContext
import app.stat2.StatPositionData
import app.account.LoginHelper
import app.game.InstantUtils
import app.instance.ServiceHolder
import app.net.response.ResponseError
import app.view.GameLauncherService
import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp
import com.heytap.instant.game.web.proto.card.GameDto
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.DesktopQuickReturnStrategyRsp
import com.heytap.instant.game.web.proto.popup.strategy.PopupStrategyRsp
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.module.dialog.feedback.FeedbackDialogManager
import com.nearme.play.module.gameback.window.GameBackConfig
import com.nearme.play.module.gameback.window.GameBackDto
import com.nearme.play.module.gameback.window.GameBackInvisibleWhiteList
import com.nearme.play.module.gameback.window.GameBackUtils
import com.nearme.play.module.gameback.window.GameBackWindowPermissionDto
import com.nearme.play.module.gameback.window.SuspendWindowConfigManager
import com.nearme.play.module.gameback.window.SuspendWindowManager
import com.nearme.play.module.main.external.ExternalLinkManager
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.feature.game.internal.controller.XGamePublishManager
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.stat.constant.StatConstant
import io.reactivex.Observable as RxObservable
import io.reactivex.ObservableEmitter as Emitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import logging.Logger2
import toast.ToastHelper
import app.navigation.VibratorHelper
import net.ralrero.UrlParams

/**
 * Process-wide controller reached through getInstance. The context passed first is kept until the
 * first in-app floating view is built, and is then replaced by its application context.
 */
class GameBackController private constructor(private var context: Context?) {

    /**
     * Set from outside through setActivity. It is needed to launch games and to run the permission
     * check, and showFloatingViewSync stops early while it is null.
     */
    private var activity: Activity? = null
    /**
     * Null until the first response that takes the in-app branch, and reset to null by
     * hideFloatingView, so the next show builds and attaches a new view.
     */
    private var floatingView: GameBackFloatingView? = null
    /**
     * Created only alongside the first floatingView while still null, so it survives
     * hideFloatingView and is reused when a new floatingView is built.
     */
    private var deleteView: GameBackDeleteView? = null
    /**
     * Makes the vibration fire once per entry into the delete area; onTouchMoveOut clears it
     * again.
     */
    private var moveInFlag: Boolean = false

    companion object {
        private const val TAG = "GameBackController"

        /**
         * Volatile so that a thread outside the synchronized block sees a fully assigned instance
         * in the double-checked locking below.
         */
        @Volatile
        private var instance: GameBackController? = null
        private var guideEnabled = true

        /**
         * The context argument is used only when no instance exists yet; later callers get the
         * existing controller with the first caller's context.
         */
        @JvmStatic
        fun getInstance(context: Context): GameBackController? {
            if (instance == null) {
                synchronized(GameBackController::class.java) {
                    if (instance == null) {
                        instance = GameBackController(context)
                    }
                }
            }
            return instance
        }
    }

    /**
     * Copied from ExternalLinkManager by refreshExternalLinkState and consumed once:
     * showFloatingViewSync resets it to false before doing anything else.
     */
    private var gameBackEnabled = false
    private var lastPkgName: String? = null
    /**
     * Set by a tap on the floating view, handed to the permission check on the next
     * showFloatingViewSync, and then cleared.
     */
    private var pendingFloating = false

    /**
     * Written by StatusCallback from the response extra, then sent as pageCode in exposure stats
     * and as trace_id in click stats.
     */
    private var traceId: String? = null

    // 浮窗和删除区域挂载的View
    var anchorView: View? = null
        private set
    /**
     * Time of the last showFloatingView call, used for its 100 ms throttle.
     */
    private var lastRequestTime = 0L
    private val platformPackage = "com.nearme.instant.platform"
    private val gamePackage = "com.heytap.xgame"
    /**
     * Count of one: scheduleShowFloatingView blocks on it until timeoutRunnable or other code
     * counts it down. A CountDownLatch cannot be reset, so once it reaches zero every later await
     * returns at once.
     */
    val showLatch = CountDownLatch(1)
    private val readyLatch = CountDownLatch(1)
    /**
     * Taken from expItemId of the latest buoy response and stays empty until one arrives; used in
     * both exposure and click stats.
     */
    private var experimentId: String = ""
    /**
     * window true selects the suspend-window module and page ids, false the in-app floating view
     * ids. One position entry with the fixed card id is wrapped by PageStatReporter and sent as an
     * EXPOSE_APP event.
     */
    private fun reportExposureStat(dto: GameDto, window: Boolean) {
        val moduleId: String
        val pageId: String
        if (window) {
            moduleId = "2030"
            pageId = "5050"
        } else {
            moduleId = "2041"
            pageId = "5053"
        }
        val cardId = "20000003"
        val posData = StatPositionData()
            .apply {
                userId = pageId
                chainId = moduleId
                setCardId(cardId)
                setCardTitle("0")
                gradeId = "0"
                pageCode = traceId
                setAppId("0")
                uri = dto.getvId().toString()
                actionId = "0"
                setSrcKey(dto.srcKey)
                odsId = dto.odsId
                mainKey = dto.appId.toString()
                orderId = experimentId
            }
        val data = ArrayList<StatPositionData>().apply {
            add(posData)
        }
        val ext = PageStatReporter.buildExposureLogExt(data)
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
            .add("module_id", moduleId)
            .add("page_id", pageId)
            .add("opt_obj", ext)
            .send()
    }

    /**
     * A NumberFormatException from the platform build code gives 0, so an unreadable local version
     * counts as the lowest possible.
     */
    private fun getLocalEngineVersion(): Int {
        var version = 0
        version = try {
            InstantUtils.getPlatformBuildCodeFor(false)
        } catch (e: NumberFormatException) {
            0
        }
        return version
    }

    /**
     * A non-numeric lowest version gives 0, which never blocks the version gate: "1050" gives
     * 1050, "1.5" gives 0.
     */
    private fun parseLowestVersion(config: GameBackConfig): Int {
        var version = 0
        version = try {
            config.lowestEngineVersion!!.toInt()
        } catch (e: NumberFormatException) {
            0
        }
        return version
    }

    fun setActivity(b: Activity?) {
        activity = b
    }

    /**
     * Only refreshes the flag; the flag takes effect on the next checkAndShowFloatingView.
     */
    fun refreshExternalLinkState() {
        gameBackEnabled = ExternalLinkManager.instance.getPushLink()
    }

    /**
     * @param delete 开关的状态
     */
    fun onSuspendWindowSetting(delete: Boolean) {
        if (!App.getSharedApp().isInBackground()) {
            showGameBackToast()
        }
        PreferenceHelper.setDeleteWindowGameBack(App.getSharedApp(), delete)
    }

    /**
     * A stored hide time of 0 means nothing was hidden, so the result is true. Otherwise the
     * result is true only after that moment: with a hide time set to now plus 86,400,000 ms, a
     * call one hour later returns false.
     */
    private fun isNextShowTimeReached(): Boolean {
        val nextShowTime = PreferenceHelper.getPrefs(App.getSharedApp())
            .getValue("game_back_hide_time", 0L) as Long
        if (nextShowTime > 0) {
            Logger2.d(TAG, "isNextShowTime 当前时间为 ${System.currentTimeMillis()}")
            return System.currentTimeMillis() - nextShowTime > 0
        }
        return true
    }

    /**
     * Returns true only when it has itself shown the in-app view. The delete flag is cleared first
     * unless first-show is set, so a delete only counts once the suspend window has been shown.
     */
    private fun isSuspendWindowDeleteFollowLogic(): Boolean {
        val deleteWindowGameBack = PreferenceHelper.isDeleteWindowGameBack(App.getSharedApp())
        val firstShowWindowGameBack = PreferenceHelper.isFirstShowWindowGameBack(App.getSharedApp())
        Logger2.d(
            TAG,
            "isSuspendWindowDeleteFollowLogic: $deleteWindowGameBack  IsFirstShowWindowGameBack ： $firstShowWindowGameBack commonRomPermissionCheck = ${
                GameBackUtils.commonRomPermissionCheck(App.getSharedApp())
            }"
        )
        if (!PreferenceHelper.isFirstShowWindowGameBack(App.getSharedApp())) {
            PreferenceHelper.setDeleteWindowGameBack(App.getSharedApp(), false)
        }
        // All three must hold: deleted, shown before, and window permission granted by
        // commonRomPermissionCheck.
        if (PreferenceHelper.isDeleteWindowGameBack(App.getSharedApp()) && PreferenceHelper.isFirstShowWindowGameBack(
                App.getSharedApp()
            ) && GameBackUtils.commonRomPermissionCheck(
                App.getSharedApp()
            )
        ) {
            val lastShowTime = PreferenceHelper.getWindowGameBackShowTime(App.getSharedApp())
            val now: Long = System.currentTimeMillis()
            val difference = (now - lastShowTime).toDouble()
            // Milliseconds are turned into hours. For example, a last show 3 hours ago against a
            // configured floatingNextShowTIme of "2" gives 3 > 2, so the delete is lifted and
            // false is returned.
            val hour = difference / 1000.0 / 60.0 / 60.0
            val time: Float =
                SuspendWindowConfigManager.getInstance()?.getSuspendWindowConfig()?.floatingNextShowTIme!!.toFloat()

            Logger2.d(
                TAG,
                "isSuspendWindowDeleteFollowLogic hour : $difference time : $time lastShowTime: $lastShowTime  difference: ${difference.toFloat()} result: $hour"
            )
            if (hour > time) {
                PreferenceHelper.setDeleteWindowGameBack(App.getSharedApp(), false)
                return false
            }
            // Still inside the configured hours, so only the in-app floating view is shown,
            // without the suspend-window notice.
            showFloatingView(false)
            return true
        }
        return false
    }

    /**
     * Starts the 24-hour hide before the toast, so the next showFloatingView finds needRefreshData
     * false and hides the view.
     */
    fun showGameBackToast() {
        hideForOneDay()
        ToastHelper.getInstance(App.getSharedApp())
            .show(App.getSharedApp().getString(R.string.game_back_toast), 0)
    }

    fun setExperimentId(id: String) {
        experimentId = id
    }

    /**
     * The overlay window was dragged onto its delete target: it counts as deleted, so it stays
     * away until the configured hours have passed (isSuspendWindowDeleteFollowLogic).
     */
    fun setDismissed(dismissed: Boolean) {
        PreferenceHelper.setDeleteWindowGameBack(App.getSharedApp(), dismissed)
    }

    /** The window shows its game's logo while the game runs: that is one more exposure of it. */
    fun updateLogoVisibility(gameDto: GameDto, visible: Boolean) {
        if (visible) {
            reportGameExpose(gameDto, true)
        }
    }

    /**
     * Bridges the network callback into the Rx emitter. A non-null response is emitted and then
     * the stream completes, while a null response only completes it. onFailure only logs, so no
     * item reaches the subscriber for that call.
     */
    private class StatusCallback(
        private val emitter: Emitter<BaseResponse<*>>,
        private val controller: GameBackController?
    ) : ResponseCallback<BaseResponse<*>>() {

        override fun onSuccess(response: BaseResponse<*>?) {
            // traceId is taken from responseExtra before the response is emitted, so subscribers
            // on the main thread read the current traceId when they report exposure.
            controller?.traceId = responseExtra?.value
            if (response != null) {
                response.isSuccess
                emitter.onNext(response)
            }
            emitter.onComplete()
            // The trace id is also handed to SuspendWindowManager, after the emitter has
            // completed.
            responseExtra?.let {
                val traceId = it.value
                if (traceId != null) {
                    SuspendWindowManager.getInstance()?.setTraceId(traceId)
                }
            }
        }

        override fun onFailure(errorResp: ResponseError) {
            Logger2.d(TAG, " from svr : $errorResp")
        }
    }

    /**
     * Returns null when offline; the caller chains with ?. so nothing is requested or shown. The
     * work runs on the io scheduler and results are delivered on the main thread.
     */
    private fun requestPopupObservable(): RxObservable<BaseResponse<*>>? {
        if (!NetworkStateManager.isNetworkAvailable(App.getSharedApp())) {
            return null
        }
        Logger2.d(TAG, "token = ${LoginHelper.getPlatformToken2()}")
        // An exception while building or sending the request is printed only, and the emitter gets
        // no item and no completion.
        return RxObservable.create<BaseResponse<*>> { emitter ->

            try {
                val builder = UrlParams.Builder()
                    .putInt("pageId", 1)
                    .putString("token", LoginHelper.getPlatformToken2())
                    .putString("types", "5")
                NetworkClientUtil.getRequestWithHeaders(
                    PlayApiUrls.GameListApi.buoyTypeUrl(),
                    builder.build(),
                    com.oplus.play.middleware.comp.common.net.BaseResponse::class.java,
                    StatusCallback(emitter, this)
                );
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Handles the popup strategy response on a worker thread through ThreadUtils.executeWork; only
     * a DesktopQuickReturnStrategyRsp is acted on.
     */
    private class StrategyCallback : ResponseCallback<Response<*>>() {
        private fun f(response: Response<*>) {
            val data: Any? = response.data
            if (data is DesktopQuickReturnStrategyRsp) {
                val popupStrategyRsp: PopupStrategyRsp? =
                    response.data as DesktopQuickReturnStrategyRsp
                val id = popupStrategyRsp?.id
                val dataJson = PreferenceHelper.getDeskTopQuickReturnStrategy(App.getSharedApp())
                val dataJsonRspDto =
                    GameBackUtils.getJsonToRspMap(dataJson)
                // With no stored strategy, the new one is saved without touching the permission
                // counter. With a stored strategy of a different id, the counter is reset to num 0
                // and time 0 and the new strategy replaces it. With the same id, nothing is
                // written.
                if (!TextUtils.isEmpty(dataJson)) {
                    if (dataJsonRspDto!!.id != id) {
                        val dto =
                            GameBackWindowPermissionDto()
                        dto.num = 0
                        dto.time = 0
                        PreferenceHelper.setWindowPermissionShowStrategy(
                            App.getSharedApp(),
                            JsonHelper.toJsonDefault(dto)
                        )
                        PreferenceHelper.setDeskTopQuickReturnStrategy(
                            App.getSharedApp(),
                            JsonHelper.toJsonDefault(popupStrategyRsp)
                        )
                    }
                } else {
                    PreferenceHelper.setDeskTopQuickReturnStrategy(
                        App.getSharedApp(),
                        JsonHelper.toJsonDefault(popupStrategyRsp)
                    )
                }
            }
        }

        override fun onSuccess(response: Response<*>?) {
            ThreadUtils.executeWork { response?.let { f(response) } }
        }

        override fun onFailure(errorResp: ResponseError) {
            Logger2.d(TAG, "Request onFailure() " + errorResp.message)
        }
    }

    /**
     * Posts the request object as the tag of the params, with the business type and value set as
     * shown, and leaves all handling to StrategyCallback.
     */
    fun requestPopupStrategy() {
        val strategyReq = PopupStrategyReq()
        strategyReq.setBusinessValue("all")
        strategyReq.setBusinessType(3)
        val builder = UrlParams.Builder()
        builder.setTag(strategyReq)
        NetworkClientUtil.postRequest(
            PlayApiUrls.FeedbackApi.popupStrategyUrl(),
            builder.build(),
            Response::class.java,
            StrategyCallback()
        )
    }

    /**
     * Posted with a 5 s delay by scheduleShowFloatingView, so the waiting worker is released even
     * if nothing else counts showLatch down.
     */
    private val timeoutRunnable = Runnable {
        Logger2.d(TAG, "showFloatingView 阻塞 超时")
        showLatch.countDown()
    }

    /**
     * Runs once per flag: the flag is cleared before the message is saved and the success state is
     * reported, so later calls do nothing until the flag is set again.
     */
    private fun showPermissionOpenedToast(context: Context) {
        if (PreferenceHelper.isWindowPermissionToast(context)) {
            PreferenceHelper.setWindowPermissionToast(context, false)
            PreferenceHelper.saveString(
                context.resources.getString(
                    R.string.suspension_window_permission_toast
                )
            )
            GameBackUtils.suspensionWindowOpenSuccessState()
        }
    }

    private fun hideForOneDay() {
        // 86,400,000 ms is 24 hours from now; isNextShowTimeReached compares against this stored
        // value.
        val hideTime = System.currentTimeMillis() + 86400000
        PreferenceHelper.getPrefs(App.getSharedApp())
            .putValueNow("game_back_hide_time", hideTime)
    }

    /**
     * A null anchor is ignored and the earlier anchor kept. The gates run in order: missing config
     * or switch, switch not "1" or XGamePublishManager enabled, lowest version above local, and
     * current SDK_INT listed in the system version config. Any gate that fails sends control to
     * scheduleShowFloatingView, which still shows the in-app view once showLatch opens. For
     * example, a lowest version "1050" against local 1040 takes that path.
     */
    fun checkAndShowFloatingView(anchorView: View?) {
        if (anchorView == null) return
        this.anchorView = anchorView

        val config = SuspendWindowConfigManager.getInstance()?.getSuspendWindowConfig()
        if (config == null || TextUtils.isEmpty(
                config.floatingSwitch
            )
        ) {
            Logger2.d(
                TAG,
                "showFloatingViewSync config = $config  is switch null = ${config?.floatingSwitch}"
            )
            scheduleShowFloatingView()
            return
        }
        val switch =
            config.floatingSwitch == "1" && !XGamePublishManager.isEnabled()
        if (!switch) {
            Logger2.d(
                TAG,
                "showFloatingViewSync switch = ${config.floatingSwitch}  is new engine = ${XGamePublishManager.isEnabled()}"
            )
            scheduleShowFloatingView()
            return
        }
        val lowestVersion = parseLowestVersion(config)
        val localVersion = getLocalEngineVersion()
        if (lowestVersion > localVersion) {
            Logger2.d(
                TAG,
                "showFloatingViewSync lowest version = ${parseLowestVersion(config)}  local version = ${getLocalEngineVersion()}"
            )
            scheduleShowFloatingView()
            return
        }
        val configSet =
            SuspendWindowConfigManager.getInstance()?.getSystemVersionConfig()?.contains(Build.VERSION.SDK_INT.toString())
        if (configSet == true) {
            Logger2.d(
                TAG,
                "showFloatingViewSync config version = ${SuspendWindowConfigManager.getInstance()?.getSystemVersionConfig()}  local version = ${Build.VERSION.SDK_INT}"
            )
            scheduleShowFloatingView()
            return
        }
        // The no-argument Handler binds to the calling thread's looper, so this call must come
        // from a looper thread. The 1 s delay is applied before the permission path runs.
        if (isGameBackEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Handler().postDelayed({
                showFloatingViewSync()
            }, 1000)
        } else {
            // Without a push link but with permission granted, a view that was deleted after being
            // shown once stays in-app only. Otherwise the delete flag is cleared and the suspend
            // window is requested with notice.
            if (!isGameBackEnabled() && GameBackUtils.commonRomPermissionCheck(
                    App.getSharedApp()
                )
            ) {
                Logger2.d(
                    TAG,
                    "showFloatingViewSync no game back and permission FirstShowWindow ${PreferenceHelper.isFirstShowWindowGameBack(
                        App.getSharedApp()
                    )} and is delete ${PreferenceHelper.isDeleteWindowGameBack(App.getSharedApp())}"
                )
                if (PreferenceHelper.isFirstShowWindowGameBack(App.getSharedApp())) {
                    if (PreferenceHelper.isDeleteWindowGameBack(App.getSharedApp())) {
                        showFloatingView(false)
                        return
                    }
                }
                showPermissionOpenedToast(App.getSharedApp())
                PreferenceHelper.setDeleteWindowGameBack(App.getSharedApp(), false)
                showFloatingView(true)
            } else {
                // Neither a push link on API 23+ nor granted permission: the view waits for
                // showLatch.
                scheduleShowFloatingView()
            }
        }
    }

    /**
     * gameBackEnabled is cleared first, so one push link leads to this path only once. A showing
     * feedback dialog without permission, or a delete still inside its hours, leads to the in-app
     * view only.
     */
    private fun showFloatingViewSync() {
        gameBackEnabled = false
        val activity = activity ?: return
        if (FeedbackDialogManager.getDialogShowing() == true && !GameBackUtils.commonRomPermissionCheck(App.getSharedApp())) {
            showFloatingView(false)
            Logger2.d(
                TAG,
                "showFloatingViewSync show feed back ${FeedbackDialogManager.getDialogShowing()}"
            )
        } else if (isSuspendWindowDeleteFollowLogic()) {
            Logger2.d(
                TAG,
                "showFloatingViewSync is delete config ${isSuspendWindowDeleteFollowLogic()}"
            )
        } else {
            // The permission callback shows the suspend window with notice. pendingFloating is
            // used once and then cleared, and if permission is still missing the in-app view is
            // shown as well.
            GameBackUtils.checkSuspendedWindowPermission(activity, pendingFloating) {
                showFloatingView(true)
            }
            pendingFloating = false
            if (!GameBackUtils.commonRomPermissionCheck(App.getSharedApp())) {
                showFloatingView(false)
            }
        }
    }

    /**
     * The await blocks a worker thread, never the main thread. With no top activity there is no
     * handler, so no timeout is posted and the wait lasts until other code counts showLatch down.
     */
    private fun scheduleShowFloatingView() {
        ThreadUtils.executeWork {
            Logger2.d(TAG, "showFloatingView 阻塞 等待mainactivity和闪屏页加载完成")
            val activity = FeatureManager.getTopActivity()
            val handler = activity?.let { Handler(it.mainLooper) }
            handler?.postDelayed(timeoutRunnable, 5000)
            showLatch.await()
            Logger2.d(TAG, "showFloatingView 阻塞 完毕")
            ThreadUtils.runOnUiThread {
                handler?.removeCallbacks(timeoutRunnable)
                // 在子线程中执行 await() 操作，主线程中处理完成的信号
                showFloatingView(false)
            }
        }
    }

    private fun isGameBackEnabled(): Boolean {
        return gameBackEnabled
    }

    private fun isGameBackGuideShown(): Boolean {
        val result = false
        Logger2.d(TAG, "showGameBackGuid result = $result")
        return result
    }

    /**
     * The throttle also moves lastRequestTime on a dropped call. For example, calls at 0, 50 and
     * 120 ms: 0 runs, 50 is dropped, and 120 is dropped too because 120 − 50 < 100. Offline
     * returns silently, and a failed needRefreshData hides the current view.
     */
    fun showFloatingView(needNotice: Boolean) {
        Logger2.d(TAG, "showFloatingView")
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRequestTime < 100L) {
            lastRequestTime = currentTime
            Logger2.w(TAG, "showFloatingView 快速请求处理")
            return
        }
        lastRequestTime = currentTime
        if (!NetworkStateManager.isNetworkAvailable(App.getSharedApp())) {
            Logger2.w(TAG, "showFloatingView 网络异常")
            return
        }
        if (!needRefreshData()) {
            hideFloatingView()
            return
        }
        Logger2.d(TAG, "需要进行网络请求刷新 ")
        requestPopupObservable()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { data ->
                Logger2.d(TAG, "resp?.data = ${data?.data}")
                // Only the first config entry and its first game are used. An empty entry list
                // hides the view, but a config with no games leaves the current view unchanged.
                if (data?.data == null) return@subscribe
                val infos = data.data as MutableList<*>
                if (infos.size > 0) {
                    val info = infos[0] as BuoyGameConfigRsp
                    val desc = info.desc
                    val expItemId = info.expItemId
                    // The experiment id is stored before the games check, so it updates even when
                    // no view is shown.
                    setExperimentId(expItemId)
                    val games = info.games
                    if (games == null || games.size <= 0) return@subscribe
                    var gameDto = games[0]
                    val delete = PreferenceHelper.isDeleteWindowGameBack(App.getSharedApp())
                    // The suspend-window branch runs when the user has not deleted the window and
                    // a notice was asked for. It marks first-show and only hides an existing
                    // in-app view with GONE, keeping it for later reuse.
                    if (!delete && needNotice) {
                        PreferenceHelper.setFirstShowWindowGameBack(App.getSharedApp(), true)
                        // 隐藏GameBackFloatingView
                        if (floatingView?.isShow() == true) {
                            floatingView?.visibility = View.GONE
                        }
                        val dto =
                            GameBackDto()
                        dto.buoyGameConfigRsp = info
                        dto.setShowSuspendWindow(true)
                        context?.let {
                            SuspendWindowManager.getInstance()?.createSuspendWindow(dto, it)
                        }
                        reportGameExpose(gameDto, true)
                    } else {
                        val dto = GameBackDto()
                        dto.buoyGameConfigRsp = info
                        dto.setShowSuspendWindow(false)
                        context?.let {
                            SuspendWindowManager.getInstance()?.createSuspendWindow(dto, it)
                        }
                        // The view is built only when both the game and the context are non-null.
                        // It is attached to the anchor, and the delete area is created once beside
                        // it, before exposure, click and touch handling are wired up.
                        if (null == floatingView) {
                            floatingView = gameDto?.let { game ->
                                context?.let {
                                    GameBackFloatingView(it, game, desc)
                                }
                            }
                            anchorView?.let { anchor ->
                                floatingView?.attachToLayer(anchor)
                            }
                            if (deleteView == null) {
                                context?.let {
                                    deleteView = GameBackDeleteView(it)
                                }
                                anchorView?.let { anchor ->
                                    deleteView?.showOnLayer(anchor)
                                }
                            }
                            reportGameExpose(gameDto, false)
                            floatingView?.setOnClickListener {
                                handleGameBackClick(gameDto)
                            }
                            floatingView?.setITouchCallBack(TouchListener(this@GameBackController))
                        } else {
                            gameDto?.let {
                                floatingView?.visibility = View.VISIBLE
                                floatingView?.updateEdgeLayout()
                                floatingView?.update(it)
                                floatingView?.setOnClickListener {
                                    handleGameBackClick(gameDto)
                                }
                                deleteView?.let {
                                    if (it.isShow()) {
                                        it.visibility = View.GONE
                                    }
                                }
                                reportGameExpose(it, false)
                            }
                        }
                        // Only the application context is kept after the first in-app floating
                        // view is built. Later calls can still update the existing floatingView
                        // and create new views or suspend windows through context?.let.
                        context = context?.applicationContext
                    }
                    if (isGameBackGuideShown()) {
                        PreferenceHelper.setShowGameBackGuide(App.getSharedApp(), true)
                        activity?.startActivity(Intent(activity, GameBackGuideActivity::class.java))
                    }
                } else {
                    hideFloatingView()
                }
            }
    }

    /**
     * All three must hold: the game back switch is on, the user is logged in, and the one-day hide
     * has passed.
     */
    private fun needRefreshData(): Boolean {
        return PreferenceHelper.isGameBackSwitch(App.getSharedApp())
                && LoginHelper.isUserLoggedIn() && isNextShowTimeReached()
    }

    /**
     * The whitelist local condition is set even when gameDto is null. pendingFloating makes the
     * next showFloatingViewSync pass true to the permission check.
     */
    private fun handleGameBackClick(gameDto: GameDto?) {
        pendingFloating = true
        gameDto?.let {
            updateStatData(it)
            launchGame(activity, it)
            lastPkgName = it.pkgName
        }
        GameBackInvisibleWhiteList.getInstance().setLocalCondition(true)
    }

    /**
     * Writes shared static stat fields with the in-app module, page and card ids before the click
     * is reported and the game launched.
     */
    private fun updateStatData(gameDto: GameDto) {
        RalneLiaStatData.MODULE_ID_VALUE = "2041"
        RalneLiaStatData.PAGE_ID_VALUE = "5053"
        RalneLiaStatData.SOURCE_KEY_VALUE = gameDto.srcKey
        RalneLiaStatData.ODS_ID_VALUE = gameDto.odsId
        RalneLiaStatData.CARD_ID_VALUE = "20000003"
        RalneLiaStatData.KEY_EXPERIMENT_ID_VALUE = experimentId
        reportGameClick(gameDto)
    }

    /**
     * Uses the same module, page and card ids as the in-app exposure in reportExposureStat with
     * window false, plus the current experiment and trace ids.
     */
    private fun reportGameClick(gameDto: GameDto) {
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
            .add("module_id", "2041")
            .add("page_id", "5053")
            .add("app_id", gameDto.appId.toString())
            .add("opt_obj", gameDto.getvId().toString())
            .add("experiment_id", experimentId)
            .add("click_type", "button")
            .add("card_id", "20000003")
            .add("card_code", "0")
            .add("card_pos", "0")
            .add("pos", "0")
            .add("target_id", gameDto.deliveryId)
            .add("source_key", gameDto.srcKey)
            .add("trace_id", traceId)
            .add("p_k", gameDto.pkgName)
            .send()
    }

    /**
     * Does nothing without an activity; the game is converted to the launcher's game info and
     * started through GameLauncherService.
     */
    fun launchGame(activity: Activity?, gameDto: GameDto?) {
        activity ?: return
        val launch = ServiceHolder.getInstance(GameLauncherService::class.java)
        launch.launchGame(
            activity,
            CardGameConverter.toGameInfo(gameDto)
        )
    }

    fun reportGameExpose(gameDto: GameDto, window: Boolean) {
        reportExposureStat(gameDto, window)
    }

    /**
     * Only a view that is showing is dismissed and dropped. deleteView is kept, and the next show
     * builds and attaches a fresh floating view.
     */
    fun hideFloatingView() {
        if (floatingView?.isShow() == true) {
            Logger2.d(TAG, "hideFloatingView")
            floatingView?.dismissFloatView()
            floatingView = null
        }
    }

    /**
     * Drops all view, activity and anchor references and the singleton, so the next getInstance
     * builds a new controller with new latches from its context. Stored preferences are left
     * untouched.
     */
    fun release() {
        floatingView = null
        deleteView = null
        instance = null
        activity = null
        anchorView = null
    }

    /**
     * Links drag events on the floating view to the delete area. onDismiss hides the view and
     * starts the one-day hide through showGameBackToast.
     */
    private class TouchListener(private val controller: GameBackController?) :
        GameBackFloatingView.ITouchCallBack {
        override fun onDismiss() {
            controller?.hideFloatingView()
            controller?.showGameBackToast()
        }

        override fun onTouchUp() {
            // Releasing the finger closes the delete area whenever it is showing.
            if (controller?.deleteView?.isShow() == true) {
                Logger2.d(TAG, "onTouchUp case 3")
                controller.deleteView?.dismissFloatDeleteView()
            }
        }

        override fun onTouchMoving() {
            // The delete area appears on the first move while it is hidden.
            if (controller?.deleteView?.isShow() == false) {
                Logger2.d(TAG, "onTouchMoving case 2 ${controller.deleteView}")
                controller.deleteView?.setGameBackDeleteView()
            }
        }

        override fun onTouchMoveIn() {
            if (controller?.deleteView?.isShow() == true) {
                Logger2.d(TAG, "onTouchMoveIn case 4")
                // Vibrates for 65 ms only on the first move-in after a move-out, while onMoveIn is
                // called on every move-in event.
                if (!controller.moveInFlag) {
                    controller.moveInFlag = true
                    VibratorHelper.vibrate(65L)
                }
                controller.deleteView?.onMoveIn()
            }
        }

        override fun onTouchMoveOut() {
            // The flag is cleared even when the delete area is not showing, so the next entry
            // vibrates again.
            controller?.moveInFlag = false
            if (controller?.deleteView?.isShow() == true) {
                Logger2.d(TAG, "onTouchMoveOut case 5")
                controller.deleteView?.onMoveOut()
            }
        }
    }
}
