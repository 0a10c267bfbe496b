/*
 * Exposes native operations to script in an H5WebView page: opening web pages, activities and
 * videos, closing the host activity, reading user, device, channel and region data, launching
 * games and sending statistics. Each bridge method brackets its body with TraceWeaver entry and
 * exit calls that share one number, and every early return makes the exit call first so the pair
 * stays balanced. Most methods pass straight through to static helpers or to the transfer util
 * from the base class. startGame alone touches the hosting view, through mH5WebView, which only
 * the two-argument constructor sets.
 */
package com.oplus.play.feature.web.internal.jsinterface;

import app.account.LoginHelper;
import app.account.UserSession;
import app.game.GameStartUtil;
import app.init.InitHolder;
import app.instance.ServiceHolder;
import app.jsbridge2.NativeCallBridge;
import app.stat2.StatAgent;
import app.stat2.StatContext;
import app.view.GameStartListener;
import app.webview2.WebViewLifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.web.internal.webview.H5WebView;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonStatData;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUser;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.BrandRegionUtils;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.DeviceInfoUtil;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import dialog.StatusBarUtil;

import game.launch2.GameLaunchParams;

import gamestatus.GameStatus;

import java.util.Map;

import logging.Logger2;

import clipboard.ClipboardUtil;

import appcontext.AppContextHolder;

public class H5WebViewJsInterface extends BaseJsInterface implements IH5WebViewJsInterface {
    /**
     * This is the lifecycle object passed to the two-argument constructor, cast down to H5WebView.
     * It stays null after the one-argument constructor, so startGame needs the two-argument form.
     */
    protected H5WebView mH5WebView;

    public H5WebViewJsInterface(Context context) {
        super(context);
        TraceWeaver.i(84728);
        TraceWeaver.o(84728);
    }

    public H5WebViewJsInterface(Context context, WebViewLifecycle webViewLifecycle) {
        super(context, webViewLifecycle);
        TraceWeaver.i(84720);
        // The cast throws ClassCastException unless the lifecycle really is an H5WebView.
        this.mH5WebView = (H5WebView) webViewLifecycle;
        TraceWeaver.o(84720);
    }

    @Override
    @JavascriptInterface
    public void openWebView(String title, String url, String str3) {
        TraceWeaver.i(84731);
        // With no transfer util the call does nothing, and the page gets no result back either
        // way.
        if (getTransferUtilCore() != null) {
            getTransferUtilCore().startH5Web(this.mContext, url, title);
        }
        TraceWeaver.o(84731);
    }

    @Override
    @JavascriptInterface
    public void openActivity(String url) {
        TraceWeaver.i(84735);
        // Forwards the url exactly as given, with an empty trace id.
        JumpRouter.jumpWithTraceId(this.mContext, url, "");
        TraceWeaver.o(84735);
    }

    @Override
    @JavascriptInterface
    public boolean closePage() {
        TraceWeaver.i(84739);
        // The cast fails when mContext is not an Activity; catching it turns that case into a
        // false result instead of an exception thrown back through the bridge.
        try {
            ((Activity) this.mContext).finish();
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(84739);
            return false;
        }
        TraceWeaver.o(84739);
        return true;
    }

    @Override
    @JavascriptInterface
    public String getUserInfo() {
        TraceWeaver.i(84747);
        // Returns null both when nobody is logged in and when the session service or its user is
        // missing.
        if (!LoginHelper.isUserLoggedIn()) {
            TraceWeaver.o(84747);
            return null;
        }
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        User user = session != null ? session.getUser() : null;
        if (user == null) {
            TraceWeaver.o(84747);
            return null;
        }
        // Only six profile fields are copied: age, the non-empty nickname variant, sex as gender,
        // location as address, avatar url and display phone.
        JsonUser jsonUser = new JsonUser();
        jsonUser.setAge(user.getAge());
        jsonUser.setNickName(user.getNonEmptyNickName());
        jsonUser.setGender(user.getSex());
        jsonUser.setAddress(user.getLocation());
        jsonUser.setAvatar(user.getAvatarUrl());
        jsonUser.setDisplayPhone(user.getDisplayPhone());
        String jsonDefault = JsonHelper.toJsonDefault(jsonUser);
        TraceWeaver.o(84747);
        return jsonDefault;
    }

    @Override
    @JavascriptInterface
    public void clipboardText(String text) {
        TraceWeaver.i(84756);
        ClipboardUtil.copyText(text);
        TraceWeaver.o(84756);
    }

    @Override
    @JavascriptInterface
    public String getClipboardText() {
        TraceWeaver.i(84753);
        TraceWeaver.o(84753);
        return "";
    }

    @Override
    @JavascriptInterface
    public void openVideoPlayer(String str, String url) {
        TraceWeaver.i(84758);
        if (getTransferUtilCore() != null) {
            getTransferUtilCore().startVideo(this.mContext, url);
        }
        TraceWeaver.o(84758);
    }

    @Override
    @JavascriptInterface
    public String getBattleResult(String str) {
        TraceWeaver.i(84761);
        TraceWeaver.o(84761);
        return "";
    }

