/*
 * Gets a download token for a package from the server and opens a URL that carries it, pointed at
 * an app store when one is installed. decodeAndJumpMarkDetail uses tokenCache first and calls
 * getApkToken otherwise, on the IO dispatcher of the activity's lifecycle scope. getApkToken turns
 * the callback-based request into a suspending call, which ApkTokenCallback resumes with the token
 * or with null. Only a non-null token is cached and leads to launchMarketUrl. When the context is
 * not an AppCompatActivity, neither the coroutine nor the activity start happens.
 */
package com.oplus.play.middleware.comp.common.feature.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.net.response.ResponseError
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.gamelist.rsp.ApkDownloadTokenRsp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.UrlUtil
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import net.ralrero.UrlParams

object GameTokenUtils {

    /**
     * Tokens are kept per package name for the life of the process and are never expired. The map
     * is also used from IO coroutines, so it is a concurrent map.
     */
    private val tokenCache = ConcurrentHashMap<String, String>()

    fun decodeAndJumpMarkDetail(
        context: Context,
        url: String,
        pkgName: String
    ) {
        TraceWeaver.i(89808)
        val lifecycleScope = (context as? AppCompatActivity)?.lifecycleScope
        // The coroutine is tied to the activity's lifecycle, so it is cancelled when that scope
        // ends.
        lifecycleScope?.launch(Dispatchers.IO) {
            val cache = tokenCache[pkgName]
            // A cached token skips the network request entirely.
            val token: String? = cache ?: getApkToken(
                pkgName,
                3,
                1,
                1
            )
            // A null token, whether from failure or an empty response, ends the flow silently,
            // with nothing cached and nothing opened.
            if (token != null) {
                tokenCache[pkgName] = token
                // The token is added to the URL as the "token" query parameter.
                val realUrl = UrlUtil.buildUrlWithParams(url, hashMapOf("token" to token))
                launchMarketUrl(context, realUrl)
            }
        }
        TraceWeaver.o(89808)
    }

    suspend fun getApkToken(
        pkgName: String,
        detailStyle: Int,
        downloadAbility: Int,
        type: Int? = null
    ):String? {
        TraceWeaver.i(89804)
        // Suspends until ApkTokenCallback resumes the continuation; each callback path resumes it
        // once.
        val result = suspendCancellableCoroutine<String?> { continuation ->
            var urlParamBuilder = UrlParams.Builder().putString("downloadPkg", pkgName)
                .putInt("detailStyle", detailStyle)
                .putInt("downloadAbility", downloadAbility)
            // The "type" parameter is sent only when a value is given.
            if (type != null) {
                urlParamBuilder = urlParamBuilder.putInt("type", type)
            }
            val params = urlParamBuilder.build()
            NetworkClientUtil.getRequestWithHeaders(
                PlayApiUrls.ApkDownloadApi.tokenQueryUrl(),
                params,
                Response::class.java,
                ApkTokenCallback(continuation)
            )
        }
        TraceWeaver.o(89804)
        return result
    }

    fun launchMarketUrl(context: Context, url: String) {
        TraceWeaver.i(89810)
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        val pm = context.packageManager
        // getPackageInfo throws when the package is not installed, and only then is the second
        // store package tried; an installed but disabled first package sets no package at all.
        try {
            val pi = pm.getPackageInfo("com.oppo.market", 0)
            if (pi != null && pi.applicationInfo != null && pi.applicationInfo!!.enabled) {
                // Without setPackage, the system resolves any activity that handles the view
                // intent.
                intent.setPackage("com.oppo.market")
            }
        } catch (e: Throwable) {
            try {
                val pi = pm.getPackageInfo("com.heytap.market", 0)
                if (pi != null && pi.applicationInfo != null && pi.applicationInfo!!.enabled) {
                    intent.setPackage("com.heytap.market")
                }
            } catch (e: Throwable) {
                // ignore
            }
        }

        (context as? AppCompatActivity)?.startActivityForResult(intent, 100)
        TraceWeaver.o(89810)
    }

    class ApkTokenCallback(private val continuation: CancellableContinuation<String?>) :
        ResponseCallback<Response<*>?>() {
        init {
            TraceWeaver.i(89765)
            TraceWeaver.o(89765)
        }

        override fun onSuccess(response: Response<*>?) {
            TraceWeaver.i(89768)
            if (response == null) {
                continuation.resume(null)
                TraceWeaver.o(89768)
                return
            }
            // Data of any other type is treated as no response.
            val rsp: ApkDownloadTokenRsp? = response.data as? ApkDownloadTokenRsp
            // An empty token counts as no token, so callers only ever get a non-empty string or
            // null.
            if (rsp == null || TextUtils.isEmpty(rsp.apkToken)) {
                continuation.resume(null)
                TraceWeaver.o(89768)
                return
            }
            continuation.resume(rsp.apkToken)
            TraceWeaver.o(89768)
        }

        override fun onFailure(error: ResponseError?) {
            TraceWeaver.i(89777)
            // Failures resume with null as well, so callers cannot tell a network error from a
            // missing token.
            continuation.resume(null)
            TraceWeaver.o(89777)
        }

    }
}
