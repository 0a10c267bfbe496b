/*
 * Fans each OkHttp call-lifecycle callback out to an optional wrapped EventListener, an optional
 * EventDispatcher and up to four reporters that are built only when an HttpStatHelper is supplied.
 * Every override runs the same chain: the base EventListener method, then the wrapped listener,
 * then a dispatch of a matching Event constant with an EventContext over the call's request, and
 * then the reporters in a fixed order. Not every reporter receives every callback, so each one
 * sees its own subset of the lifecycle. Extra record* methods let callers push call, route and
 * protocol facts straight to the call-track helper. A per-instance route set keeps failure counts
 * per distinct route.
 */
package com.heytap.okhttp.extension

import com.heytap.common.Event
import com.heytap.common.util.intOrZero
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.hubble.HubbleCallBinder
import com.heytap.okhttp.extension.track.CallTrackHelper
import com.heytap.okhttp.extension.track.CallTrackListener
import com.heytap.okhttp.extension.util.RequestExtUtil
import com.heytap.okhttp.extension.weaknetdetect.WeakNetDetect
import com.heytap.okhttp.extension.weaknetdetect.WeakNetSendUtil
import com.dalreren.perftest.trace.TraceWeaver
import config.NetworkConfig
import dispatch.EventContext
import dispatch.EventDispatcher
import stats.ConnectionTimeStats
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * All collaborators are nullable and every use is a safe call, so a null argument silently drops
 * that sink; with statHelper null, only the wrapped listener and the dispatcher ever receive
 * anything.
 */
