/*
 * Stores and reads back, per key, whether a redirect is "instant" or "quickgame" in one named
 * preferences store. isInstant interprets the value that getRedirect returns. A null key is
 * ignored on save and reads back as null.
 */
package game.launch2

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.SharedPreferencesHelper

object RedirectPrefs {
    private const val PREF_NAME = "quickgame.redirect.pref"
    private var prefs: SharedPreferencesHelper? = null

    @JvmStatic
    fun saveRedirect(key: String?, instant: Boolean) {
        TraceWeaver.i(81852)
        if (key == null) {
            TraceWeaver.o(81852)
        } else {
            val prefs = getPrefs()
            // Only these two strings are ever written, and the write is queued asynchronously
            // rather than done in place.
            prefs.putValueAsync(key, if (instant) "instant" else "quickgame")
            TraceWeaver.o(81852)
        }
    }

    @JvmStatic
    fun getRedirect(key: String?): String? {
        TraceWeaver.i(81857)
        if (key == null) {
            TraceWeaver.o(81857)
            return null
        }
        return try {
            val prefs = getPrefs()
            // A key that was never saved reads back as the empty string, which isInstant treats as
            // false. A stored non-string value fails the cast, is caught below, and yields null.
            val redirectValue = prefs.getValue(key, "") as String
            TraceWeaver.o(81857)
            redirectValue
        } catch (e: Exception) {
            e.printStackTrace()
            TraceWeaver.o(81857)
            null
        }
    }

    private fun getPrefs(): SharedPreferencesHelper {
        TraceWeaver.i(81847)
        // The helper is built on the first call and reused by every later call.
        if (prefs == null) {
            prefs = SharedPreferencesHelper(BaseApp.getSharedBaseApp(), PREF_NAME)
        }
        val prefs = prefs!!
        TraceWeaver.o(81847)
        return prefs
    }

    @JvmStatic
    fun isInstant(redirect: String?): Boolean {
        TraceWeaver.i(81863)
        // The literal sits on the left, so a null redirect gives false instead of throwing.
        val equals = "instant" == redirect
        TraceWeaver.o(81863)
        return equals
    }

    init {
        TraceWeaver.i(81865)
        TraceWeaver.o(81865)
    }
}
