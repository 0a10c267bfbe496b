/*
 * Tracking adapters collect string parameters through chained addParam calls, then send one event
 * through the subclass's track, which reads them with getParams. create picks one backend in
 * priority order: a given StatisticCaller, the V3 track API, the Nearx helper, NearMe statistics,
 * else a no-op adapter.
 */
package app.track

import android.content.Context
import app.log.Logger2
import com.heytap.nearx.taphttp.statitics.StatisticCaller

internal abstract class TrackAdapter() {

    private val params: MutableMap<String, String> = mutableMapOf()

    fun addParam(key: String, value: String?): TrackAdapter {
        // Null values are dropped, and a repeated key keeps the newest value.
        if (value != null) {
            params[key] = value
        }
        return this
    }

    protected fun getParams(): Map<String, String> {
        return params
    }

    abstract fun track(appId: Int, categoryId: String, eventId: String)

    companion object {
        //是否打印存入本地的指标
        val DEBUG: Boolean = false
        // Shared flag that V3TrackAdapter sets after it runs the track setup.
        var initialized = false

        fun create(
            context: Context,
            caller: StatisticCaller?,
            log: Logger2
        ): TrackAdapter {
            return when {
                caller != null -> HttpTrackAdapter(
                    context,
                    caller,
                    log
                )
                TrackSwitch.isTrackReady() -> V3TrackAdapter(log)
                TrackSwitch.isHelperReady() -> NearxTrackAdapter(
                    log
                )
                TrackSwitch.isStatisticsOn(context) -> NearMeTrackAdapter(
                    context,
                    log
                )
                else -> NoOpTrackAdapter()
            }
        }
    }
}
