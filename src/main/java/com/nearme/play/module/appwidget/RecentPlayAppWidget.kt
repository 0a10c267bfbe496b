/*
 * Home-screen widget provider for recently played games. Standard widget broadcasts reach
 * onUpdate, onEnabled and onDisabled through super.onReceive, while onReceive itself checks three
 * custom actions. Widget creation and adding from a banner both show a toast, mark the widget as
 * added in preferences and reset AppBusinessProxy; account exit does nothing. onUpdate fills the
 * widget from local data when offline or from a network request when online, and onEnabled and
 * onDisabled keep the "recent_play_app_widget_add" flag and RecentPlayBannerManager in step.
 */
package com.nearme.play.module.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import app.navigation.RecentPlayBannerManager
import app.navigation.RecentPlayPopupController
import app.navigation.BannerStatReporter
import com.nearme.common.util.NetworkUtil
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.SettingsHolder
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper
import logging.Logger2
import toast.ToastHelper

class RecentPlayAppWidget : AppWidgetProvider() {

    companion object {
        private const val TAG = "RecentPlayAppWidget"

        private const val ACTION_APPWIDGET_CREATE = "android.appwidget.action.APPWIDGET_CREATE"

        private const val ACTION_APPWIDGET_RECENTPLAY_BANNER = "android.appwidget.action.APPWIDGET_RECENTPLAY_BANNER"

        private const val ACTION_APPWIDGET_ACCOUNT_EXIT = "android.appwidget.action.ACCOUNT_EXIT"
    }

    init {
        TraceWeaver.i(104198)
        TraceWeaver.o(104198)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        TraceWeaver.i(104202)
        // Offline, the local loader is called without the manager or widget ids. Online, icons are
        // loaded and widgets updated only when the request's callback delivers the game list.
        if (!NetworkUtil.isNetworkConnected(context)) {
            RecentPlayAppWidgetUtil.loadLocalGameData()
        } else {
            TraceWeaver.i(104230)
            TraceWeaver.o(104230)
            RecentPlayAppWidgetUtil.requestWidgetGames { gameDtos: List<GameDto> ->
                TraceWeaver.i(104236)
                // This shadows the receiver's context parameter with the shared application
                // object, which the callback uses instead of the context passed to onUpdate.
                val context = App.getSharedApp()
                RecentPlayAppWidgetUtil.loadIconsAndUpdate(context, appWidgetManager, appWidgetIds, gameDtos)
                TraceWeaver.o(104236)
            }
        }
        TraceWeaver.o(104202)
    }

    override fun onEnabled(context: Context) {
        TraceWeaver.i(104206)
        Logger2.debug(TAG, "-------onEnabled")
        PreferenceHelper.getDefaultPreference().putValue("recent_play_app_widget_add", true)
        RecentPlayBannerManager.instance.onAddRecentPlayAppWidgetSuccess()
        TraceWeaver.o(104206)
    }

    override fun onDisabled(context: Context) {
        TraceWeaver.i(104214)
        Logger2.debug(TAG, "-------onDisabled")
        PreferenceHelper.getDefaultPreference().putValue("recent_play_app_widget_add", false)
        RecentPlayBannerManager.instance.onRecentPlayAppWidgetDisabled()
        TraceWeaver.o(104214)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        TraceWeaver.setAppEndComponent(113, "com.nearme.play.module.appwidget.RecentPlayAppWidget")
        TraceWeaver.i(104218)
        Logger2.debug(TAG, "-------onReceive  action = ${intent?.action}")
        // Calling super first lets the base provider route standard widget actions to onUpdate,
        // onEnabled and onDisabled before the custom actions below are checked.
        super.onReceive(context, intent)
        val action: String? = intent?.action
        if (action != null) {
            when (action) {
                ACTION_APPWIDGET_CREATE -> {
                    showAddWidgetToast(context)
                    PreferenceHelper.getDefaultPreference().putValue("recent_play_app_widget_add", true)
                    // Only creation resets the last-time preference to 0 and reports the popup
                    // result with the current experiment id; the banner path does neither.
                    PreferenceHelper.getDefaultPreference().putValue("recent_play_last_time", 0)
                    val experimentId = RecentPlayPopupController.getInstance().experimentId
                    AppWidgetStatReporter.reportPopupResult(experimentId, true, true)
                    AppBusinessProxy.reset()
                }
                ACTION_APPWIDGET_RECENTPLAY_BANNER -> {
                    val bannerManager = RecentPlayBannerManager.instance
                    // Reported as a banner click with the banner's position when addFromBanner is
                    // set, otherwise as an inner-page click.
                    if (RecentPlayBannerManager.addFromBanner) {
                        BannerStatReporter.instance.reportAddBannerClick(bannerManager.bannerPosition, 1)
                    } else {
                        BannerStatReporter.instance.reportInnerPageAddClick(1)
                    }
                    showAddWidgetToast(context)
                    PreferenceHelper.getDefaultPreference().putValue("recent_play_app_widget_add", true)
                    AppBusinessProxy.reset()
                }
                ACTION_APPWIDGET_ACCOUNT_EXIT -> {
                }
            }
        }
        TraceWeaver.o(104218)
    }

    private fun showAddWidgetToast(context: Context?) {
        TraceWeaver.i(104226)
        // The !! throws if context is null, so callers must pass a real context. The level picks
        // the label: a SettingsHolder level of 2 uses recent_like_play instead of
        // common_tips_recent_play.
        var showText = String.format(context?.getString(R.string.recent_play_card_add_sucess)!!,
            context.getString(R.string.common_tips_recent_play))
        if (SettingsHolder.getInstance().level > 1) {
            showText = String.format(context.getString(R.string.recent_play_card_add_sucess),
                context.getString(R.string.recent_like_play))
        }
        ToastHelper.getInstance(context).show(showText)
        TraceWeaver.o(104226)
    }

}
