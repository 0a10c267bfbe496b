package com.oplus.play.middleware.comp.common.feature.nonetwork

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.platform.AppInfo2
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.constant.JumpContants
import id.StringRes
import java.util.concurrent.CopyOnWriteArraySet
import logger.Logger2
import url.UrlListCallback

/**
 * 无网通知管理类
 *
 * Keeps the package names of the games that the instant platform has cached for the offline zone
 * (GameStartParams lets a cached game start without network). Once the offline home page is
 * pre-cached (TabManager then adds the network callback), losing the network posts a notification
 * that opens that page through a dynamic-tab link marked from_no_network, on which JumpRouter
 * cancels it; it is cancelled too when the network comes back. Nothing is posted while no game is
 * cached.
 */
class NoNetworkNotificationManager {

    private val cachedPkgs = CopyOnWriteArraySet<String>()
    private var networkListener: NetworkStateManager.NetworkChangeListener? = null

    fun containsPkg(pkgName: String?): Boolean {
        return pkgName != null && cachedPkgs.contains(pkgName)
    }

    /** Replaces the cached package list with the one the instant platform reported. */
    fun setCachedGames(pkgNames: List<String>) {
        cachedPkgs.clear()
        cachedPkgs.addAll(pkgNames)
    }

    fun onNetworkChanged(available: Boolean) {
        if (available) {
            cancelNotification()
        } else if (cachedPkgs.isNotEmpty()) {
            showNotification(BaseApp.getSharedBaseApp())
        }
    }

    private fun showNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        val channelId = context.getString(StringRes.notification_channel)
        manager.createNotificationChannel(
            NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
        )
        val params = HashMap<String, Any>()
        params["pageId"] = CacheSubPageManager.instance.preCachePageId
        params["from_no_network"] = "1"
        val link = JumpContants.buildJumpUrl(JumpContants.ActionEnum.DYNAMIC_TAB_PAGE.path(), params)
        val intent = Intent(ACTION_MAIN).setPackage(context.packageName)
        AppInfo2.getProviderClass()?.let { intent.setClass(context, it) }
        intent.putExtra("oapsurl", link)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(
            context, NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle(context.getString(R.string.no_network_notify_title))
            .setContentText(context.getString(R.string.no_network_notify_content))
            .setSmallIcon(context.applicationInfo.icon)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        Logger2.a(TAG, "showNotification link=$link")
        manager.notify(NOTIFY_ID, notification)
    }

    fun cancelNotification() {
        val manager = BaseApp.getSharedBaseApp()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        manager?.cancel(NOTIFY_ID)
    }

    companion object {
        private const val TAG = "NoNetworkNotificationManager"
        private const val NOTIFY_ID = 0x6e6e
        private const val ACTION_MAIN = "com.nearme.play.intent.action.MAIN"

        @JvmField
        val instance = NoNetworkNotificationManager()

        /** Listens to the network from the first call on; later calls keep that one listener. */
        fun addNetworkCallback() {
            if (instance.networkListener == null) {
                val listener = NetworkStateManager.NetworkChangeListener { available: Boolean, _: Int ->
                    instance.onNetworkChanged(available)
                }
                instance.networkListener = listener
                NetworkStateManager.addListener(listener)
            }
        }

        /** Asks the instant platform again which games it holds for the offline zone. */
        fun reloadGameCache() {
            NoNetWorkInstantManager.requestPreloadList(object : UrlListCallback {
                override fun deliverUrls(urlsList: List<String>, isChinaTelecomNet: Boolean?, isRltFlow: Boolean?) {
                    instance.setCachedGames(urlsList)
                }
            })
        }
    }
}
