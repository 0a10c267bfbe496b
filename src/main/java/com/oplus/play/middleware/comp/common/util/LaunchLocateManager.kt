/*
 * Reports a "virtual launch" statistic at most once per calendar day, separately for an in-app
 * path and an out-of-app (shortcut) path, and answers launch-state and icon-locating requests.
 * findDeskTopIcon stamps a task creation time and asks the launcher's content provider to locate
 * this app's icon. checkLaunch later compares that stamp and the last report time with the current
 * time to decide whether to send each event. onEnterId and successful checks stamp per-day desktop
 * markers, which getLaunchStateBundle and getExternalLaunchState turn into "1" or "0". Requests
 * for two other packages go to their bridge content providers, with install and version checks
 * first.
 */
package com.oplus.play.middleware.comp.common.util

import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import app.card.util.Failure
import app.card.util.Success
import app.stat2.StatContext
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.standalone.stat.constant.StatConstant
import id.StringRes
import java.util.Calendar
import logging.Logger2
import app.account.LoginHelper
import app.instance.ServiceHolder
import launch.LaunchReporter

/**
 * Keeps no fields of its own. Every timestamp it compares is stored through PreferenceHelper,
 * where 0 means no record, and dates are compared by isSameDay.
 */
object LaunchLocateManager {
    /**
     * 获取任务创建时间（毫秒）
     */
    private fun getTaskCreateTime(): Long {
        TraceWeaver.i(94130)
        // recordTaskCreateTime writes this value on findDeskTopIcon's non-shortcut path.
        // checkTaskLaunch subtracts it from the current time to test the 30-minute window.
        val retTime = PreferenceHelper.getLaunchTaskCreateTime()
        TraceWeaver.o(94130)
        return retTime
    }

    /**
     * 获取外部任务创建时间（毫秒）
     */
    private fun getExternalTaskCreateTime(): Long {
        TraceWeaver.i(94133)
        // This is written when findDeskTopIcon runs with isFromShortcut true.
        // checkExternalTaskLaunch only asks whether it falls on the current calendar day.
        val retTime = PreferenceHelper.getLaunchExternalTaskCreateTime()
        TraceWeaver.o(94133)
        return retTime
    }

    /**
     * 记录任务创建时间
     */
    private fun recordTaskCreateTime(createTime: Long) {
        TraceWeaver.i(94132)
        PreferenceHelper.setLaunchTaskCreateTime(BaseApp.getSharedBaseApp(), createTime)
        TraceWeaver.o(94132)
    }

    /**
     * Shortcut-path counterpart of recordTaskCreateTime. The value it stores is compared by day,
     * not by the 30-minute window used for the in-app path.
     */
    private fun recordExternalTaskCreateTime(createTime: Long) {
        TraceWeaver.i(94134)
        PreferenceHelper.setLaunchExternalTaskCreateTime(BaseApp.getSharedBaseApp(), createTime)
        TraceWeaver.o(94134)
    }

    /**
     * 获取任务执行时间（毫秒）
     */
    private fun getTaskTime(): Long {
        TraceWeaver.i(94120)
        // Holds when the in-app event was last sent. A value dated today makes checkTaskLaunch
        // skip sending again.
        val retTime = PreferenceHelper.getLaunchTaskTime()
        TraceWeaver.o(94120)
        return retTime
    }

    /**
     * 获取外部任务执行时间（毫秒）
     */
    private fun getExternalTaskTime(): Long {
        TraceWeaver.i(94126)
        // Plays the same role as getTaskTime for the "out_app" event checked by
        // checkExternalTaskLaunch.
        val retTime = PreferenceHelper.getLaunchExternalTaskTime()
        TraceWeaver.o(94126)
        return retTime
    }

    /**
     * 记录任务执行时间
     */
    private fun recordTaskTime(taskTime: Long) {
        TraceWeaver.i(94123)
        PreferenceHelper.setLaunchTaskTime(BaseApp.getSharedBaseApp(), taskTime)
        TraceWeaver.o(94123)
    }

