/*
 * Stores the time cost and any exception details of one TCP attempt and turns them into a flat
 * JSON object whose keys all start with tcp_. A caller fills in cost and, when the attempt failed,
 * sets exHappened and the exception and cause fields. Both toJson and toString produce the same
 * key set, and equals and hashCode are built on all six fields.
 */
package app.timeout

import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

class TcpRecord(
        var cost: Long = 0,
        var exName: String? = "",
        var exMessage: String? = "",
        var causeName: String? = "",
        var causeMessage: String? = "",
        var exHappened: Boolean = false
) {

    init {
        TraceWeaver.i(25969)
        TraceWeaver.o(25969)
    }

    // Exception details are only written when an exception happened.
    fun toJson(): JSONObject? {
        TraceWeaver.i(26003)
        val jsonObject = JSONObject()
        // The cost is stored as a string, for example 85 becomes "85"; a null exception field
        // passed to accumulate is dropped rather than written.
        jsonObject.accumulate("tcp_cost", cost.toString())
        if (exHappened) {
            jsonObject
                    .accumulate("tcp_ex_name", exName)
                    .accumulate("tcp_ex_message", exMessage)
                    .accumulate("tcp_ex_cause_name", causeName)
                    .accumulate("tcp_ex_cause_message", causeMessage)
        }
        TraceWeaver.o(26003)
        return jsonObject
    }

    /**
     * Duplicates the toJson building rather than calling it, so both methods must be kept in step.
     */
    override fun toString(): String {
        TraceWeaver.i(25999)
        val jsonObject = JSONObject()
        jsonObject.accumulate("tcp_cost", cost.toString())
        if (exHappened) {
            jsonObject
                    .accumulate("tcp_ex_name", exName)
                    .accumulate("tcp_ex_message", exMessage)
                    .accumulate("tcp_ex_cause_name", causeName)
                    .accumulate("tcp_ex_cause_message", causeMessage)
        }
        return jsonObject.toString().also { TraceWeaver.o(25999) }
    }


    override fun equals(o: Any?): Boolean {
        TraceWeaver.i(26032)
        if (this === o) return true.also { TraceWeaver.o(26032) }
        if (o !is TcpRecord) return false.also { TraceWeaver.o(26032) }

        // The exception text fields are checked whether or not exHappened is set, so records that
        // serialize alike may still compare unequal.
        if (cost != o.cost) return false.also { TraceWeaver.o(26032) }
        if (exName != o.exName) return false.also { TraceWeaver.o(26032) }
        if (exMessage != o.exMessage) return false.also { TraceWeaver.o(26032) }
        if (causeName != o.causeName) return false.also { TraceWeaver.o(26032) }
        if (causeMessage != o.causeMessage) return false.also { TraceWeaver.o(26032) }
        return (exHappened == o.exHappened).also { TraceWeaver.o(26032) }
    }

    override fun hashCode(): Int {
        TraceWeaver.i(26026)
        // Combines the same fields equals checks, using 31 as the multiplier and 0 for null
        // strings, which keeps hashCode consistent with equals.
        var result = cost.hashCode()
        result = 31 * result + (exName?.hashCode() ?: 0)
        result = 31 * result + (exMessage?.hashCode() ?: 0)
        result = 31 * result + (causeName?.hashCode() ?: 0)
        result = 31 * result + (causeMessage?.hashCode() ?: 0)
        result = 31 * result + if (exHappened) 1 else 0
        TraceWeaver.o(26026)
        return result
    }

}
