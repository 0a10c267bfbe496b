/*
 * Holds the time cost and any exception details of one QUIC attempt, and renders them as a flat
 * JSON object whose keys all start with quic_. Callers set cost and, for a failed attempt,
 * exHappened plus the four name and message fields. toJson and toString then build the same keys,
 * while equals and hashCode cover all six fields.
 */
package app.timeout

import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

class QuicRecord(
        var cost: Long = 0,
        var exName: String? = "",
        var exMessage: String? = "",
        var causeName: String? = "",
        var causeMessage: String? = "",
        var exHappened: Boolean = false
) {

    init {
        TraceWeaver.i(25869)
        TraceWeaver.o(25869)
    }

    // Exception details are only written when an exception happened.
    fun toJson(): JSONObject? {
        TraceWeaver.i(25911)
        val jsonObject = JSONObject()
        // The cost is written as text, so a cost of 120 becomes "120" rather than a number; a null
        // field passed to accumulate leaves its key out.
        jsonObject.accumulate("quic_cost", cost.toString())
        if (exHappened) {
            jsonObject
                    .accumulate("quic_ex_name", exName)
                    .accumulate("quic_ex_message", exMessage)
                    .accumulate("quic_ex_cause_name", causeName)
                    .accumulate("quic_ex_cause_message", causeMessage)
        }
        TraceWeaver.o(25911)
        return jsonObject
    }

    /**
     * Rebuilds the same object as toJson instead of calling it, so a key change must be made in
     * both methods.
     */
    override fun toString(): String {
        TraceWeaver.i(25904)
        val jsonObject = JSONObject()
        jsonObject.accumulate("quic_cost", cost.toString())
        if (exHappened) {
            jsonObject
                    .accumulate("quic_ex_name", exName)
                    .accumulate("quic_ex_message", exMessage)
                    .accumulate("quic_ex_cause_name", causeName)
                    .accumulate("quic_ex_cause_message", causeMessage)
        }
        return jsonObject.toString().also { TraceWeaver.o(25904) }
    }

    override fun equals(o: Any?): Boolean {
        TraceWeaver.i(25943)
        if (this === o) return true.also { TraceWeaver.o(25943) }
        if (o !is QuicRecord) return false.also { TraceWeaver.o(25943) }

        // The exception fields are compared even when exHappened is false, so two records with the
        // same JSON can still be unequal.
        if (cost != o.cost) return false.also { TraceWeaver.o(25943) }
        if (exName != o.exName) return false.also { TraceWeaver.o(25943) }
        if (exMessage != o.exMessage) return false.also { TraceWeaver.o(25943) }
        if (causeName != o.causeName) return false.also { TraceWeaver.o(25943) }
        if (causeMessage != o.causeMessage) return false.also { TraceWeaver.o(25943) }
        return (exHappened == o.exHappened).also { TraceWeaver.o(25943) }
    }

    override fun hashCode(): Int {
        TraceWeaver.i(25936)
        // Hashes the same six fields that equals compares, with null strings counting as 0, so
        // equal records always get equal hashes.
        var result = cost.hashCode()
        result = 31 * result + (exName?.hashCode() ?: 0)
        result = 31 * result + (exMessage?.hashCode() ?: 0)
        result = 31 * result + (causeName?.hashCode() ?: 0)
        result = 31 * result + (causeMessage?.hashCode() ?: 0)
        result = 31 * result + if (exHappened) 1 else 0
        TraceWeaver.o(25936)
        return result
    }


}
