/*
 * Carries out the native side of page requests for JsBridge. handleJsCall routes an event by its
 * "type" to a platform query, the soft keyboard, an installed-app version lookup or the
 * EventRegistry. The public helpers forward gift, score and login-status requests to
 * NativeCallBridge. The loggedIn flag, set by JsBridge.setEnabled, gates handleJsCall and is
 * passed as the last argument of each native call. Ids and names arrive as strings and are parsed
 * to ints, with -1 meaning absent or unparsable.
 */
package webbridge2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.heytap.tbl.webkit.WebView;
import com.dalreren.perftest.trace.TraceWeaver;

import io.HybridContext;
import event.EventRegistry;

import app.jsbridge2.NativeCallBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: js调用处理类
 */
public class JsBridgeHandler {

    private final WebView webView;

    private final HybridContext hybridContext;

    private final EventRegistry eventRegistry;
    /**
     * Defaults to false, so handleJsCall returns null until setLoggedIn(true).
     */
    private boolean loggedIn;

    public JsBridgeHandler(HybridContext hybridContext,
                           WebView webView,
                           EventRegistry eventRegistry) {
        TraceWeaver.i(124696);
        this.hybridContext = hybridContext;
        this.webView = webView;
        this.eventRegistry = eventRegistry;
        TraceWeaver.o(124696);
    }
    /**
     * Returns "" whatever the outcome; a null registry or an id of -1 does nothing.
     * manage_native_event also reads "name", which may be -1, and passes it on unchanged with a
     * null third argument.
     */
    private String handleEventMessage(JSONObject args) throws JSONException {
        TraceWeaver.i(124712);
        if (null != eventRegistry) {
            int id = this.parseId(args);
            if (-1 != id) {
                String type = args.optString("type");
                if ("registEvent".equals(type)) {
                    this.eventRegistry.registEvent(id);
                } else if ("unregistEvent".equals(type)) {
                    this.eventRegistry.unregistEvent(id);
                } else if ("brocastEvent".equals(type)) {
                    this.eventRegistry.brocastEvent(id);
                } else if ("manage_native_event".equals(type)) {
                    int name = this.parseName(args);
                    this.eventRegistry.manageNativeEvent(id, name, (String)null);
                }
            }
        }
        TraceWeaver.o(124712);
        return "";
    }

    /**
     * The event's "id" field is used as a package name. The method returns "-1" for an empty name
     * or a package that is not installed; otherwise, for example, versionCode 120 becomes "120".
     */
    private String getAppVersionCode(String pkg) {
        TraceWeaver.i(124724);
        String ret = "-1";
        if (!TextUtils.isEmpty(pkg)) {
            try {
                PackageManager pm = webView.getContext().getPackageManager();
                PackageInfo info = pm.getPackageInfo(pkg, 0);
                ret = String.valueOf(info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(124724);
        return ret;
    }

    /**
     * For example, "12" gives 12, while "" or "abc" give -1; parse errors are printed, not thrown.
     */
    private int parseId(JSONObject data) {
        TraceWeaver.i(124715);
        String idStr = data.optString("id");
        int id = -1;
        if (!TextUtils.isEmpty(idStr)) {
            try {
                id = Integer.parseInt(idStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(124715);
        return id;
    }

    /**
     * Same parsing as parseId but on the "name" field, so a missing or non-numeric name gives -1.
     */
    private int parseName(JSONObject data) {
        TraceWeaver.i(124718);
        String idStr = data.optString("name");
        int id = -1;
        if (!TextUtils.isEmpty(idStr)) {
            try {
                id = Integer.parseInt(idStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(124718);
        return id;
    }

    private void showKeyboard() {
        TraceWeaver.i(124720);
        // Focus is requested first so the soft keyboard attaches to the WebView.
        this.webView.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)this.webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(this.webView, InputMethodManager.SHOW_IMPLICIT);
        TraceWeaver.o(124720);
    }

    public String handleJsCall(JSONObject event) throws JSONException {
        TraceWeaver.i(124708);
        // Returns null when logged out. Otherwise an empty type, the keyboard call and any
        // unrecognised type also return null, while the four event types return "" from
        // handleEventMessage.
        if (!this.loggedIn) {
            TraceWeaver.o(124708);
            return null;
        } else {
            String type = event.optString("type");
            String ret = null;
            if (!TextUtils.isEmpty(type)) {
                if ("tool_get_version_and_platform".equals(type)) {
                    // The whole event object is forwarded as the JSONObject argument.
                    ret = NativeCallBridge.callNativeWithParams(this.hybridContext, "tool_get_version_and_platform", (String)null, (String)null, (String)null, null, event, this.loggedIn);
                } else if (!"registEvent".equals(type) && !"unregistEvent".equals(type) && !"brocastEvent".equals(type) && !"manage_native_event".equals(type)) {
                    if ("launcher_system_keybroad".equals(type)) {
                        this.showKeyboard();
                    } else if ("get_apk_version_code".equals(type)) {
                        ret = this.getAppVersionCode(event.optString("id"));
                    }
                } else {
                    ret = this.handleEventMessage(event);
                }
            }

            TraceWeaver.o(124708);
            return ret;
        }
    }

    public String getLoginStatus() {
        TraceWeaver.i(124727);
        String loginStatus = NativeCallBridge.callNativeWithParams(this.hybridContext, "account_islogin", (String)null, (String)null, (String)null, null, (JSONObject)null, this.loggedIn);
        // A null or empty native reply is reported as "false".
        if (TextUtils.isEmpty(loginStatus)) {
            loginStatus = "false";
        }

        TraceWeaver.o(124727);
        return loginStatus;
    }

    public void jumpToEarnScore() {
        TraceWeaver.i(124701);
        NativeCallBridge.callNativeWithParams(this.hybridContext, "jump_earnscore", (String)null, (String)null, (String)null, null, (JSONObject)null, this.loggedIn);
        TraceWeaver.o(124701);
    }


    public void showGiftNotice(JSONObject details) {
        TraceWeaver.i(124706);
        NativeCallBridge.callNativeWithParams(this.hybridContext, "show_gift_notice", (String)null, (String)null, (String)null, null, details, this.loggedIn);
        TraceWeaver.o(124706);
    }

    public void setGiftExchangeResult(JSONObject data) {
        TraceWeaver.i(124704);
        // optInt gives 0 for a missing balance and optString gives "" for a missing code; the
        // balance goes in the numeric argument slot.
        int amount = data.optInt("balance");
        String msg = data.optString("code");
        NativeCallBridge.callNativeWithParams(this.hybridContext, "tool_set_giftexchange_result", (String)null, msg, (String)null, amount, (JSONObject)null, this.loggedIn);
        TraceWeaver.o(124704);
    }

    public void setLoggedIn(boolean loggedIn) {
        TraceWeaver.i(124699);
        this.loggedIn = loggedIn;
        TraceWeaver.o(124699);
    }
}
