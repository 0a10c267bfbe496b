/*
 * Starts game downloads that a web page asks for as JSON, and reports each download's first status
 * back to that page. executeDownload parses the request and registers a one-shot listener that
 * posts the status into the bridge's WebView. On mobile data it defers to a confirmation dialog;
 * otherwise it fetches a download token and starts the download at once. All work runs on one IO
 * coroutine scope and switches to Main only for toasts and the dialog. messageMap carries the
 * page's messageId from the start of a download to that first status callback.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import app.install.DownloadInfoListener
import app.install.DownloadListenerRegistry
import app.install.GamesDownloadManager
import app.instance.ServiceHolder
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.log.QGLog
import com.nearme.play.model.data.entity.GameDownloadInfo
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.feature.web.internal.jsinterface.common.ISCBridge
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.feature.manager.GameTokenUtils
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonDownload
import dialog.DialogHelper2
import id.StringRes
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import launch.LaunchReporter
import resid.StyleRes
import toast.ToastHelper
import java.util.concurrent.ConcurrentHashMap

open class CommonDownload {
    companion object {
        /**
         * Shared by all instances and keyed by package name. An entry is written just before a
         * download starts or pauses, then read and removed by the listener, so a second request
         * for the same package overwrites the first messageId.
         */
        val messageMap = ConcurrentHashMap<String, String>()
    }
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        QGLog.d("CommonDownload", throwable.stackTraceToString())
    }
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the handler only logs
     * the stack trace.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
    private fun toJsLiteral(value: Any?): String {
        val text = value.toString()
        val sb = StringBuilder("'")
        for (c in text) {
            if ((c.code < 128 && c.isLetterOrDigit()) || c == '.' || c == '_') {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        sb.append("'")
        return sb.toString()
    }
    /**
     * Registers a GameInfo for the package and caches a download token, reusing a cached one when
     * present. It gives up after 2 s and shows an error toast if the block timed out or no token
     * is cached afterwards.
     */
    private suspend fun asyncDownloadInfo(context: Context, download: JsonDownload?) {
        if (download == null) {
            return
        }
        val pkgName = download.packageName
        if (pkgName.isNullOrEmpty()) {
            return
        }
        val job = withTimeoutOrNull(2 * 1000L) {
            val gameInfo = GameInfo()
            gameInfo.appid = download.stat?.appid ?: 0L
            gameInfo.iconUrl = download.stat?.gameIconUrl ?: ""
            gameInfo.displayName = download.stat?.name ?: ""
            gameInfo.pkgName = download.packageName ?: ""
            // The float size is truncated, so 1234.9 becomes 1234.
            gameInfo.size = (download.stat?.size ?: 0f).toLong()
            GamesDownloadManager.getInstance()
                .putGameInfo(pkgName, gameInfo)
            var token: String? = GamesDownloadManager.getInstance().getDownloadToken(pkgName)
            if (token == null) {
                token = GameTokenUtils.getApkToken(pkgName, 3, 1)
            }
            if (token != null) {
                GamesDownloadManager.getInstance().putDownloadToken(pkgName, token)
            } else {
                null
            }
        }
        // The block's result alone is not trusted here, so the token cache is checked again.
        if (job == null || GamesDownloadManager.getInstance().getDownloadToken(pkgName) == null) {
            withContext(Dispatchers.Main) {
                ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(context.getString(StringRes.comp_game_download_error_tips), 0)
            }
        }
    }
    /**
     * Built on Main because it creates a dialog. Each button dismisses it and moves its work back
     * onto ioScope, since token lookup must not block the UI thread.
     */
    private suspend fun showFlowDownloadDialog(context: Context, download: JsonDownload?) {
        if (download == null) {
            return
        }
        val pkgName = download.packageName ?: ""
        val size = (download.stat?.size ?: 0f).toLong()
        withContext(Dispatchers.Main) {
            val title = context.getString(StringRes.comp_dialog_title)
            val content =
                String.format(context.getString(StringRes.comp_download_tip_msg), QgCardUtils.formatSize(size))
            val positiveText = context.getString(StringRes.comp_download_tip_positive_button)
            val positiveListener =
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // 启动异步下载
                    ioScope.launch {
                        // The token is fetched only after the user confirms, and the download
                        // starts only if a non-empty token was cached.
                        asyncDownloadInfo(context, download)
                        download.stat?.messageId?.let {
                            messageMap[pkgName] = it
                        }
                        // 开始下载
                        if (!TextUtils.isEmpty(GamesDownloadManager.getInstance().getDownloadToken(pkgName))) {
                            GamesDownloadManager.getInstance().startDownloadWithToken(
                                pkgName,
                                GamesDownloadManager.getInstance()
                                    .getDownloadToken(pkgName),
                                "",
                                "",
                                download.stat?.enterMode
                            )
                        }
                    }
                }
            val negativeText = context.getString(StringRes.comp_download_tip_negative_button)
            val negativeListener =
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // Declining still fetches info and records the messageId, then pauses the
                    // package, so the page can still receive a status.
                    ioScope.launch {
                        asyncDownloadInfo(context, download)
                        download.stat?.messageId?.let {
                            messageMap[pkgName] = it
                        }
                        GamesDownloadManager.getInstance().pauseDownload(pkgName)
                    }
                }
            DialogHelper2.createDialogWithButtons(
                context, title, content,
                DialogHelper2.ButtonConfig(positiveText, positiveListener, true),
                DialogHelper2.ButtonConfig(negativeText, negativeListener),
                StyleRes.firstStyle,
                true
            )
        }
    }

    /**
     * Entry point for the page. params is the JsonDownload JSON, and type is echoed back unchanged
     * in the posted message.
     */
    fun executeDownload(params: String?, type: String = "") {
        ioScope.launch {
            val context = FeatureManager.getCurrentActivity()
            val download = JsonHelper.fromJsonDefault(params, JsonDownload::class.java)
            val pkgName = download?.packageName ?: ""
            // A missing packageName, including unparseable JSON, only shows the toast, so no
            // listener is registered and nothing is queued.
            if (TextUtils.isEmpty(pkgName)) {
                withContext(Dispatchers.Main) {
                    ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(context.getString(StringRes.comp_game_download_error_tips), 0)
                }
                return@launch
            }
            GamesDownloadManager.getInstance()
                .addPendingPackage(pkgName)
            // Each call adds a new listener. It reacts to the first status other than -1 for this
            // package, posts it with the stored messageId, clears that entry and unregisters
            // itself.
            DownloadListenerRegistry.register(object : DownloadInfoListener {
                override fun onDownloadInfoReceived(info: GameDownloadInfo?) {
                    if (info != null) {
                        if (info.packageName == pkgName && info.status != -1) {
                            val webView = ISCBridge.getInstance().getWebView()
                            webView?.loadUrl("javascript:window.postMessage({packageName: ${toJsLiteral(pkgName)}, status:${info.status}, messageId:${toJsLiteral(messageMap[pkgName])}, type: ${toJsLiteral(type)}, origin: 'gameHall'})")
                            messageMap.remove(pkgName)
                            DownloadListenerRegistry.unregister(this)
                        }
                    }
                }
            })
            // On mobile data, ask the user before downloading
            if (!NetworkStateManager.isInWifi() && NetworkStateManager.isNetworkAvailable(context)
            ) {
                // Returning here leaves the start to the dialog buttons. With no network at all,
                // the condition is false and the code falls through to an immediate start.
                showFlowDownloadDialog(context, download)
                return@launch
            }
            // The messageId is stored after the token step, so it is in place before
            // startDownloadWithToken can trigger a status.
            asyncDownloadInfo(context, download)
            download?.stat?.messageId?.let {
                messageMap[pkgName] = it
            }
            val laucnReport = ServiceHolder.getInstance(
                LaunchReporter::class.java
            )
            // If no LaunchReporter is held, the referer is null and the source becomes "209"
            // alone; otherwise "209" is appended to the origin.
            val referer = laucnReport?.origin()
            GamesDownloadManager.getInstance().startDownloadWithToken(
                pkgName,
                GamesDownloadManager.getInstance()
                    .getDownloadToken(pkgName),
                "",
                "",
                (referer ?: "") + "209"
            )
        }
    }
}
