package provider

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * The content URI of the tracking SDK's event provider (TrackEventProvider) in this app, which
 * other processes call to hand their uploads to the process that keeps the events.
 */
object EventUris {
    @JvmStatic
    fun getBaseUri(): Uri =
        Uri.parse("content://${GlobalConfigHelper.getContext().packageName}.Track.TrackEventProvider")
}
