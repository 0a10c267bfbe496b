/*
 * Reports statistic events. Each reportEvent method replaces every null argument with an empty
 * string, hands the strings to the matching ErrorCode2 builder and passes the built event to
 * StatisticsManager.report. The methods share no state and can be called in any order; @JvmStatic
 * lets Java callers invoke them on the class without INSTANCE. Most methods pass arguments through
 * in order, but some append an empty string and two move a later argument forward, so a caller's
 * position is not always the builder's position.
 */
package market.launch

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.pay.opensdk.statistic.statistic.StatisticsManager
import statistics.ErrorCode2

object StatisticReporter {
    /**
     * Runs once, when the object is first used, and does nothing beyond its trace pair.
     */
    init {
        TraceWeaver.i(10722)
        TraceWeaver.o(10722)
    }

    /**
     * Six arguments reach buildEventA in order, with an empty string appended as the seventh; for
     * example, reportEventA(null, "x", ...) builds with "" first and "x" second.
     */
    @JvmStatic
    fun reportEventA(
        str: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?,
        str6: String?
    ) {
        // Every method brackets its report with TraceWeaver.i and TraceWeaver.o carrying the same
        // number.
        TraceWeaver.i(10667)
        StatisticsManager.report(
            ErrorCode2.buildEventA(
                str ?: "",
                str2 ?: "",
                str3 ?: "",
                str4 ?: "",
                str5 ?: "",
                str6 ?: "",
                ""
            )
        )
        TraceWeaver.o(10667)
    }

    /**
     * Same shape as reportEventA, built with buildEventB: six arguments in order plus a trailing
     * empty string.
     */
    @JvmStatic
    fun reportEventB(
        str: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?,
        str6: String?
    ) {
        TraceWeaver.i(10675)
        StatisticsManager.report(
            ErrorCode2.buildEventB(
                str ?: "",
                str2 ?: "",
                str3 ?: "",
                str4 ?: "",
                str5 ?: "",
                str6 ?: "",
                ""
            )
        )
        TraceWeaver.o(10675)
    }

    /**
     * All seven arguments pass through in order; only nulls change, becoming empty strings.
     */
    @JvmStatic
    fun reportEventC(
        str: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?,
        str6: String?,
        str7: String?
    ) {
        TraceWeaver.i(10621)
        StatisticsManager.report(
            ErrorCode2.buildEventC(
                str ?: "",
                str2 ?: "",
                str3 ?: "",
                str4 ?: "",
                str5 ?: "",
                str6 ?: "",
                str7 ?: ""
            )
        )
        TraceWeaver.o(10621)
    }

    /**
     * Seven arguments in order, as in reportEventC, built with buildEventD.
     */
    @JvmStatic
    fun reportEventD(
        str: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?,
        str6: String?,
        str7: String?
    ) {
        TraceWeaver.i(10640)
        StatisticsManager.report(
            ErrorCode2.buildEventD(
                str ?: "",
                str2 ?: "",
                str3 ?: "",
                str4 ?: "",
                str5 ?: "",
                str6 ?: "",
                str7 ?: ""
            )
        )
        TraceWeaver.o(10640)
    }

    /**
     * The only method whose builder gets exactly its six arguments with no appended empty string.
     */
    @JvmStatic
    fun reportEventE(
        str: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?,
        str6: String?
    ) {
        TraceWeaver.i(10631)
        StatisticsManager.report(
            ErrorCode2.buildEventE(
                str ?: "",
                str2 ?: "",
                str3 ?: "",
                str4 ?: "",
                str5 ?: "",
                str6 ?: ""
            )
        )
        TraceWeaver.o(10631)
    }

    /**
     * Reordered: str7 goes second, right after str, and str2 through str6 each move one place
     * later, so arguments (a, b, c, d, e, f, g) reach buildEventF as (a, g, b, c, d, e, f).
     */
    @JvmStatic
    fun reportEventF(
        str: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?,
        str6: String?,
        str7: String?
    ) {
        TraceWeaver.i(10649)
        StatisticsManager.report(
            ErrorCode2.buildEventF(
                str ?: "",
                str7 ?: "",
                str2 ?: "",
                str3 ?: "",
                str4 ?: "",
                str5 ?: "",
                str6 ?: ""
            )
        )
        TraceWeaver.o(10649)
    }

    /**
     * Moves str7 forward as reportEventF does, while str8 stays last: (a, b, c, d, e, f, g, h)
     * reaches buildEventG as (a, g, b, c, d, e, f, h).
     */
    @JvmStatic
    fun reportEventG(
        str: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?,
        str6: String?,
        str7: String?,
        str8: String?
    ) {
        TraceWeaver.i(10657)
        StatisticsManager.report(
            ErrorCode2.buildEventG(
                str ?: "",
                str7 ?: "",
                str2 ?: "",
                str3 ?: "",
                str4 ?: "",
                str5 ?: "",
                str6 ?: "",
                str8 ?: ""
            )
        )
        TraceWeaver.o(10657)
    }

    /**
     * Six arguments in order plus a trailing empty string, as in reportEventA.
     */
    @JvmStatic
    fun reportEventH(
        str: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?,
        str6: String?
    ) {
        TraceWeaver.i(10683)
        StatisticsManager.report(
            ErrorCode2.buildEventH(
                str ?: "",
                str2 ?: "",
                str3 ?: "",
                str4 ?: "",
                str5 ?: "",
                str6 ?: "",
                ""
            )
        )
        TraceWeaver.o(10683)
    }

    /**
     * Also six arguments in order, padded with an empty seventh for buildEventI.
     */
    @JvmStatic
    fun reportEventI(
        str: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?,
        str6: String?
    ) {
        TraceWeaver.i(10696)
        StatisticsManager.report(
            ErrorCode2.buildEventI(
                str ?: "",
                str2 ?: "",
                str3 ?: "",
                str4 ?: "",
                str5 ?: "",
                str6 ?: "",
                ""
            )
        )
        TraceWeaver.o(10696)
    }

    /**
     * Seven arguments in order, as in reportEventC.
     */
    @JvmStatic
    fun reportEventJ(
        str: String?,
        str2: String?,
        str3: String?,
        str4: String?,
        str5: String?,
        str6: String?,
        str7: String?
    ) {
        TraceWeaver.i(10707)
        StatisticsManager.report(
            ErrorCode2.buildEventJ(
                str ?: "",
                str2 ?: "",
                str3 ?: "",
                str4 ?: "",
                str5 ?: "",
                str6 ?: "",
                str7 ?: ""
            )
        )
        TraceWeaver.o(10707)
    }
}
