/*
 * Extra payload of JSONOpenDialog, carrying only a nullable voucher id string.
 */
package com.nearme.play.common.model.data.json.webviewInteractive

import com.google.gson.annotations.SerializedName

data class JsonOpenDialogExtra(
    @SerializedName("voucherId")
    val voucherId: String?,
)
