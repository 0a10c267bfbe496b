/*
 * Ad monitoring settings defaulting region to "CN" and test flag off; construction emits paired
 * trace markers.
 */
package ad.model

import com.dalreren.perftest.trace.TraceWeaver
import config.ExposureKeys

data class AdMonitorConfig(
    val brand: String = ExposureKeys.BRAND,
    val region: String = "CN",
    val isTextEnv: Boolean = false
) {
    init {
        TraceWeaver.i(98640)
        TraceWeaver.o(98640)
    }
}
