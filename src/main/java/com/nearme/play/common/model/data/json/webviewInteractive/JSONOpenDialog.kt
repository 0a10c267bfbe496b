/*
 * Holds a dialog request parsed by Gson: an id, a name and an optional nested extra object.
 */
package com.nearme.play.common.model.data.json.webviewInteractive

import com.google.gson.annotations.SerializedName

data class JSONOpenDialog(
    @SerializedName("dialogId")
    val dialogId: Int?,

    @SerializedName("dialogName")
    val dialogName: String?,

    @SerializedName("extra")
    val extra: JsonOpenDialogExtra?
)
