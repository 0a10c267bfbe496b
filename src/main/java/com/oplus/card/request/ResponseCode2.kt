package com.oplus.card.request

/**
 * Result codes of a card service reply ("code" in the reply bundle; a reply without one is a
 * success).
 */
enum class ResponseCode2(val value: Int) {
    SUCCESS(0),

    /** The reply could not be read on this side. */
    CLIENT_EXCEPTION(-1)
}
