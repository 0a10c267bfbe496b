/*
 * Holds per-platform mini program display and install data read from JSON, with each property
 * mapped from its JSON key by @SerializedName.
 */
package com.oplus.play.feature.game.internal.data.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.trace.TraceWeaver

@Keep
data class MiniProgramPlatformInfo(
    @SerializedName("package_name")
    val packageName: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("install_dialog_download_stat")
    val installDialogDownloadStat: String? = null,
    @SerializedName("light_icon")
    val lightIcon: String? = null,
    @SerializedName("dark_icon")
    val darkIcon: String? = null,
    @SerializedName("small_light_icon")
    val smallLightIcon: String? = null,
    @SerializedName("small_dark_icon")
    val smallDarkIcon: String? = null,
    @SerializedName("install_dialog_image_url")
    val installDialogImageUrl: String? = null,
    @SerializedName("install_dialog_native_image_url")
    val installDialogNativeImageUrl: String? = null,
    @SerializedName("not_support_image_url")
    val notSupportImageUrl: String? = null,
    @SerializedName("not_ignored_support_image_url")
    val notIgnoredSupportImageUrl: String? = null
) {
    init {
        TraceWeaver.i(81892)
        TraceWeaver.o(81892)
    }
}
