/*
 * Opens and keeps one client connection along a fixed Route, using plain TCP, TLS, an HTTP CONNECT
 * tunnel through a proxy, QUIC, or a race between QUIC and TCP. connect() picks one of these paths
 * from the route and the request's connect mode, retries on IOException while the
 * ConnectionSpecSelector allows it, and then sets allocationLimit from the negotiated HTTP/2 or
 * QUIC stream limit. The socket, buffered source and sink, handshake, protocol, http2Connection
 * and quicConnection fields are filled by whichever path succeeds, or by a race callback, and are
 * cleared after a failed attempt. Later callers use isEligibleFor, isHealthy and newCodec to reuse
 * the connection and get a codec for each exchange. Changes to allocationLimit are made while
 * holding the connection pool's monitor.
 */
package app.net.connect;

import android.os.SystemClock;
import android.util.Log;

import com.heytap.common.bean.ConnectMode;
import com.heytap.common.bean.NetworkType;
import com.heytap.httpdns.AllnetReportInfo;
import com.heytap.okhttp.extension.CompositeEventListener;
import com.heytap.okhttp.extension.DnsStub;
import com.heytap.okhttp.extension.util.CallTraceUtil;
import com.heytap.okhttp.extension.util.ConnectExceptionFactory;
import com.heytap.okhttp.extension.util.RequestExtUtil;

import http.ExchangeCodec;
import http.HttpHeaders;
import http1.Http1Codec;
import http2.Http2Codec;
import http2.Http2Connection;
import http2.Http2Stream;
import internal.ConnectionRegistry;
import internal.UserAgent;
import internal.Util;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownServiceException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.Connection;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.connection.RouteException;
import okhttp3.internal.http2.ErrorCode;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import platform.Platform;
import platform.PlatformCheck;
import quic.QuicCodec;
import quic.QuicConnection;
import tls.OkHostnameVerifier;
import app.trace3.TraceHolder;
import ws.RealWebSocket;

public class RouteConnection extends Http2Connection.Listener implements Connection {
    /**
     * Once true, isEligibleFor rejects every new address, so no more exchanges are allocated here.
     */
    public boolean noNewStreams;
    /**
     * Stays 1 for HTTP/1.1. It is raised to the peer's maximum concurrent streams for HTTP/2, or
     * to the QUIC connection's limit, after connect() and on each SETTINGS frame.
     */
    public int allocationLimit = 1;
    @Deprecated
    public AllnetReportInfo dnsStats = new AllnetReportInfo();
    /**
     * Each entry stands for one exchange using this connection. isEligibleFor compares the list's
     * size with allocationLimit.
     */
    public final List<Reference<Allocation>> allocations = new ArrayList();
    /**
     * Left at Long.MAX_VALUE until the connection is marked idle. Race losers added to the pool
     * get System.nanoTime() here at creation.
     */
    public long idleAtNanos = Long.MAX_VALUE;
    private final ConnectionPool connectionPool;
    /**
     * Stays -1 until a connect completes. idleAgeMillis returns -1 while it is negative.
     */
    private long idleAtMillis = -1L;
    private BufferedSink sink;
    private BufferedSource source;
    private Socket rawSocket;
    private Socket socket;
    private QuicConnection quicConnection;
    private final Route route;
    private Handshake handshakeInfo;
    private Protocol protocol;
    private Http2Connection http2Connection;
    public CompositeEventListener eventListener;
    public int connectCount;

    /**
     * Only stores the pool and route. Nothing is opened until connect(), and protocol stays null
     * until then, which connect() uses to detect a second call.
     */
    public RouteConnection(ConnectionPool connectionPool, Route route) {
        this.connectionPool = connectionPool;
        this.route = route;
    }

    /**
     * Runs on a connected rawSocket. Without an SSL socket factory it uses the raw socket
     * directly, starting HTTP/2 right away only when prior knowledge is configured. Otherwise it
     * performs TLS and starts HTTP/2 only if ALPN selected it.
     */
    private void establishProtocol(ConnectionSpecSelector connectionSpecSelector, int pingIntervalMillis, Call callTag, EventListener eventListener) throws IOException {
        if (this.route.address().sslSocketFactory() == null) {
            if (this.route.address().protocols().contains(Protocol.H2_PRIOR_KNOWLEDGE)) {
                this.socket = this.rawSocket;
                this.protocol = Protocol.H2_PRIOR_KNOWLEDGE;
                this.startHttp2(pingIntervalMillis);
            } else {
                this.socket = this.rawSocket;
                this.protocol = Protocol.HTTP_1_1;
            }

        } else {
            // The handshake index passed on to listeners is the session-resume value that
            // establishTls returns, or -1 when TLS fails.
            eventListener.secureConnectStart(callTag);

            int handshakeIndex;
            try {
                handshakeIndex = this.establishTls(connectionSpecSelector);
            } catch (IOException e) {
                CallTraceUtil.recordEvent(callTag, "SECURE_CONNECT_END", e);
                // The listener still gets a secure-connect-end event on failure, with -1 as the
                // index and handshakeInfo as it stands, so start and end events stay paired.
                this.notifySecureConnectEnd(callTag, eventListener, -1);
                throw e;
            }

            this.notifySecureConnectEnd(callTag, eventListener, handshakeIndex);
            this.dnsStats.setFallback(true);
            if (this.protocol == Protocol.HTTP_2) {
                this.startHttp2(pingIntervalMillis);
            }

        }
    }

