/*
 * Checked IOException type for QUIC errors, from message or cause.
 */
package okhttp3.internal.http3

import java.io.IOException

open class QuicIOException : IOException {
    constructor(msg: String) : super(msg)
    constructor(e: Throwable) : super(e)
}