internal class CompositeEventListener(
        private val eventListener: EventListener?,
        private val statHelper: HttpStatHelper?,
        private val dispatcher: EventDispatcher?
) : EventListener() {
    init {
        TraceWeaver.i(17548)
    }

    /**
     * Holds one entry per distinct route that recordRouteFailure has seen; it is only added to,
     * never cleared, so counts last as long as this listener.
     */
    private val routes = LinkedHashSet<Route>()
    private val callTrackHelper = statHelper?.let { CallTrackHelper(it) }
    private val trackReporter = if (statHelper != null) CallTrackListener(statHelper) else null
    /**
     * Built only when statHelper is present and the config looked up by its configKey() has
     * isHubbleEnabled set to true; a missing config (null) leaves Hubble reporting off.
     */
    private val hubbleReporter =
            if (statHelper != null && NetworkConfig.forKey(statHelper.configKey())?.isHubbleEnabled == true) HubbleCallBinder(statHelper) else null
    /**
     * Also gated by the WeakNetSendUtil.isSupportDetect flag, read once when this listener is
     * constructed, so a later change to the flag does not affect an existing instance.
     */
    private val weakNetDetect =
            if (statHelper != null && WeakNetSendUtil.isSupportDetect) {
                WeakNetDetect(statHelper)
            } else {
                null
            }
    private var transferStats = ConnectionTimeStats()

    init {
        TraceWeaver.o(17548)
    }

    // Exposes the request's tags to dispatched events.
    private fun wrapCall(call: Call): EventContext {
        TraceWeaver.i(17567)
        val context = object : EventContext {
            init {
                TraceWeaver.i(17527)
                TraceWeaver.o(17527)
            }

            override fun <T> getTag(type: Class<out T>): T? {
                TraceWeaver.i(17530)
                val tag = call.request().tag(type)
                TraceWeaver.o(17530)
                return tag
            }
        }
        TraceWeaver.o(17567)
        return context
    }

    override fun callEnd(call: Call) {
        TraceWeaver.i(17605)
        super.callEnd(call)
        // The order is the same in every override: the wrapped listener first, then the
        // dispatcher, then the reporters. An exception thrown by any of them propagates and skips
        // everything after it in that callback.
        eventListener?.callEnd(call)
        dispatcher?.dispatch(Event.CALL_END, wrapCall(call))
        callTrackHelper?.callEnd(call)
        hubbleReporter?.callEnd()
        trackReporter?.callEnd(call)
        // The weak-net detector gets callEnd and callFailed but no callStart, so it must not rely
        // on a start event to open its per-call state.
        weakNetDetect?.callEnd(call)
        TraceWeaver.o(17605)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        TraceWeaver.i(17613)
        super.callFailed(call, ioe)
        eventListener?.callFailed(call, ioe)
        dispatcher?.dispatch(Event.CALL_FAILED, wrapCall(call), ioe)
        callTrackHelper?.callFailed(call, ioe)
        hubbleReporter?.callFailed(call, ioe)
        trackReporter?.callFailed(call, ioe)
        weakNetDetect?.callFailed(call, ioe)
        TraceWeaver.o(17613)
    }

    override fun callStart(call: Call) {
        TraceWeaver.i(17597)
        super.callStart(call)
        eventListener?.callStart(call)
        dispatcher?.dispatch(Event.CALL_START, wrapCall(call))
        callTrackHelper?.callStart(call)
        hubbleReporter?.callStart()
        trackReporter?.callStart(call)
        TraceWeaver.o(17597)
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        TraceWeaver.i(17686)
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        eventListener?.connectEnd(call, inetSocketAddress, proxy, protocol)
        // The URL string is computed even when the dispatcher is null, because it is passed as an
        // ordinary argument.
        val url = call.request().url.toString()
        // A null protocol is replaced by a plain Any() so the dispatched argument list never holds
        // null; handlers must type-check this slot rather than null-check it.
        dispatcher?.dispatch(Event.CONNECTION_END, wrapCall(call), inetSocketAddress, proxy, protocol ?: Any(), url)
        callTrackHelper?.connectEnd(call, inetSocketAddress, proxy, protocol)
        hubbleReporter?.connectEnd()
        trackReporter?.connectEnd(call, inetSocketAddress, proxy, protocol)
        weakNetDetect?.connectEnd(call, protocol)
        TraceWeaver.o(17686)
    }

    override fun connectFailed(
            call: Call,
            inetSocketAddress: InetSocketAddress,
            proxy: Proxy,
            protocol: Protocol?,
            ioe: IOException
    ) {
        TraceWeaver.i(17695)
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        eventListener?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // Unlike connectEnd, the failure dispatch carries the exception but neither the protocol
        // nor the URL.
        dispatcher?.dispatch(Event.CONNECTION_FAILED, wrapCall(call), inetSocketAddress, proxy, ioe)
        callTrackHelper?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        hubbleReporter?.connectFailed()
        trackReporter?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        weakNetDetect?.connectFailed(call, ioe, protocol)
        TraceWeaver.o(17695)
    }

    /**
     * No Event is dispatched here and Hubble is not told, so only the wrapped listener, the
     * call-track helper and the weak-net detector see socket-level completion.
     */
    override fun connectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        TraceWeaver.i(17755)
        super.connectSocketEnd(call, inetSocketAddress, proxy)
        eventListener?.connectSocketEnd(call, inetSocketAddress, proxy)
        callTrackHelper?.connectSocketEnd(call, inetSocketAddress, proxy)
        weakNetDetect?.connectSocketEnd(call)
        TraceWeaver.o(17755)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        TraceWeaver.i(17667)
        super.connectStart(call, inetSocketAddress, proxy)
        eventListener?.connectStart(call, inetSocketAddress, proxy)
        dispatcher?.dispatch(Event.CONNECTION_START, wrapCall(call), inetSocketAddress, proxy)
        callTrackHelper?.connectStart(call, inetSocketAddress, proxy)
        hubbleReporter?.connectStart(call, inetSocketAddress)
        trackReporter?.connectStart(call, inetSocketAddress, proxy)
        weakNetDetect?.connectStart(call, inetSocketAddress)
        TraceWeaver.o(17667)
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        TraceWeaver.i(17673)
        super.connectionAcquired(call, connection)
        eventListener?.connectionAcquired(call, connection)
        // When route().d() is null, an empty string is dispatched in its place.
        dispatcher?.dispatch(Event.CONNECTION_ACQUIRED, wrapCall(call), connection.route().d() ?: "")
        callTrackHelper?.connectionAcquired(call, connection)
        hubbleReporter?.connectionAcquired(call, connection)
        trackReporter?.connectionAcquired(call, connection)
        weakNetDetect?.connectionAcquired(call, connection)
        TraceWeaver.o(17673)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        TraceWeaver.i(17679)
        super.connectionReleased(call, connection)
        eventListener?.connectionReleased(call, connection)
        // Releases reach only the wrapped listener, the dispatcher and the call-track helper; the
        // other reporters track connections only up to acquisition.
        dispatcher?.dispatch(Event.CONNECTION_RELEASED, wrapCall(call), connection)
        callTrackHelper?.connectionReleased(call, connection)
        TraceWeaver.o(17679)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        TraceWeaver.i(17661)
        super.dnsEnd(call, domainName, inetAddressList)
        eventListener?.dnsEnd(call, domainName, inetAddressList)
        dispatcher?.dispatch(Event.DNS_END, wrapCall(call), domainName, inetAddressList)
        callTrackHelper?.dnsEnd(call, domainName, inetAddressList)
        hubbleReporter?.dnsEnd(inetAddressList)
        trackReporter?.dnsEnd(call, domainName, inetAddressList)
        weakNetDetect?.dnsEnd(call, inetAddressList)
        TraceWeaver.o(17661)
    }

    override fun dnsStart(call: Call, domainName: String) {
        TraceWeaver.i(17657)
        super.dnsStart(call, domainName)
        eventListener?.dnsStart(call, domainName)
        dispatcher?.dispatch(Event.DNS_START, wrapCall(call), domainName)
        callTrackHelper?.dnsStart(call, domainName)
        hubbleReporter?.dnsStart(call)
        trackReporter?.dnsStart(call, domainName)
        TraceWeaver.o(17657)
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        TraceWeaver.i(17651)
        super.requestBodyEnd(call, byteCount)
        eventListener?.requestBodyEnd(call, byteCount)
        dispatcher?.dispatch(Event.REQUEST_BODY_END, wrapCall(call), byteCount)
        callTrackHelper?.requestBodyEnd(call, byteCount)
        trackReporter?.requestBodyEnd(call, byteCount)
        TraceWeaver.o(17651)
    }

    override fun requestBodyStart(call: Call) {
        TraceWeaver.i(17637)
        super.requestBodyStart(call)
        eventListener?.requestBodyStart(call)
        dispatcher?.dispatch(Event.REQUEST_BODY_START, wrapCall(call))
        callTrackHelper?.requestBodyStart(call)
        trackReporter?.requestBodyStart(call)
        TraceWeaver.o(17637)
    }

    /**
     * Neither requestEnd nor responseEnd is dispatched as an Event; only the wrapped listener and
     * the call-track helper receive them.
     */
    override fun requestEnd(call: Call, success: Boolean) {
        TraceWeaver.i(17762)
        super.requestEnd(call, success)
        eventListener?.requestEnd(call, success)
        callTrackHelper?.requestEnd(call, success)
        TraceWeaver.o(17762)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        TraceWeaver.i(17629)
        super.requestHeadersEnd(call, request)
        eventListener?.requestHeadersEnd(call, request)
        dispatcher?.dispatch(Event.REQUEST_HEADER_END, wrapCall(call), request)
        callTrackHelper?.requestHeadersEnd(call, request)
        trackReporter?.requestHeadersEnd(call, request)
        TraceWeaver.o(17629)
    }

    override fun requestHeadersStart(call: Call) {
        TraceWeaver.i(17621)
        super.requestHeadersStart(call)
        eventListener?.requestHeadersStart(call)
        dispatcher?.dispatch(Event.REQUEST_HEADER_START, wrapCall(call))
        callTrackHelper?.requestHeadersStart(call)
        hubbleReporter?.requestHeadersStart()
        trackReporter?.requestHeadersStart(call)
        TraceWeaver.o(17621)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        TraceWeaver.i(17739)
        TraceWeaver.o(17739)
    }

    override fun responseBodyStart(call: Call) {
        TraceWeaver.i(17736)
        super.responseBodyStart(call)
        eventListener?.responseBodyStart(call)
        dispatcher?.dispatch(Event.RESPONSE_BODY_START, wrapCall(call))
        callTrackHelper?.responseBodyStart(call)
        trackReporter?.responseBodyStart(call)
        TraceWeaver.o(17736)
    }

    override fun responseEnd(call: Call, success: Boolean, response: Response?) {
        TraceWeaver.i(17768)
        super.responseEnd(call, success, response)
        eventListener?.responseEnd(call, success, response)
        callTrackHelper?.responseEnd(call, success, response)
        TraceWeaver.o(17768)
    }

    /**
     * The wrapped listener is called through both its two-argument and three-argument
     * responseHeadersEnd, so a delegate that overrides both will see this event twice.
     */
    override fun responseHeadersEnd(call: Call, response: Response, connection: Connection) {
        TraceWeaver.i(17729)
        super.responseHeadersEnd(call, response, connection)
        eventListener?.responseHeadersEnd(call, response)
        eventListener?.responseHeadersEnd(call, response, connection)
        dispatcher?.dispatch(Event.RESPONSE_HEADER_END, wrapCall(call), response)
        val request = call.request()
        RequestExtUtil.setRetryTimes(request, response.code.intOrZero())
        callTrackHelper?.responseHeadersEnd(call, response, connection)
        trackReporter?.responseHeadersEnd(call, response)
        weakNetDetect?.responseHeadersEnd(call, connection)
        TraceWeaver.o(17729)
    }

    override fun responseHeadersStart(call: Call) {
        TraceWeaver.i(17720)
        super.responseHeadersStart(call)
        eventListener?.responseHeadersStart(call)
        dispatcher?.dispatch(Event.RESPONSE_HEADER_START, wrapCall(call))
        callTrackHelper?.responseHeadersStart(call)
        hubbleReporter?.responseHeadersStart()
        trackReporter?.responseHeadersStart(call)
        TraceWeaver.o(17720)
    }

    override fun secureConnectStart(call: Call) {
        TraceWeaver.i(17707)
        super.secureConnectStart(call)
        eventListener?.secureConnectStart(call)
        dispatcher?.dispatch(Event.SECURE_CONNECT_START, wrapCall(call))
        callTrackHelper?.secureConnectStart(call)
        trackReporter?.secureConnectStart(call)
        TraceWeaver.o(17707)
    }

    /**
     * This three-argument overload is where body-end events are forwarded; it calls the wrapped
     * listener through both the two-argument and three-argument forms, and the dispatched event
     * carries only the byte count.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long, connection: Connection) {
        TraceWeaver.i(17745)
        super.responseBodyEnd(call, byteCount, connection)
        eventListener?.responseBodyEnd(call, byteCount)
        eventListener?.responseBodyEnd(call, byteCount, connection)
        dispatcher?.dispatch(Event.RESPONSE_BODY_END, wrapCall(call), byteCount)
        callTrackHelper?.responseBodyEnd(call, byteCount, connection)
        trackReporter?.responseBodyEnd(call, byteCount)
        weakNetDetect?.responseBodyEnd(call, connection)
        TraceWeaver.o(17745)
    }

    /**
     * All of these record* methods forward only to the call-track helper, so they do nothing when
     * the listener was built without an HttpStatHelper.
     */
    fun recordRouteEvent(event: Int, failCode: Int, route: Route?) {
        TraceWeaver.i(17815)
        callTrackHelper?.recordRouteEvent(event, failCode, route)
        TraceWeaver.o(17815)
    }

    fun recordProtocolFailure(protocol: String, status: Int, failCode: Int, route: Route?) {
        TraceWeaver.i(17809)
        callTrackHelper?.recordProtocolFailure(protocol, status, failCode, route)
        TraceWeaver.o(17809)
    }

    fun recordCallException(call: Call, e: Exception) {
        TraceWeaver.i(17805)
        callTrackHelper?.recordCallException(call, e)
        TraceWeaver.o(17805)
    }

    fun recordCallFinished(call: Call, success: Boolean, throwable: Throwable?) {
        TraceWeaver.i(17798)
        callTrackHelper?.recordCallFinished(call, success, throwable)
        TraceWeaver.o(17798)
    }

    fun recordProtocolEvent(protocol: String, status: Int, type: Int, failCode: Int, route: Route?) {
        TraceWeaver.i(17823)
        callTrackHelper?.recordProtocolEvent(protocol, status, type, failCode, route)
        TraceWeaver.o(17823)
    }

    /**
     * The arguments are split: protocol goes only to the call-track helper, and transferDuration
     * goes only to the weak-net detector.
     */
    fun recordCallComplete(call: Call, success: Boolean, throwable: Throwable?, protocol: Protocol?, transferDuration: Long) {
        TraceWeaver.i(17791)
        callTrackHelper?.recordCallComplete(call, success, throwable, protocol)
        weakNetDetect?.recordCallComplete(call, success, transferDuration)
        TraceWeaver.o(17791)
    }

    fun recordCallCancel(call: Call) {
        TraceWeaver.i(17780)
        callTrackHelper?.recordCallCancel(call)
        TraceWeaver.o(17780)
    }

    fun recordCallStart(call: Call) {
        TraceWeaver.i(17771)
        callTrackHelper?.recordCallStart(call)
        TraceWeaver.o(17771)
    }

    fun recordCallStatus(call: Call, status: Int) {
        TraceWeaver.i(17784)
        callTrackHelper?.recordCallStatus(call, status)
        TraceWeaver.o(17784)
    }

    /**
     * The count is read from the stored instance, not from the argument. Example: if
     * recordRouteFailure first stored route instance A1 and then bumped it again through an equal
     * instance A2, asking with A2 returns A1.e, whatever A2.e holds. A null route, or one never
     * recorded, returns 0.
     */
    fun getRouteFailureCount(route: Route?): Int {
        TraceWeaver.i(17589)
        if (route != null) {
            val routeList = ArrayList<Route>()
            // Matching checks hashCode first and then equality, and only the first match is used.
            routes
                    .filter { it.hashCode() == route.hashCode() && it == route }
                    .forEach { routeList.add(it) }
            if (routeList.isNotEmpty()) {
                return routeList[0].e
                        .also { TraceWeaver.o(17589) }
            }
        }
        return 0.also { TraceWeaver.o(17589) }
    }

    fun recordRouteFailure(route: Route?) {
        TraceWeaver.i(17575)
        if (route != null) {
            val routeList = ArrayList<Route>()
            routes
                    .filter { it.hashCode() == route.hashCode() && it == route }
                    .forEach { routeList.add(it) }
            if (routeList.isNotEmpty()) {
                // A route equal to one already stored bumps the stored instance's counter, so
                // repeated failures of the same route through different Route objects add up on
                // one object.
                routeList[0].e++
            } else {
                // On first sight, the caller's own Route object is incremented and stored, so
                // later lookups with equal routes resolve to this instance.
                route.e++
                routes.add(route)
            }
        }
        TraceWeaver.o(17575)
    }

    /**
     * Forwarded to the wrapped listener, the call-track helper, the call-track listener and the
     * weak-net detector; nothing is dispatched and Hubble is not told.
     */
    override fun newSteam(call: Call) {
        TraceWeaver.i(17751)
        super.newSteam(call)
        eventListener?.newSteam(call)
        callTrackHelper?.newSteam(call)
        trackReporter?.newSteam(call)
        weakNetDetect?.newSteam(call)
        TraceWeaver.o(17751)
    }

    /**
     * This class has no secureConnectEnd override, so callers must use this method to report TLS
     * completion. It also invokes the base and wrapped secureConnectEnd itself, and only the
     * call-track helper receives tlsResume.
     */
    fun reportSecureConnectEnd(call: Call, handshake: Handshake?, tlsResume: Int?) {
        TraceWeaver.i(17711)
        super.secureConnectEnd(call, handshake)
        eventListener?.secureConnectEnd(call, handshake)
        val url = call.request().url.toString()
        // As in connectEnd, a null handshake is dispatched as a plain Any(), so the argument list
        // never holds null, and the request URL is appended after it.
        dispatcher?.dispatch(Event.SECURE_CONNECT_END, wrapCall(call), handshake ?: Any(), url)
        callTrackHelper?.secureConnectEnd(call, handshake, tlsResume)
        trackReporter?.secureConnectEnd(call, handshake)
        TraceWeaver.o(17711)
    }
}
