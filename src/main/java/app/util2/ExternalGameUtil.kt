/*
 * Reads launch intents for game links and starts those games, optionally behind a privacy check.
 * getOapsUrl prefers the trimmed "oapsurl" extra and falls back to building a game URL from the
 * "path" and "pkgName" extras. openUri then either runs a PermissionGate privacy check or, for
 * overseas builds, calls launchGame directly. One shared instance lives in the companion and is
 * created by getOrCreate. That instance holds the Activity until release clears both the Activity
 * and itself.
 */
package app.util2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.launcher.PermissionGate
import logging.Logger2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import java.util.HashMap

class ExternalGameUtil(
    private var activity: Activity?,
) {
    /**
     * Keeps a reference to the gate created in openUri while its privacy check is pending; it is
     * replaced on each openUri call.
     */
    private var loginTask: PermissionGate? = null

    /**
     * Set only by launchGame and only when the URI is non-null; it is never reset, including by
     * release.
     */
    private var gameStarted = false

    fun isGameHomeUrl(url: String?): Boolean {
        TraceWeaver.i(104014)
        if (url == null) {
            TraceWeaver.o(104014)
            return false
        }
        val isGameHomeUrl =
            (url.startsWith("oaps://qg/home") && url.contains("gameId") && url.contains("outChanel"))
        TraceWeaver.o(104014)
        return isGameHomeUrl
    }

    fun buildCheckLoginUri(uri: String): Uri {
        TraceWeaver.i(104043)
        // The query separator depends on the input: "a?x=1" becomes "a?x=1&checkLogin=true" and
        // "a" becomes "a?checkLogin=true".
        val refreshCheckUrl = if (uri.contains("?")) {
            "$uri&checkLogin=true"
        } else {
            "$uri?checkLogin=true"
        }
        val parsedUri = Uri.parse(refreshCheckUrl)
        TraceWeaver.o(104043)
        return parsedUri
    }

    fun isGameUrl(url: String?): Boolean {
        TraceWeaver.i(104011)
        if (url == null) {
            TraceWeaver.o(104011)
            return false
        }
        val isGameUrl = url.startsWith("oaps://qg/game")
        TraceWeaver.o(104011)
        return isGameUrl
    }

    fun getOapsUrl(intent: Intent): String? {
        TraceWeaver.i(104021)
        val oapsUrl = getTrimmedExtra(intent, "oapsurl")
        // An extra that is missing or only whitespace trims to "", which triggers the fallback.
        val url: String? =
            if (TextUtils.isEmpty(oapsUrl)) getGameJumpUrl(intent) else oapsUrl
        TraceWeaver.o(104021)
        return url
    }

    fun getGameJumpUrl(intent: Intent): String? {
        TraceWeaver.i(104026)
        if ("oaps://qg/game" == getTrimmedExtra(intent, "path")) {
            val originPkg = getTrimmedExtra(intent, "pkgName")
            if (!TextUtils.isEmpty(originPkg)) {
                val params = HashMap<String, String>()
                params["pkgName"] = originPkg
                val realUrl = JumpRouter.buildOapsUrlWithParams(
                    JumpContants.ActionEnum.GAME.path(),
                    params
                )
                TraceWeaver.o(104026)
                return realUrl
            }
        }
        TraceWeaver.o(104026)
        return null
    }

    fun getPathName(gameJumpUrl: String?): String {
        TraceWeaver.i(104031)
        // Strips only the leading slash, so "/detail" gives "detail", while null or "detail" gives
        // "normal".
        if (gameJumpUrl != null && gameJumpUrl.startsWith('/')) {
            val firstIndexOf = gameJumpUrl.substring(1, gameJumpUrl.length)
            TraceWeaver.o(104031)
            return firstIndexOf
        }
        TraceWeaver.o(104031)
        return "normal"
    }

    /**
     * Never returns null: a null intent or a missing extra both give "".
     */
    fun getTrimmedExtra(intent: Intent?, key: String): String {
        TraceWeaver.i(104036)
        if (intent != null) {
            val value = intent.getStringExtra(key)
            if (value != null) {
                val trim = value.trim()
                TraceWeaver.o(104036)
                return trim
            }
        }
        TraceWeaver.o(104036)
        return ""
    }

    fun isEnabledFlag(flag: String?): Boolean {
        TraceWeaver.i(104007)
        // A missing flag counts as enabled; otherwise only "1" is true, so "0" or "true" give
        // false.
        if (flag == null) {
            TraceWeaver.o(104007)
            return true
        } else {
            val equals = flag == "1"
            TraceWeaver.o(104007)
            return equals
        }
    }

    fun release() {
        TraceWeaver.i(104049)
        activity = null
        // Clearing the companion instance makes the next getOrCreate build a fresh object with the
        // new Activity.
        instance = null
        TraceWeaver.o(104049)
    }


    /**
     * True once a game launch has been started from a link.
     */
    fun isActive(): Boolean = gameStarted

    fun launchGame(uri: Uri?) {
        TraceWeaver.i(104001)
        Logger2.log("ExternalGameUtil", "启动游戏")
        // A null URI does nothing and leaves gameStarted false.
        uri?.let {
            gameStarted = true
            JumpRouter.jumpWithTraceId(activity, it.toString(), "")
        }
        TraceWeaver.o(104001)
    }

    fun openUri(uri: Uri?) {
        TraceWeaver.i(103997)
        Logger2.log("ExternalGameUtil", "uri=>$uri")
        // Outside overseas builds, the launch runs only when the gate invokes its callback after
        // startPrivacyCheck.
        if (!BaseApp.getSharedBaseApp().isOverseas) {
            loginTask = PermissionGate(activity) { launchGame(uri) }
            loginTask?.startPrivacyCheck()
        } else {
            launchGame(uri)
        }
        TraceWeaver.o(103997)
    }

    companion object {
        private var instance: ExternalGameUtil? = null

        fun getInstance(): ExternalGameUtil? {
            TraceWeaver.i(104005)
            instance?.also {
                TraceWeaver.o(104005)
                return it
            }
            TraceWeaver.o(104005)
            return null
        }

        fun setInstance(instance: ExternalGameUtil?) {
            TraceWeaver.i(104009)
            Companion.instance = instance
            TraceWeaver.o(104009)
        }

        fun getOrCreate(context: Activity): ExternalGameUtil {
            TraceWeaver.i(104012)
            if (getInstance() == null) {
                setInstance(ExternalGameUtil(context))
            }
            // The activity argument is used only on creation; an existing instance keeps the
            // Activity it was first built with.
            val orCreate = getInstance() as ExternalGameUtil
            TraceWeaver.o(104012)
            return orCreate
        }
    }

}
