package com.oplus.card.request

/**
 * Result code constant; CardReqFacade sends CODE_OK minus one, giving 0.
 */
object ResultCode {
    const val CODE_OK = 0x1
}
