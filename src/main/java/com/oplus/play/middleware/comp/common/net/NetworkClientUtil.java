/*
 * Sends HTTP GET and POST requests and websocket messages through the engine from
 * NetworkEngineProvider.getInstance(), adding a common set of headers built from device, account
 * and preference state. The send methods return at once unless BaseApp reports isOverseas() true.
 * For HTTP they move the work to a network thread, where executeGet or executePost merges the
 * generated headers into the caller's UrlParams extras and picks a callback class by the integer
 * response type. Each callback shares a StringHolder with the caller's ResponseCallback, rewrites
 * it to the trace id plus the server Date in seconds, and then forwards success or failure. The
 * static syncSwitch and the cached screenSize are shared by all requests.
 */
package com.oplus.play.middleware.comp.common.net;

import android.text.TextUtils;

import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.DeviceInfoUtil;
import com.oplus.play.middleware.comp.common.util.DisplayUtils;
import com.oplus.play.middleware.comp.common.util.IdGenerator;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;
import com.oplus.play.middleware.comp.common.util.InstalledAppCache;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.RecommendSwitchUtils;

import app.account.AccountHelper2;
import device.DeviceParams;
import engine.NetworkEngineProvider;
import network.intercept.Interceptor;
import logging.Logger2;
import app.platform.AppInfo2;
import app.net.request.TypedRequest;
import network.headers.RequestParamsFactory;
import app.net.response.ByteArrayResponseListener;
import app.net.response.JsonResponseListener;
import app.net.response.ProtostuffMorphResponseListener;
import app.net.response.ProtostuffResponseListener;
import app.net.response.ResponseError;
import app.net.response.StringResponseListener;
import net.ralrero.UrlParams;

import io.protostuff.runtime.RuntimeEnv;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static members and static nested classes, so all of its state is process-wide.
 */
public class NetworkClientUtil {

    /**
     * Screen header value, built as "width*height" (for example "1080*2400") from the real screen
     * width and the screen height. It is computed on the first request and reused, and recomputed
     * only while it is empty.
     */
    private static String screenSize;

    /**
     * True until initSyncSwitch or setSyncSwitch changes it. It is volatile because it is written
     * on a worker thread or the caller's thread and read on network threads each time
     * buildClientInfo runs.
     */
    private static  volatile boolean syncSwitch = true;

    /**
     * Set third platform game sync switch.
     *
     * @param switchOn - true to enable, false to disable
     */
    public static void setSyncSwitch(boolean switchOn) {
        // Takes effect from the next header build; headers that were already built keep the old
        // cInfo value.
        syncSwitch = switchOn;
        Logger2.debug("NetWork","Update third platform game sync switch: " + switchOn);
    }

