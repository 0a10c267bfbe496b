/*
 * Runs blocking HTTP requests for the app's Request type over one lazily built OkHttpClient.
 * execute checks the method, builds the client on first use and stamps trace headers. It then
 * loops: buildRequest turns the app request into an OkHttp request, the call runs, and 301/302
 * responses are followed by hand up to maxRedirects, while other responses go through OkHttpBridge
 * into a NetworkResponse. Failures are reduced to their root cause: certificate errors are thrown
 * at once, and others go to the request's retry handler, whose normal return makes the loop try
 * again. Interceptors passed to onResult take effect only when the client is built.
 */
package app.netstream;

import android.os.SystemClock;
import android.text.TextUtils;

import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.okhttp.extension.HeyConfig;
import com.nearme.network.cache.CacheStore;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.exception.CertificateValidityException;
import com.nearme.network.exception.ProxyCertificateException;
import com.nearme.network.exception.RedirectException;
import com.nearme.network.exception.RootCertificateNotExistException;
import com.nearme.network.internal.NetworkResponse;
import com.dalreren.perftest.trace.TraceWeaver;

import netcore.BodyContent;
import netcore.EngineInterceptor;
import netcore.GzipBody;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.melsatia.ResultCallback2;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import config.ConfigHolder;
import zenledor.RequestInterceptor;

import org.conscrypt.Conscrypt;

import app.network3.NetworkConfig;
import app.network3.NetworkConfigHolder;
import debug.DebugFlag;
import logging.Logger2;
import netutil.NetUtils;
import com.oplus.play.middleware.comp.common.util.IdGenerator;

public class OkHttpEngine implements ResultCallback2 {
    /**
     * Counts followed redirects per execute call; the sixth consecutive 301/302 raises a
     * RedirectException.
     */
    public final int maxRedirects = 5;
    /**
     * Read only by initClient, so an interceptor added after the first execute never reaches the
     * client.
     */
    final List<Interceptor> networkInterceptors;
    private final NetworkConfig config;
    /**
     * Maps each built OkHttp Request to the app request's ConfigHolder. This class only adds
     * entries, and every attempt makes a new entry because every attempt builds a new Request.
     */
    private final Map<Request, ConfigHolder> pendingCalls;
    protected CacheStore cache;
    private RequestInterceptor listener;
    private HeyConfig heyConfig;
    private OkHttpClient client;

    public OkHttpEngine(CacheStore cache) {
        TraceWeaver.i(99200);
        this.networkInterceptors = new ArrayList<>();
        this.config = NetworkConfigHolder.getInstance().getConfig();
        this.cache = cache;
        this.pendingCalls = new ConcurrentHashMap<>();
        TraceWeaver.o(99200);
    }

    @Override
    public void onResult(Interceptor interceptor) {
        TraceWeaver.i(99206);
        networkInterceptors.add(interceptor);
        TraceWeaver.o(99206);
    }

    /**
     * A retry handler that returns normally means "try again": execute's loop then rebuilds and
     * resends the request. Without a handler, or if the handler throws, the exception leaves
     * execute.
     */
    private void handleError(com.nearme.network.internal.Request request, BaseDALException e) throws BaseDALException {
        TraceWeaver.i(99274);
        if (request.getRetryHandler() != null) {
            request.getRetryHandler().handleFailure(request, e);
            TraceWeaver.o(99274);
        } else {
            TraceWeaver.o(99274);
            throw e;
        }
    }

