/*
 * Connects a WebView page to native code. The constructor builds a JsBridgeHandler plus three
 * JavaScript interface objects and registers them on the WebView as "android", "user" and
 * "hijack". Page calls arrive as JSON strings through dispatch, which routes them by method name
 * to environment lookups, handler actions, captcha posting, or XHR-style sessions kept in a
 * SparseArray by id. Nothing is routed until setEnabled(true), which also pushes the flag into the
 * handler and each interface. evaluateJs sends script back to the page on the UI thread, and
 * release clears event registrations and aborts every open session.
 */
package webbridge2;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.heytap.tbl.webkit.WebView;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.NetworkUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;

import io.HybridContext;
import event.EventRegistry;

import app.jsbridge2.NativeCallBridge;
import jsonrpc.JsonRequest;
import jsonrpc.XhrRequest;
import appcontext.AppContextHolder;
import webbridge3.HtmlIntegrityChecker;
import webbridge3.NativeApiBridge;
import webbridge3.ProgressDialogBridge;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: js桥接
 */
public class JsBridge implements JsCallable {

    private final WebView webView;

    private final HybridContext hybridContext;
    private JsBridgeHandler eventHandler;
    private NativeApiBridge appInterface;
    private ProgressDialogBridge userInterface;
    private HtmlIntegrityChecker hijackInterface;
    /**
     * Open XhrRequest sessions keyed by the page-supplied id; openSession and release lock on this
     * array when writing.
     */
    private final SparseArray<XhrRequest> sessions;
    private final EventRegistry eventRegistry;
    /**
     * Gates dispatch and is passed as the last argument of the NativeCallBridge calls; false until
     * setEnabled is called.
     */
    private boolean enabled;

    public JsBridge(HybridContext hybridContext, WebView webView, EventRegistry eventRegistry) {
        TraceWeaver.i(124772);
        this.sessions = new SparseArray<>();
        this.enabled = false;
        this.hybridContext = hybridContext;
        this.webView = webView;
        this.eventRegistry = eventRegistry;
        this.initInterfaces();
        TraceWeaver.o(124772);
    }

