/*
 * Probes which tracking libraries are usable, turning any Throwable from a missing or failing
 * library into false, so TrackAdapter.create falls through to the next backend.
 */
package app.track

import android.content.Context
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.statistics.NearMeStatistics
import com.oplus.nearx.track.TrackApi

internal object TrackSwitch {

    private var enabled = true

    fun isStatisticsOn(context: Context): Boolean {
        return try {
            NearMeStatistics.isSwitchOn(context)
        } catch (e: Throwable) {
            false
        }
    }

    fun isHelperReady(): Boolean {
        return try {
            NearxTrackHelper.hasInit
        } catch (e: Throwable) {
            false
        }
    }

    fun isTrackReady(): Boolean {
        return try {
            if (!enabled) {
                return false
            }
            // Only whether this call throws matters, since its result is unused.
            TrackApi.r.k()
            true
        } catch (e: Throwable) {
            false
        }
    }

    fun initTrack() {
        val config = TrackApi.b_2.a_2("APP_KEY_PLACEHOLDER","APP_SECRET_PLACEHOLDER").a()
        TrackApi.r.j(20214L).D(config)
    }
}
