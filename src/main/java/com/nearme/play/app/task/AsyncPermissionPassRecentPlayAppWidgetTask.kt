/*
 * Startup task that, on API 23 and above, checks whether any RecentPlayAppWidget is placed. If
 * none is, it fetches the recent-play popup strategy and, unless the add button was clicked today,
 * also requests the banner strategy. Otherwise it only logs. The widget refresh runs in both
 * cases.
 */
package com.nearme.play.app.task

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import app.navigation.RecentPlayBannerManager
import app.navigation.RecentPlayPopupController
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.nearme.play.module.appwidget.RecentPlayAppWidget
import com.nearme.play.module.appwidget.RecentPlayAppWidgetUtil
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask
import logging.Logger2

/**
 * 权限通过请求最近玩挂件生效策略
 */
class AsyncPermissionPassRecentPlayAppWidgetTask : InitTask("ASYNC_PERMISSION_PASS_REQUEST_RECENT_PLAY_APP_WIDGET", true) {

    override fun execute(name: String) {
        TraceWeaver.i(102766)

        // Below M nothing runs except the trace markers, because getSystemService(Class) used next
        // needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val appWigetManager = BaseApp.getSharedBaseApp().getSystemService(AppWidgetManager::class.java)
            val appWidgetIds = appWigetManager?.getAppWidgetIds(ComponentName(BaseApp.getSharedBaseApp(), RecentPlayAppWidget::class.java))
            // A null manager, a null id array or an empty id array all count as no placed widget.
            if (appWidgetIds == null || appWidgetIds.isEmpty()) {
                RecentPlayPopupController.getInstance().fetchRecentPlayStrategy(BaseApp.getSharedBaseApp())
                val instance = RecentPlayBannerManager.instance
                if (!instance.isAddBtnClickedToday()) {
                    instance.requestRecentPlayAppWidgetBannerStrategy()
                }
            } else {
                Logger2.info("recent_play_app_widget", "已经加桌，无需请求策略")
            }
            RecentPlayAppWidgetUtil.refresh()
        }
        TraceWeaver.o(102766)
    }

}
