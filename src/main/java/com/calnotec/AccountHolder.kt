/*
 * Holds one deprecated, mutable TraceReporter slot that Java sees as a static field.
 */
package com.calnotec

class AccountHolder {
    companion object {
        @Deprecated("")
        @JvmField
        var deprecatedInstance: TraceReporter? = null
    }
}
