package com.nearme.play.module.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.oplus.play.middleware.comp.common.app.BaseApp

/**
 * Asks the recent-play widgets on the home screen to update, so they show the games of the
 * account now signed in (or none after a logout). Nothing is sent while no widget is placed.
 */
object WidgetUpdater {

    private const val WIDGET_CLASS = "com.nearme.play.module.appwidget.RecentPlayAppWidget"

    @JvmStatic
    fun update() {
        val context = BaseApp.getSharedBaseApp()
        val provider = ComponentName(context, WIDGET_CLASS)
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(provider)
        if (ids == null || ids.isEmpty()) {
            return
        }
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.sendBroadcast(intent)
    }
}
