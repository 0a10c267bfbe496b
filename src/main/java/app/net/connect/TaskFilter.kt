package app.net.connect

/**
 * A place to filter valid results.
 */
interface TaskFilter {
    /**
     * Offers the result of a task. Returns false if a result was already accepted.
     */
    fun offer(attempt: ConnectionAttempt): Boolean
}
