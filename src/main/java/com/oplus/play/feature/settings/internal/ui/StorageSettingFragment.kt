/*
 * Shows the game cache size on the storage preference and clears the cache once the user confirms.
 * onCreatePreferences inflates the XML, wires the click listener and queries the size inside a
 * ThreadUtils.executeWork task, and the response is posted to updateCacheSummary on the UI thread.
 * Clicking the preference opens the confirm dialog, whose positive button captures the current
 * summary, shows the loading image and sends the clear. updateClearResult then shows the empty
 * text or restores the captured summary. Unlike GameCacheManager, no status text is set and a
 * failure does not query the size again.
 */
package com.oplus.play.feature.settings.internal.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import cache.BasePresenter
import router.callback.CursorCallback
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.feature.settings.internal.viewmodel.SettingViewModel
import com.oplus.play.middleware.comp.common.util.ActivityUtils
import com.oplus.play.middleware.comp.common.util.AppConstants
import com.oplus.play.middleware.comp.common.util.NumberParser
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import dialog.DialogHelper2
import id.StringRes
import java.text.DecimalFormat
import res.DialogResIds
import res.PreferenceXmlIds
import res.SettingStringIds
import viewmodel.ViewModelHelper

class StorageSettingFragment() : COUIPreferenceWithAppbarFragment(),
    Preference.OnPreferenceClickListener {
    /**
     * Null until onCreatePreferences looks it up, and stays null if the XML has no preference with
     * that key; every write uses ?., so such writes do nothing.
     */
    private var storagePreference: LoadingPreference? = null
    private lateinit var viewModel: SettingViewModel
    /**
     * Key of the size entry in the query response, assigned in init.
     */
    private val cacheSizeKey: String

    init {
        TraceWeaver.i(88965)
        cacheSizeKey = "game_cache_size"
        TraceWeaver.o(88965)
    }

    /**
     * Uses the same unit steps as GameCacheManager.formatSize: 3145728 gives 3MB and 1610612736
     * gives 1.5GB, with at most one decimal.
     */
    private fun formatSize(size: Long): String {
        TraceWeaver.i(88994)
        var result = StringBuilder()
        result.append(when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> DecimalFormat("###0.#").format(size / 1024f) + "KB"
            size < 1024 * 1024 * 1024 -> DecimalFormat("###0.#").format(size / (1024f * 1024f)) + "MB"
            else -> DecimalFormat("#######0.#").format(size / (1024f * 1024f * 1024f)) + "GB"
        })
        result.toString().apply {
            TraceWeaver.o(88994)
            return this
        }
    }

    /**
     * Does nothing when the fragment has no context. The clear request is sent from the positive
     * button's click listener itself, not through executeWork.
     */
    private fun showClearCacheDialog() {
        TraceWeaver.i(88987)
        context?.let {
            val tilte = getString(StringRes.settings_clean_game_cache)
            val msg = getString(StringRes.settings_clean_game_cache_summary)
            val ok = getString(StringRes.notify_dialog_pos_button)
            val ok2 = DialogHelper2.ButtonConfig(ok, DialogInterface.OnClickListener { dialog, which ->
                TraceWeaver.i(89009)
                dialog.dismiss()
                // Captured before the summary is blanked, so a failed clear can put the old size
                // text back; reading it after the blanking would give null.
                val shownSummary = storagePreference?.summary
                storagePreference?.apply {
                    setImageVisibility(View.VISIBLE)
                    summary = null
                }
                BasePresenter
                    .newBuilder(AppConstants.getAppId(), AppConstants.getAppKey())
                    .setCallback(object : CursorCallback() {
                        init {
                            TraceWeaver.i(88917)
                            TraceWeaver.o(88917)
                        }

                        override fun onResult(result: CursorCallback.Response2) {
                            TraceWeaver.i(88921)
                            ThreadUtils.runOnUiThread(Runnable { updateClearResult(result, shownSummary) })
                            TraceWeaver.o(88921)
                        }

                    }).build().clearCache(getContext())
                TraceWeaver.o(89009)
            })
            val cancel = getString(StringRes.notify_dialog_neg_button)
            val cancel2 = DialogHelper2.ButtonConfig(cancel, DialogInterface.OnClickListener { dialog, which ->
                TraceWeaver.i(89015)
                dialog.dismiss()
                TraceWeaver.o(89015)
            })
            DialogHelper2.createDialogWithButtons(it, tilte, msg, ok2, cancel2, DialogResIds.setting_text_two)
        }

        TraceWeaver.o(88987)
    }

    /**
     * Returns early unless ActivityUtils.isActivityAlive accepts the host activity. When data is
     * null, lacks the key or maps it to null, the summary keeps its current text. A parsed zero
     * shows the no_item text, and any other size shows the formatSize output, so 2048 becomes 2KB.
     */
    private fun updateCacheSummary(result: CursorCallback.Response2) {
        TraceWeaver.i(88891)
        if (!ActivityUtils.isActivityAlive(activity)) {
            TraceWeaver.o(88891)
            return
        }
        val data = result.data
        if (data != null && data[cacheSizeKey] != null) {
            val sizeText = data[cacheSizeKey] as String?
            if (sizeText == null) {
                TraceWeaver.o(88891)
                return
            }
            val size = NumberParser.parseLongSafe(sizeText)
            if (size == 0L) {
                storagePreference?.summary = getContext()?.resources?.getString(StringRes.no_item)
            } else {
                storagePreference?.summary = formatSize(size)
            }
        }
        TraceWeaver.o(88891)
        return
    }

    /**
     * Code 1 counts as a successful clear; any other code hides the loading image and puts
     * back the summary shown before the clear.
     */
    private fun updateClearResult(response: CursorCallback.Response2, shownSummary: CharSequence?) {
        TraceWeaver.i(88923)
        if (!ActivityUtils.isActivityAlive(activity)) {
            TraceWeaver.o(88923)
            return
        }
        // On success the empty text comes from the fragment's context; if that context is null,
        // the summary is set to null.
        if (response.code == 1) {
            storagePreference?.apply {
                setImageVisibility(View.GONE)
                summary = this@StorageSettingFragment.context?.resources?.getString(StringRes.no_item)
            }
        } else {
            storagePreference?.apply {
                setImageVisibility(View.GONE)
                summary = shownSummary
            }
            PreferenceHelper.saveInt(StringRes.settings_clean_fail_toast)
        }
        TraceWeaver.o(88923)
    }

    override fun M(): String {
        TraceWeaver.i(88970)
        val res = resources.getString(SettingStringIds.setting_storage_manage)
        TraceWeaver.o(88970)
        return res
    }

    /**
     * Sends the size query once each time the preferences are created. The presenter is built and
     * the query sent inside the executeWork task, so getContext() is read when the task runs. Only
     * the result handling is posted to the UI thread.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(88974)
        addPreferencesFromResource(PreferenceXmlIds.setting_game_cache)
        viewModel = ViewModelHelper.getViewModel(this, SettingViewModel::class.java)
        storagePreference =
            findPreference<LoadingPreference>(resources.getString(SettingStringIds.settings_user_storage))
        storagePreference?.onPreferenceClickListener = this
        ThreadUtils.executeWork(Runnable {
            TraceWeaver.i(89004)
            BasePresenter.newBuilder(AppConstants.getAppId(), AppConstants.getAppKey())
                .setCallback(object : CursorCallback() {
                    init {
                        TraceWeaver.i(88877)
                        TraceWeaver.o(88877)
                    }

                    override fun onResult(result: CursorCallback.Response2) {
                        TraceWeaver.i(88884)
                        ThreadUtils.runOnUiThread(Runnable { updateCacheSummary(result) })
                        TraceWeaver.o(88884)
                    }

                })
                .build().queryCacheSize(getContext())
            TraceWeaver.o(89004)
        })
        TraceWeaver.o(88974)
    }

    /**
     * Only the settings_user_storage key opens the dialog, and any other key does nothing. true is
     * returned in every case, so the click always counts as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        TraceWeaver.i(88981)
        when (preference?.key) {
            resources.getString(SettingStringIds.settings_user_storage) -> {
                showClearCacheDialog()
            }
        }
        TraceWeaver.o(88981)
        return true
    }
}
