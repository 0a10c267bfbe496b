package com.oplus.nearx.track.internal.common.content

import com.oplus.nearx.track.TrackApi

/** One app id's tracking context: the key its stored events are encrypted with. */
internal class TrackContext(private val trackApi: TrackApi) {
    /** The app's secret, with which events are encrypted when stored and decrypted for upload. */
    fun getSecretKey(): String = trackApi.appSecret
}
