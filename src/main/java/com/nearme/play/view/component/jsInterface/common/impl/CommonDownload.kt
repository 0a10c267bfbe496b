/*
 * Starts a game download requested by a web page through the JS bridge and posts the first
 * download status back into the bridge's WebView. executeDownload parses the JSON on an IO
 * coroutine, resets state and registers a one-shot status listener. On mobile data without Wi-Fi
 * it hands off to a confirmation dialog; otherwise it calls asyncDownloadInfo and reports the
 * download itself. asyncDownloadInfo saves game info and makes sure a task id exists. The
 * messageMap carries each package's messageId from the code that stores it to the listener that
 * echoes it back and removes it.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import android.text.TextUtils
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.common.model.data.json.webviewInteractive.JsonDownload
import com.nearme.play.log.QGLog
import com.nearme.play.model.data.entity.DownloadInfo
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.view.component.jsInterface.common.ISCBridge
import com.oplus.play.core.util.JsonUtils
import com.oplus.play.core.util.NetworkUtils
import com.oplus.play.feature.welfare.internel.welfare.WelfareManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.ColorManager
import com.oplus.play.middleware.comp.common.feature.manager.GameTokenUtils
import java.util.concurrent.ConcurrentHashMap
import kn.DownloadInfoDispatcher
import kn.DownloadInfoListener
import kn.DownloadManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import pq.DialogUtils
import v7.ToastUtil

/**
 * downloadApp with js bridge
 */
