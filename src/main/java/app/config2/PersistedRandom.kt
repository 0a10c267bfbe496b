/*
 * Supplies a random number from 0 to 9999 kept through PreferenceHelper: it is loaded when the
 * object is first used and, if negative, generated and saved on first request.
 */
package app.config2

import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import logging.Logger2
import java.security.SecureRandom

object PersistedRandom {

    private var persistedRandom = loadPersistedRandom()

    private fun loadPersistedRandom(): Int {
        return try {
               PreferenceHelper.getPersistRandomNumber(BaseApp.getSharedBaseApp())
        } catch (e: Exception) {
            // Returning -1 after this makes getPersistedRandom treat the value as unset and create
            // a new one.
            e.printStackTrace()
            -1
        }
    }

    private fun savePersistedRandom(value: Int) {
        try {
            PreferenceHelper.setPersistRandomNumber(BaseApp.getSharedBaseApp(), value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPersistedRandom(): Int {

        // A negative value means nothing has been stored yet.
        if (persistedRandom < 0) {
            // nextInt(10000) is never negative, so this runs at most once per load.
            persistedRandom = SecureRandom().nextInt(10000)
            savePersistedRandom(persistedRandom)
        }

        Logger2.log("CloudConfig", "get persist random $persistedRandom")
        return persistedRandom
    }
}