    /**
     * Called once per attempt, so the app request's current URL, headers and body, including a
     * redirect target set by execute, are read fresh each time.
     */
    private Request.Builder buildRequest(com.nearme.network.internal.Request request) throws IOException {
        TraceWeaver.i(99279);
        Request.Builder builder = new Request.Builder()
                .url(request.getUrl());
        // HttpUrl.get throws IllegalArgumentException for a URL OkHttp cannot parse; execute's
        // catch turns that into a BaseDALException like any other failure.
        String host = HttpUrl.get(request.getUrl()).host();
        boolean containsIp = NetUtils.isIpAddress(host);
        boolean setHost = request.getHeaders().get("host") != null;
        // These checks only log warnings; the request is built the same way in every case.
        if (containsIp) {
            if (setHost) {
                Logger2.d("NetWork", "warning : direct set ip as host is deprecated"
                        + ", use com.nearme.network.internal.Request.setAddress instead!");

                if (NetUtils.isIpAddress(request.getHeaders().get("host"))) {
                    Logger2.w("NetWork", "warning : direct call to ip host with ip host header will encounter error!");
                }
            } else if (request.getUrl().contains("https:")) {
                Logger2.w("NetWork", "warning : direct call to ip host with https protocol will encounter error!");
            }
        }

        builder.tag(request.getTag());

        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            // Headers with an empty name or value are dropped silently rather than passed to
            // OkHttp.
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        BodyContent body;
        // The gzip header and the GzipBody wrapper are applied together, so the declared encoding
        // matches the bytes sent; a null body skips both.
        if (request.getBody() != null && request.isGzip()) {
            builder.addHeader("Content-Encoding", "gzip");
            body = new GzipBody(request.getBody());
        } else {
            body = request.getBody();
        }

        // Method codes are 0 GET, 4 HEAD, 1 POST and 2 PUT, the same set isSupportedProtocol
        // accepts. POST and PUT need a body, since toRequestBody throws IOException for null.
        if (request.getMethod() == 0) {
            builder.get();
        } else if (request.getMethod() == 4) {
            builder.head();
        } else if (request.getMethod() == 1) {
            builder.post(OkHttpBridge.toRequestBody(body));
        } else if (request.getMethod() == 2) {
            builder.put(OkHttpBridge.toRequestBody(body));
        }
        TraceWeaver.o(99279);
        return builder;
    }

    /**
     * The method is synchronized and checks for null, so concurrent first calls build only one
     * client; the request is used only in log lines. Once built, the client and its settings stay
     * fixed for the engine's lifetime.
     */
    private synchronized void initClient(com.nearme.network.internal.Request request) {
        TraceWeaver.i(99207);
        if (this.client == null) {
            // Of these flags only httpsCheck affects the build, where it gates the debug trust
            // manager below; the others appear only in the log line.
            final boolean usePublicDns = config.isCompressEnabled();
            boolean isCptavl = Conscrypt.isAvailable();
            final boolean usecrp = config.isKeepAlive();
            final boolean distls13 = config.isEncrypted();
            final boolean httpsCheck = config.isCacheEnabled();

            Logger2.w("NetWork", "net engine init : " + "cto:30" +
                    "#wto:30" + "#rto:30" +
                    "#rof:true" +
                    "#followRedirects:false" +
                    "#usePublicDns:" + usePublicDns + "#crptavl:" + isCptavl +
                    "#usecrp:" + usecrp + "#distls13:" + distls13 + "#httpsCheck:"
                    + httpsCheck);

            long start = SystemClock.elapsedRealtime();
            Logger2.d("NetWork", "Init OkHttpClient: " + (request == null ? "" : request.getUrl()));

            // Connect, write and read timeouts are fixed at 30 seconds. OkHttp's redirect
            // following is off, so 301/302 reach execute, which follows them with its own limit
            // and host-header handling.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .followRedirects(false);

            // Only in debug builds with httpsCheck off does the engine install its own SSL
            // context. Its trust manager forwards every client check, server check and issuer
            // query to the platform's default X509TrustManager.
            if (DebugFlag.isEnabled() && !httpsCheck) {
                try {
                    final X509TrustManager defaultTrustManager = platformTrustManager();
                    final TrustManager[] trustManagers = new TrustManager[]{
                            new X509TrustManager() {
                                {
                                    TraceWeaver.i(99164);
                                    TraceWeaver.o(99164);
                                }

                                @Override
                                public void checkClientTrusted(X509Certificate[] chain,
                                        String authType) throws CertificateException {
                                    TraceWeaver.i(99169);
                                    try {
                                        defaultTrustManager.checkClientTrusted(chain, authType);
                                    } finally {
                                        TraceWeaver.o(99169);
                                    }
                                }

                                @Override
                                public void checkServerTrusted(X509Certificate[] chain,
                                        String authType) throws CertificateException {
                                    TraceWeaver.i(99173);
                                    try {
                                        defaultTrustManager.checkServerTrusted(chain, authType);
                                    } finally {
                                        TraceWeaver.o(99173);
                                    }
                                }

                                @Override
                                public X509Certificate[] getAcceptedIssuers() {
                                    TraceWeaver.i(99175);
                                    X509Certificate[] x509Certificates = defaultTrustManager.getAcceptedIssuers();
                                    TraceWeaver.o(99175);
                                    return x509Certificates;
                                }
                            }
                    };
                    final SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, trustManagers, new SecureRandom());
                    builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
                } catch (Exception e) {
                    RuntimeException runtimeException = new RuntimeException(e);
                    TraceWeaver.o(99207);
                    throw runtimeException;
                }
            }

            if (networkInterceptors.size() > 0) {
                for (Interceptor interceptor : networkInterceptors) {
                    builder.addNetworkInterceptor(interceptor);
                }
            }

            // EngineInterceptor is added as an application interceptor holding this engine, so it
            // runs once per call, outside the network interceptors.
            builder.addInterceptor(new EngineInterceptor(this));

            HeyConfig.Builder heyConfigBuilder = new HeyConfig.Builder()
                    .setLogLevel(config.isDebug() ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_WARNING)
                    .setEnv(ApiEnv.RELEASE);
            if (config.isSslEnabled()) {
                heyConfigBuilder.setRegionAndVersion(config.getRegion(), config.getUserAgent());
            }
            if (config.isLogEnabled()) {
                heyConfigBuilder.setCloudConfig("00000");
            }
            // Stock okhttp has no config hook (the vendor fork's OkHttpClient.Builder.config hands
            // it to the http SDK, which is not in this build): the engine keeps the config.
            heyConfig = heyConfigBuilder.build(config.getContext());
            client = builder.build();
            long end = SystemClock.elapsedRealtime();
            Logger2.d("NetWork", "Init OkHttpClient end, cost: " + (end - start) + " " + (request == null ? "" : request.getUrl()));
        }

