/*
 * Collects the target details for a DNS request: a single address or an address list, a raw host,
 * a server name and a TimingRecorder of options, with each setter traced. copy and mergeOptions
 * move options by calling copyFrom on the recorder already held, rather than swapping in the other
 * recorder.
 */
package app.httpdns.request

import com.dalreren.perftest.trace.TraceWeaver
import java.net.InetSocketAddress

class DnsTargetBuilder {

    init {
        TraceWeaver.i(19414)
    }

    /**
     * the ip address for request.
     */
    var address: InetSocketAddress? = null
        set(value) {
            TraceWeaver.i(19438)
            field = value
            TraceWeaver.o(19438)
        }

    /**
     * the ip address list for request.
     */
    var addresses: List<InetSocketAddress>? = null
        set(value) {
            TraceWeaver.i(19449)
            field = value
            TraceWeaver.o(19449)
        }

    /**
     * the raw host for request.
     */
    var host: String? = null
        set(value) {
            TraceWeaver.i(19459)
            field = value
            TraceWeaver.o(19459)
        }

    var serverName: String? = null
        set(value) {
            TraceWeaver.i(19472)
            field = value
            TraceWeaver.o(19472)
        }

    /**
     * http options for each request.
     */
    var httpOptions: TimingRecorder = TimingRecorder()
        set(value) {
            TraceWeaver.i(19424)
            field = value
            TraceWeaver.o(19424)
        }

    init {
        TraceWeaver.o(19414)
    }

    /**
     * The copy carries only the options and the address; addresses, host and serverName start as
     * null in the new builder.
     */
    fun copy(): DnsTargetBuilder {
        TraceWeaver.i(19478)
        return DnsTargetBuilder().apply {
            // Inside apply, httpOptions is the new builder's own recorder, which is filled from
            // this builder's recorder.
            httpOptions.copyFrom(this@DnsTargetBuilder.httpOptions)
            this.address=this@DnsTargetBuilder.address
        }.also {
            TraceWeaver.o(19478)
        }
    }

    fun mergeOptions(options: TimingRecorder) {
        TraceWeaver.i(19483)
        httpOptions.copyFrom(options)
        TraceWeaver.o(19483)
    }
}
