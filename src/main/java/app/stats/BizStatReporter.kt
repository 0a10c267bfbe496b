/*
 * Turns nullable string arguments into statistics events and hands each event to the reporter.
 * Every method brackets its work with TraceWeaver enter and exit calls that share one id. Each
 * method replaces a null argument with an empty string, builds the event with the matching
 * StatEventBuilder factory, and reports it. Non-null parameters such as bizNode or canHandle pass
 * through unchanged.
 */
package app.stats

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.pay.opensdk.statistic.statistic.StatisticReporter
import statevent.StatEventBuilder

object BizStatReporter {

    init {
        TraceWeaver.i(10086)
        TraceWeaver.o(10086)
    }

    @JvmStatic
    fun logEventBasic(
        param: String?,
        param1: String?,
        param2: String?,
        param3: String?,
        param4: String?,
        param5: String?
    ) {
        TraceWeaver.i(10000)
        StatisticReporter.report(
            StatEventBuilder.basicEvent(
                param ?: "",
                param1 ?: "",
                param2 ?: "",
                param3 ?: "",
                param4 ?: "",
                param5 ?: ""
            )
        )
        TraceWeaver.o(10000)
    }

    /**
     * Follows the same flow as the basic event, but with eight fields in argument order.
     */
    @JvmStatic
    fun logEventWithExtras(
        param: String?,
        param1: String?,
        param2: String?,
        param3: String?,
        param4: String?,
        param5: String?,
        param6: String?,
        param7: String?
    ) {
        TraceWeaver.i(10010)
        StatisticReporter.report(
            StatEventBuilder.eventWithExtras(
                param ?: "",
                param1 ?: "",
                param2 ?: "",
                param3 ?: "",
                param4 ?: "",
                param5 ?: "",
                param6 ?: "",
                param7 ?: ""
            )
        )
        TraceWeaver.o(10010)
    }

    @JvmStatic
    fun logEventWithTag(
        param: String?,
        param1: String?,
        param2: String?,
        param3: String?,
        param4: String?,
        param5: String?,
        param6: String?,
        param7: String? = ""
    ) {
        TraceWeaver.i(9985)
        StatisticReporter.report(
            StatEventBuilder.eventWithTag(
                param ?: "",
                param1 ?: "",
                param2 ?: "",
                param3 ?: "",
                param4 ?: "",
                param5 ?: "",
                param6 ?: "",
                param7 ?: ""
            )
        )
        TraceWeaver.o(9985)
    }

    /**
     * Only param is null-coalesced. bizNode, bizCode and bizResult are non-null Strings, so
     * Kotlin's parameter checks throw on a null from Java before the trace call runs.
     */
    @JvmStatic
    fun logBizResult(param: String?, bizNode: String, bizCode: String, bizResult: String) {
        TraceWeaver.i(9950)
        StatisticReporter.report(StatEventBuilder.bizResultEvent(param ?: "", bizNode, bizCode, bizResult))
        TraceWeaver.o(9950)
    }

    /**
     * The builder receives the fields as param to param4, then param7, param5, param6 and param8,
     * so inputs a to i arrive as a, b, c, d, e, h, f, g, i.
     */
    @JvmStatic
    fun logEventOrdered(
        param: String?,
        param1: String?,
        param2: String?,
        param3: String?,
        param4: String?,
        param5: String?,
        param6: String?,
        param7: String?,
        param8: String?
    ) {
        TraceWeaver.i(10031)
        // param7 is passed ahead of param5 and param6
        val info = StatEventBuilder.orderedEvent(
            param ?: "",
            param1 ?: "",
            param2 ?: "",
            param3 ?: "",
            param4 ?: "",
            param7 ?: "",
            param5 ?: "",
            param6 ?: "",
            param8 ?: ""
        )
        StatisticReporter.report(info)
        TraceWeaver.o(10031)
    }

    /**
     * canHandle is non-null and goes in untouched as the eighth builder argument, after seven
     * fields that default to empty when null.
     */
    @JvmStatic
    fun logCanHandleEvent(
        param: String?,
        param1: String?,
        param2: String?,
        param3: String?,
        param4: String?,
        param5: String?,
        param6: String?,
        canHandle: String
    ) {
        TraceWeaver.i(9959)
        StatisticReporter.report(
            StatEventBuilder.canHandleEvent(
                param ?: "",
                param1 ?: "",
                param2 ?: "",
                param3 ?: "",
                param4 ?: "",
                param5 ?: "",
                param6 ?: "",
                canHandle
            )
        )
        TraceWeaver.o(9959)
    }

    /**
     * Works like logCanHandleEvent but adds param8 after canHandle; the list skips the name
     * param7.
     */
    @JvmStatic
    fun logCanHandleEventExt(
        param: String?,
        param1: String?,
        param2: String?,
        param3: String?,
        param4: String?,
        param5: String?,
        param6: String?,
        canHandle: String,
        param8: String?
    ) {
        TraceWeaver.i(9974)
        StatisticReporter.report(
            StatEventBuilder.canHandleEventExt(
                param ?: "",
                param1 ?: "",
                param2 ?: "",
                param3 ?: "",
                param4 ?: "",
                param5 ?: "",
                param6 ?: "",
                canHandle,
                param8 ?: ""
            )
        )
        TraceWeaver.o(9974)
    }

    /**
     * The three pair variants differ only in their builder factory and trace id, and both fields
     * fall back to empty strings.
     */
    @JvmStatic
    fun logPair(param: String?, param1: String?) {
        TraceWeaver.i(10074)
        StatisticReporter.report(StatEventBuilder.pairEvent(param ?: "", param1 ?: ""))
        TraceWeaver.o(10074)
    }

    @JvmStatic
    fun logNamedPair(param: String?, param1: String?) {
        TraceWeaver.i(10067)
        StatisticReporter.report(StatEventBuilder.namedPairEvent(param ?: "", param1 ?: ""))
        TraceWeaver.o(10067)
    }

    @JvmStatic
    fun logStatusPair(param: String?, param1: String?) {
        TraceWeaver.i(10079)
        StatisticReporter.report(StatEventBuilder.statusPairEvent(param ?: "", param1 ?: ""))
        TraceWeaver.o(10079)
    }

    /**
     * Passes four fields in argument order, with each null becoming empty.
     */
    @JvmStatic
    fun logFourFields(param: String?, param1: String?, param2: String?, param3: String?) {
        TraceWeaver.i(10060)
        StatisticReporter.report(StatEventBuilder.fourFieldsEvent(param ?: "", param1 ?: "", param2 ?: "", param3 ?: ""))
        TraceWeaver.o(10060)
    }

    /**
     * Builds a payment event from seven fields in argument order and reports it.
     */
    @JvmStatic
    fun logPaymentEvent(
        param: String?,
        param1: String?,
        param2: String?,
        param3: String?,
        param4: String?,
        param5: String?,
        param6: String?
    ) {
        TraceWeaver.i(10042)
        val info = StatEventBuilder.paymentEvent(
            param ?: "",
            param1 ?: "",
            param2 ?: "",
            param3 ?: "",
            param4 ?: "",
            param5 ?: "",
            param6 ?: ""
        )
        StatisticReporter.report(info)
        TraceWeaver.o(10042)
    }
}