        TraceWeaver.o(99207);
    }

    /**
     * Initialising the factory with a null KeyStore loads the system's default trusted CAs; the
     * first X509TrustManager it offers is used.
     */
    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    private boolean isSameOrigin(String url1, String url2) {
        TraceWeaver.i(99296);
        boolean ret = true;
        try {
            URL u1 = new URL(url1);
            URL u2 = new URL(url2);

            if (!u1.getHost().equals(u2.getHost())
                    || u1.getPort() != u2.getPort()
                    || !u1.getProtocol().equals(u2.getProtocol())) {
                ret = false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            TraceWeaver.o(99296);
            return false;
        }

        TraceWeaver.o(99296);
        return ret;
    }

    /**
     * Accepts exactly the method codes that buildRequest handles: 0, 1, 2 and 4.
     */
    public boolean isSupportedProtocol(int protocol) {
        TraceWeaver.i(99294);
        if (protocol != 0 &&
                protocol != 1 &&
                protocol != 2 &&
                protocol != 4) {
            TraceWeaver.o(99294);
            return false;
        } else {
            TraceWeaver.o(99294);
            return true;
        }
    }

    /**
     * Blocks until it has a final response or throws. The app request is changed in place: trace
     * headers may be added, and each followed redirect rewrites its URL and may drop its host
     * header.
     */
    public NetworkResponse execute(com.nearme.network.internal.Request request) throws BaseDALException {
        TraceWeaver.i(99232);
        if (request == null || !isSupportedProtocol(request.getMethod())) {
            BaseDALException e = new BaseDALException(new IllegalArgumentException("request cannot be null ! or current protocol is not support"));
            TraceWeaver.o(99232);
            throw e;
        }

        initClient(request);
        if (listener != null) {
            listener.preIntercept(request);
        }

        // errorUrl stays empty until a redirect is followed; after that, failures are reported as
        // a RedirectException carrying the last target URL.
        String errorUrl = "";
        int redirectCount = 0;
        NetworkResponse response = null;

        long mils = System.currentTimeMillis();

        // Only URLs that do not start with "http:" in any letter case get these headers. An
        // existing traceId skips all three, so headers set by an earlier execute of the same
        // request are kept. The traceId is IdGenerator's next id, a dash and the current millis;
        // id 42 at 1000 ms gives "42-1000".
        if (!TextUtils.isEmpty(request.getUrl())
                && !request.getUrl().toLowerCase().startsWith("http:")
                && !request.getHeaders().containsKey("traceId")) {

            request.getHeaders().put("traceId", IdGenerator.nextId() + "-" + mils);
            request.getHeaders().put("appid", config.getBaseUrl());
            request.getHeaders().put("appversion", config.getUserAgent());
        }
        // Each pass is one attempt: a redirect or a retry-handler return loops back here, while a
        // final response or an escaping exception ends the loop.
        while (true) {
            Response httpResponse;
            Call call;
            try {
                Request.Builder builder = buildRequest(request);
                Request httpBizRequest = builder.build();
                if (request.getConfigHolder() != null) {
                    pendingCalls.put(httpBizRequest, request.getConfigHolder());
                }
                call = client.newCall(httpBizRequest);

                httpResponse = call.execute();
                // Only 301 and 302 are followed, and only when the request asks for it; 303, 307,
                // 308 and every other status are returned as the final response.
                if (request.isFollowRedirects()
                        && (httpResponse.code() == HttpURLConnection.HTTP_MOVED_PERM || httpResponse.code() == HttpURLConnection.HTTP_MOVED_TEMP)) {

                    // The redirect response is discarded, so its body is closed to release the
                    // connection before the next attempt.
                    if (httpResponse.body() != null) {
                        // 记得关闭
                        httpResponse.body().close();
                    }

                    // The counter is incremented before the test, so redirects one to five are
                    // followed and the sixth throws. This throw, like the empty-Location one
                    // below, is inside the try, so the catch wraps it and hands it to the retry
                    // handler. redirectCount is not reset, so a retried attempt that meets another
                    // redirect throws again at once.
                    if (++redirectCount > maxRedirects) {
                        RedirectException redirectException =
                                new RedirectException(request.getUrl(), new ProtocolException("Too many follow-up requests: " + redirectCount
                                        + "origin url is:" + request.getUrl()));
                        TraceWeaver.o(99232);
                        throw redirectException;
                    }

                    String url = httpResponse.header("Location");

                    // a relative location replaces the path of the current url
                    if (url != null && url.startsWith("/")) {
                        URL current = new URL(request.getUrl());
                        String path = current.getPath();
                        if (path.contains(":")) {
                            // keep only the part of the path before the colon
                            String[] split = path.split(":");
                            if (split != null && split.length == 2) {
                                path = split[0];
                            }
                        }
                        url = current.getProtocol() + "://" + current.getAuthority() + url
                                + current.getPath().substring(path.length());
                    }
                    Logger2.i("NetWork", "OkHttpEngine, 302 happened, "
                            + "originUrl: " + request.getUrl() + ", redirectUrl: " + url);

                    // A null or empty Location cannot be followed.
                    if (TextUtils.isEmpty(url)) {
                        RedirectException redirectException =
                                new RedirectException(request.getUrl(), new ProtocolException("redirect url is empty,origin url is:" + request.getUrl()));
                        TraceWeaver.o(99232);
                        throw redirectException;
                    }

                    // The target is compared with the original URL, not the previous hop; once
                    // removed, the host header does not come back.
                    if (!isSameOrigin(request.getOriginalUrl(), url)) {
                        request.removeHeader("host");
                    }

                    request.setUrl(url);
                    errorUrl = url;
                } else {
                    // Any non-redirect status, 4xx and 5xx included, is a result rather than an
                    // error; the body stream stays open inside the returned NetworkResponse.
                    response = OkHttpBridge.toNetworkResponse(httpResponse, call);
                    if (listener != null) {
                        listener.afterIntercept(request, response, null);
                    }
                    Logger2.i("NetWork", "OkHttpEngine, execute end , code: " + response.getCode());
                    TraceWeaver.o(99232);
                    return response;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                // The chain is walked to its innermost cause, so a certificate exception is
                // recognised however deeply it is wrapped.
                Throwable cause = e1;
                while (true) {
                    if (!(cause.getCause() != null)) {
                        break;
                    }
                    cause = cause.getCause();
                }
                Logger2.i("NetWork", "Exception cause: " + cause);
                // Certificate failures bypass the retry handler: the listener is told, and the
                // root cause itself is thrown, not a wrapper.
                if (cause instanceof CertificateValidityException
                        || cause instanceof RootCertificateNotExistException
                        || cause instanceof ProxyCertificateException) {
                    if (listener != null) {
                        listener.afterIntercept(request, response, (BaseDALException) cause);
                    }
                    TraceWeaver.o(99232);
                    throw (BaseDALException) cause;
                } else {
                    // Any other failure is wrapped, as a RedirectException once a redirect has
                    // been followed. If handleError returns, the loop starts another attempt at
                    // once with the current URL.
                    BaseDALException baseDALException = TextUtils.isEmpty(errorUrl) ?
                            new BaseDALException(e1) : new RedirectException(errorUrl, e1);
                    try {
                        handleError(request, baseDALException);
                    } catch (Exception e2) {
                        // The listener hears of a failure only when it leaves execute; attempts
                        // that the retry handler absorbs are not reported.
                        if (listener != null) {
                            listener.afterIntercept(request, response, e2);
                        }
                        TraceWeaver.o(99232);
                        throw e2;
                    }
                }
            }
        }
    }

    public void setListener(RequestInterceptor listener) {
        TraceWeaver.i(99203);
        this.listener = listener;
        TraceWeaver.o(99203);
    }

    /**
     * Returns the live map, not a copy, so callers see the engine's entries and can change them.
     */
    public Map<Request, ConfigHolder> getPendingCalls() {
        TraceWeaver.i(99305);
        Map<Request, ConfigHolder> map = pendingCalls;
        TraceWeaver.o(99305);
        return map;
    }
}