    @Override
    @JavascriptInterface
    public String getPhoneBrand() {
        TraceWeaver.i(84764);
        try {
            // Any exception from the brand lookup falls back to a fixed brand string instead of
            // propagating.
            String brand = BrandRegionUtils.getBrand();
            TraceWeaver.o(84764);
            return brand;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(84764);
            return "OPPO";
        }
    }

    @Override
    @JavascriptInterface
    public String getChannelId() {
        TraceWeaver.i(84770);
        try {
            // Any exception while reading the channel yields "0".
            String valueOf = String.valueOf(AppContextHolder.getChannel(this.mContext));
            TraceWeaver.o(84770);
            return valueOf;
        } catch (Exception e) {
            TraceWeaver.o(84770);
            return "0";
        }
    }

    @Override
    @JavascriptInterface
    public String getUserRegion() {
        TraceWeaver.i(84774);
        String region = AppBusinessProxy.INSTANCE.getDevModeHelper().getRegion();
        TraceWeaver.o(84774);
        return region;
    }

    @Override
    @JavascriptInterface
    @SuppressLint({"CheckResult"})
    public void startGame(String startGameParams) {
        TraceWeaver.i(84778);
        // The raw string is stored on the view before parsing, so the view keeps the latest value
        // even when it fails to parse.
        this.mH5WebView.startGameParams = startGameParams;
        RalneLiaStatData.setKeyActivityPkgInfo(startGameParams);
        GameLaunchParams gameLaunchParams = JsonHelper.fromJsonDefault(startGameParams, GameLaunchParams.class);
        // A null parse result ends the call without launching and without posting the failure
        // event.
        if (gameLaunchParams == null) {
            TraceWeaver.o(84778);
        } else {
            // Only a launch failure is handled here; the listener reports it through
            // onGameLoadFail.
            GameStartUtil.startGame(this.mContext, gameLaunchParams, new GameStartListener() {
                {
                    TraceWeaver.i(84695);
                    TraceWeaver.o(84695);
                }

                @Override
                public void onGameStartFail(GameStartListener.GameStartFailure gameStartFailure) {
                    TraceWeaver.i(84702);
                    H5WebViewJsInterface.this.onGameLoadFail();
                    TraceWeaver.o(84702);
                }
            });
            TraceWeaver.o(84778);
        }
    }

    /**
     * Logs the failure and broadcasts a GameStatus event through EventBus2 so other subscribers
     * learn that the launch failed.
     */
    private void onGameLoadFail() {
        TraceWeaver.i(84784);
        Logger2.error("INTERACTIVE_WEBVIEW", "start Game: failed");
        EventBus2.post(new GameStatus(11));
        TraceWeaver.o(84784);
    }

    @JavascriptInterface
    public void checkUpdate() {
        TraceWeaver.i(84792);
        // Initialization runs only while the upgrade main switch in the common config is on;
        // otherwise the call does nothing.
        if (CommonConfigUtil.isAppUpgradeMainSwitch()) {
            InitHolder.init(this.mContext);
        }
        TraceWeaver.o(84792);
    }

    @JavascriptInterface
    public void setStatusBarFontColor(boolean darkFont) {
        TraceWeaver.i(84797);
        // Non-Activity contexts are ignored. Bridge methods run off the UI thread, so the style
        // change is posted to it. The flag is inverted: darkFont true passes false to
        // setStatusBarStyle.
        if (this.mContext instanceof Activity) {
            ThreadUtils.runOnUiThread(() -> StatusBarUtil.setStatusBarStyle((Activity) this.mContext, !darkFont));
        }
        TraceWeaver.o(84797);
    }

    @JavascriptInterface
    public String getPlatformToken() {
        TraceWeaver.i(84803);
        String platformToken2 = LoginHelper.getPlatformToken2();
        TraceWeaver.o(84803);
        return platformToken2;
    }

    @JavascriptInterface
    public void statSend(String jsonData) {
        TraceWeaver.i(84809);
        // Expects a category, a name and an optional string map; a null parse result sends
        // nothing.
        JsonStatData jsonStatData = JsonHelper.fromJsonDefault(jsonData, JsonStatData.class);
        if (jsonStatData != null) {
            StatAgent createEvent = StatContext.getInstance().createEvent(jsonStatData.category, jsonStatData.name, StatContext.getDefaultType(true));
            Map<String, String> map = jsonStatData.map;
            if (map != null) {
                // Each map pair becomes one event attribute. An absent map still sends the event
                // with only its category and name.
                for (String key : map.keySet()) {
                    createEvent.add(key, jsonStatData.map.get(key));
                }
            }
            createEvent.send();
        }
        TraceWeaver.o(84809);
    }

    @JavascriptInterface
    public String getRomVersion() {
        TraceWeaver.i(84823);
        // Both ROM queries use the same native device-info call; they differ only in the key
        // string and pass the same true flag.
        String deviceInfo = NativeCallBridge.getDeviceInfo("get_rom_version", true);
        TraceWeaver.o(84823);
        return deviceInfo;
    }

    @JavascriptInterface
    public String getRomVersionCode() {
        TraceWeaver.i(84828);
        String deviceInfo = NativeCallBridge.getDeviceInfo("get_rom_version_code", true);
        TraceWeaver.o(84828);
        return deviceInfo;
    }
}
