package com.oplus.card.request

/**
 * Why a card service request failed before the service answered it.
 */
enum class ErrorCode2(val code: Int) {
    /** CardReqFacade.init has not run. */
    NOT_INIT(-100),

    /** The card service could not be bound, or the binding was lost. */
    BIND_SERVICE_EXCEPTION(-101),

    /** The service did not answer within the timeout. */
    REQ_TIME_OUT(-102),

    /** Too many requests are waiting for the service. */
    REQ_OVER_LIMITS(-103),

    /** The installed assistant screen can't answer this request. */
    NOT_SUPPORT(-104)
}
