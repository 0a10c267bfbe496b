/*
 * Callback contract for an upload run: per-bean ready and failed signals, start, finish and
 * cancel, an integer status/event pair, and progress counts.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.record.TrackBean

internal interface UploadCallback {

    fun onTrackBeanReady(trackBean: TrackBean)

    fun onTrackBeanFailed(trackBean: TrackBean)

    fun onUploadStart()

    fun onUploadFinish()

    fun onUploadCancel()

    fun onUploadStatusChanged(status: Int, event: Int)

    fun onUploadProgress(count: Int, total: Int, second: Int)
}
