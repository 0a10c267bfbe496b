/*
 * Sends monitoring events for loading the hot page: a request event, a request-result event and a
 * parse-result event. Each event is tagged with the first page id from TabManager, read at send
 * time. Success and error both go through reportReqResult, which fills one event type with
 * different values. The code does not enforce any call order between these methods.
 */
package com.oplus.play.middleware.comp.common.util

import app.stat2.StatContext
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

object HotPageStatReporter {

    /**
     * All four values are sent as given, so the caller must already have turned the counts and the
     * failed card ids into strings.
     */
    fun reportParseResult(
        parseResult: String,
        normalSize: String,
        errorSize: String,
        errorCardId: String
    ) {
        TraceWeaver.i(94497)
        StatContext.getInstance().createEvent(
            StatEvent.DEV_LINK_MONITOR_HOT_PAGE_PARSE_RESULT,
            StatContext.getDefaultType(true)
        ).add("page_id", TabManager.getInstance().firstPageId.toString())
            .add("parse_result", parseResult)
            .add("normal_card_size", normalSize)
            .add("error_card_size", errorSize)
            .add("error_card_id", errorCardId)
            .send()
        TraceWeaver.o(94497)
    }

    fun reportReq() {
        TraceWeaver.i(94486)
        StatContext.getInstance().createEvent(
            StatEvent.DEV_LINK_MONITOR_HOT_PAGE_REQ,
            StatContext.getDefaultType(true)
        ).add("page_id", TabManager.getInstance().firstPageId.toString())
            .send()
        TraceWeaver.o(94486)
    }

    fun reportReqSuccess(size: String) {
        TraceWeaver.i(94492)
        // Success sends req_result "1" with empty error fields, and size is passed through as
        // svr_card_size.
        reportReqResult(size, "1", "", "")
        TraceWeaver.o(94492)
    }

    fun reportReqError(errorCode: String?, errorMsg: String?) {
        TraceWeaver.i(94495)
        // Errors send size "0" and req_result "0"; a null code or message is replaced by an empty
        // string, so this path never sends null for them.
        reportReqResult("0", "0", errorCode ?: "", errorMsg ?: "")
        TraceWeaver.o(94495)
    }

    private fun reportReqResult(
        size: String?,
        result: String?,
        errorCode: String?,
        errorMsg: String?
    ) {
        TraceWeaver.i(94490)
        StatContext.getInstance().createEvent(
            StatEvent.DEV_LINK_MONITOR_HOT_PAGE_REQ_RESULT,
            StatContext.getDefaultType(
                true
            )
        ).add("page_id", TabManager.getInstance().firstPageId.toString())
            .add("svr_card_size", size)
            .add("req_result", result)
            .add("error_code", errorCode)
            .add("error_msg", errorMsg)
            .send()
        TraceWeaver.o(94490)
    }
}
