/*
 * A JavaScript interface object that maps each web call to an action type and arguments for
 * NativeCallBridge, passing its enabled flag with every forwarded call. The flag starts false and
 * changes only through setEnabled. A few methods (clipboard, toast, network type, install check
 * and login status) check the flag themselves and return an empty or negative answer when it is
 * off. callNativeApi lets the JsBridgeHandler answer a JSON call first and falls back to
 * NativeCallBridge.
 */
package webbridge3;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nearme.common.util.NetworkUtil;
import com.dalreren.perftest.trace.TraceWeaver;

import org.json.JSONException;
import org.json.JSONObject;

import app.jsbridge2.NativeCallBridge;
import logging.Logger2;
import io.HybridContext;
import appcontext.AppContextHolder;
import clipboard.ClipboardUtil;
import util.PackageUtil;
import toast.ToastHelper;
import webbridge2.JsBridgeHandler;

public class NativeApiBridge {

    /**
     * 业务方对JavaScript调用的处理，结果为null时交由NativeCallBridge处理
     */
    private final JsBridgeHandler mainActionHandler;
    private final HybridContext host;
    /**
     * Passed to NativeCallBridge on every forwarded call and checked directly by the locally
     * handled methods.
     */
    private boolean enabled = false;

    public NativeApiBridge(HybridContext host, JsBridgeHandler doMainAction) {
        TraceWeaver.i(124911);
        this.host = host;
        this.mainActionHandler = doMainAction;
        TraceWeaver.o(124911);
    }

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(124917);
        this.enabled = enabled;
        TraceWeaver.o(124917);
    }

    @JavascriptInterface
    public String callNativeApi(String paramString) {
        TraceWeaver.i(124997);
        try {
            JSONObject json = new JSONObject(paramString);
            String result = null;
            if (mainActionHandler != null) {
                result = mainActionHandler.handleJsCall(json);
                Logger2.log("MainAction", "call doMainAction, json = " + json + ", result:" + result);
            }
            if (result == null) {
                String version = NativeCallBridge.callNativeWithJson(host, json, enabled);
                // Each return path calls TraceWeaver.o once, matching the single TraceWeaver.i at
                // entry.
                TraceWeaver.o(124997);
                return version;
            }
            TraceWeaver.o(124997);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(124997);
        return null;
    }

    @JavascriptInterface
    public void cancelDownload(String pkg) {
        TraceWeaver.i(124949);
        NativeCallBridge.callNativeWithParams(host, "download_cancel", null, null, null, pkg, null, enabled);
        TraceWeaver.o(124949);
    }

    @JavascriptInterface
    public void clipboardText(String text) {
        TraceWeaver.i(124975);
        // The call is logged before the enabled check, so ignored calls are logged too.
        Logger2.log("SafeHostWhiteList", "call clipboardText, text = " + text);
        if (enabled) {
            ClipboardUtil.copyText(text);
        }
        TraceWeaver.o(124975);
    }


    @JavascriptInterface
    public void closePage() {
        TraceWeaver.i(124967);
        NativeCallBridge.callNativeWithType(host, "close_page", enabled);
        TraceWeaver.o(124967);
    }

    @JavascriptInterface
    public void doStartLogin(boolean showRegisterPage) {
        TraceWeaver.i(124953);
        NativeCallBridge.callNativeWithType(host, "account_start_login", enabled);
        TraceWeaver.o(124953);
    }

    @JavascriptInterface
    public String getNetworkType() {
        TraceWeaver.i(124989);
        Logger2.log("SafeHostWhiteList", "call getNetworkType");
        // Returns "" when disabled; otherwise the name of the current network state.
        String name = enabled ?
                NetworkUtil.getNetworkState(AppContextHolder.getContext()).getName() : "";
        TraceWeaver.o(124989);
        return name;
    }

    @JavascriptInterface
    public String getProgress(String pkg) {
        TraceWeaver.i(124946);
        String retValue = NativeCallBridge.callNativeWithParams(host, "download_get_percent", null, null, null, pkg, null, enabled);
        // An empty or null answer becomes "0", so the page always receives a number string.
        if (TextUtils.isEmpty(retValue)) {
            retValue = "0";
        }
        TraceWeaver.o(124946);
        return retValue;
    }

    @JavascriptInterface
    public String isInstalled(String appPkg) {
        TraceWeaver.i(124942);
        Logger2.log("SafeHostWhiteList", "call isInstalled, packageName = " + appPkg);
        // "FALSE" is returned without any package lookup when disabled; when enabled, "TRUE" only
        // if package info is found.
        String res = (enabled && (PackageUtil.getPackageInfo(AppContextHolder.getContext(), appPkg) != null)) ?
                "TRUE" : "FALSE";
        TraceWeaver.o(124942);
        return res;
    }

    @JavascriptInterface
    public void launHomeActivity() {
        TraceWeaver.i(124932);
        NativeCallBridge.callNativeWithParams(host, "jump_mainpage", null, null, null, "recommend", null, enabled);
        TraceWeaver.o(124932);
    }

    @JavascriptInterface
    public void makeToast(String msg) {
        TraceWeaver.i(124979);
        Logger2.log("SafeHostWhiteList", "call makeToast, message = " + msg);
        if (enabled) {
            try {
                ToastHelper.getInstance(AppContextHolder.getContext()).show(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(124979);
    }

    @JavascriptInterface
    public void openGame(String pkg) {
        TraceWeaver.i(124937);
        NativeCallBridge.callNativeWithParams(host, "download_open", null, null, null, pkg, null, enabled);
        TraceWeaver.o(124937);
    }

    /**
     * @param idType 为2时使用fid，否则使用id
     */
    @JavascriptInterface
    public void openGameDetailActivity(int id, String url, int idType, long fid, String tab, int p_id, int request_tag) {
        TraceWeaver.i(124927);
        // idType 2 selects fid, any other value selects id widened to long: id 5, fid 900, idType
        // 2 sends 900, and idType 1 sends 5.
        NativeCallBridge.callNativeWithParams(host, "jump_appdetail", null, null, null, idType == 2 ? fid : (long) id, null, enabled);
        TraceWeaver.o(124927);
    }


    @JavascriptInterface
    public void openGameWithId(String pkg, int id) {
        TraceWeaver.i(124939);
        // Same action as openGame with the same package.
        openGame(pkg);
        TraceWeaver.o(124939);

    }

    @JavascriptInterface
    public void openVideoPlayer(String url, String title) {
        TraceWeaver.i(124957);
        NativeCallBridge.callNativeWithParams(host, "tool_play_video", null, null, title, null, null, enabled);
        TraceWeaver.o(124957);
    }

    @JavascriptInterface
    public void openWebView(String url, String mimeType, String base64String) {
        TraceWeaver.i(124923);
        NativeCallBridge.callNativeWithParams(host, "jump_web", null, url, mimeType, null, null, enabled);
        TraceWeaver.o(124923);
    }

    @JavascriptInterface
    public void pauseDownload(String pkg) {
        TraceWeaver.i(124948);
        NativeCallBridge.callNativeWithParams(host, "download_pause", null, null, null, pkg, null, enabled);
        TraceWeaver.o(124948);
    }

    @JavascriptInterface
    public void showScreenshotView(String[] screenshots, int position) {
        TraceWeaver.i(124972);
        // Out-of-range input is ignored without calling native code: with 3 screenshots, position
        // 3 or -1 does nothing.
        if (screenshots != null && screenshots.length > 0 && position >= 0 && position < screenshots.length) {
            NativeCallBridge.callNativeWithParams(host, "show_screenshots", null, null, screenshots, position, null, enabled);
        }
        TraceWeaver.o(124972);
    }

    @JavascriptInterface
    public void startDuiBa(boolean forceUpdate) {
        TraceWeaver.i(124935);
        NativeCallBridge.callNativeWithParams(host, "jump_scoremarket", null, null, null, forceUpdate, null, enabled);
        TraceWeaver.o(124935);
    }

    @JavascriptInterface
    public void startPay(String str) {
        TraceWeaver.i(125004);
        NativeCallBridge.callNativeWithParams(host, "download_start_pay", null, null, null, null, str, enabled);
        TraceWeaver.o(125004);
    }

    @JavascriptInterface
    public void startShakeListener() {
        TraceWeaver.i(124961);
        NativeCallBridge.callNativeWithType(host, "start_shake", enabled);
        TraceWeaver.o(124961);
    }

    @JavascriptInterface
    public void statAction(boolean success, String pkg, String type, String extra) {
        TraceWeaver.i(124960);
        NativeCallBridge.callNativeWithParams(host, "tool_statistic", success, type, null, pkg, extra, enabled);
        TraceWeaver.o(124960);
    }

    @JavascriptInterface
    public void stopShakeListener() {
        TraceWeaver.i(124965);
        NativeCallBridge.callNativeWithType(host, "stop_shake", enabled);
        TraceWeaver.o(124965);
    }

    @JavascriptInterface
    public String downloadGameByPackageName(String pkg, String ext) {
        TraceWeaver.i(124940);
        String retValue = NativeCallBridge.callNativeWithParams(host, "download_start", null, ext, null, pkg, null, enabled);
        TraceWeaver.o(124940);
        return retValue;
    }

    @JavascriptInterface
    public String getButtonStatus(String pkg) {
        TraceWeaver.i(124945);
        String retValue =
                NativeCallBridge.callNativeWithParams(host, "download_get_status", null, null, null, pkg, null, enabled);
        TraceWeaver.o(124945);
        return retValue;
    }

    @JavascriptInterface
    public String getChannelId() {
        TraceWeaver.i(125010);
        String retValue = NativeCallBridge.callNativeWithType(host, "get_channel_id", enabled);
        TraceWeaver.o(125010);
        return retValue;
    }

    @JavascriptInterface
    public String getDeviceModel() {
        TraceWeaver.i(125022);
        String retValue = NativeCallBridge.getDeviceInfo("get_device_model", enabled);
        TraceWeaver.o(125022);
        return retValue;
    }

    @JavascriptInterface
    public String getImei() {
        TraceWeaver.i(124985);
        String retValue = NativeCallBridge.getDeviceInfo("get_imei", enabled);
        TraceWeaver.o(124985);
        return retValue;
    }

    @JavascriptInterface
    public String getLoginInfo() {
        TraceWeaver.i(124951);
        String loginInfo = NativeCallBridge.callNativeWithType(host, "account_get_userinfo", enabled);
        TraceWeaver.o(124951);
        return loginInfo;
    }

    @JavascriptInterface
    public String getOpenId() {
        TraceWeaver.i(125011);
        String retValue = NativeCallBridge.getDeviceInfo("get_open_id", enabled);
        TraceWeaver.o(125011);
        return retValue;
    }

    @JavascriptInterface
    public String getPackageName() {
        TraceWeaver.i(125026);
        String retValue = NativeCallBridge.getDeviceInfo("get_package_name", enabled);
        TraceWeaver.o(125026);
        return retValue;
    }

    @JavascriptInterface
    public String getPhoneBrand() {
        TraceWeaver.i(125006);
        String retValue = NativeCallBridge.getDeviceInfo("get_phone_brand", enabled);
        TraceWeaver.o(125006);
        return retValue;
    }

    @JavascriptInterface
    public String getRomVersion() {
        TraceWeaver.i(125015);
        String retValue = NativeCallBridge.getDeviceInfo("get_rom_version", enabled);
        TraceWeaver.o(125015);
        return retValue;
    }

    @JavascriptInterface
    public String getRomVersionCode() {
        TraceWeaver.i(125018);
        String retValue = NativeCallBridge.getDeviceInfo("get_rom_version_code", enabled);
        TraceWeaver.o(125018);
        return retValue;
    }

    @JavascriptInterface
    public String getStatusBarHeight() {
        TraceWeaver.i(125029);
        String retValue = NativeCallBridge.callNativeWithType(host, "get_status_bar_height", enabled);
        TraceWeaver.o(125029);
        return retValue;
    }

    @JavascriptInterface
    public String isLogin() {
        TraceWeaver.i(124955);
        // Returns "" when disabled; when enabled the JsBridgeHandler supplies the login status.
        String loginStatus = enabled ? mainActionHandler.getLoginStatus() : "";
        TraceWeaver.o(124955);
        return loginStatus;
    }

    @JavascriptInterface
    public String isPay(String str) {
        TraceWeaver.i(125001);
        String retValue = NativeCallBridge.callNativeWithParams(host, "download_is_pay", null, str, null, null, null, enabled);
        TraceWeaver.o(125001);
        return retValue;
    }

    @JavascriptInterface
    public String openActivity(String url) {
        TraceWeaver.i(124993);
        String retValue = NativeCallBridge.callNativeWithParams(host, "jump_by_url", null, null, url, null, null, enabled);
        TraceWeaver.o(124993);
        return retValue;
    }
}
