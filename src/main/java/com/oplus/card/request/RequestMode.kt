package com.oplus.card.request

/**
 * Request mode constants; CardReqFacade sends MODE_MULTI minus one, giving 1.
 */
object RequestMode {
    const val MODE_SINGLE = 0x1
    const val MODE_MULTI = 0x2
}