    /**
     * 记录外部任务执行时间
     */
    private fun recordExternalTaskTime(taskTime: Long) {
        TraceWeaver.i(94128)
        PreferenceHelper.setLaunchExternalTaskTime(BaseApp.getSharedBaseApp(), taskTime)
        TraceWeaver.o(94128)
    }

    /**
     * Sends the in-app event only when nothing was sent today and findDeskTopIcon stamped a task
     * within the last 30 minutes. Example: last report yesterday, task created at 10:00 and
     * checked at 10:20 gives 1,200,000 ms, within 1,800,000, so the event is sent. Checked at
     * 10:31 instead, the diff is 1,860,000 ms and nothing happens. A stored 0 lies decades back,
     * so a first run never counts as same day.
     */
    private fun checkTaskLaunch() {
        TraceWeaver.i(94148)
        val currentTaskTime = System.currentTimeMillis()
        // 当前真实时间和上次记录时间是否为同一天
        val doTaskTimeTimeDay = isSameDay(getTaskTime(), currentTaskTime)
        Logger2.info(
            "LaunchLocateManager",
            "checkTaskLaunch [Outside]: doTaskTimeTimeDay=$doTaskTimeTimeDay doTaskTime:${
                getTaskTime()
            }"
        )
        if (!doTaskTimeTimeDay) {
            // 当前时间和任务创建时间的时间差
            val timeDiff = currentTaskTime - getTaskCreateTime()
            // 时间差需要在 30 分钟之内
            val isValid = timeDiff <= 1800000L //半个小时
            Logger2.info(
                "LaunchLocateManager",
                "checkTaskLaunch [Inside]: timeDiff=${timeDiff}ms (${timeDiff / 1000}s), isValid=$isValid createTaskTime:${
                    getTaskCreateTime()
                }"
            )
            if (isValid) {
                Logger2.info("LaunchLocateManager", "checkTaskLaunch successfully")
//              DeskTop 记录仅支持每天上报一次 - 当天首次操作
                recordDeskTopLaunch()

                // The token is state on the shared StatContext instance, and
                // checkExternalTaskLaunch sets "out_app" on it. It is therefore set immediately
                // before each event is created and sent.
                StatContext.getInstance().setToken("in_app")
                StatContext.getInstance()
                    .createEvent(
                        StatConstant.StatEvent.CLIENT_VIRTUAL_LAUNCH,
                        StatContext.getDefaultType(true)
                    ).send()
                // Stamping now makes every later call on the same calendar day stop at the
                // same-day test above.
                recordTaskTime(System.currentTimeMillis())
                Logger2.info(
                    "LaunchLocateManager",
                    "checkTaskLaunch successfully stat doTaskTime:${getTaskTime()} isAgreeProtocol:${BaseApp.getSharedBaseApp().isOverseas()}"
                )
            }
        }
        TraceWeaver.o(94148)
    }

    /**
     * Compares year, month and day of month using the default Calendar's time zone, so it tests
     * local calendar days, not 24-hour spans. Example: 23:59 and 00:01 the next day give false
     * although only two minutes apart, while 00:01 and 23:59 of one day give true.
     */
    private fun isSameDay(timeStr: Long, currentTimeMillis: Long): Boolean {
        TraceWeaver.i(94178)
        // 创建两个 Calendar 实例
        val timeStrCal = Calendar.getInstance().apply {
            timeInMillis = timeStr
        }
        val currentTimeMillisCal = Calendar.getInstance().apply {
            timeInMillis = currentTimeMillis
        }

        // 分别比较年、月、日是否一致
        val isSameDay = timeStrCal[Calendar.YEAR] == currentTimeMillisCal[Calendar.YEAR] &&
                timeStrCal[Calendar.MONTH] == currentTimeMillisCal[Calendar.MONTH] &&
                timeStrCal[Calendar.DAY_OF_MONTH] == currentTimeMillisCal[Calendar.DAY_OF_MONTH]
        TraceWeaver.o(94178)
        return isSameDay;
    }

    /**
     * Out-of-app counterpart of checkTaskLaunch, sending the "out_app" event once per calendar
     * day. Its gate is that the shortcut task was created today rather than within 30 minutes.
     * Example: with no report today, a task created at 08:00 and checked at 21:00 is sent. A task
     * created yesterday at 23:50 and checked today at 00:05 is not.
     */
    private fun checkExternalTaskLaunch() {
        TraceWeaver.i(94154)
        val currentTaskTime = System.currentTimeMillis()
        // 当前真实时间和上次记录时间是否为同一天
        val doTaskTimeTimeDay = isSameDay(getExternalTaskTime(), currentTaskTime)
        Logger2.info(
            "LaunchLocateManager",
            "checkExternalTaskLaunch [Outside]: doExternalTaskTimeDay=$doTaskTimeTimeDay doExternalTaskTime:${
                getExternalTaskTime()
            } "
        )
        if (!doTaskTimeTimeDay) {
            val doWhenTimeDay =
                isSameDay(getExternalTaskCreateTime(), currentTaskTime)
            Logger2.info(
                "LaunchLocateManager",
                "checkExternalTaskLaunch [Outside]: isSameDay=$doWhenTimeDay createExternalTaskTime:${
                    getExternalTaskCreateTime()
                }"
            )
            // 外部任务须在当天创建
            if (doWhenTimeDay) {
                Logger2.info(
                    "LaunchLocateManager",
                    "checkExternalTaskLaunch successfully"
                )
//              DeskTop 记录仅支持每天上报一次 - 当天首次操作
                recordExternalDeskTopLaunch()
                StatContext.getInstance().setToken("out_app")
                StatContext.getInstance()
                    .createEvent(
                        StatConstant.StatEvent.CLIENT_VIRTUAL_LAUNCH,
                        StatContext.getDefaultType(true)
                    ).send()
                recordExternalTaskTime(System.currentTimeMillis())
                Logger2.info(
                    "LaunchLocateManager",
                    "checkExternalTaskLaunch successfully stat doExternalTaskTime:${getExternalTaskTime()}  isAgreeProtocol:${BaseApp.getSharedBaseApp().isOverseas()}"
                )
            }
        }
        TraceWeaver.o(94154)
    }

    /**
     * Public entry point. Does nothing unless BaseApp reports isOverseas. Otherwise it initialises
     * StatContext before either check can create events, then runs the in-app check before the
     * out-of-app one. Each check has its own timestamps, so one call can send both events.
     */
    fun checkLaunch() {
        TraceWeaver.i(94145)
        if (!BaseApp.getSharedBaseApp().isOverseas) {
            TraceWeaver.o(94145)
            return
        }
        if (!StatContext.getInstance().isInitialized) {
            StatContext.getInstance().init()
        }
        checkTaskLaunch()
        checkExternalTaskLaunch()
        TraceWeaver.o(94145)
    }

    /**
     * A null enterId does nothing, and any other id except the two launcher package names is only
     * logged. A launcher id stamps both desktop markers with now, so both launch-state getters
     * answer "1" until the calendar day changes.
     */
    fun onEnterId(enterId: String?) {
        TraceWeaver.i(94139)
        enterId?.let { // 检查enterId是否不为null
            Logger2.info("LaunchLocateManager", "getEnterId=$enterId")
            if (enterId == "com.android.launcher" || enterId == "com.oppo.launcher") {
                recordDeskTopLaunch()
                recordExternalDeskTopLaunch()
            }
        }
        TraceWeaver.o(94139)
    }

    /**
     * A stored 0 returns false without a date check. Any other value counts only if it lies on
     * today's date, so yesterday's marker gives false.
     */
    private fun isDeskTopLaunched(): Boolean {
        TraceWeaver.i(94171)
        val lastTimeStr = PreferenceHelper.getDeskTopLaunchState()
        if (lastTimeStr == 0L) {
            Logger2.info("LaunchLocateManager", "getDeskTopLaunchState: false (无记录)")
            TraceWeaver.o(94171)
            return false
        }
        val isSameDay = isSameDay(lastTimeStr, System.currentTimeMillis())
        Logger2.info("LaunchLocateManager", "getDeskTopLaunchState: true (isToday=$isSameDay)")
        TraceWeaver.o(94171)
        return isSameDay
    }

    /**
     * Both onEnterId and a successful checkTaskLaunch write this marker with the current time.
     * isDeskTopLaunched reads it back.
     */
    private fun recordDeskTopLaunch() {
        TraceWeaver.i(94165)
        PreferenceHelper.setDeskTopLaunchState(
            BaseApp.getSharedBaseApp(),
            System.currentTimeMillis()
        )
        TraceWeaver.o(94165)
    }

    /**
     * Applies the same rule as isDeskTopLaunched to the marker written by
     * recordExternalDeskTopLaunch.
     */
    private fun isExternalDeskTopLaunched(): Boolean {
        TraceWeaver.i(94174)
        val lastTimeStr = PreferenceHelper.getExternalDeskTopLaunchState()
        if (lastTimeStr == 0L) {
            Logger2.info(
                "LaunchLocateManager",
                "getExternalDeskTopLaunchState: false (无记录)"
            )
            TraceWeaver.o(94174)
            return false
        }
        val isSameDay = isSameDay(lastTimeStr, System.currentTimeMillis())
        Logger2.info(
            "LaunchLocateManager",
            "getExternalDeskTopLaunchState: true (isToday=$isSameDay)"
        )
        TraceWeaver.o(94174)
        return isSameDay
    }

    private fun recordExternalDeskTopLaunch() {
        TraceWeaver.i(94168)
        PreferenceHelper.setExternalDeskTopLaunchState(
            BaseApp.getSharedBaseApp(),
            System.currentTimeMillis()
        )
        TraceWeaver.o(94168)
    }

    /**
     * The "result" key is always present: "1" when the external marker is dated today, and "0"
     * otherwise or when reading throws.
     */
    fun getExternalLaunchState(): Bundle {
        TraceWeaver.i(94183)
        val retBundle = Bundle()
        try {
            if (isExternalDeskTopLaunched()) {
                retBundle.putString("result", "1")
            } else {
                retBundle.putString("result", "0")
            }
            Logger2.info("LaunchLocateManager", "getExternalLaunchState - success")
        } catch (e: Exception) {
            Logger2.error("LaunchLocateManager", "getExternalLaunchState error: ${e.message}")
            retBundle.putString("result", "0")
        }
        TraceWeaver.o(94183)
        return retBundle
    }

    /**
     * 顶部页面处于悬浮窗模式时将其任务移至后台
     */
    private fun moveToBackIfFreeform() {
        TraceWeaver.i(94221)
        // With no current activity, the method returns before any size check.
        val topActivity = FeatureManager.getCurrentActivity()
        topActivity ?: run {
            TraceWeaver.o(94221)
            return
        }
        Logger2.info("LaunchLocateManager", "isInFreeformMode = ${isFreeformMode(topActivity)}")
        if (isFreeformMode(topActivity)) {
            // With nonRoot true, the whole task moves back even when the top activity is not its
            // root. A task that is not in freeform mode stays in front.
            topActivity.moveTaskToBack(true);
        }
        TraceWeaver.o(94221)
    }

    /**
     * 记录任务创建时间并请求桌面定位本应用图标
     */
    fun findDeskTopIcon(isFromShortcut: Boolean): Bundle {
        // The creation time is stamped before the support check, so even a "1" result leaves a
        // value checkLaunch can match later. Results are: "1" when the launcher lacks the
        // meta-data flag, returning before any freeform handling; "0" when the provider call
        // returned; "2" when it threw. The "0" and "2" paths both reach moveToBackIfFreeform.
        TraceWeaver.i(94186)
        val retBundle = Bundle()
        Logger2.info("LaunchLocateManager", "findDeskTopIcon isExternal : ${isFromShortcut}")
        if (isFromShortcut) {
            recordExternalTaskCreateTime(System.currentTimeMillis())
        } else {
            recordTaskCreateTime(System.currentTimeMillis())
        }
        if (!isGameHelpFindIconSupported()) {
            Logger2.info("LaunchLocateManager", "findDeskTopIcon not support")
            retBundle.putString("result", "1")
            TraceWeaver.o(94186)
            return retBundle
        }
        try {
            Logger2.info("LaunchLocateManager", "findDeskTopIcon find")
            val extras = Bundle()
            // The launcher receives a JSON list under EXTRAS_LOCATE_ITEMS holding one item, naming
            // this app's package and its main activity class.
            extras.putString(
                "EXTRAS_LOCATE_ITEMS",
                GsonUtil.toJson(
                    mutableListOf(
                        FindItemInfo(
                            itemType = "application",
                            packageName = BaseApp.getSharedBaseApp().packageName,
                            className = "com.nearme.play.module.main.MainActivity",
                            itemId = "108"
                        )
                    )
                )
            )
            // The returned Bundle is ignored, so "0" means only that the call did not throw. An
            // unknown authority makes ContentResolver.call throw, which ends in "2".
            BaseApp.getSharedBaseApp().contentResolver.call(
                Uri.parse("content://com.android.launcher.OplusFavoritesProvider"),
                "request_locate_item_info",
                "onEvent",
                extras
            )
            retBundle.putString("result", "0")
            Logger2.info("LaunchLocateManager", "findDeskTopIcon - success")
        } catch (e: Exception) {
            retBundle.putString("result", "2")
            Logger2.error("LaunchLocateManager", "findDeskTopIcon error: ${e.message}")
        }
        // 悬浮窗模式下移至后台
        moveToBackIfFreeform()
        TraceWeaver.o(94186)
        return retBundle
    }


    /**
     * Same shape as getExternalLaunchState, but for the in-app marker. getGameLaunchState uses it
     * for any package other than the two bridged ones.
     */
    fun getLaunchStateBundle(): Bundle {
        TraceWeaver.i(94181)
        val retBundle = Bundle()
        try {
            if (isDeskTopLaunched()) {
                retBundle.putString("result", "1")
            } else {
                retBundle.putString("result", "0")
            }
            Logger2.info("LaunchLocateManager", "getLaunchState - success")
        } catch (e: Exception) {
            Logger2.error("LaunchLocateManager", "getLaunchState error: ${e.message}")
            retBundle.putString("result", "0")
        }
        TraceWeaver.o(94181)
        return retBundle
    }

    /**
     * 检查桌面（com.android.launcher）的 meta-data 中是否配置了 game_help_find_icon=true
     */
    private fun isGameHelpFindIconSupported(): Boolean {
        // Reads the launcher application's manifest meta-data. If that package is absent,
        // NameNotFoundException is swallowed. A null bundle or missing key also gives false, so
        // only an explicit true enables icon locating.
        TraceWeaver.i(94136)
        var result = false
        try {
            val applicationInfo = BaseApp.getSharedBaseApp().packageManager.getApplicationInfo(
                "com.android.launcher",
                PackageManager.GET_META_DATA
            )
            val metaData = applicationInfo.metaData
            result = metaData?.getBoolean("game_help_find_icon", false) ?: false
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        TraceWeaver.o(94136)
        return result
    }

    /**
     * 判断页面是否处于悬浮窗模式
     */
    private fun isFreeformMode(activity: Activity): Boolean {
        // Only API 30 (R) and above are examined, since the window metrics used below exist there.
        // Older releases, and activities in multi-window mode, always give false.
        TraceWeaver.i(94209)
        var isFreeformMode = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!activity.isInMultiWindowMode) {
                val windowManager = activity.getSystemService(WindowManager::class.java)

                var heightPixels = 0
                var widthPixels = 0
                // If windowManager is null, both sizes stay 0. They then compare equal, and the
                // display-mode branch below decides.
                windowManager?.currentWindowMetrics?.bounds?.let { bounds ->
                    heightPixels = bounds.height()
                    widthPixels = bounds.width()
                    Logger2.debug(
                        "LaunchLocateManager",
                        "isFloatWindowModel bounds heightPixels = $heightPixels widthPixels = $widthPixels"
                    )
                }

                var physicalHeight = 0
                var physicalWidth = 0
                // Maximum bounds are the largest the window could take, so a smaller current size
                // already means freeform. Example: 800x1200 against 1080x2400.
                windowManager?.maximumWindowMetrics?.bounds?.let { bounds ->
                    physicalHeight = bounds.height()
                    physicalWidth = bounds.width()
                    Logger2.debug(
                        "LaunchLocateManager",
                        "isFloatWindowModel bounds physicalHeight = $physicalHeight physicalWidth = $physicalWidth"
                    )
                }

                // 尺寸相同时改用屏幕物理分辨率，并按短边、长边比较
                if (heightPixels == physicalHeight && physicalWidth == widthPixels) {
                    // When the window fills its maximum bounds, the display mode's physical
                    // resolution is used instead. That resolution may be reported in another
                    // orientation, hence the short/long-side sorting below.
                    activity.display?.mode?.let {
                        physicalHeight = it.physicalHeight
                    }
                    activity.display?.mode?.let {
                        physicalWidth = it.physicalWidth
                    }
                    Logger2.debug(
                        "LaunchLocateManager",
                        "isFloatWindowModel getMode physicalHeight = $physicalHeight physicalWidth = $physicalWidth"
                    )
                    // Order matters. minPixels saves the short side before widthPixels is
                    // overwritten with the long side, which is computed from the original
                    // heightPixels; heightPixels is replaced last for that reason, and the
                    // physical pair is handled the same way. Example: a landscape window of height
                    // 1080 and width 2400 against a mode of height 2400 and width 1080 becomes
                    // 1080/2400 on both sides, so it is not freeform.
                    val minPixels = heightPixels.coerceAtMost(widthPixels)
                    widthPixels = heightPixels.coerceAtLeast(widthPixels)
                    val minPhysical = physicalHeight.coerceAtMost(physicalWidth)
                    physicalWidth = physicalHeight.coerceAtLeast(physicalWidth)
                    physicalHeight = minPhysical
                    heightPixels = minPixels
                }

                Logger2.debug(
                    "LaunchLocateManager",
                    "isFloatWindowModel heightPixels=$heightPixels physicalHeight=$physicalHeight physicalWidth=$physicalWidth widthPixels=$widthPixels"
                )
                // Any side that still differs after these steps counts as freeform.
                isFreeformMode =
                    !((heightPixels == physicalHeight) && (physicalWidth == widthPixels))
            }
        }
        TraceWeaver.o(94209)
        return isFreeformMode;
    }

    /**
     * 获取游戏中心桌面启动信息
     */
    private fun getGameCenterDeskTopLaunch(): String {
        // Calls "locateIcon" on this bridge provider with no arg or extras and returns its
        // "result" string. A null Bundle or missing key makes res the integer -1, which the
        // template turns into "-1". An exception also leaves "-1" and skips moveToBackIfFreeform.
        TraceWeaver.i(94193)
        var ret = "-1"
        try {
            val contentResolver = BaseApp.getSharedBaseApp().contentResolver
            val uri = Uri.parse("content://com.nearme.gamecenter.bridge.BridgeContentProvider")
            val res = contentResolver.call(uri, "locateIcon", null, null)
                ?.getString("result") ?: -1
            Logger2.info("LaunchLocateManager", "getGameCenterDeskTopLaunch res=$res")
            moveToBackIfFreeform()
            ret = "$res"
        } catch (e: Exception) {
        }
        TraceWeaver.o(94193)
        return ret
    }

    /**
     * 获取游戏中心启动状态
     */
    private fun getGameCenterState(): String {
        // Uses the same call pattern with "getLaunchState" and no freeform handling.
        // isGameCenterLaunchPending treats "1" as pending.
        TraceWeaver.i(94197)
        var ret = "-1"
        try {
            val contentResolver = BaseApp.getSharedBaseApp().contentResolver
            val uri = Uri.parse("content://com.nearme.gamecenter.bridge.BridgeContentProvider")
            val res = contentResolver.call(uri, "getLaunchState", null, null)
                ?.getString("result") ?: -1
            Logger2.info("LaunchLocateManager", "getGameCenterState res=$res")
            ret = "$res"
        } catch (e: Exception) {
        }
        TraceWeaver.o(94197)
        return ret;
    }

    /**
     * 获取游戏助手桌面启动信息
     */
    private fun getGameAssistantDeskTopLaunch(): String {
        // Works like getGameCenterDeskTopLaunch against the other bridge authority.
        // enterExternalAppLaunchIcon ignores its returned value.
        TraceWeaver.i(94198)
        var ret = "-1"
        try {
            val contentResolver = BaseApp.getSharedBaseApp().contentResolver
            val uri = Uri.parse("content://com.heytap.cdo.client.provider.BridgeContentProvider")
            val res = contentResolver.call(uri, "locateIcon", null, null)
                ?.getString("result") ?: -1
            Logger2.info("LaunchLocateManager", "getGameAssistantDeskTopLaunch res=$res")
            moveToBackIfFreeform()
            ret = "$res"
        } catch (e: Exception) {
        }
        TraceWeaver.o(94198)
        return ret
    }

    /**
     * 获取游戏助手启动状态
     */
    private fun getGameAssistantLaunchState(): String {
        // Queries "getLaunchState" on the second bridge authority, with the same "-1" fallbacks as
        // getGameCenterState.
        TraceWeaver.i(94200)
        var ret = "-1"
        try {
            val contentResolver = BaseApp.getSharedBaseApp().contentResolver

            val uri = Uri.parse("content://com.heytap.cdo.client.provider.BridgeContentProvider")
            val res = contentResolver.call(uri, "getLaunchState", null, null)
                ?.getString("result") ?: -1
            Logger2.info("LaunchLocateManager", "getGameAssistantDeskTopLaunch res=$res")
            ret = "$res"
        } catch (e: Exception) {
        }
        TraceWeaver.o(94200)
        return ret
    }

    /**
     * A map without "package" gives "-1". The two bridged packages ask their providers. Any other
     * package falls back to the local desktop marker: "1" if it was stamped today, else "0".
     */
    fun getGameLaunchState(jsonMap: Map<String, String>): String {
        TraceWeaver.i(94219)
        var ret = "-1"
        jsonMap["package"]?.let { packageName ->
            ret = when (packageName) {
                "com.nearme.gamecenter" -> {
                    getGameCenterState()
                }

                "com.oplus.games" -> {
                    getGameAssistantLaunchState()
                }

                else -> {
                    getLaunchStateBundle().getString("result") ?: "-1"
                }
            }
            TraceWeaver.o(94219)
            return ret
        }
        TraceWeaver.o(94219)
        return ret
    }

    /**
     * Uses the same dispatch as getGameLaunchState, for locating an icon. The fallback calls
     * findDeskTopIcon(false), which also stamps the in-app task creation time. Asking for an
     * unbridged package can therefore lead to an in-app event on a checkLaunch within the next 30
     * minutes. Fallback results are "0", "1" or "2".
     */
    fun getDeskTopLaunchResult(jsonMap: MutableMap<String, String>): String {
        TraceWeaver.i(94218)
        var ret = "-1"
        jsonMap["package"]?.let {
            ret = when (it) {
                "com.nearme.gamecenter" -> {
                    getGameCenterDeskTopLaunch()
                }

                "com.oplus.games" -> {
                    getGameAssistantDeskTopLaunch()
                }

                else -> {
                    findDeskTopIcon(false).getString("result") ?: "-1"
                }
            }
            TraceWeaver.o(94218)
            return ret
        }
        TraceWeaver.o(94218)
        return ret
    }

    private fun checkAppVersionSupport(packageName: String): Boolean {
        TraceWeaver.i(94241)
        val versionCode = DeskTopLaunchUtil.getAppVersionCode(
            BaseApp.getSharedBaseApp(),
            packageName
        )
        // Only the first bridged package has a minimum, 142000, and every other name passes.
        // Example: 141999 gives false, 142000 gives true.
        val isSupported = when (packageName) {
            "com.nearme.gamecenter" -> versionCode >= 142000
            //可以在这里添加其他应用的版本号限制
            else -> true // 无版本要求
        }
        when (packageName) {
            "com.nearme.gamecenter" -> {
                Logger2.info(
                    "LaunchLocateManager",
                    "checkAppVersionSupport: GameCenter versionCode=$versionCode, minVersionCode=142000, isSupported=$isSupported"
                )
            }

            else -> {
                Logger2.info(
                    "LaunchLocateManager",
                    "checkAppVersionSupport: $packageName no version requirement"
                )
            }
        }

        // An unsupported version shows an update toast and opens the package in the market,
        // when a top activity exists.
        if (!isSupported) {
            toast.ToastHelper.getInstance(BaseApp.getSharedBaseApp())
                .show(BaseApp.getSharedBaseApp().getString(StringRes.update_game_center))
            val topActivity = FeatureManager.getCurrentActivity()
            topActivity?.let {
                DeskTopLaunchUtil.openMarketDetail(topActivity, packageName)
            }

        }
        TraceWeaver.o(94241)
        return isSupported
    }

    /**
     * Checks run in a fixed order: install, then version, then locate. A missing app shows a toast
     * and opens its market page, returning before the version check, which would show its own
     * toast. The first bridged package shows a toast when locating returns "1". The second only
     * triggers locating, and any other installed package is just logged.
     */
    fun enterExternalAppLaunchIcon(packageName: String, click_time: Long) {
        TraceWeaver.i(94232)
        // 检查应用是否安装
        if (!InstalledAppCache.isPackageInstalled(
                BaseApp.getSharedBaseApp(),
                packageName
            )
        ) {
            Logger2.info("LaunchLocateManager", "enterExternalAppLaunchIcon not isPackageInstalled")
            toast.ToastHelper.getInstance(BaseApp.getSharedBaseApp())
                .show(BaseApp.getSharedBaseApp().getString(StringRes.no_install_game_center))
            val topActivity = FeatureManager.getCurrentActivity()
            topActivity?.let {
                DeskTopLaunchUtil.openMarketDetail(topActivity, packageName)
            }
            TraceWeaver.o(94232)
            return
        }

        // 检查应用版本号（仅游戏中心需要）
        if (!checkAppVersionSupport(packageName)) {
            Logger2.info(
                "LaunchLocateManager",
                "enterExternalAppLaunchIcon not checkAppVersionSupport"
            )
            TraceWeaver.o(94232)
            return
        }

        when (packageName) {
            "com.nearme.gamecenter" -> {
                // When getInstance returns null, the click time is not recorded.
                ServiceHolder.getInstance(LaunchReporter::class.java)?.recordLaunchTime(click_time)
                if (getGameCenterDeskTopLaunch() == "1") {
                    toast.ToastHelper.getInstance(BaseApp.getSharedBaseApp())
                        .show(BaseApp.getSharedBaseApp().getString(StringRes.no_add_game_center))
                    Success(Unit)
                } else {
                    Failure()
                }
            }

            "com.oplus.games" -> {
                getGameAssistantDeskTopLaunch()
            }

            else -> {
                Logger2.info("LaunchLocateManager", "enterExternalAppLaunchIcon not find packageName")
            }
        }
        TraceWeaver.o(94232)
    }

    /**
     * Because && short-circuits, the provider is queried only when nothing is marked as reported
     * today. The result is true only if the provider also answers "1".
     */
    fun isGameCenterLaunchPending(): Boolean {
        TraceWeaver.i(94223)
        val isInit = !isReportGameCenterLaunchStateToday()
        val isGameCenterLaunchPending = isInit && getGameCenterState() == "1"
        TraceWeaver.o(94223)
        return isGameCenterLaunchPending
    }

    private fun isReportGameCenterLaunchStateToday(): Boolean {
        TraceWeaver.i(94224)
        // The marker is keyed by LoginHelper.getUserId(), so each user id has its own date. A
        // stored 0 means no record and gives false.
        val lastTimeStr = PreferenceHelper.getReportGameCenterLaunchState(LoginHelper.getUserId())
        if (lastTimeStr == 0L) {
            Logger2.info(
                "LaunchLocateManager",
                "isReportGameCenterLaunchStateToDay: false (无记录)"
            )
            TraceWeaver.o(94224)
            return false
        }
        val isSameDay = isSameDay(lastTimeStr, System.currentTimeMillis())
        Logger2.info(
            "LaunchLocateManager",
            "isReportGameCenterLaunchStateToDay: true (isToday=$isSameDay)"
        )
        TraceWeaver.o(94224)
        return isSameDay
    }
}
