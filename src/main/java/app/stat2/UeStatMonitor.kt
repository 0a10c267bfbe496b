/*
 * Reports login-chain and welfare page creation cost events through StatContext, keeping its state
 * in one process-wide singleton. The statType set by setStatType goes into every login-chain event
 * as "type", and welfareCostReported lets the cost event be sent at most once.
 */
package app.stat2

import com.nearme.play.log.QGLog
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

object UeStatMonitor {
    private var welfareCostReported: Boolean = false
    private var createTimeMillis: Long = -1
    private var statType = "auto"

    init {
        TraceWeaver.i(93478)
        TraceWeaver.o(93478)
    }

    fun reportLoginChain(stage: String, result: String, errorCode: String) {
        TraceWeaver.i(93467)
        val params = mutableMapOf<String, String>(Pair("type",statType))
        params["stage"] = stage
        // Empty result or error code strings are left out of the map instead of being sent blank.
        if (result.isNotEmpty()) {
            params["result"] = result
        }
        if (errorCode.isNotEmpty()) {
            params["error_code"] = errorCode
        }
        StatContext.getInstance().createDefaultEvent(StatEvent.DEV_LOGIN_CHAIN)
            .addAllParams(params)
            .send()
        TraceWeaver.o(93467)
    }

    fun reportWelfareUiCreateCost() {
        TraceWeaver.i(93454)
        QGLog.d("UEStatMonitor","sendStatWelfareUICreateCost$welfareCostReported")
        // Nothing is sent until createTimeMillis holds a positive start time; a start 1000 ms
        // before this call gives time_cost "1000".
        if (!welfareCostReported && createTimeMillis > 0) {
            val timeCost = System.currentTimeMillis() - createTimeMillis
            QGLog.d("UEStatMonitor", "$timeCost")
            StatContext.getInstance().createDefaultEvent(StatEvent.DEV_PAGE_CREATE_COST)
                .add("page_id", "103")
                .add("time_cost", "$timeCost")
                .send()
            // This flag is set only after sending, so later calls only log.
            welfareCostReported = true
        }
        TraceWeaver.o(93454)
    }

    fun setStatType(value: String) {
        TraceWeaver.i(93463)
        statType = value
        TraceWeaver.o(93463)
    }
}
