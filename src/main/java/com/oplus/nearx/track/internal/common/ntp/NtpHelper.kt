package com.oplus.nearx.track.internal.common.ntp

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Event times for tracking: the device clock corrected by the offset to an NTP server's clock,
 * once one SNTP exchange has measured it; until then the device clock, marked as local time.
 */
object NtpHelper {
    /** The time came from the device clock alone. */
    const val TIME_TYPE_LOCAL = 1

    /** The time is the device clock corrected by the measured NTP offset. */
    const val TIME_TYPE_NTP = 2

    private const val NTP_PORT = 123
    private const val PACKET_SIZE = 48
    private const val TIMEOUT_MS = 3000

    /** Seconds from 1900-01-01 (NTP epoch) to 1970-01-01. */
    private const val OFFSET_1900_TO_1970 = 2208988800L

    @Volatile
    var ntpServer: String = "time.android.com"

    @Volatile
    var ntpPort: Int = NTP_PORT

    @Volatile
    private var offsetMs: Long? = null

    private val syncing = AtomicBoolean(false)

    /**
     * Calls back at once with the current time and its type; while no offset is known, a sync
     * starts in the background for later calls.
     */
    fun requestNtpTime(callback: (Long, Int) -> Unit) {
        val offset = offsetMs
        if (offset != null) {
            callback(System.currentTimeMillis() + offset, TIME_TYPE_NTP)
            return
        }
        if (syncing.compareAndSet(false, true)) {
            Thread({
                try {
                    sync()
                } finally {
                    syncing.set(false)
                }
            }, "track-ntp").start()
        }
        callback(System.currentTimeMillis(), TIME_TYPE_LOCAL)
    }

    /**
     * One SNTP exchange with [ntpServer]; on a valid answer keeps the clock offset and returns
     * true.
     */
    fun sync(): Boolean {
        return try {
            DatagramSocket().use { socket ->
                socket.soTimeout = TIMEOUT_MS
                val buffer = ByteArray(PACKET_SIZE)
                // LI 0, version 3, mode 3 (client)
                buffer[0] = 0x1B
                val address = InetAddress.getByName(ntpServer)
                val requestTime = System.currentTimeMillis()
                writeTimestamp(buffer, 40, requestTime)
                socket.send(DatagramPacket(buffer, buffer.size, address, ntpPort))
                val response = DatagramPacket(buffer, buffer.size)
                socket.receive(response)
                val responseTime = System.currentTimeMillis()
                val mode = buffer[0].toInt() and 0x7
                if (response.length < PACKET_SIZE || (mode != 4 && mode != 5)) {
                    return false
                }
                val receiveTime = readTimestamp(buffer, 32)
                val transmitTime = readTimestamp(buffer, 40)
                if (transmitTime == 0L) {
                    return false
                }
                offsetMs = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
        val seconds = readUInt32(buffer, offset)
        val fraction = readUInt32(buffer, offset + 4)
        if (seconds == 0L && fraction == 0L) {
            return 0L
        }
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L
    }

    private fun readUInt32(buffer: ByteArray, offset: Int): Long {
        var value = 0L
        for (i in 0 until 4) {
            value = (value shl 8) or (buffer[offset + i].toLong() and 0xFF)
        }
        return value
    }

    private fun writeTimestamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + OFFSET_1900_TO_1970
        val fraction = (time % 1000) * 0x100000000L / 1000
        for (i in 0 until 4) {
            buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }
}