    /**
     * Connects over QUIC with the chain's connect timeout and option flags. Only the protocol is
     * set here. allocationLimit is taken from quicConnection later, in connect().
     */
    private void connectQuic(Interceptor.Chain chain, int failureCount, int quicOption) throws IOException {
        int connectTimeoutMillis = chain.connectTimeoutMillis();
        this.eventListener.recordProtocolEvent("quic", connectTimeoutMillis, failureCount, this.route);
        this.quicConnection = QuicConnection.connect(chain, this.route, connectTimeoutMillis, quicOption);
        this.protocol = Protocol.HTTP_3;
    }

    /**
     * CompositeEventListener also receives the handshake index. A plain EventListener gets only
     * the standard secureConnectEnd callback.
     */
    private void notifySecureConnectEnd(Call callTag, EventListener eventListener, int handshakeIndex) {
        if (eventListener instanceof CompositeEventListener) {
            ((CompositeEventListener) eventListener).reportSecureConnectEnd(callTag, this.handshakeInfo, handshakeIndex);
        } else {
            eventListener.secureConnectEnd(callTag, this.handshakeInfo);
        }

    }

    /**
     * The read timeout is cleared because HTTP/2 keeps a reader open on the socket indefinitely,
     * and timeouts are handled per stream. The connection registers this object as its listener,
     * so onSettings and onStream are called back here.
     */
    private void startHttp2(int pingIntervalMillis) throws IOException {
        this.socket.setSoTimeout(0);
        this.http2Connection = (new Http2Connection.Builder(true)).socket(this.socket, this.route.address().url().host(), this.source, this.sink).listener(this).pingIntervalMillis(pingIntervalMillis).build();
        this.http2Connection.start();
    }

    /**
     * Races a QUIC connect against a TCP or TLS connect with the same timeout. A task whose result
     * is accepted by raceContext.offer becomes this connection through its callback. A task whose
     * offer is refused closes its result or adds it to the pool as a separate RouteConnection.
     */
    private void connectMultiRace(final Interceptor.Chain chain, final int pingIntervalMillis, final Call callTag, final ConnectionSpecSelector connectionSpecSelector, int failureCount, final int quicOption) throws IOException {
        int callTimeout = chain.request().f();
        final int connectTimeoutMillis;
        // The request's f() value replaces the chain's connect timeout only when it is strictly
        // between 5000 and 30000. For example, 8000 is used as is, while 3000 or 30000 fall back
        // to chain.connectTimeoutMillis().
        if (callTimeout > 5000 && callTimeout < 30000) {
            connectTimeoutMillis = callTimeout;
        } else {
            connectTimeoutMillis = chain.connectTimeoutMillis();
        }

        final int readTimeoutMillis = chain.readTimeoutMillis();
        this.eventListener.recordRouteEvent(connectTimeoutMillis, failureCount, this.route);
        // QUIC and TCP race each other; a connection that loses the race is put into the pool when there is room for it.
        (new RaceBuilder()).race(connectTimeoutMillis, 0L, new RaceTask() {
            @Override
            public void run(RaceContext raceContext) throws IOException {
                RouteConnection.this.eventListener.recordCallStatus(callTag, connectTimeoutMillis);

                try {
                    QuicConnection quicConnection = QuicConnection.connect(chain, RouteConnection.this.route, connectTimeoutMillis, quicOption);
                    if (!raceContext.offer(RouteConnection.this.new QuicCallback(quicConnection))) {
                        RouteConnection.this.eventListener.recordCallFinished(callTag, false, null);
                        synchronized (RouteConnection.this.connectionPool) {
                            // A QUIC race loser is pooled only while the pool's d() result for
                            // this address and HTTP_3 is below 4. Otherwise the QUIC connection is
                            // closed so it does not stay open unowned.
                            if (RouteConnection.this.connectionPool.d(RouteConnection.this.route.address(), Protocol.HTTP_3) < 4) {
                                // The duplicate gets a copied Route and the shared listener, and
                                // it is stamped idle now so that pool eviction can age it.
                                RouteConnection duplicateConnection = new RouteConnection(RouteConnection.this.connectionPool, new Route(RouteConnection.this.route));
                                duplicateConnection.eventListener = RouteConnection.this.eventListener;
                                duplicateConnection.quicConnection = quicConnection;
                                duplicateConnection.allocationLimit = quicConnection.allocationLimit();
                                duplicateConnection.protocol = Protocol.HTTP_3;
                                duplicateConnection.idleAtMillis = System.currentTimeMillis();
                                duplicateConnection.idleAtNanos = System.nanoTime();
                                ConnectionRegistry.instance.put(RouteConnection.this.connectionPool, duplicateConnection);
                            } else {
                                quicConnection.close();
                            }
                        }
                    } else {
                        RouteConnection.this.eventListener.recordCallFinished(callTag, true, null);
                    }
                } catch (Exception e) {
                    // Failures are recorded and rethrown so the race sees this task as failed.
                    RouteConnection.this.eventListener.recordCallFinished(callTag, false, e);
                    throw e;
                }
            }
        }, new RaceTask() {
            @Override
            public void run(RaceContext raceContext) throws IOException {
                // Stays 0 if the TCP connect throws, so the failure record reports no connect
                // time.
                long connectionTime = 0L;

                RouteConnection.this.eventListener.recordCallCancel(callTag);
                // dnsStats is shared with the outer connection, so this task resets it before
                // recording its own outcome.
                RouteConnection.this.dnsStats.reset();
                ProtocolConnector protocolConnector = new ProtocolConnector();

                try {
                    long startConnectTime = SystemClock.uptimeMillis();
                    // ProtocolConnector does its own socket connect and TLS work, so this
                    // connection's fields stay untouched until Http2Callback copies them in.
                    protocolConnector.connect(RouteConnection.this.route, connectTimeoutMillis, readTimeoutMillis, callTag);
                    connectionTime = SystemClock.uptimeMillis() - startConnectTime;
                    RouteConnection.this.dnsStats.setSuccess(true);
                    // This mirrors establishProtocol but does not start HTTP/2 yet. That is left
                    // to whichever connection ends up owning these sockets.
                    if (RouteConnection.this.route.address().sslSocketFactory() == null) {
                        if (RouteConnection.this.route.address().protocols().contains(Protocol.H2_PRIOR_KNOWLEDGE)) {
                            protocolConnector.setSocket(protocolConnector.getRawSocket());
                            protocolConnector.setProtocol(Protocol.H2_PRIOR_KNOWLEDGE);
                        } else {
                            protocolConnector.setSocket(protocolConnector.getRawSocket());
                            protocolConnector.setProtocol(Protocol.HTTP_1_1);
                        }
                    } else {
                        protocolConnector.establishTls(RouteConnection.this.route, connectionSpecSelector);
                        RouteConnection.this.dnsStats.setFallback(true);
                    }
                } catch (Exception e) {
                    RouteConnection.this.eventListener.recordCallComplete(callTag, false, e, null, connectionTime);
                    // Cancelling the connector releases any partly opened socket before the
                    // exception reaches the race.
                    protocolConnector.cancel();
                    throw e;
                }

                if (!raceContext.offer(RouteConnection.this.new Http2Callback(protocolConnector))) {
                    RouteConnection.this.eventListener.recordCallComplete(callTag, false, null, null, connectionTime);
                    synchronized (RouteConnection.this.connectionPool) {
                        // A TCP race loser is pooled only while the pool's d() result for this
                        // address and its negotiated protocol is below 2. Otherwise its sockets
                        // are released.
                        if (RouteConnection.this.connectionPool.d(RouteConnection.this.route.address(), protocolConnector.getProtocol()) < 2) {
                            RouteConnection duplicateConnection = new RouteConnection(RouteConnection.this.connectionPool, new Route(RouteConnection.this.route));
                            duplicateConnection.eventListener = RouteConnection.this.eventListener;
                            duplicateConnection.protocol = protocolConnector.getProtocol();
                            duplicateConnection.socket = protocolConnector.getSocket();
                            duplicateConnection.rawSocket = protocolConnector.getRawSocket();
                            duplicateConnection.handshakeInfo = protocolConnector.getHandshake();
                            duplicateConnection.source = protocolConnector.getSource();
                            duplicateConnection.sink = protocolConnector.getSink();
                            duplicateConnection.idleAtMillis = System.currentTimeMillis();
                            duplicateConnection.idleAtNanos = System.nanoTime();
                            // A pooled HTTP/1.1 duplicate allows one exchange. For HTTP/2 the
                            // limit is replaced below by the peer's concurrent-stream limit once
                            // the HTTP/2 session has started.
                            duplicateConnection.allocationLimit = 1;
                            if (duplicateConnection.protocol == Protocol.HTTP_2 || duplicateConnection.protocol == Protocol.H2_PRIOR_KNOWLEDGE) {
                                try {
                                    duplicateConnection.startHttp2(pingIntervalMillis);
                                    duplicateConnection.allocationLimit = duplicateConnection.http2Connection.maxConcurrentStreams();
                                } catch (Exception e) {
                                    protocolConnector.cancel();
                                    return;
                                }
                            }

                            ConnectionRegistry.instance.put(RouteConnection.this.connectionPool, duplicateConnection);
                        } else {
                            protocolConnector.cancel();
                        }
                    }
                } else {
                    RouteConnection.this.eventListener.recordCallComplete(callTag, true, null, protocolConnector.getProtocol(), connectionTime);
                }
            }
        }).execute(connectionSpecSelector, pingIntervalMillis, callTag);
    }

