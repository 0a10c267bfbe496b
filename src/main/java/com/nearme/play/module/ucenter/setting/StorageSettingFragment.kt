/*
 * Shows how much cache the app holds and lets the user clear it from one preference.
 * onCreatePreferences starts a background size query. The query and the clear are both built by
 * CacheQueryBuilder over the internal and external cache directories. Each reports through a
 * CacheCallback subclass, which hops to the main thread and does nothing once the activity is
 * gone. Clearing shows a loading indicator and blanks the summary until the result arrives.
 */
package com.nearme.play.module.ucenter.setting

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.card.impl.R
import com.nearme.play.viewmodel.SettingViewModel
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ThreadUtil
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil
import com.oplus.play.middleware.comp.common.util.CacheSizeUtil
import com.oplus.play.middleware.comp.common.util.CacheUtil
import com.oplus.play.middleware.comp.common.util.ToastUtil
import cache.CacheQueryBuilder
import cachecallback.CacheCallback
import viewmodel.ViewModelHelper
import java.text.DecimalFormat
import dialog.DialogHelper

/**
 * 存储设置
 */
class StorageSettingFragment : COUIPreferenceWithAppbarFragment(),
    Preference.OnPreferenceClickListener {

    /**
     * Key under which the query response's data map carries the cache size as a string.
     */
    private val cacheSizeKey = "game_cache_size"
    private var cacheSizePreference: LoadingPreference? = null
    private var settingViewModel: SettingViewModel? = null

    override fun N(): String {
        TraceWeaver.i(120653)
        val storageSettingTitle = resources.getString(R.string.setting_storage_manage)
        TraceWeaver.o(120653)
        return storageSettingTitle
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(120658)
        addPreferencesFromResource(R.xml.preference_setting_storage)
        settingViewModel =
            ViewModelHelper.getViewModel(this, SettingViewModel::class.java)
        // Null if the XML lacks this key, in which case neither the size nor the loading state is
        // ever shown.
        cacheSizePreference =
            findPreference<LoadingPreference>(resources.getString(R.string.play_setting_cache_size))
        cacheSizePreference?.onPreferenceClickListener = this

        // The query runs off the main thread, and its result comes back through CacheSizeCallback.
        ThreadUtil.runOnBackground {
            queryCacheSize()
        }
        TraceWeaver.o(120658)
    }

    override fun onPreferenceClick(preference: Preference?): Boolean {
        TraceWeaver.i(120667)
        if (preference?.key == resources.getString(R.string.play_setting_cache_size)) {
            showClearCacheDialog()
        }
        TraceWeaver.o(120667)
        return true
    }

    private fun showClearCacheDialog() {
        TraceWeaver.i(120670)
        // No dialog is shown when the fragment has no context, such as after detach.
        val activity = context
        if (activity != null) {
            DialogHelper.showDialog(
                activity,
                getString(R.string.play_storage_clear_dialog_cache_title),
                getString(R.string.play_storage_clear_dialog_cache_content),
                DialogHelper.Button(getString(R.string.common_text_confirm)) { dialog, which ->
                    clearCache(dialog, which)
                },
                DialogHelper.Button(getString(R.string.common_text_cancel)) { dialog, which ->
                    onCancelDialog(dialog, which)
                },
                R.style.COUIAlertDialog_BottomAssignment
            )
        }
        TraceWeaver.o(120670)
    }

    /**
     * Dismisses the dialog first, then shows the spinner and clears the old summary so a stale
     * size is not displayed while the clear runs.
     */
    private fun clearCache(dialog: DialogInterface, which: Int) {
        TraceWeaver.i(120685)
        dialog.dismiss()
        cacheSizePreference?.apply {
            setLoadingVisibility(View.VISIBLE)
            summary = null
        }
        CacheQueryBuilder.create(CacheUtil.getCacheDir(), CacheUtil.getExternalCacheDir())
            .setCallback(CacheClearCallback(this))
            .build().clear(context)
        TraceWeaver.o(120685)
    }

    /**
     * onResult may arrive on any thread, so the UI work is moved to the main thread.
     */
    internal class CacheClearCallback(private val fragment: StorageSettingFragment) : CacheCallback() {

        override fun onResult(response: Response) {
            TraceWeaver.i(120668)
            ThreadUtil.runOnMain {
                updateAfterClear(response)
            }
            TraceWeaver.o(120668)
        }

        //清除缓存之后 更新UI显示
        private fun updateAfterClear(response: Response) {
            TraceWeaver.i(120671)
            // Skips all UI updates when the hosting activity is no longer alive.
            if (!ActivityStateUtil.isActivityAlive(fragment.activity)) {
                TraceWeaver.o(120671)
                return
            }
            // Code 1 is treated as success and shows the default-size text. Any other code hides
            // the spinner, leaves the summary empty and shows a failure toast.
            if (response.code == 1) {
                fragment.cacheSizePreference?.apply {
                    setLoadingVisibility(View.GONE)
                    summary = fragment.context?.resources?.getString(R.string.play_setting_cache_size_default)
                }
            } else {
                fragment.cacheSizePreference?.setLoadingVisibility(View.GONE)
                ToastUtil.showToast(R.string.play_storage_clear_cache_fail)
            }
            TraceWeaver.o(120671)
        }
    }

    private fun onCancelDialog(dialog: DialogInterface, which: Int) {
        TraceWeaver.i(120688)
        dialog.dismiss()
        TraceWeaver.o(120688)
    }

    /**
     * Builds a fresh query over the same two directories as clearCache; called on a background
     * thread from onCreatePreferences.
     */
    private fun queryCacheSize() {
        TraceWeaver.i(120679)
        CacheQueryBuilder.create(CacheUtil.getCacheDir(), CacheUtil.getExternalCacheDir())
            .setCallback(CacheSizeCallback(this))
            .build().query(context)
        TraceWeaver.o(120679)
    }

    internal class CacheSizeCallback(private val fragment: StorageSettingFragment) : CacheCallback() {

        override fun onResult(response: Response) {
            TraceWeaver.i(120659)
            ThreadUtil.runOnMain { updateCacheSizeSummary(response) }
            TraceWeaver.o(120659)
        }

        private fun updateCacheSizeSummary(response: Response) {
            TraceWeaver.i(120665)
            if (!ActivityStateUtil.isActivityAlive(fragment.activity)) {
                TraceWeaver.o(120665)
                return
            }
            val data = response.data
            // The summary is left unchanged when data is null, the key is absent or its value is
            // null.
            if (data != null && data[fragment.cacheSizeKey] != null) {
                val cacheSize = data[fragment.cacheSizeKey] as String?
                if (cacheSize == null) {
                    TraceWeaver.o(120665)
                    return
                }
                val size = CacheSizeUtil.parseSize(cacheSize)
                // A parsed size of 0 shows the default text instead of "0B". Any other size is
                // formatted; for example, 1536 bytes gives "1.5KB".
                if (size == 0L) {
                    fragment.cacheSizePreference?.apply {
                        summary = fragment.context?.resources?.getString(R.string.play_setting_cache_size_default)
                    }
                } else {
                    fragment.cacheSizePreference?.summary = fragment.formatCacheSize(size)
                }
            }
            TraceWeaver.o(120665)
        }
    }

    /**
     * Picks the largest unit not exceeding the size, dividing by 1024 per step and keeping at most
     * one decimal. For example, 512 gives "512B", and 5,000,000 gives 5000000/1024/1024 ≈ 4.77,
     * printed "4.8MB". Sizes from 1024 MB up are shown in GB.
     */
    private fun formatCacheSize(size: Long): String {
        TraceWeaver.i(120674)
        var result = ""
        if (size < 1024) {
            result = size.toString() + "B"
        } else if (size < 1024 * 1024) {
            result = DecimalFormat("###0.#").format(size.toFloat() / 1024) + "KB"
        } else if (size < 1024 * 1024 * 1024) {
            result = DecimalFormat("###0.#").format(size.toFloat() / 1024 / 1024) + "MB"
        } else {
            result = DecimalFormat("#######0.#").format(size.toFloat() / 1024 / 1024 / 1024) + "GB"
        }
        TraceWeaver.o(120674)
        return result
    }
}
