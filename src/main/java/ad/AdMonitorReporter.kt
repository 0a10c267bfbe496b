/*
 * Sends ad monitoring reports. A caller first stores an AdMonitorConfig with setProvider.
 * reportEvent then initializes AdMonitorManager on first use, picks the track matching an event
 * name, fills click macros from a stat map, and hands the URLs to AdMonitor for a second macro
 * pass and reporting. The provider and the initialized flag are shared object state, so
 * setProvider must run before any report can go out; until then each call returns without sending.
 */
package ad

import android.content.Context

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.ad.domain.QgAdTrack
import com.ixtavio.monitor.api.AdMonitorManager
import com.ixtavio.monitor.own.api.AdMonitor

import ad.model.AdMonitorConfig
import config.ExposureKeys
import logging.Logger2

object AdMonitorReporter {

    private var provider: AdMonitorConfig? = null
    /**
     * Stays false after a missing provider or a failed init, so every later reportEvent tries
     * initMonitor again.
     */
    private var initialized = false

    fun setProvider(provider: AdMonitorConfig) {
        TraceWeaver.i(98810)
        this.provider = provider
        TraceWeaver.o(98810)
    }

    fun initMonitor(context: Context) {
        TraceWeaver.i(98816)
        val p = provider ?: run {
            TraceWeaver.o(98816)
            return
        }
        if (initialized) {
            TraceWeaver.o(98816)
            return
        }
        try {
            AdMonitorManager.getInstance().init(context, p.brand, p.region, null)
            if (p.isTextEnv) {
                AdMonitorManager.getInstance().openDebugLog()
            }
            // Set only after init and the optional debug log both succeed; any Throwable before
            // this is logged and swallowed.
            initialized = true
        } catch (e: Throwable) {
            Logger2.log(TAG, "monitor init failed: ${e.message}")
        }
        TraceWeaver.o(98816)
    }

    fun reportEvent(
        context: Context,
        event: String,
        tracks: List<QgAdTrack>?,
        statMap: Map<String, String>
    ) {
        TraceWeaver.i(98830)
        initMonitor(context)
        if (!initialized) {
            TraceWeaver.o(98830)
            return
        }
        val track = findTrack(event, tracks)
        // A missing track or a track with null urls ends the report, but an empty urls list still
        // goes on to be sent.
        val urls = track?.urls ?: run {
            TraceWeaver.o(98830)
            return
        }
        replaceMacrosAndSend(context, urls, statMap)
        TraceWeaver.o(98830)
    }

    private fun findTrack(eventName: String, tracks: List<QgAdTrack>?): QgAdTrack? {
        TraceWeaver.i(98864)
        if (tracks.isNullOrEmpty()) {
            TraceWeaver.o(98864)
            return null
        }
        // Compares the event's string form with the name; when tracks repeat an event, the first
        // one in list order wins.
        val match = tracks.firstOrNull { it.event.toString() == eventName }
        TraceWeaver.o(98864)
        return match
    }

    private fun replaceMacrosAndSend(
        context: Context,
        urls: List<String>,
        statMap: Map<String, String>
    ) {
        TraceWeaver.i(98838)
        // Reports only for the three brands in ExposureKeys; any other brand, or a null provider,
        // drops the report.
        if (ExposureKeys.TERTIARY_BRAND != provider?.brand
            && ExposureKeys.PRIMARY_BRAND != provider?.brand && ExposureKeys.SECONDARY_BRAND != provider?.brand) {
            TraceWeaver.o(98838)
            return
        }
        // The parsed interval is sent one higher, so "ci"="4" becomes "5"; a missing or
        // non-numeric value leaves the $ci$ macro in the URL. The "cp" and "cr" values go in as
        // raw strings.
        val clickIntervalS = statMap["ci"]?.toIntOrNull()
            ?.let { (it + 1).toString() }
        val clickPosition = statMap["cp"]
        val clickRepeatCount = statMap["cr"]

        val final = urls.map { url ->
            var r = url
            clickIntervalS?.let { r = r.replace("\$ci\$", it) }
            clickPosition?.let { r = r.replace("\$cp\$", it) }
            clickRepeatCount?.let { r = r.replace("\$cr\$", it) }
            r
        }.toList()

        val event = buildMonitorEvent(statMap)
        sendMonitorUrls(context, final, event)
        TraceWeaver.o(98838)
    }

    private fun buildMonitorEvent(statMap: Map<String, String>): com.ixtavio.cmn.biz.monitor.MonitorEvent {
        TraceWeaver.i(98895)
        val builder = com.ixtavio.cmn.biz.monitor.MonitorEvent.b_2()

        val davx = statMap["downX"]?.toIntOrNull()
        val davy = statMap["downY"]?.toIntOrNull()
        val urvx = statMap["upX"]?.toIntOrNull()
        val urvy = statMap["upY"]?.toIntOrNull()
        val playProgress = statMap["playProgress"]?.toIntOrNull()

        // The four touch coordinates pass only as a full set: downX=10, downY=20, upX=12, upY=22
        // all go through, but if any is absent or not an integer, none are passed.
        if (davx != null && davy != null && urvx != null && urvy != null) {
            builder.r(davx, davy, urvx, urvy)
        }
        playProgress?.let { builder.s(it) }
        val event = builder.c()
        TraceWeaver.o(98895)
        return event
    }

    private fun sendMonitorUrls(
        context: Context,
        urls: List<String>,
        event: com.ixtavio.cmn.biz.monitor.MonitorEvent
    ) {
        TraceWeaver.i(98877)
        val replacedUrls = ArrayList<String>(urls.size)
        for (url in urls) {
            // Each URL gets a second macro pass with the built event, after the local
            // $ci$/$cp$/$cr$ replacement.
            val replacedUrl = AdMonitor.getInstance().macroReplaceUrl(context, url, event)
            replacedUrls.add(replacedUrl)
        }
        for (replacedUrl in replacedUrls) {
            Logger2.log(TAG, "monitor url: $replacedUrl")
        }
        // Only the final report call is guarded; a failure there is logged under TAG and the
        // report is dropped.
        try {
            AdMonitor.getInstance().reportMonitor(context, replacedUrls)
        } catch (e: Exception) {
            Logger2.log(TAG, "monitor url: ${e.message}")
        }
        TraceWeaver.o(98877)
    }

    private const val TAG = "AdMonitorManager"

}
