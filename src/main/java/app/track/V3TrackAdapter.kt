/*
 * Sends events through the V3 track API, logging the normalized parameter JSON first and running
 * TrackSwitch.initTrack on the first track call.
 */
package app.track

import app.log.Logger2
import com.heytap.common.util.FileUtil
import com.oplus.nearx.track.TrackApi
import org.json.JSONObject

internal class V3TrackAdapter(private val logger: Logger2) : TrackAdapter() {

    override fun track(appId: Int, categoryId: String, eventId: String) {

        var pl = JSONObject(getParams() as Map<*, *>).toString().normalizeJson()

        logger.log("TrackAdapter", "V3TrackAdapter.track ${pl}")
        //测试指标
        if (DEBUG) {
            if ("20214" == appId.toString()) {
                FileUtil.writeFile("/data/data/com.heytap.okhttp.demo/files/stat_20214", "eventID:${eventId} ${pl}")
            }
        }

        // Synchronized, so concurrent first calls run initTrack only once.
        synchronized(V3TrackAdapter::class.java) {
            // The flag lives in TrackAdapter's companion, so setup runs once for all instances,
            // before any event is sent.
            if (!initialized) {
                initialized = true
                TrackSwitch.initTrack()
            }
        }
        // The raw parameters are sent, not the normalized log string.
        TrackApi.r.j(appId.toLong()).L(categoryId,eventId, JSONObject(getParams() as Map<*, *>))
    }
}
