package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.common.TrackEnv

/**
 * The built-in upload hosts used when neither the cloud config nor its backup gives one. The
 * tracking service's own hosts are not in the tree, so there is none: uploads wait for a
 * configured host.
 */
internal object FeqController {
    fun getBizDefaultHost(env: TrackEnv): String = ""

    fun getTechDefaultHost(env: TrackEnv): String = ""
}