    /**
     * Opens rawSocket to the route's resolved address and wraps it in buffered Okio streams.
     * Direct and HTTP-proxy routes use the address's socket factory, while other proxy types get a
     * Socket built around the Proxy.
     */
    private void connectSocket(int connectTimeoutMillis, int readTimeoutMillis, Call callTag, EventListener eventListener) throws IOException {
        Proxy proxy = this.route.proxy();
        Address address = this.route.address();
        this.rawSocket = proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.HTTP ? address.socketFactory().createSocket() : new Socket(proxy);
        eventListener.connectStart(callTag, this.route.socketAddress(), proxy);
        // Any non-default network type on the address is reset to NetworkType.DEFAULT before
        // connecting.
        if (NetworkType.DEFAULT != address.o) {
            TraceHolder.getInstance();
            address.o = NetworkType.DEFAULT;
        }

        // This read timeout applies to the plain socket. It is later cleared by startHttp2 or set
        // again by newCodec.
        this.rawSocket.setSoTimeout(readTimeoutMillis);

        try {
            Platform.get().connectSocket(this.rawSocket, this.route.socketAddress(), connectTimeoutMillis);
        } catch (ConnectException e) {
            // The ConnectException is rewrapped so its message names the target socket address,
            // and the original is kept as the cause.
            ConnectException ce = new ConnectException("Failed to connect to " + this.route.socketAddress());
            ce.initCause(e);
            CallTraceUtil.recordEvent(callTag, "CONNECT_SOCKET_END", ce);
            eventListener.connectSocketEnd(callTag, this.route.socketAddress(), proxy);
            throw ce;
        }

        this.dnsStats.setSuccess(true);

        try {
            this.source = Okio.buffer(Okio.source(this.rawSocket));
            this.sink = Okio.buffer(Okio.sink(this.rawSocket));
        } catch (NullPointerException e) {
            // Only a NullPointerException with this exact message is turned into an IOException.
            // Any other NullPointerException from wrapping the socket is caught and the connect
            // still completes.
            if ("throw with null exception".equals(e.getMessage())) {
                CallTraceUtil.recordEvent(callTag, "CONNECT_SOCKET_END", e);
                eventListener.connectSocketEnd(callTag, this.route.socketAddress(), proxy);
                throw new IOException(e);
            }
        }

        eventListener.connectSocketEnd(callTag, this.route.socketAddress(), proxy);
    }

