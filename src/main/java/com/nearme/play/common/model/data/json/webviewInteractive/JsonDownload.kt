/*
 * Gson model pairing a package name with an optional nested object of download stat fields.
 */
package com.nearme.play.common.model.data.json.webviewInteractive

import com.google.gson.annotations.SerializedName

data class JsonDownload(
  @SerializedName("packageName")
  val packageName: String?,

  @SerializedName("stat")
  val stat: JsonDownloadStat?
)
