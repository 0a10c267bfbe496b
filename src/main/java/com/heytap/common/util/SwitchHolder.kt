package com.heytap.common.util

import com.dalreren.perftest.trace.TraceWeaver

class SwitchHolder {
    interface Switch {
        /**
         * Whether the toggle is turned on.
         *
         * @return True if the switch is on, false otherwise.
         */
        fun isEnabled(): Boolean
    }

    companion object {
        private var current: Switch? = null

        val isEnabled: Boolean
            get() {
                TraceWeaver.i(21497)
                var netState: Boolean?
                netState = current?.isEnabled() ?: true
                TraceWeaver.o(21497)
                return netState
            }
    }
}
