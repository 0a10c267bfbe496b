package com.nearme.play.module.gameback.window

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import app.stat2.StatContext
import com.heytap.instant.game.web.proto.popup.strategy.DesktopQuickReturnStrategyRsp
import com.nearme.play.card.impl.R
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import dialog.DialogHelper2
import logging.Logger2

/**
 * Helpers of the game-back floating window: whether the app may draw over other apps, the prompt
 * that asks for that permission, and null checks of the window's parts before they are laid out or
 * removed.
 */
object GameBackUtils {

    private const val TAG = "GameBackUtils"
    private const val DAY_MILLIS = 86400000L

    /** The stored desktop quick-return strategy, or null when none is stored or it can't be read. */
    fun getJsonToRspMap(json: String?): DesktopQuickReturnStrategyRsp? {
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return JsonHelper.fromJsonDefault(json, DesktopQuickReturnStrategyRsp::class.java)
    }

    /**
     * With the overlay permission granted, [onGranted] runs. Without it, a user who comes back
     * from a game started from the floating view ([fromFloating]) after the configured time is
     * asked to grant it, at most maxTimes times and intervalDay days apart under the stored
     * desktop quick-return strategy.
     */
    fun checkSuspendedWindowPermission(activity: Activity, fromFloating: Boolean, onGranted: () -> Unit) {
        if (commonRomPermissionCheck(activity)) {
            onGranted()
            return
        }
        val whiteList = GameBackInvisibleWhiteList.getInstance()
        whiteList.setGoBack(System.currentTimeMillis())
        if (!fromFloating || !whiteList.isLocalCondition) {
            return
        }
        whiteList.refreshTime()
        if (!isPermissionPromptDue(activity, System.currentTimeMillis())) {
            return
        }
        Logger2.log(TAG, "checkSuspendedWindowPermission ask for the overlay permission")
        DialogHelper2.createDialogWithButtons(
            activity,
            activity.getString(R.string.suspension_window_permission_title),
            activity.getString(R.string.suspension_window_permission_message),
            DialogHelper2.ButtonConfig(activity.getString(R.string.suspension_window_permission_open),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // the toast and its report follow once the permission is really on
                    PreferenceHelper.setWindowPermissionToast(activity, true)
                    activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName)))
                }),
            DialogHelper2.ButtonConfig(activity.getString(R.string.suspension_window_permission_cancel),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        )
    }

    /**
     * Whether the strategy allows one more prompt at [now]; if so, the prompt is counted. Without a
     * stored strategy the prompt may show once a day.
     */
    fun isPermissionPromptDue(context: Context, now: Long): Boolean {
        val strategy = getJsonToRspMap(PreferenceHelper.getDeskTopQuickReturnStrategy(context))
        val maxTimes = strategy?.maxTimes ?: Int.MAX_VALUE
        val intervalDay = strategy?.intervalDay ?: 1
        val record = PreferenceHelper.getWindowPermissionShowStrategy(context).let {
            if (TextUtils.isEmpty(it)) null else JsonHelper.fromJsonDefault(it, GameBackWindowPermissionDto::class.java)
        } ?: GameBackWindowPermissionDto()
        if (record.num >= maxTimes || (record.time > 0 && now - record.time < intervalDay * DAY_MILLIS)) {
            return false
        }
        record.num = record.num + 1
        record.time = now
        PreferenceHelper.setWindowPermissionShowStrategy(context, JsonHelper.toJsonDefault(record))
        return true
    }

    /** Reports that the overlay window could open because the permission has been granted. */
    fun suspensionWindowOpenSuccessState() {
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", "2030")
            .add("page_id", "5050")
            .add("cont_type", "toast")
            .add("cont_desc", "suspension_window_open_success")
            .send()
    }

    /**
     * The overlay ("display over other apps") permission as the platform reports it; granted by
     * the install itself before Android M.
     */
    fun commonRomPermissionCheck(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        return Settings.canDrawOverlays(context)
    }

    @JvmStatic
    fun isNull(obj: Any?): Boolean {
        return obj == null
    }
}
