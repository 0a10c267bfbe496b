/*
 * Pairs one TCP record and one QUIC record with the winner's name and serializes them as one JSON
 * object with the keys winner, tcp and quic. Each record is nested as its own toJson output, and
 * equality and hashing are passed on to the records' equals and hashCode.
 */
package app.timeout

import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

class RaceResult(
        var winner: String? = "",
        var tcp: TcpRecord? = null,
        var quic: QuicRecord? = null
) {

    init {
        TraceWeaver.i(25770)
        TraceWeaver.o(25770)
    }

    fun toJson(): JSONObject? {
        TraceWeaver.i(25806)
        val jsonObject = JSONObject()
        jsonObject
                .accumulate("winner", winner)
                .accumulate("tcp", tcp?.toJson())
                .accumulate("quic", quic?.toJson())
        TraceWeaver.o(25806)

        return jsonObject
    }

    override fun toString(): String {
        TraceWeaver.i(25803)
        val jsonObject = JSONObject()
        jsonObject
                .accumulate("winner", winner)
                .accumulate("tcp", tcp)
                .accumulate("quic", quic)
        return jsonObject.toString().also { TraceWeaver.o(25803) }
    }

    override fun equals(o: Any?): Boolean {
        TraceWeaver.i(25846)
        if (this === o) return true.also { TraceWeaver.o(25846) }
        if (o !is RaceResult) return false.also { TraceWeaver.o(25846) }

        if (winner != o.winner) return false.also { TraceWeaver.o(25846) }
        if (tcp != o.tcp) return false.also { TraceWeaver.o(25846) }
        val quicEqual = quic == o.quic

        // The o call runs before the final result is returned, so every exit path of equals pairs
        // it with the i call that uses the same number.
        TraceWeaver.o(25846)
        if (!quicEqual) return false
        return true
    }

    override fun hashCode(): Int {
        TraceWeaver.i(25838)
        var result = winner?.hashCode() ?: 0
        result = 31 * result + (tcp?.hashCode() ?: 0)
        result = 31 * result + (quic?.hashCode() ?: 0)
        TraceWeaver.o(25838)
        return result
    }
}
