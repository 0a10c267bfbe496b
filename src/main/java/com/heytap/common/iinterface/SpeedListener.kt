package com.heytap.common.iinterface

/**
 * Told by the speed detector, once a sample period, of the measured upload and download speed
 * (KB/s) and the limit ratio in force for each.
 */
interface SpeedListener {
    fun upSpeedCallback(speed: Double, limit: Double)

    fun downSpeedCallback(speed: Double, limit: Double)
}
