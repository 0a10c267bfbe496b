package provider

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * The content URI of the tracking SDK's balance provider (BalanceEventProvider) in this app, which
 * other processes call to reach the balance tables.
 */
object ProviderUri {
    @JvmStatic
    val BASE_URI: Uri
        get() = Uri.parse("content://${GlobalConfigHelper.getContext().packageName}.Track.BalanceEventProvider")
}
