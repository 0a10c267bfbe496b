/*
 * Wraps a DSP id, source, track list and module name into an AdDspInfo unchanged.
 */
package ad

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.ad.domain.QgAdTrack

import ad.model.AdDspInfo

object AdTrackFactory {

    fun create(dspId: Long, dspSrc: Int, tracks: List<QgAdTrack>, module: String): AdDspInfo {
        TraceWeaver.i(98726)
        val adDspInfo = AdDspInfo(dspId, dspSrc, tracks, module)
        TraceWeaver.o(98726)
        return adDspInfo
    }
}
