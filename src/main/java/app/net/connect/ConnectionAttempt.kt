package app.net.connect

import java.io.IOException
import okhttp3.Call

/**
 * Result of a connection race, applied by [connect].
 */
interface ConnectionAttempt {
    @Throws(IOException::class)
    fun connect(connectionSpecSelector: DatabaseHelper, pingIntervalMillis: Int, call: Call)

    /**
     * Provides a shared attempt that does nothing and attempts that rethrow a failure.
     */
    companion object AttemptFactory {
        // One shared instance whose connect does nothing.
        private val noOpAttempt = object : ConnectionAttempt {
            override fun connect(connectionSpecSelector: DatabaseHelper, pingIntervalMillis: Int, call: Call) {
            }
        }

        fun noOpAttempt(): ConnectionAttempt = noOpAttempt

        // Each call wraps ex; connect rethrows that same exception every time.
        fun failed(ex: Exception): ConnectionAttempt = FailedAttempt(ex)

        private class FailedAttempt(private val ex: Exception) : ConnectionAttempt {
            override fun connect(connectionSpecSelector: DatabaseHelper, pingIntervalMillis: Int, call: Call) {
                throw ex
            }
        }
    }
}
