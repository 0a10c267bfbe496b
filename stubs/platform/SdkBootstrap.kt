package platform

import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.ConcurrentHashMap

/**
 * Stands in for the http SDK's bootstrap: records, per centre, the version of the library that
 * set it up.
 */
object SdkBootstrap {
    private val versions = ConcurrentHashMap<HeyCenter, String>()

    fun setup(center: HeyCenter, version: String) {
        versions[center] = version
    }
}
