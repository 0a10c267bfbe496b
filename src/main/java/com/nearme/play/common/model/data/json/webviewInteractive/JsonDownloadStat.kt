/*
 * Gson model of the object under JsonDownload's "stat" key. Every field is nullable, so a key
 * missing from the JSON leaves its property null. size is read as a Float and appid as a Long.
 */
package com.nearme.play.common.model.data.json.webviewInteractive

import com.google.gson.annotations.SerializedName

data class JsonDownloadStat(
  @SerializedName("enterMode")
  val enterMode: String?,

  @SerializedName("traceId")
  val traceId: String?,

  @SerializedName("channelId")
  val channelId: String?,

  @SerializedName("token")
  val token: String?,

  @SerializedName("messageId")
  val messageId: String?,

  @SerializedName("size")
  val size: Float?,

  @SerializedName("appid")
  val appid: Long?,

  @SerializedName("gameIconUrl")
  val gameIconUrl: String?,

  @SerializedName("name")
  val name: String?,

)
