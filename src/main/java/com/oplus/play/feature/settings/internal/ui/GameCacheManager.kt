/*
 * Reads and clears the game cache through BasePresenter and shows the outcome on a
 * LoadingPreference owned by the caller. clearCache hands a queryCacheSize request to
 * ThreadUtils.executeWork, and its callback posts the response to updateSizeSummary on the UI
 * thread. showClearCacheDialog asks for confirmation, switches the preference to its loading image
 * and sends BasePresenter.clearCache. updateClearResult then hides the image and, on failure,
 * calls clearCache again so the size is shown anew.
 */
package com.oplus.play.feature.settings.internal.ui

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import cache.BasePresenter
import router.callback.CursorCallback
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.util.ActivityUtils
import com.oplus.play.middleware.comp.common.util.AppConstants
import com.oplus.play.middleware.comp.common.util.NumberParser
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import dialog.DialogHelper2
import id.StringRes
import java.text.DecimalFormat

/**
 * Description :管理游戏缓存相关操作的工具类
 */
class GameCacheManager {
    /**
     * Key of the size entry in a response's data, assigned once in init.
     */
    private val cacheSizeKey: String

    init {
        TraceWeaver.i(88778)
        cacheSizeKey = "game_cache_size"
        TraceWeaver.o(88778)
    }

    /**
     * Building the presenter and sending the size query both happen inside the executeWork task.
     * activity and preference are only carried through to updateSizeSummary, which copes with
     * either being null.
     */
    fun clearCache(activity: Activity?, preference: LoadingPreference?) {
        //获取游戏缓存的时候注册一个回调，对返回的数据进行处理
        TraceWeaver.i(88786)
        ThreadUtils.executeWork {
            TraceWeaver.i(88830)
            BasePresenter.newBuilder(AppConstants.getAppId(), AppConstants.getAppKey())
                .setCallback(object : CursorCallback() {
                    init {
                        TraceWeaver.i(88688)
                        TraceWeaver.o(88688)
                    }

                    override fun onResult(result: CursorCallback.Response2) {
                        TraceWeaver.i(88690)
                        ThreadUtils.runOnUiThread(Runnable { updateSizeSummary(activity, result, preference) })
                        TraceWeaver.o(88690)
                    }
                }).build().queryCacheSize(activity)
            TraceWeaver.o(88830)
        }
        TraceWeaver.o(88786)
    }

    /**
     * Picks the largest unit the size reaches and keeps at most one decimal, dropping a trailing
     * zero: 1023 gives 1023B, 2048 gives 2KB, 1536 gives 1.5KB and 5000000 gives 4.8MB. Every size
     * from 1073741824 bytes up uses GB.
     */
    private fun formatSize(size: Long): String {
        TraceWeaver.i(88793)
        var result = StringBuilder()
        result.append(when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> DecimalFormat("###0.#").format(size / 1024f) + "KB"
            size < 1024 * 1024 * 1024 -> DecimalFormat("###0.#").format(size / (1024f * 1024f)) + "MB"
            else -> DecimalFormat("#######0.#").format(size / (1024f * 1024f * 1024f)) + "GB"
        })
        result.toString().apply {
            TraceWeaver.o(88793)
            return this
        }
    }

    /**
     * With a null activity no dialog appears, but the click is still reported. The confirm button
     * sends the clear straight from its click listener, not through executeWork.
     */
    fun showClearCacheDialog(activity: Activity?, preference: LoadingPreference?) {
        TraceWeaver.i(88806)
        activity?.let {
            val tilte = it.resources.getString(StringRes.settings_clean_game_cache)
            val msg = it.resources.getString(StringRes.settings_clean_game_cache_summary)
            val ok = it.resources.getString(StringRes.notify_dialog_pos_button)
            val ok2 = DialogHelper2.ButtonConfig(ok, DialogInterface.OnClickListener { dialog, which ->
                TraceWeaver.i(88835)
                dialog.dismiss()

                // Blanks the old size while the loading image shows; updateClearResult hides the
                // image again in both outcomes.
                preference?.apply {
                    setImageVisibility(View.VISIBLE)
                    summary = null
                }
                BasePresenter
                    .newBuilder(AppConstants.getAppId(), AppConstants.getAppKey())
                    .setCallback(object : CursorCallback() {
                        init {
                            TraceWeaver.i(88734)
                            TraceWeaver.o(88734)
                        }

                        override fun onResult(result: CursorCallback.Response2) {
                            TraceWeaver.i(88736)
                            ThreadUtils.runOnUiThread(Runnable { updateClearResult(it, result, preference) })
                            TraceWeaver.o(88736)
                        }

                    }).build().clearCache(activity)
                TraceWeaver.o(88835)
            })
            val cancel = it.resources.getString(StringRes.notify_dialog_neg_button)
            val cancel2 = DialogHelper2.ButtonConfig(cancel, DialogInterface.OnClickListener { dialog, which ->
                TraceWeaver.i(88845)
                dialog.dismiss()
                TraceWeaver.o(88845)
            })
            DialogHelper2.createDialogWithButtons(it, tilte, msg, ok2, cancel2, cancelable = false)
        }
        SettingsStatReporter.reportNormalJumpClick("application_cache", "502")
        TraceWeaver.o(88806)
    }

    /**
     * Nothing changes unless ActivityUtils.isActivityAlive accepts the activity and both data and
     * preference are present. Empty data shows the no_item text. A missing or null size entry
     * leaves the summary as it was, which after a failed clear means it is still blank.
     */
    private fun updateSizeSummary(activity: Activity?, response: CursorCallback.Response2, preference: LoadingPreference?) {
        TraceWeaver.i(88696)
        if (!ActivityUtils.isActivityAlive(activity)) {
            TraceWeaver.o(88696)
            return
        }
        val data = response.data
        if (data != null && preference != null) {
            if (data.isEmpty()) {
                preference.summary = activity?.resources?.getString(StringRes.no_item)
                preference.setStatusText("")
            }
            if (data[cacheSizeKey] != null) {
                val sizeText = data[cacheSizeKey] as String?
                if (sizeText == null) {
                    TraceWeaver.o(88696)
                    return
                }
                val size = NumberParser.parseLongSafe(sizeText)
                // A parsed zero reads as an empty cache with no tip. Any other size, say 1536,
                // shows as 1.5KB with the settings_game_cache_tip status text.
                if (size == 0L) {
                    preference.summary = activity?.resources?.getString(StringRes.no_item)
                    preference.setStatusText("")
                } else {
                    preference.summary = formatSize(size)
                    preference.setStatusText(activity?.resources?.getString(StringRes.settings_game_cache_tip))
                }
            }
        }

        TraceWeaver.o(88696)
        return
    }

    /**
     * activity is the non-null value unwrapped by the let in showClearCacheDialog.
     */
    private fun updateClearResult(activity: Activity, response: CursorCallback.Response2, preference: LoadingPreference?) {
        TraceWeaver.i(88738)
        if (!ActivityUtils.isActivityAlive(activity)) {
            TraceWeaver.o(88738)
            return
        }
        // Only code 1 counts as success; on failure PreferenceHelper.saveInt shows the fail text
        // as a toast and the size summary is queried again.
        if (response.code == 1) {
            // Success shows the empty text directly, without asking for the size again.
            preference?.apply {
                setImageVisibility(View.GONE)
                summary = activity.resources.getString(StringRes.no_item)
                setStatusText("")
            }
        } else {
            preference?.setImageVisibility(View.GONE)
            PreferenceHelper.saveInt(StringRes.settings_clean_fail_toast)
            clearCache(activity, preference)
        }
        TraceWeaver.o(88738)
    }
}