class CommonDownload {
    companion object {
        /**
         * Keyed by package name. It lives in the companion so every instance shares it, and it is
         * concurrent because IO coroutines write it while the listener callback reads and removes
         * it.
         */
        val messageMap = ConcurrentHashMap<String, String>()
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        QGLog.d("CommonDownload", throwable.stackTraceToString())
    }
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the handler only logs
     * what they throw.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    private fun escapeJsString(value: String?): String {
        val sb = StringBuilder()
        for (c in value.toString()) {
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || c == '.' || c == '_') {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        return sb.toString()
    }

    private suspend fun asyncDownloadInfo(context: Context, download: JsonDownload?) {
        download ?: return
        val pkgName = download.packageName
        if(TextUtils.isEmpty(pkgName)) return
        // Returns null if the block takes longer than 2000 ms. Otherwise it returns the block's
        // last value, which is non-null only when a task id was found or fetched and then set as
        // the token.
        val token = withTimeoutOrNull(2000) {
            val gameInfo = GameInfo().apply {
                appid = download.stat?.appid ?: 0
                iconUrl = download.stat?.gameIconUrl ?: ""
                displayName = download.stat?.name ?: ""
                this.pkgName = download.packageName ?: ""
                // The float size is truncated, so 12.7 becomes 12.
                size = (download.stat?.size ?: 0f).toLong()
            }
            DownloadManager.getInstance().saveGameInfo(pkgName, gameInfo)
            // An existing task id is reused, and a token is fetched only when there is none.
            var id = DownloadManager.getInstance().getTaskId(pkgName)
            if (id == null) {
                id = GameTokenUtils.fetchToken(
                    pkgName,
                    3,
                    1
                )
            }
            id?.let {
                DownloadManager.getInstance().setToken(pkgName, id)
            }
        }

        // Shows the failure toast on a timeout, or when the manager still has no task id
        // afterwards.
        if (token == null || DownloadManager.getInstance().getTaskId(pkgName) == null) {
            withContext(Dispatchers.Main) {
                ToastUtil.getInstance(BaseApp.getApp()).show(
                    context.getString(R.string.game_install_fail_tips), 0
                )
            }
        }
    }

    private suspend fun showFlowDownloadDialog(
        context: Context,
        download: JsonDownload?
    ) {
        download ?: return
        val pkgName = download.packageName ?: ""
        val gameSize = (download.stat?.size ?: 0f).toLong()
        withContext(Dispatchers.Main) {
            val title = context.getString(R.string.h5_game_install_mobile_flow_dialog_title)
            val content = String.format(
                context.getString(R.string.h5_game_install_mobile_flow_dialog_content),
                QgCardUtils.formatSize(gameSize)
            )
            val positiveBtn = context.getString(
                R.string.h5_game_install_mobile_flow_dialog_continue_button
            )
            val cancelBtn = context.getString(
                R.string.h5_game_install_mobile_flow_dialog_cancel_button
            )

            // The positive button saves the info and reports the download if a task id exists. The
            // cancel button also saves the info and then calls startDownload.
            DialogUtils.showDialog(context,
                title,
                content,
                DialogUtils.ButtonInfo(positiveBtn, { dialog, _ ->
                    dialog.dismiss()
                    // Dialog callbacks run on the main thread, so the blocking work goes back onto
                    // the IO scope.
                    ioScope.launch {
                        asyncDownloadInfo(context, download)
                        // The messageId is stored only after asyncDownloadInfo returns, so a
                        // status that arrives earlier is posted with "null".
                        download.stat?.messageId?.let { messageMap[pkgName] = it }

                        if (!TextUtils.isEmpty(
                                DownloadManager.getInstance().getTaskId(pkgName)
                            )
                        ) {
                            DownloadManager.getInstance().reportDownload(
                                pkgName,
                                DownloadManager.getInstance().getTaskId(pkgName),
                                "",
                                "",
                                download.stat?.enterMode
                            )
                        }
                    }
                }, true),
                DialogUtils.ButtonInfo(cancelBtn, { dialog, _ ->
                    dialog.dismiss()
                    ioScope.launch {
                        asyncDownloadInfo(context, download)
                        download.stat?.messageId?.let { messageMap[pkgName] = it }
                        DownloadManager.getInstance().startDownload(pkgName)
                    }
                }),
                R.style.COUIAlertDialog_BottomWarning,
                true
            )
        }
    }

    /**
     * The type is not used for the download; it is only echoed back in the posted message.
     */
    fun executeDownload(params: String?, type: String = "") {
        ioScope.launch {
            // The current activity is the context for toasts, strings and the dialog.
            val currActivity = ColorManager.getCurrentActivity()
            val download = JsonUtils.fromJson(params, JsonDownload::class.java)

            val pkgName = download?.packageName ?: ""
            if (TextUtils.isEmpty(pkgName)) {
                withContext(Dispatchers.Main) {
                    ToastUtil.getInstance(BaseApp.getApp()).show(
                        currActivity.getString(R.string.game_install_fail_tips), 0
                    )
                }
                return@launch
            }

            // State is reset before the listener is registered.
            DownloadManager.getInstance().resetState(pkgName)

            DownloadInfoDispatcher.register(object : DownloadInfoListener {
                override fun onDownloadInfoReceived(downloadInfo: DownloadInfo?) {
                    // Ignores null info, other packages and status -1.
                    if (downloadInfo == null || downloadInfo.packageName != pkgName
                        || downloadInfo.status == -1) {
                        return
                    }
                    // If the bridge has no WebView, nothing is posted, but the entry is still
                    // removed and the listener unregistered.
                    ISCBridge.getInstance().webView?.loadUrl(
                        "javascript:window.postMessage({" +
                                "packageName: '${escapeJsString(pkgName)}', " +
                                "status:${downloadInfo.status}, " +
                                "messageId:'${escapeJsString(messageMap[pkgName])}', " +
                                "type: '${escapeJsString(type)}', " +
                                "origin: 'gameHall'})"
                    )
                    messageMap.remove(pkgName)
                    // Unregistering here means the listener fires for only one qualifying status.
                    DownloadInfoDispatcher.unregister(this)
                }
            })

            // The dialog appears only when Wi-Fi is off and the network is mobile. Any other case,
            // including no network at all, goes straight to the download.
            if (!NetworkUtils.isWifiConnected() && NetworkUtils.isMobileNetwork(currActivity)) {
                showFlowDownloadDialog(currActivity, download)
                return@launch
            }

            asyncDownloadInfo(currActivity, download)
            download?.stat?.messageId?.let { messageMap[pkgName] = it }
            DownloadManager.getInstance().reportDownload(
                pkgName,
                DownloadManager.getInstance().getTaskId(pkgName),
                "",
                "",
                WelfareManager.getStatPrefix() + "209"
            )
        }
    }
}