    /**
     * Layers an SSLSocket over rawSocket, negotiates TLS and ALPN, checks the hostname and
     * certificate pins, and on success replaces socket, source, sink, handshakeInfo and protocol.
     * It returns the session's "key_session_resume" Integer value, or -1 when that value is
     * missing.
     */
    private int establishTls(ConnectionSpecSelector connectionSpecSelector) throws IOException {
        Address address = this.route.address();
        SSLSocketFactory sslSocketFactory = address.sslSocketFactory();
        boolean success = false;
        SSLSocket sslSocket = null;

        try {
            String hostName = address.url().host();
            // When the URL host is an IP address and address.d() is not an IP literal, d() is used
            // as the name for SNI and hostname checks instead.
            if (Util.isIpAddress(hostName) && !Util.isIpLiteral(address.d())) {
                hostName = address.d();
            }

            sslSocket = (SSLSocket) sslSocketFactory.createSocket(this.rawSocket, hostName, address.url().port(), true);

            // The selector chooses the ConnectionSpec for this attempt. After a failure it may
            // choose a different one, which is how connect() retries with other TLS settings.
            ConnectionSpec connectionSpec = connectionSpecSelector.configureSecureSocket(sslSocket);
            if (connectionSpec.supportsTlsExtensions()) {
                // TLS extensions go through Platform.getOplatform() only when PlatformCheck is
                // enabled and supports this socket. Otherwise the default Platform is used. The
                // same choice is made again when reading the selected protocol.
                if (PlatformCheck.isEnabled() && PlatformCheck.supports(sslSocket)) {
                    Platform.getOplatform().configureTls(sslSocket, hostName, address.protocols());
                } else {
                    Platform.get().configureTls(sslSocket, hostName, address.protocols());
                }
            }

            sslSocket.startHandshake();
            SSLSession sslSocketSession = sslSocket.getSession();
            Object sessionResume = sslSocketSession.getValue("key_session_resume");
            int sessionResumeInt = sessionResume instanceof Integer ? ((Integer) sessionResume).intValue() : -1;
            Handshake unverifiedHandshake = Handshake.get(sslSocketSession);
            String maybeProtocol = null;
            if (!address.hostnameVerifier().verify(hostName, sslSocketSession)) {
                List<Certificate> peerCertificates = unverifiedHandshake.peerCertificates();
                if (peerCertificates.isEmpty()) {
                    // A peer with no certificates cannot be described, so the error message names
                    // the host only.
                    throw new SSLPeerUnverifiedException("Hostname " + address.url().host() + " not verified (no certificates)");
                } else {
                    X509Certificate cert = (X509Certificate) peerCertificates.get(0);
                    throw new SSLPeerUnverifiedException("Hostname " + address.url().host() + " not verified:\n    certificate: " + CertificatePinner.pin(cert) + "\n    DN: " + cert.getSubjectDN().getName() + "\n    subjectAltNames: " + OkHostnameVerifier.allSubjectAltNames(cert));
                }
            } else {
                // Pins are checked only after the hostname matched. A pin mismatch throws from
                // check() and leaves success false.
                address.certificatePinner().check(address.url().host(), unverifiedHandshake.peerCertificates());
                if (connectionSpec.supportsTlsExtensions()) {
                    if (PlatformCheck.isEnabled() && PlatformCheck.supports(sslSocket)) {
                        Log.d("RealConnection:", "Platform.getOplatform().getSelectedProtocol(sslSocket):" + Platform.getOplatform().getSelectedProtocol(sslSocket));
                        maybeProtocol = Platform.getOplatform().getSelectedProtocol(sslSocket);
                    } else {
                        Log.d("RealConnection:", "Platform.get().getSelectedProtocol(sslSocket):" + Platform.get().getSelectedProtocol(sslSocket));
                        maybeProtocol = Platform.get().getSelectedProtocol(sslSocket);
                    }
                }

                Log.d("RealConnection:", "supportsTlsExtensions:" + connectionSpec.supportsTlsExtensions());
                Log.d("RealConnection:", "maybeProtocol:" + (maybeProtocol != null ? maybeProtocol : "null"));
                this.socket = sslSocket;
                this.source = Okio.buffer(Okio.source(this.socket));
                this.sink = Okio.buffer(Okio.sink(this.socket));
                this.handshakeInfo = unverifiedHandshake;
                // Without an ALPN result the connection falls back to HTTP/1.1. For example, a
                // server that selects "h2" gets HTTP_2, and startHttp2 runs in establishProtocol.
                this.protocol = maybeProtocol != null ? Protocol.get(maybeProtocol) : Protocol.HTTP_1_1;
                Log.d("RealConnection:", "protocol:" + this.protocol);
                success = true;
                return sessionResumeInt;
            }
        } catch (AssertionError e) {
            // Only AssertionErrors that Util.isRecoverable accepts become IOExceptions, which
            // connect() may retry. Any other AssertionError propagates unchanged.
            if (Util.isRecoverable(e)) {
                throw new IOException(e);
            }

            throw e;
        } finally {
            if (sslSocket != null) {
                // afterHandshake runs whether or not the handshake succeeded, and the SSL socket
                // is closed whenever success was not reached.
                Platform.get().afterHandshake(sslSocket);
            }

            if (!success) {
                Util.closeQuietly(sslSocket);
            }

        }
    }

