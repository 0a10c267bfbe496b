package dispatch

/**
 * The call an event belongs to, as the centre's listeners see it: the request's tags.
 */
interface EventContext {
    fun <T> getTag(type: Class<out T>): T?
}