    /**
     * Answers a getEnv call by matching args "key" case-insensitively. An unknown or missing key,
     * or any thrown error, leaves the empty string. For example, key "MODEL" returns Build.MODEL
     * URL-encoded in UTF-8, so a space in the model becomes "+".
     */
    private String getEnvValue(JSONObject args) {
        TraceWeaver.i(124795);
        String retValue = "";
        try {
            String key = args.getString("key");
            if ("model".equalsIgnoreCase(key)) {
                retValue = URLEncoder.encode(Build.MODEL, "UTF-8");
            } else if ("imei".equalsIgnoreCase(key)) {
                retValue = DeviceUtil.getImei(AppContextHolder.getContext());
                retValue = NativeCallBridge.callNativeWithType(this.hybridContext, "get_imei", this.enabled);
            } else if ("network".equalsIgnoreCase(key)) {
                retValue = NetworkUtil.getNetworkState(AppContextHolder.getContext()).getName();
            } else if ("apkversion".equalsIgnoreCase(key)) {
                retValue = String.valueOf(AppContextHolder.getVersionCode(AppContextHolder.getContext()));
            } else if ("userId".equalsIgnoreCase(key)) {
                retValue = NativeCallBridge.callNativeWithType(this.hybridContext, "account_get_userid", this.enabled);
            } else if ("isLogin".equalsIgnoreCase(key)) {
                // JsBridgeHandler.getLoginStatus turns an empty native reply into "false", so
                // isLogin never yields an empty answer from this branch.
                retValue = this.eventHandler.getLoginStatus();
            } else if ("url".equalsIgnoreCase(key)) {
                // A missing "name" becomes null and is passed as is to the tool_baseurl native
                // call.
                String name = args.optString("name", (String)null);
                retValue = NativeCallBridge.callNativeWithParams(this.hybridContext, "tool_baseurl", (String)null, name, (String)null, null, (JSONObject)null, this.enabled);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        TraceWeaver.o(124795);
        return retValue;
    }

    private void initInterfaces() {
        TraceWeaver.i(124776);
        // The handler is built first because NativeApiBridge takes it in its constructor.
        this.eventHandler = new JsBridgeHandler(this.hybridContext, this.webView, this.eventRegistry);
        this.appInterface = new NativeApiBridge(this.hybridContext, this.eventHandler);
        this.userInterface = new ProgressDialogBridge(this.hybridContext);
        this.hijackInterface = new HtmlIntegrityChecker() {
            {
                TraceWeaver.i(124755);
                TraceWeaver.o(124755);
            }
            @Override
            public void onHtmlChecked(String pkg, String version, String hashCode, boolean fixed) {
                TraceWeaver.i(124757);
                // Each HTML check is reported as tool_stat_h5_exception, with the fixed flag in
                // the last position, where the other calls pass the enabled flag.
                NativeCallBridge.callNativeWithParams(JsBridge.this.hybridContext, "tool_stat_h5_exception", (String)null, pkg, hashCode, version, (JSONObject)null, fixed);
                TraceWeaver.o(124757);
            }
        };
        // These names are the global objects the page script calls; the interfaces exist from
        // construction but stay disabled until setEnabled.
        this.webView.addJavascriptInterface(this.appInterface, "android");
        this.webView.addJavascriptInterface(this.userInterface, "user");
        this.webView.addJavascriptInterface(this.hijackInterface, "hijack");
        TraceWeaver.o(124776);
    }

    private void openSession(JSONObject args) {
        TraceWeaver.i(124805);
        try {
            int id = args.getInt("id");
            String method = args.getString("url");
            // A session already under the same id is aborted before being replaced, so the map
            // keeps one live request per id.
            XhrRequest oldSession = sessions.get(id);
            if(oldSession != null) {
                oldSession.abort();
            }
            XhrRequest session = new XhrRequest(this.hybridContext, this, id);
            synchronized (this.sessions) {
                this.sessions.put(id, session);
            }
            session.open(method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(124805);
    }


    private void postCaptchaData(JSONObject args) {
        TraceWeaver.i(124816);
        NativeCallBridge.callNativeWithParams(this.hybridContext, "post_captcha_data", null, null, null, null, args, enabled);
        TraceWeaver.o(124816);
    }

    @Override
    public String dispatch(String args) {
        TraceWeaver.i(124782);
        String result = null;
        // Empty input or a disabled bridge skips parsing entirely. JSON errors and unknown method
        // names are swallowed, leaving result null.
        if (!TextUtils.isEmpty(args)) {
            if(this.enabled) {
                try {
                    JsonRequest request = new JsonRequest(args);
                    String method = request.getMethod();
                    if ("getEnv".equals(method)) {
                        result = getEnvValue(request.getArgs());
                    } else if ("jump2EarnBeanActivity".equals(method)) {
                        eventHandler.jumpToEarnScore();
                    } else if ("setExchangeGiftResult".equals(method)) {
                        eventHandler.setGiftExchangeResult(request.getArgs());
                    } else if ("setExchangeGiftDialog".equals(method)) {
                        eventHandler.showGiftNotice(request.getArgs());
                    } else if ("open".equals(method)) {
                        openSession(request.getArgs());
                    }  else if ("send".equals(method)) {
                        sendMessage(request.getArgs());
                    } else if ("postCaptchaData".equals(method)) {
                        postCaptchaData(request.getArgs());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Null and the literal string "null" both become "", so the page always gets a non-null
        // string; for example, an "open" call returns "".
        if ("null".equals(result) || result == null) {
            result = "";
        }
        TraceWeaver.o(124782);
        return result;
    }

    private void loadUrl(final String jsStr) {
        webView.loadUrl(jsStr);
    }

    public void evaluateJs(String scripts) {
        TraceWeaver.i(124787);
        // For example, scripts "cb(1)" loads "javascript:cb(1)". The load is posted to the UI
        // thread because WebView must be driven from that thread.
        final String jsStr = "javascript:" + scripts;
        ThreadUtils.runOnUiThread(() -> loadUrl(jsStr));
        TraceWeaver.o(124787);
    }

    public void release() {
        TraceWeaver.i(124791);
        // Event registrations are cleared and every open session is aborted and dropped.
        this.eventRegistry.clear();
        SparseArray<XhrRequest> open;
        synchronized (this.sessions) {
            // Copying and clearing under the lock, then aborting the copy afterwards, keeps the
            // lock from being held while each abort runs.
            open = this.sessions.clone();
            this.sessions.clear();
        }
        for (int i = 0; i < open.size(); i++) {
            open.valueAt(i).abort();
        }
        TraceWeaver.o(124791);
    }

    public void removeSession(int id) {
        TraceWeaver.i(124819);
        // This only drops the map entry; the session itself is not aborted here.
        this.sessions.remove(id);
        TraceWeaver.o(124819);
    }

    public void sendMessage(JSONObject args) {
        TraceWeaver.i(124813);
        try {
            int id = args.getInt("id");
            // An unknown id is ignored; a missing or non-integer id raises a JSONException that is
            // caught below.
            XhrRequest session = sessions.get(id);
            if(session != null) {
                session.send();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(124813);
    }

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(124779);
        this.enabled = enabled;
        // The handler's loggedIn flag follows enabled, so handleJsCall returns null whenever the
        // bridge is disabled.
        this.eventHandler.setLoggedIn(enabled);
        this.appInterface.setEnabled(enabled);
        this.userInterface.setEnabled(enabled);
        this.hijackInterface.setEnabled(enabled);
        TraceWeaver.o(124779);
    }
}
