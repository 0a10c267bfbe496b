/*
 * Declares a holder whose companion factories all return null. defaultInstance delegates to
 * emptyInstance, which calls place and ignores its result.
 */
package app.trace3

class TraceHolder {

    companion object {

        @JvmStatic
        fun place(): TraceHolder? {
            return null
        }

        fun emptyInstance(): TraceHolder? {
            place()
            return null
        }

        @JvmStatic
        fun defaultInstance(): TraceHolder? {
            return emptyInstance()
        }
    }
}
