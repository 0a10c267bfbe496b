package com.oplus.play.feature.welfare.internal.myproperty

import androidx.annotation.DrawableRes

import com.dalreren.perftest.trace.TraceWeaver

/**
 * A mutable entry shown in the ticker. id and text are what setContent compares to detect changes.
 */
class BroadcastItem {
    var id: String = ""
        get() {
            TraceWeaver.i(88464)
            TraceWeaver.o(88464)
            return field
        }
        set(value) {
            TraceWeaver.i(88468)
            field = value
            TraceWeaver.o(88468)
        }

    var text: String = ""
        get() {
            TraceWeaver.i(88471)
            TraceWeaver.o(88471)
            return field
        }
        set(value) {
            TraceWeaver.i(88474)
            field = value
            TraceWeaver.o(88474)
        }

    /**
     * There is no setter, so extra and icon keep their empty defaults unless assigned inside this
     * class.
     */
    var extra: String = ""
        get() {
            TraceWeaver.i(88479)
            TraceWeaver.o(88479)
            return field
        }

    /**
     * What the entry announces (TipTypes: a running voucher's countdown or an expiry notice), so
     * an entry of one kind can be found again among the rolling ones.
     */
    var type: Int = 0

    @DrawableRes
    var iconRes: Int = -1
        get() {
            TraceWeaver.i(88485)
            TraceWeaver.o(88485)
            return field
        }
        set(value) {
            TraceWeaver.i(88486)
            field = value
            TraceWeaver.o(88486)
        }

    var icon = ""
        get() {
            TraceWeaver.i(88491)
            TraceWeaver.o(88491)
            return field
        }
}