    /**
     * The pattern has English day and month names plus a zone, and Locale.US keeps parsing of the
     * server Date header independent of the device language.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.US);

    /**
     * Returns appendStr with the server Date header appended as whole epoch seconds. Example: a
     * Date that parses to 1700000000123 ms gives 1700000000, so "abc" becomes "abc_1700000000".
     * With null headers, a missing Date (parsing null throws) or an unparseable Date, the
     * exception is printed and appendStr comes back unchanged.
     */
    public static String appendDateTimestamp(String appendStr, Map<String, String> initHeaders) {
        try {
            if (initHeaders == null) {
                Logger2.error("NetWork","QGNetworkClientUtil respHeaders is null");
            } else {
                String dateStr = initHeaders.get("Date");
                long timestampInSeconds;
                // the answers' callbacks run on several network threads, and a SimpleDateFormat parses one at a time
                synchronized (dateFormat) {
                    // Dividing by 1000 drops the milliseconds, which the header format does not
                    // carry anyway.
                    timestampInSeconds = dateFormat.parse(dateStr).getTime() / 1000;
                }

                Logger2.debug("NetWork","QGNetworkClientUtil resp date timestamp=" + timestampInSeconds);

                return appendStr + "_" + timestampInSeconds;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appendStr;
    }

    /**
     * Delegates straight to the shared engine instance; no headers are added here.
     */
    public static void addInterceptor(TypedRequest request) {
        NetworkEngineProvider.getInstance().addInterceptor(request);
    }

    /**
     * Build CLIENT_INFO JSON string.
     *
     * @return - JSON string, null if failed
     */
    private static String buildClientInfo() {
        // Builds the body of the cInfo header. Its single key is true when the sync switch is off;
        // for example, syncSwitch true gives {"forbidExtChannelGameTime":false}. On a JSON error
        // it returns null, and buildRequestHeaders passes that null to put under cInfo.
        try {
            JSONObject clientInfo = new JSONObject();
            // Current sync switch status
            clientInfo.put("forbidExtChannelGameTime", !syncSwitch);
            return clientInfo.toString();
        } catch (Exception ex) {
            Logger2.error("NetWork","Failed to build CLIENT_INFO json: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Build common headers for request.
     *
     * @param method     - 0 for GET, 1 for POST
     * @param requestUrl - the request URL
     * @param appendStr  - additional string passed to the base headers
     * @return headers
     */
    public static Map<String, String> buildRequestHeaders(int method, String requestUrl, String appendStr) {
        // -1 marks the device codes as not yet read. The first request reads both, and later
        // requests reuse them.
        if (DeviceParams.cachedCode == -1) {
            DeviceParams.cachedCode = DeviceInfoUtil.getAppCode();
            DeviceParams.cachedValue = DeviceInfoUtil.getBuildCode();
        }
        // The base headers come from RequestParamsFactory. The puts below add to them, so a key
        // set here overwrites a base value of the same name.
        Map<String, String> headers = buildBaseHeaders(method, requestUrl, appendStr);
        headers.put("instPlatCode", AppBusinessProxy.INSTANCE.getDataStore().getInstPlatCode());
        // A fresh id on every call. executeGet may replace it with the caller's own id, and
        // resolveTraceId may add a page suffix.
        headers.put("traceId", IdGenerator.generate());
        headers.put("isGCInstalled", String.valueOf(InstalledAppCache.isPackageInstalled(BaseApp.getSharedBaseApp(), "com.nearme.gamecenter")));
        // Sent as the decimal int from getExtraParameters, for example "2", "1" or "0".
        headers.put("extraParameters", String.valueOf(getExtraParameters()));
        headers.put("locale", NetHeaderUtil.getLocale2());
        // Asks the server to close the connection after each response, as the HTTP Connection
        // header defines.
        headers.put("Connection", "close");
        headers.put("net", NetworkStateManager.getNetTypeName());
        headers.put("minorModel", String.valueOf(MinorsModeUtil.INSTANCE.isMinorsModeEnabled()));
        headers.put("cInfo", buildClientInfo());
        if (TextUtils.isEmpty(screenSize)) {
            screenSize = DisplayUtils.getRealScreenWidth(BaseApp.getSharedBaseApp()) + "*" + DisplayUtils.getScreenHeight(BaseApp.getSharedBaseApp());
        }
        headers.put("screen", screenSize);
        // The token header is added only when the account token is non-empty; otherwise the key is
        // left out.
        String token = AccountHelper2.getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        return headers;
    }


    /**
     * Packs two flags as bits. Child lock gives binary "10" = 2; otherwise the desktop-shortcut
     * check gives "1" = 1; else the result is 0. The branches exclude each other, so 3 is never
     * produced and the child lock hides the shortcut bit.
     */
    private static int getExtraParameters() {
        String binaryValueString = "0";
        if (PreferenceHelper.isLockPersonalSwitchIfChild(BaseApp.getSharedBaseApp())) {
            binaryValueString = "10";
        } else if (RecommendSwitchUtils.canShowDesktopShortcut()) {
            binaryValueString = "1";
        }

        BigInteger binaryValueBigInt = new BigInteger(binaryValueString, 2);
        return binaryValueBigInt.intValue();
    }

    /**
     * Reads the stored sync switch on a worker thread; requests built before that read completes
     * use the default true.
     */
    public static void initAsync() {
        ThreadUtils.executeWork(NetworkClientUtil::initSyncSwitch);
    }

    /**
     * Init third platform game sync switch.
     */
    private static void initSyncSwitch() {
        // A failure to read the preference is logged and leaves syncSwitch at its previous value.
        try {
            syncSwitch = PreferenceHelper.isThirdPlatformGameSyncSwitch(BaseApp.getSharedBaseApp());
            Logger2.debug("NetWork","Init third platform game sync switch: " + syncSwitch);
        } catch (Exception ex) {
            Logger2.error("NetWork","Failed to init third platform game sync switch: " + ex.getMessage());
        }
    }

    /**
     * 统一通过拦截器处理
     *
     * @param requestUrl
     * @param response
     */
    private static boolean shouldIntercept(String requestUrl, Object response) {
        // Offers the parsed response to each interceptor in BaseApp's card list, in order, and
        // stops at the first that returns true. Null entries are skipped, and a null or empty list
        // means no interception. A true result makes the calling callback drop the response, so
        // neither success nor failure reaches its listener.
        List<Interceptor> interceptCards = BaseApp.getSharedBaseApp().getCardList();
        if (interceptCards != null && interceptCards.size() > 0) {
            for (Interceptor card : interceptCards) {
                if (card != null && card.checkResponse(requestUrl, response)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * execute get request
     *
     * @param params
     * @param requestUrl
     * @param callback
     * @param method
     * @param clazz
     */
    private static void executeGet(UrlParams params, String requestUrl, final ResponseCallback callback, final int method, Class clazz) {
        // Null params become an empty UrlParams, so the rest of the method needs no null checks.
        // The URL is built from the params before the headers are merged, so finalUrl carries the
        // query and is also what the base header builder receives.
        UrlParams usedParams;
        usedParams = (null == params) ? new UrlParams.Builder().build() : params;
        final String finalUrl = usedParams.buildUrl(requestUrl);
        // The caller's own traceId is read before the merge because putAll below overwrites it
        // with the generated one. It is put back afterwards, so an id supplied by the caller takes
        // precedence.
        String traceId = null;
        if (null != usedParams.getExtras()) {
            traceId = usedParams.getExtras().get("traceId");
        }

        Map<String, String> headers = usedParams.getExtras();
        Map<String, String> generateHeaders = buildRequestHeaders(0, finalUrl, "");

        // The caller's extras map is kept and the generated headers are merged into it. On a clash
        // the generated value wins, except for traceId, which is restored below.
        if (null != headers) {
            headers.putAll(generateHeaders);
            usedParams.setExtras(headers);
        } else {
            usedParams.setExtras(generateHeaders);
        }
        if (!TextUtils.isEmpty(traceId)) {
            usedParams.getExtras().put("traceId", traceId);
        }
        // Re-read from the merged map, so the generated id is used when the caller supplied none.
        traceId = usedParams.getExtras().get("traceId");
        traceId = resolveTraceId(usedParams, traceId, requestUrl);
        Logger2.debug("NetWork","QGNetworkClientUtil traceId = " + traceId);
        // The listener receives the same extras map, with the final traceId, including any page
        // suffix, already stored in it.
        if (null != callback) {
            callback.setRequestHeaders(usedParams.getExtras());
        }
        AppBusinessProxy.INSTANCE.getDevModeHelper().getDevUrl();

        // Response type codes: 1 JSON, 2 typed Protostuff, 4 string, 5 raw bytes. Any other value,
        // including the default -1, uses the morphing Protostuff callback. The string and bytes
        // callbacks are built without the URL, so they skip the interceptors.
        if (method == 1) {
            NetworkEngineProvider.getInstance().get(finalUrl, usedParams, clazz, new NetworkClientUtil.JsonCallback(callback, requestUrl, traceId), method);
        } else if (method == 2) {
            NetworkEngineProvider.getInstance().get(finalUrl, usedParams, clazz, new NetworkClientUtil.TypedCallback<>(callback, requestUrl, traceId), method);
        } else if (method == 4) {
            NetworkEngineProvider.getInstance().get(finalUrl, usedParams, clazz, new NetworkClientUtil.StringCallback(callback, traceId), method);
        } else if (method == 5) {
            NetworkEngineProvider.getInstance().get(finalUrl, usedParams, clazz, new NetworkClientUtil.BytesCallback(callback, traceId), method);
        } else {
            NetworkEngineProvider.getInstance().get(finalUrl, usedParams, clazz, new NetworkClientUtil.ObjectCallback<>(callback, requestUrl, traceId), method);
        }
    }

    /**
     * 执行post请求
     *
     * @param params
     * @param requestUrl
     * @param method
     * @param clazz
     * @param callback
     */
    private static void executePost(UrlParams params, final String requestUrl, int method, Class clazz, final ResponseCallback callback) {
        // Uses the same header merge as executeGet, but with method 1 and the unbuilt requestUrl
        // passed to the base header builder. A traceId the caller put in extras is overwritten by
        // the generated one, and no page suffix is applied.
        UrlParams usedParams = (null == params) ? new UrlParams.Builder().build() : params;

        Map<String, String> headers = usedParams.getExtras();
        Map<String, String> generateHeaders = buildRequestHeaders(1, requestUrl, "");

        if (null != headers) {
            headers.putAll(generateHeaders);
            usedParams.setExtras(headers);
        } else {
            usedParams.setExtras(generateHeaders);
        }

        String traceId = usedParams.getExtras().get("traceId");

        AppBusinessProxy.INSTANCE.getDevModeHelper().getDevUrl();

        // finalUrl includes the params' query. It is logged, and passed to the engine only for the
        // bytes type.
        final String finalUrl = usedParams.buildUrl(requestUrl);
        Logger2.debug("NetWork","QGNetworkClientUtil Request url---------------------->" + finalUrl);

        if (method == 1) {
            NetworkEngineProvider.getInstance().post(requestUrl, usedParams, clazz, new NetworkClientUtil.JsonCallback(callback, requestUrl, traceId), method);
        } else if (method == 2) {
            NetworkEngineProvider.getInstance().post(requestUrl, usedParams, clazz, new NetworkClientUtil.TypedCallback<>(callback, requestUrl, traceId), method);
        } else if (method == 4) {
            NetworkEngineProvider.getInstance().post(requestUrl, usedParams, clazz, new NetworkClientUtil.StringCallback(callback, traceId), method);
        } else if (method == 5) {
            NetworkEngineProvider.getInstance().post(finalUrl, usedParams, clazz, new NetworkClientUtil.BytesCallback(callback, traceId), method);
        } else {
            NetworkEngineProvider.getInstance().post(requestUrl, usedParams, clazz, new NetworkClientUtil.ObjectCallback<>(callback, requestUrl, traceId), method);
        }
    }

    /**
     * Keeps one trace id across the pages of a paged list. For pageNo "0" the current id is stored
     * in HeaderStore under the request URL; any other page reuses the stored id. The page number
     * is then appended and written back to extras: id "abc" gives "abc0" on page 0 and "abc3" on
     * page 3. Without a pageNo the id is returned unchanged.
     */
    private static String resolveTraceId(UrlParams params, String traceId, String requestUrl) {
        // This assumes params.getParams() is non-null.
        String pageNo = params.getParams().get("pageNo");
        if (!TextUtils.isEmpty(pageNo)) {
            if (pageNo.equals("0")) {
                HeaderStore.getInstance().putHeader(requestUrl, traceId);
            } else {
                traceId = HeaderStore.getInstance().getHeader(requestUrl);
            }
            traceId += pageNo;
            params.getExtras().put("traceId", traceId);
        }
        return traceId;
    }
    /**
     * subscribe websocket message.
     *
     * @param modeType int type
     * @param clazz    Class of Data can be parsed
     * @param listener callback method
     * @param <T>      Data generic
     */
    public static <T> void subscribe(int modeType, final Class clazz, final SuccessListener<T> listener) {
        // Registers a listener for websocket pushes of the given mode. Parsed results go to the
        // listener and errors are ignored. Exceptions thrown by the listener are printed, not
        // rethrown, so they never reach the engine.
        NetworkEngineProvider.getInstance().subscribe(modeType, clazz, new ProtostuffResponseListener<T>() {
            @Override
            public void onParsed(T results) {
                try {
                    if (null != listener) {
                        listener.onSuccess(results);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ResponseError error) {

            }
        });
    }

    public static <T> void subscribeCompat(int modeType, final Class<T> clazz, final SuccessListener<T> listener) {
        // Same as subscribe, except that parsing goes through CompatCallback, which clears the
        // Protostuff morph flag first.
        NetworkEngineProvider.getInstance().subscribe(modeType, clazz, new CompatCallback<T>() {
            @Override
            public void onParsed(T results) {
                try {
                    if (null != listener) {
                        listener.onSuccess(results);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ResponseError error) {

            }
        });
    }

    public static <T> void getRequest(String url, final Class clazz, final ResponseCallback<T> callback) {
        // No params and the default response type -1, which routes the response through
        // ObjectCallback.
        getRequestWithHeaders(url, null, clazz, callback);
    }

    public static <T> void getRequestWithHeaders(String url, UrlParams urlParams, final Class clazz, final ResponseCallback<T> callback) {
        // Passes -1, so the response is parsed by ObjectCallback.
        sendGetRequest(url, urlParams, clazz, callback, -1);
    }

    /**
     * 发送get request
     *
     * @param url
     * @param params
     * @param clazz
     * @param callback:callback, null if not need
     * @param method        :response type, -1 for the default
     */
    public static <T> void sendGetRequest(String url, UrlParams params, final Class clazz, final ResponseCallback<T> callback, int method) {
        // Unless BaseApp reports isOverseas() true, the request is dropped with only a debug log,
        // and the callback gets neither success nor failure.
        if (!BaseApp.getSharedBaseApp().isOverseas()) {
            Logger2.debug("app_permission", "sendHttpGetRequest fail has not NetworkPermission ");
            return;
        }
        final String finalUrl = url;
        final int finalMethod = method;
        final UrlParams finalParams = params;
        // Header building and sending run on the network executor rather than the calling thread;
        // the final copies only feed the lambda.
        ThreadUtils.executeNet(() -> {
            executeGet(finalParams, finalUrl, callback, finalMethod, clazz);
        });
    }

    /**
     * send post request
     *
     * @param requestUrl
     * @param urlParams
     * @param clazz
     * @param callback:callback, null if not need
     */
    public static <T> void postRequest(String requestUrl, UrlParams urlParams, final Class clazz, final ResponseCallback<T> callback) {
        // The default type -1 routes the response through ObjectCallback.
        sendPostRequest(requestUrl, urlParams, clazz, callback, -1);
    }

    /**
     * send post request
     *
     * @param requestUrl
     * @param urlParams
     * @param clazz
     * @param callback:callback, null if not need
     * @param method:    response type, -1 for the default
     */
    public static <T> void sendPostRequest(final String requestUrl, final UrlParams urlParams, final Class clazz, final ResponseCallback<T> callback, final int method) {
        if (!BaseApp.getSharedBaseApp().isOverseas()) {
            Logger2.debug("app_permission", "sendHttpPostRequest fail has not NetworkPermission ");
            return;
        }
        // The lambda runs later, so changes the caller makes to urlParams before it runs are seen
        // by executePost.
        ThreadUtils.executeNet(() -> {
            executePost(urlParams, requestUrl, method, clazz, callback);
        });
    }

    /**
     * @param method:      request type
     * @param data:        request body.
     * @param socketCmd:   socket command
     * @param responseType (Class)response class type;
     * @param listener
     * @param <T>
     */
    public static <T> void sendWebsocketCompatRequest(int method, Object data, int socketCmd, final Class responseType, final SuccessListener<T> listener) {
        // Gated like the HTTP methods but sent from the calling thread. Results go through
        // CompatCallback, errors are ignored and listener exceptions are printed.
        if (!BaseApp.getSharedBaseApp().isOverseas()) {
            Logger2.debug("app_permission", "sendWebsocketRequest fail has not NetworkPermission ");
            return;
        }
        NetworkEngineProvider.getInstance().sendRequest(method, data, socketCmd, responseType, new CompatCallback<T>() {
            @Override
            public void onParsed(T results) {
                try {
                    if (null != listener) {
                        Logger2.debug("NetWork","QGNetworkClientUtil sen WebSocket success rsp :  " + results);
                        listener.onSuccess(results);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ResponseError error) {

            }
        });
    }

    /**
     * send message to server. without callback
     *
     * @param requestType
     * @param data
     */
    public static void sendWebsocketMessage(int requestType, Object data) {
        // No callback here: a call dropped because isOverseas() is false leaves only a debug log.
        if (!BaseApp.getSharedBaseApp().isOverseas()) {
            Logger2.debug("app_permission", "sendWebsocketRequest fail has not NetworkPermission ");
            return;
        }
        NetworkEngineProvider.getInstance().sendMessage(requestType, data);
    }

    /**
     * send message to server, have callback.
     *
     * @param requestType  request type
     * @param data         request body.
     * @param socketCmd    socket command
     * @param responseType (Class)response class type;
     * @param listener     SuccessListener to notify callback
     * @param <T>
     */
    public static <T> void sendWebsocketRequest(int requestType, Object data, int socketCmd, final Class<T> responseType, final SuccessListener<T> listener) {
        // Same flow as sendWebsocketCompatRequest, but parsed by a plain
        // ProtostuffResponseListener, so the morph flag is left as it is.
        if (!BaseApp.getSharedBaseApp().isOverseas()) {
            Logger2.debug("app_permission", "sendWebsocketRequest fail has not NetworkPermission ");
            return;
        }
        NetworkEngineProvider.getInstance().sendRequest(requestType, data, socketCmd, responseType, new ProtostuffResponseListener<T>() {
            @Override
            public void onParsed(T results) {
                try {
                    if (null != listener) {
                        Logger2.debug("NetWork","QGNetworkClientUtil sen WebSocket success rsp :  " + results);
                        listener.onSuccess(results);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ResponseError error) {

            }
        });
    }


    /**
     * cancel net request.
     *
     * @param tag
     */
    public static void cancelRequest(int tag) {
        // Forwards the tag to the shared engine; no method in this class assigns tags to requests.
        NetworkEngineProvider.getInstance().cancel(tag);
    }

    /**
     * Wraps RequestParamsFactory. executeGet passes method 0 and executePost passes 1.
     */
    public static Map<String, String> buildBaseHeaders(int method, String requestUrl, String appendStr) {
        return RequestParamsFactory.buildHeaders(method, requestUrl, appendStr);
    }

    /**
     * Forwards raw byte responses. The constructor shares a StringHolder with the listener, so
     * once onParsed stamps the trace id with the server time, the listener reads the stamped value
     * through its response extra.
     */
    static class BytesCallback extends ByteArrayResponseListener {
        ResponseCallback listener;
        StringHolder responseExtra;
        String traceId;

        public BytesCallback(ResponseCallback listener, String traceId) {
            this.listener = listener;
            this.traceId = traceId;
            responseExtra = new StringHolder();
            responseExtra.setValue(traceId);
            if (null != listener) {
                listener.setResponseExtra(responseExtra);
            }
        }

        @Override
        public void onParsed(byte[] results) {
            try {
                // Runs before onSuccessWrapper, so the listener already sees "traceId_seconds"
                // when it handles the body. Any exception, including one from the listener,
                // becomes a ResponseError carrying its message and is passed to onFailureWrapper.
                traceId = NetworkClientUtil.appendDateTimestamp(traceId, getHeaders());
                responseExtra.setValue(traceId);
                if (null != listener) {
                    listener.onSuccessWrapper(results);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listener) {
                    ResponseError responseError = new ResponseError();
                    responseError.message = e.getMessage();
                    listener.onFailureWrapper(responseError);
                }
            }
        }

        @Override
        public void onError(ResponseError error) {
            if (null != listener) {
                listener.onFailureWrapper(error);
            }
        }
    }

    /**
     * Delivers JSON responses after the interceptors have had a chance to consume them; the URL is
     * kept only for that check.
     */
    static class JsonCallback extends JsonResponseListener {
        ResponseCallback listener;
        StringHolder responseExtra;
        String traceId;

        String url;
        public JsonCallback(ResponseCallback listener, String url, String traceId) {
            this.listener = listener;
            this.traceId = traceId;
            responseExtra = new StringHolder();
            responseExtra.setValue(traceId);
            if (null != listener) {
                listener.setResponseExtra(responseExtra);
            }
            this.url = url;
        }


        @Override
        public void onParsed(JSONObject jsonObject) {
            //统一通过拦截器处理
            if (NetworkClientUtil.shouldIntercept(url, jsonObject)) {
                // An intercepted response ends here, with no trace id update and no success or
                // failure call.
                return;
            }

            traceId = NetworkClientUtil.appendDateTimestamp(traceId, getHeaders());
            responseExtra.setValue(traceId);
            // Both branches deliver the same object and differ only when the listener throws. When
            // logged in, the exception is only printed. When not logged in, it becomes a
            // ResponseError carrying its message and is passed to onFailureWrapper.
            if (AppInfo2.isLoggedIn() && null != listener) {
                try {
                    listener.onSuccessWrapper(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (null != listener) {
                        listener.onSuccessWrapper(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != listener) {
                        ResponseError responseError = new ResponseError();
                        responseError.message = e.getMessage();
                        listener.onFailureWrapper(responseError);
                    }
                }
            }
        }

        @Override
        public void onError(ResponseError error) {
            // Engine errors are passed through unchanged; a null listener simply drops them.
            if (null != listener) {
                listener.onFailureWrapper(error);
            }
        }
    }

    /**
     * Default callback for every response type other than 1, 2, 4 and 5. It parses through
     * ProtostuffMorphResponseListener and otherwise follows the same intercept, stamp and deliver
     * steps as JsonCallback.
     */
    static class ObjectCallback<T> extends ProtostuffMorphResponseListener<T> {
        ResponseCallback<T> listener;
        StringHolder responseExtra;
        String traceId;

        String url;

        public ObjectCallback(ResponseCallback<T> listener, String url, String traceId) {
            this.listener = listener;
            this.traceId = traceId;
            responseExtra = new StringHolder();
            responseExtra.setValue(traceId);
            if (null != listener) {
                listener.setResponseExtra(responseExtra);
            }
            this.url = url;
        }

        @Override
        public void onParsed(T t) {
            //统一通过拦截器处理
            if (NetworkClientUtil.shouldIntercept(url, t)) {
                return;
            }

            traceId = NetworkClientUtil.appendDateTimestamp(traceId, getHeaders());
            responseExtra.setValue(traceId);
            // As in JsonCallback, a listener exception reaches onFailureWrapper only when the user
            // is not logged in.
            if (AppInfo2.isLoggedIn() && null != listener) {
                try {
                    listener.onSuccessWrapper(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (null != listener) {
                        listener.onSuccessWrapper(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != listener) {
                        ResponseError responseError = new ResponseError();
                        responseError.message = e.getMessage();
                        listener.onFailureWrapper(responseError);
                    }
                }
            }
        }

        @Override
        public void onError(ResponseError error) {
            if (null != listener) {
                listener.onFailureWrapper(error);
            }
        }

    }

    /**
     * Used for response type 2. It follows the same steps as ObjectCallback, on a
     * ProtostuffResponseListener base.
     */
    static class TypedCallback<T> extends ProtostuffResponseListener<T> {
        ResponseCallback<T> listener;
        StringHolder responseExtra;
        String traceId;

        String url;

        public TypedCallback(ResponseCallback<T> listener, String url, String traceId) {
            this.listener = listener;
            this.traceId = traceId;
            responseExtra = new StringHolder();
            responseExtra.setValue(traceId);
            if (null != listener) {
                listener.setResponseExtra(responseExtra);
            }
            this.url = url;
        }

        @Override
        public void onParsed(T t) {
            //统一通过拦截器处理
            if (NetworkClientUtil.shouldIntercept(url, t)) {
                return;
            }

            traceId = NetworkClientUtil.appendDateTimestamp(traceId, getHeaders());
            responseExtra.setValue(traceId);
            if (AppInfo2.isLoggedIn() && null != listener) {
                try {
                    listener.onSuccessWrapper(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (null != listener) {
                        listener.onSuccessWrapper(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != listener) {
                        ResponseError responseError = new ResponseError();
                        responseError.message = e.getMessage();
                        listener.onFailureWrapper(responseError);
                    }
                }
            }
        }

        @Override
        public void onError(ResponseError error) {
            if (null != listener) {
                listener.onFailureWrapper(error);
            }
        }
    }

    /**
     * Used for response type 4. Like BytesCallback it takes no URL, so string responses never pass
     * through the interceptors.
     */
    static class StringCallback extends StringResponseListener {
        ResponseCallback listener;
        StringHolder responseExtra;
        String traceId;

        public StringCallback(ResponseCallback listener, String traceId) {
            this.listener = listener;
            this.traceId = traceId;
            responseExtra = new StringHolder();
            responseExtra.setValue(traceId);
            if (null != listener) {
                listener.setResponseExtra(responseExtra);
            }
        }


        @Override
        public void onParsed(String stringRsp) {
            try {
                // A failure in stamping or in the listener is reported through onFailureWrapper
                // whether or not the user is logged in.
                traceId = NetworkClientUtil.appendDateTimestamp(traceId, getHeaders());
                responseExtra.setValue(traceId);
                if (null != listener) {
                    listener.onSuccessWrapper(stringRsp);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != listener) {
                    ResponseError responseError = new ResponseError();
                    responseError.message = e.getMessage();
                    listener.onFailureWrapper(responseError);
                }
            }
        }

        @Override
        public void onError(ResponseError error) {
            if (null != listener) {
                listener.onFailureWrapper(error);
            }
        }
    }

    /**
     * Base for the websocket callbacks created in subscribeCompat and sendWebsocketCompatRequest;
     * subclasses supply onParsed and onError.
     */
    abstract static class CompatCallback<T> extends ProtostuffResponseListener<T> {
        @Override
        public void onResponse(byte[] results) {
            // Sets the static RuntimeEnv.MORPH_NON_FINAL_POJOS to false by reflection before the
            // parent parses the bytes. Because the field is static, the change is process-wide and
            // touches every later Protostuff use, not only this callback. A failure of the
            // reflection is printed and parsing still goes on.
            try {
                Field field = RuntimeEnv.class.getField("MORPH_NON_FINAL_POJOS");
                field.setAccessible(true);
                field.set(null, false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Logger2.debug("NetWork","QGNetworkClientUtil :" + RuntimeEnv.MORPH_NON_FINAL_POJOS + "::MORPH_NON_FINAL_POJOS");
            super.onResponse(results);
        }


    }

}
