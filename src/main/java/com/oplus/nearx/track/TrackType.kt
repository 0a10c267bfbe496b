package com.oplus.nearx.track

/**
 * A kind of tracked data (a bit of the track-type mask) and the system setting, if any, that
 * switches it on; a type with no setting is switched by the app itself.
 */
data class TrackType(val trackType: Int, val systemProperty: String = "")
