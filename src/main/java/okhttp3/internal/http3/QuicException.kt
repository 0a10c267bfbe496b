/*
 * Unchecked exception type for QUIC errors, carrying only a message.
 */
package okhttp3.internal.http3

open class QuicException constructor(msg: String) : RuntimeException(msg)