    /**
     * Makes at most 21 attempts. Each one opens a fresh socket and sends CONNECT. A null request
     * from createTunnel means the tunnel is up. A non-null one means the proxy demanded a close,
     * so the socket is discarded and the next attempt sends the new request.
     */
    private void buildTunnel(int connectTimeoutMillis, int readTimeoutMillis, int writeTimeoutMillis, Call callTag, EventListener eventListener) throws IOException {
        Request tunnelRequest = this.createTunnelRequest();
        HttpUrl url = tunnelRequest.url();

        for (int i = 0; i < 21; ++i) {
            this.connectSocket(connectTimeoutMillis, readTimeoutMillis, callTag, eventListener);
            tunnelRequest = this.createTunnel(readTimeoutMillis, writeTimeoutMillis, tunnelRequest, url);
            if (tunnelRequest == null) {
                break;
            }

            // After every attempt fails, rawSocket stays null, and connect() uses that to throw
            // "Too many tunnel connections attempted".
            Util.closeQuietly(this.rawSocket);
            this.rawSocket = null;
            this.sink = null;
            this.source = null;
            eventListener.connectEnd(callTag, this.route.socketAddress(), this.route.proxy(), this.protocol);
        }

    }

    /**
     * Sends CONNECT over the current socket and reads the proxy's reply. On 200 it returns null.
     * On 407 it asks the proxy authenticator for a new request, then loops on the same socket if
     * the proxy keeps it alive, or returns the request so the caller reconnects. Any other code
     * throws.
     */
    private Request createTunnel(int readTimeoutMillis, int writeTimeoutMillis, Request tunnelRequest, HttpUrl url) throws IOException {
        String requestLine = "CONNECT " + Util.hostHeader(url, true) + " HTTP/1.1";

        while (true) {
            Http1Codec tunnelCodec = new Http1Codec(null, null, this.source, this.sink);
            this.source.timeout().timeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
            this.sink.timeout().timeout(writeTimeoutMillis, TimeUnit.MILLISECONDS);
            tunnelCodec.writeRequest(tunnelRequest.headers(), requestLine);
            tunnelCodec.finishRequest();
            Response response = tunnelCodec.readResponseHeaders(false).request(tunnelRequest).s(this.route.socketAddress()).build();
            long contentLength = HttpHeaders.contentLength(response);
            // A reply without a Content-Length is treated as having an empty body. The body is
            // always drained so the next CONNECT or the TLS bytes start at a clean boundary.
            if (contentLength == -1L) {
                contentLength = 0L;
            }

            Source body = tunnelCodec.newFixedLengthSource(contentLength);
            Util.skipAll(body, 2147483647, TimeUnit.MILLISECONDS);
            body.close();
            switch (response.code()) {
                case 200:
                    // Bytes still buffered after a 200 would belong to the TLS stream that
                    // follows, so any leftover makes the tunnel unusable.
                    if (!this.source.buffer().exhausted() || !this.sink.buffer().exhausted()) {
                        throw new IOException("TLS tunnel buffered too many bytes!");
                    }

                    return null;
                case 407:
                    tunnelRequest = this.route.address().proxyAuthenticator().authenticate(this.route, response);
                    if (tunnelRequest == null) {
                        throw new IOException("Failed to authenticate with proxy");
                    }

                    if (!"close".equalsIgnoreCase(response.header("Connection"))) {
                        // This break leaves only the switch, so the while loop sends the
                        // authenticated CONNECT again on the same socket.
                        break;
                    }

                    return tunnelRequest;
                default:
                    throw new IOException("Unexpected response code for CONNECT: " + response.code());
            }
        }
    }

    /**
     * Builds the CONNECT request and offers the proxy authenticator a synthetic 407 challenge, so
     * credentials can be sent before the proxy asks. If the authenticator returns null, the plain
     * request is used.
     */
    private Request createTunnelRequest() throws IOException {
        Request proxyConnectRequest = (new Request.Builder()).url(this.route.address().url()).method("CONNECT", null).header("Host", Util.hostHeader(this.route.address().url(), true)).header("Proxy-Connection", "Keep-Alive").header("User-Agent", UserAgent.userAgent()).build();
        Response fakeAuthChallengeResponse = (new Response.Builder()).request(proxyConnectRequest).protocol(Protocol.HTTP_1_1).code(407).message("Preemptive Authenticate").body(Util.EMPTY_RESPONSE).sentRequestAtMillis(-1L).receivedResponseAtMillis(-1L).header("Proxy-Authenticate", "OkHttp-Preemptive").build();
        Request authenticatedRequest = this.route.address().proxyAuthenticator().authenticate(this.route, fakeAuthChallengeResponse);
        return authenticatedRequest != null ? authenticatedRequest : proxyConnectRequest;
    }

    public boolean isQuicHealthy() {
        // False when there is no QUIC connection.
        return this.quicConnection != null ? this.quicConnection.isAlive() : false;
    }

    /**
     * Returns 0 when the connection is not QUIC.
     */
    public Long getQuicIdleMillis() {
        QuicConnection connection = this.quicConnection;
        if (connection != null) {
            return connection.getIdleMillis();
        }
        return 0L;
    }

    public String getQuicId() {
        return this.quicConnection != null ? this.quicConnection.getId() : "";
    }

