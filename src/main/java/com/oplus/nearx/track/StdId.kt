package com.oplus.nearx.track

/**
 * The device's standard identifiers: DUID (device) and OUID (open, resettable).
 */
data class StdId(val duid: String?, val ouid: String?)
