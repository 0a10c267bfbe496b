package provider

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * The content URI of the tracking SDK's common-database provider (TrackCommonProvider) in this
 * app, which other processes call to reach the common database.
 */
class ProviderUris {
    companion object {
        fun uri(): Uri =
            Uri.parse("content://${GlobalConfigHelper.getContext().packageName}.Track.TrackCommonProvider")
    }
}