    /**
     * Decides whether an exchange for the given address can share this connection. It needs spare
     * allocation capacity, no noNewStreams flag, and matching non-host address settings. The same
     * host is enough. A different host additionally needs a multiplexed connection, direct proxies
     * on both routes, the same socket address, the default hostname verifier, a certificate that
     * covers the new host, and passing pins.
     */
    public boolean isEligibleFor(Address address, Route route) {
        if (this.allocations.size() < this.allocationLimit && !this.noNewStreams) {
            if (ConnectionRegistry.instance.equalsNonHost(this.route.address(), address)) {
                if (address.url().host().equals(this.route().address().url().host())) {
                    return true;
                } else if (this.http2Connection == null && this.quicConnection == null) {
                    return false;
                } else if (route == null) {
                    return false;
                } else if (route.proxy().type() != Proxy.Type.DIRECT) {
                    return false;
                } else if (this.route.proxy().type() != Proxy.Type.DIRECT) {
                    return false;
                } else if (!this.route.socketAddress().equals(route.socketAddress())) {
                    return false;
                } else if (route.address().hostnameVerifier() != OkHostnameVerifier.INSTANCE) {
                    return false;
                } else if (!this.supportsRoute(address.url())) {
                    return false;
                } else {
                    try {
                        // Plain connections have no handshake, so the pin check runs only when one
                        // exists. A pin failure makes the connection ineligible instead of
                        // throwing.
                        if (this.handshake() != null) {
                            address.certificatePinner().check(address.url().host(), this.handshake().peerCertificates());
                        }
                        return true;
                    } catch (SSLPeerUnverifiedException e) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * QUIC health is decided by the QUIC connection. For TCP, a closed or half-shut socket is
     * unhealthy, and HTTP/2 decides by its own state. Plain HTTP/1.1 is probed only when extensive
     * checks are requested.
     */
    public boolean isHealthy(boolean doExtensiveChecks) {
        if (this.quicConnection != null) {
            return this.quicConnection.isHealthy();
        } else if (!this.socket.isClosed() && !this.socket.isInputShutdown() && !this.socket.isOutputShutdown()) {
            if (this.http2Connection != null) {
                return this.http2Connection.isHealthy(System.nanoTime());
            } else if (doExtensiveChecks) {
                try {
                    int readTimeout = this.socket.getSoTimeout();

                    try {
                        // A 1 ms read timeout turns the probe into a near-non-blocking check.
                        // Reaching end of stream means the peer closed, while a timeout means no
                        // data is waiting, which counts as healthy.
                        this.socket.setSoTimeout(1);
                        boolean exhausted = this.source.exhausted();
                        return !exhausted;
                    } finally {
                        // The original read timeout is restored even when the probe throws, so the
                        // next exchange keeps its configured timeout.
                        this.socket.setSoTimeout(readTimeout);
                    }
                } catch (SocketTimeoutException e) {
                    return true;
                } catch (IOException e) {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Picks the codec from the connection's state, preferring QUIC, then HTTP/2, then HTTP/1.1.
     * The codec event is recorded first under "quic" or "tcp" with the route's current failure
     * count.
     */
    public ExchangeCodec newCodec(OkHttpClient client, Interceptor.Chain chain, Allocation allocation) throws SocketException {
        String codecKey = this.quicConnection != null ? "quic" : "tcp";
        CompositeEventListener listener = allocation.eventListener;
        int failureCount = listener.getRouteFailureCount(this.route);
        int readTimeoutMillis = chain.readTimeoutMillis();
        int writeTimeoutMillis = chain.writeTimeoutMillis();
        listener.recordCodecEvent(codecKey, readTimeoutMillis, writeTimeoutMillis, failureCount, this.route);
        if (this.quicConnection != null) {
            return new QuicCodec(chain, allocation, this.quicConnection, failureCount);
        } else if (this.http2Connection != null) {
            return new Http2Codec(client, chain, allocation, this.http2Connection);
        } else {
            // Only HTTP/1.1 applies the chain's read and write timeouts to the shared socket and
            // streams. Multiplexed codecs handle timeouts per stream.
            this.socket.setSoTimeout(readTimeoutMillis);
            this.source.timeout().timeout(readTimeoutMillis, TimeUnit.MILLISECONDS);
            this.sink.timeout().timeout(writeTimeoutMillis, TimeUnit.MILLISECONDS);
            return new Http1Codec(client, allocation, this.source, this.sink);
        }
    }

    /**
     * A URL is served only on the same port. A different host is accepted when the first peer
     * certificate verifies for that host, so a plain connection without a handshake never serves
     * another host.
     */
    public boolean supportsRoute(HttpUrl url) {
        if (url.port() != this.route.address().url().port()) {
            return false;
        } else if (url.host().equals(this.route.address().url().host())) {
            return true;
        } else {
            return this.handshakeInfo != null && OkHostnameVerifier.INSTANCE.verify(url.host(), (X509Certificate) this.handshakeInfo.peerCertificates().get(0));
        }
    }

    /**
     * The peer's SETTINGS frame can change the concurrent-stream limit at any time. The update is
     * made under the pool lock so it does not race with allocation checks.
     */
    @Override
    public void onSettings(Http2Connection connection) {
        synchronized (this.connectionPool) {
            this.allocationLimit = connection.maxConcurrentStreams();
        }
    }

    /**
     * Closes the raw socket, which also breaks any TLS socket layered on it, and cancels QUIC if
     * present. This can be called from another thread to abort a connect in progress.
     */
    public void cancelRaw() {
        Util.closeQuietly(this.rawSocket);
        if (this.quicConnection != null) {
            this.quicConnection.cancel();
        }
    }

    public boolean isCanceled() {
        return this.quicConnection != null ? this.quicConnection.isCanceled() : false;
    }

    /**
     * Connects once, throwing if a protocol is already set. Cleartext routes must allow CLEARTEXT
     * and be permitted by platform policy, and HTTPS cannot use prior-knowledge HTTP/2. Each
     * attempt then goes through a tunnel, the QUIC/TCP race, QUIC alone, or plain TCP, and failed
     * attempts repeat while retries are enabled and the spec selector has another option.
     */
    public void connect(Interceptor.Chain chain, int pingIntervalMillis, boolean connectionRetryEnabled, Call callTag, EventListener eventListener, int quicOption) {
        if (this.protocol != null) {
            throw new IllegalStateException("already connected");
        } else {
            List<ConnectionSpec> connectionSpecs = this.route.address().connectionSpecs();
            ConnectionSpecSelector connectionSpecSelector = new ConnectionSpecSelector(connectionSpecs);
            if (this.route.address().sslSocketFactory() == null) {
                if (!connectionSpecs.contains(ConnectionSpec.CLEARTEXT)) {
                    throw new RouteException(new UnknownServiceException("CLEARTEXT communication not enabled for client"));
                }

                String host = this.route.address().url().host();
                if (!Platform.get().isCleartextTrafficPermitted(host)) {
                    throw new RouteException(new UnknownServiceException("CLEARTEXT communication to " + host + " not permitted by network security policy"));
                }
            } else if (this.route.address().protocols().contains(Protocol.H2_PRIOR_KNOWLEDGE)) {
                throw new RouteException(new UnknownServiceException("H2_PRIOR_KNOWLEDGE cannot be used with HTTPS"));
            }

            // This cast requires the caller to pass a CompositeEventListener. Any other type
            // throws ClassCastException here, before any socket is opened.
            this.eventListener = (CompositeEventListener) eventListener;
            int failureCount = this.eventListener.getRouteFailureCount(this.route);

            RouteException connectException = null;
            while (true) {
                try {
                    int callTimeout;
                    int readTimeoutMillis;
                    if (this.route.requiresTunnel()) {
                        this.dnsStats.reset();
                        callTimeout = chain.request().f();
                        // The same window as the race applies: the request's f() value is used
                        // only when strictly between 5000 and 30000. For example, 10000 becomes
                        // the connect timeout.
                        if (callTimeout <= 5000 || callTimeout >= 30000) {
                            callTimeout = chain.connectTimeoutMillis();
                        }

                        readTimeoutMillis = chain.readTimeoutMillis();
                        int writeTimeoutMillis = chain.writeTimeoutMillis();
                        this.eventListener.recordProtocolEvent("tcp" + "_tunnel", callTimeout, failureCount, this.route);
                        this.buildTunnel(callTimeout, readTimeoutMillis, writeTimeoutMillis, callTag, eventListener);
                        if (this.rawSocket == null) {
                            // The proxy asked to close the connection on every tunnel attempt.
                            break;
                        }
                        this.establishProtocol(connectionSpecSelector, pingIntervalMillis, callTag, eventListener);
                    } else {
                        RequestExtUtil requestExtutil = RequestExtUtil.INSTANCE;
                        // The connect mode on the request decides between racing QUIC with TCP,
                        // QUIC alone, or plain TCP with optional TLS.
                        if (requestExtutil.getConnectMode(callTag.request()) == ConnectMode.MUTI_RACE) {
                            this.eventListener.recordCallStart(callTag);
                            eventListener.connectStart(callTag, this.route.socketAddress(), this.route.proxy());
                            this.connectMultiRace(chain, pingIntervalMillis, callTag, connectionSpecSelector, failureCount, quicOption);
                        } else if (requestExtutil.getConnectMode(callTag.request()) == ConnectMode.QUIC) {
                            eventListener.connectStart(callTag, this.route.socketAddress(), this.route.proxy());
                            this.connectQuic(chain, failureCount, quicOption);
                        } else {
                            this.dnsStats.reset();
                            callTimeout = chain.request().f();
                            if (callTimeout <= 5000 || callTimeout >= 30000) {
                                callTimeout = chain.connectTimeoutMillis();
                            }

                            readTimeoutMillis = chain.readTimeoutMillis();
                            this.eventListener.recordProtocolEvent("tcp" + "_tcp", callTimeout, failureCount, this.route);
                            this.connectSocket(callTimeout, readTimeoutMillis, callTag, eventListener);
                            this.establishProtocol(connectionSpecSelector, pingIntervalMillis, callTag, eventListener);
                        }
                    }

                    eventListener.connectEnd(callTag, this.route.socketAddress(), this.route.proxy(), this.protocol);
                    // idleAtMillis is stamped only after a connect succeeds, so idleAgeMillis
                    // stays -1 until then.
                    this.idleAtMillis = System.currentTimeMillis();
                    break;
                } catch (IOException e) {
                    // Every field a failed attempt may have set is cleared, so the next iteration
                    // starts from the same state as a fresh connection and the protocol null check
                    // stays valid.
                    Util.closeQuietly(this.socket);
                    Util.closeQuietly(this.rawSocket);
                    this.socket = null;
                    this.rawSocket = null;
                    this.source = null;
                    this.sink = null;
                    this.handshakeInfo = null;
                    this.protocol = null;
                    this.http2Connection = null;
                    this.quicConnection = null;
                    InetAddress inetAddr = this.route.socketAddress().getAddress();
                    if (inetAddr != null) {
                        String hostAddress = inetAddr.getHostAddress();
                        if (hostAddress == null) {
                            hostAddress = "";
                        }

                        CallTraceUtil.recordDnsAddress(callTag, hostAddress);
                    }

                    eventListener.connectFailed(callTag, this.route.socketAddress(), this.route.proxy(), null, e);
                    Throwable cause = e.getCause();
                    String returnMsg = e.getMessage();
                    if (cause != null) {
                        // The saved error message adds the cause's message. For example, "timeout"
                        // caused by "connect failed" becomes "timeout cause by connect failed".
                        returnMsg = returnMsg + " cause by " + cause.getMessage();
                    }

                    this.dnsStats.setErrorMsg(returnMsg);
                    // The first failure becomes the thrown RouteException, and later failures are
                    // attached to it, so the caller sees every attempt.
                    if (connectException == null) {
                        connectException = new RouteException(e);
                    } else {
                        connectException.addConnectException(ConnectExceptionFactory.INSTANCE.wrapException(e, this.route, callTag));
                    }

                    // A retry happens only when both retries are enabled and the selector reports
                    // that another ConnectionSpec is worth trying. Otherwise the collected
                    // exception is thrown.
                    if (!connectionRetryEnabled || !connectionSpecSelector.connectionFailed(e)) {
                        throw connectException;
                    }
                } finally {
                    // The DNS statistics for this attempt are reported to DnsStub after every
                    // attempt, successful or not.
                    Dns dns = this.route.address().dns();
                    if (dns instanceof DnsStub) {
                        ((DnsStub) dns).reportRouteResult(this.route, this.dnsStats);
                    }

                }
            }

            // This is reached only when buildTunnel used all 21 attempts without a usable tunnel.
            if (this.route.requiresTunnel() && this.rawSocket == null) {
                ProtocolException exception = new ProtocolException("Too many tunnel connections attempted: 21");
                throw new RouteException(exception);
            }

            // The initial limit comes from the negotiated protocol. HTTP/2 can raise it again
            // later through onSettings.
            if (this.http2Connection != null) {
                synchronized (this.connectionPool) {
                    this.allocationLimit = this.http2Connection.maxConcurrentStreams();
                }
            } else if (this.quicConnection != null) {
                synchronized (this.connectionPool) {
                    this.allocationLimit = this.quicConnection.allocationLimit();
                    Log.d("CallTrackHelper", "allocationLimit : " + this.allocationLimit);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "Connection{" + this.route.address().url().host() + ":" + this.route.address().url().port() + ", proxy=" + this.route.proxy() + " hostAddress=" + this.route.socketAddress() + " cipherSuite=" + (this.handshakeInfo != null ? this.handshakeInfo.cipherSuite() : "none") + " protocol=" + this.protocol + '}';
    }

    /**
     * Only a QUIC connection is closed here. TCP sockets are left open.
     */
    public void close() {
        if (this.quicConnection != null) {
            this.quicConnection.close();
        }

    }

    /**
     * HTTP/2 and QUIC connections can carry several exchanges at once, while HTTP/1.1 carries one.
     */
    public boolean isMultiplexed() {
        return this.http2Connection != null || this.quicConnection != null;
    }

    /**
     * Exposes the raw buffered streams for a WebSocket. Closing them reports the allocation's
     * stream as finished instead of closing the socket directly.
     */
    public RealWebSocket.Streams newWatcher(Allocation allocation) {
        return new RealWebSocket.Streams(true, this.source, this.sink) {
            @Override
            public void close() throws IOException {
                allocation.streamFinished(true, allocation.getCall(), -1L, null);
            }
        };
    }

    public Socket getSocket() {
        return this.socket;
    }

    @Override
    public void onStream(Http2Stream stream) throws IOException {
        // Streams opened by the server are refused at once, since this client accepts none.
        stream.close(ErrorCode.REFUSED_STREAM);
    }

    @Override
    public Handshake handshake() {
        return this.handshakeInfo;
    }

    @Override
    public Protocol protocol() {
        return this.protocol;
    }

    @Override
    public Route route() {
        return this.route;
    }

    /**
     * Age in milliseconds since the last idle stamp, or -1 before any connect. For example, a
     * stamp set 1500 ms ago returns 1500.
     */
    public long idleAgeMillis() {
        return this.idleAtMillis < 0L ? -1L : System.currentTimeMillis() - this.idleAtMillis;
    }

    /**
     * Carries the TCP race result. When called, it moves the connector's sockets, streams,
     * handshake and protocol into this connection, and starts HTTP/2 for h2 or prior-knowledge
     * protocols.
     */
    private class Http2Callback implements ConnectCallback {
        private ProtocolConnector connector;

        Http2Callback(ProtocolConnector connector) {
            this.connector = connector;
        }

        @Override
        public void onConnected(ConnectionSpecSelector connectionSpecSelector, int pingIntervalMillis, Call callTag) throws IOException {
            RouteConnection.this.protocol = this.connector.getProtocol();
            RouteConnection.this.socket = this.connector.getSocket();
            RouteConnection.this.rawSocket = this.connector.getRawSocket();
            RouteConnection.this.handshakeInfo = this.connector.getHandshake();
            RouteConnection.this.source = this.connector.getSource();
            RouteConnection.this.sink = this.connector.getSink();
            if (RouteConnection.this.protocol == Protocol.HTTP_2 || RouteConnection.this.protocol == Protocol.H2_PRIOR_KNOWLEDGE) {
                RouteConnection.this.startHttp2(pingIntervalMillis);
            }

        }
    }

    /**
     * Carries the QUIC race result. When called, it adopts the QUIC connection, takes its
     * allocation limit, and marks the connection as HTTP_3 and idle from now.
     */
    private class QuicCallback implements ConnectCallback {
        private QuicConnection connection;

        QuicCallback(QuicConnection connection) {
            this.connection = connection;
        }

        @Override
        public void onConnected(ConnectionSpecSelector connectionSpecSelector, int pingIntervalMillis, Call callTag) throws IOException {
            RouteConnection.this.quicConnection = this.connection;
            RouteConnection.this.allocationLimit = this.connection.allocationLimit();
            RouteConnection.this.protocol = Protocol.HTTP_3;
            RouteConnection.this.idleAtMillis = System.currentTimeMillis();
        }
    }
}
