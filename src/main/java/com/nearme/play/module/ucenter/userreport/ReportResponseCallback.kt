/*
 * Turns the result of the user report request into a toast and then closes the UserReportActivity
 * it holds, on every path. A null response or a failure counts as a failed report and is also
 * logged under UserReportActivity.logTag.
 */
package com.nearme.play.module.ucenter.userreport

import com.heytap.instant.game.web.proto.common.Response
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import logging.Logger2
import app.net.response.ResponseError
import toast.ToastHelper

class ReportResponseCallback(val activity: UserReportActivity) : ResponseCallback<Response<*>>() {
    override fun onSuccess(response: Response<*>?) {
        TraceWeaver.i(111553)
        if (response == null) {
            Logger2.error(UserReportActivity.logTag, "UserReportReq response null")
            ToastHelper.getInstance(activity).show(R.string.user_info_report_fail)
            activity.finish()
            // Closes the trace block before the early return, matching the TraceWeaver.i call
            // above.
            TraceWeaver.o(111553)
            return
        }

        // Only a Boolean payload can mark success; a payload of any other type, or a null payload,
        // is treated as false.
        val isSuccess = if (response.getData() is Boolean) {
            response.getData() as Boolean
        } else false

        ToastHelper.getInstance(activity).show(if (isSuccess) R.string.user_info_report_success else R.string.user_info_report_fail)
        activity.finish()
        TraceWeaver.o(111553)
    }

    override fun onFailure(error: ResponseError?) {
        TraceWeaver.i(111562)
        Logger2.error(UserReportActivity.logTag, "onFailure ${error?.message}")
        ToastHelper.getInstance(activity).show(R.string.user_info_report_fail)
        activity.finish()
        TraceWeaver.o(111562)
    }
}
