package com.oplus.nearx.track.internal.balance

/**
 * One balance report of an app id's events: the times of events that were stored (created) or
 * uploaded (used), and the upload type they were stored under.
 */
class BalanceEvent private constructor() {

    private var uploadType: Int = 0
    private var createTimeList: List<Long>? = null
    private var useTimeList: List<Long>? = null

    fun setUploadType(type: Int) {
        uploadType = type
    }

    fun getUploadType(): Int = uploadType

    /** The stored events' times. */
    fun setEventTimes(times: List<Long>) {
        createTimeList = times
    }

    /** The uploaded events' times. */
    fun setEventTimeList(times: List<Long>) {
        useTimeList = times
    }

    fun getCreateTimeList(): List<Long>? = createTimeList

    fun getUseTimeList(): List<Long>? = useTimeList

    fun release() {
        uploadType = 0
        createTimeList = null
        useTimeList = null
    }

    companion object {
        @JvmStatic
        fun obtain(): BalanceEvent = BalanceEvent()
    }
}
