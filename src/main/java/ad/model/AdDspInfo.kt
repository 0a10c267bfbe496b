/*
 * Immutable DSP record (id, source, tracks, module); construction emits a paired TraceWeaver
 * marker.
 */
package ad.model

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.ad.domain.QgAdTrack

data class AdDspInfo(
    val dspId: Long,
    val dspSrc: Int,
    val tracks: List<QgAdTrack>,
    val module: String
) {
    init {
        TraceWeaver.i(98526)
        TraceWeaver.o(98526)
    }
}
