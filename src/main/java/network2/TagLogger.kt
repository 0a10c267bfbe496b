/*
 * Logging contract with one method per level; each takes a tag, a message format and an optional
 * throwable, and returns a Boolean.
 */
package network2

interface TagLogger {
    fun d(tag: String, format: String, error: Throwable?): Boolean
    fun e(tag: String, format: String, error: Throwable?): Boolean
    fun i(tag: String, format: String, error: Throwable?): Boolean
    fun v(tag: String, format: String, error: Throwable?): Boolean
    fun w(tag: String, format: String, error: Throwable?): Boolean
}
