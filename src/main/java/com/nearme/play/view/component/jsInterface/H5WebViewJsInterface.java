/*
 * Serves as the JavaScript bridge for a general H5 web view, turning page calls into native work:
 * user profile and platform token lookups, statistics events, status-bar styling, ROM properties,
 * navigation, clipboard access, update checks and game launch. The two-argument constructor also
 * keeps the Reloadable as an H5WebView, so startGame can record its parameters on it. The
 * one-argument constructor leaves that field null. Navigation calls in this class leave the
 * current page open.
 */
package com.nearme.play.view.component.jsInterface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import stat.AccountManager;
import stat.StatBuilder;

import com.nearme.play.app.App;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonStatData;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUser;
import com.nearme.play.module.others.VideoActivity;
import com.nearme.play.view.component.Reloadable;
import com.nearme.play.view.component.webview.H5WebView;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.util.JsonUtils;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AccountLoginUtils;
import com.oplus.play.middleware.comp.common.util.ChannelUtils;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.DeviceUtils;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.instance.ServiceHolder;
import java.util.Map;

import app.account.UserSession;
import app.account.LoginHelper;

import event.GameLoadFailEvent;

import ui.ScreenUtils;

import gamedata.AssignmentEvent;

import clipboard.ClipboardUtils;

import launcher.GameStarter;

import gamestart.GameStartListener;

import helper.ClipboardHelper;
import helper.PageJumpUtils;

import logging.Logger;

import sysprop.SystemPropUtils;

/**
 * 用于H5交互时和js交互的类
 * 注意，这个类的方法都会在异步线程中运行
 * These public methods may be called on a background thread
 */
public class H5WebViewJsInterface extends BaseJsInterface implements IH5WebViewJsInterface {

    /**
     * Set only by the two-argument constructor. startGame writes to it, so a page that calls
     * startGame needs an instance built that way.
     */
    protected H5WebView mH5WebView;

    public H5WebViewJsInterface(Context context) {
        super(context);
    }

    public H5WebViewJsInterface(Context context, Reloadable reloadable) {
        super(context, reloadable);
        // The cast requires the Reloadable to be an H5WebView; any other type throws
        // ClassCastException here.
        mH5WebView = (H5WebView) reloadable;
    }

    @Override
    @JavascriptInterface
    public boolean closePage() {
        // When mContext is not an Activity, the cast throws, and the method returns false instead
        // of letting the exception reach the page.
        try {
            ((Activity) mContext).finish();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public String getUserInfo() {
        if (!LoginHelper.isUserLoggedIn()) {
            return null;
        }
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        User user = session != null ? session.getUser() : null;
        if (user == null) {
            return null;
        }
        // Builds six fields, including the display phone, into JsonUser. Null has already been
        // returned if there is no logged-in user, session or user.
        JsonUser jsonUser = new JsonUser();
        jsonUser.setAge(user.getAge());
        jsonUser.setNickName(user.getNonEmptyNickName());
        jsonUser.setGender(user.getSex());
        jsonUser.setAddress(user.getLocation());
        jsonUser.setAvatar(user.getAvatarUrl());
        jsonUser.setDisplayPhone(user.getDisplayPhone());
        return JsonUtils.toJson(jsonUser);
    }

    @JavascriptInterface
    public void statSend(String jsonStr) {
        // Unparseable JSON yields null, and then nothing is sent. Otherwise the event is created
        // from category and name with AccountManager's base parameters, and every entry of the
        // page-supplied map is added before a single send.
        JsonStatData jsonStateData = JsonUtils.fromJson(jsonStr, JsonStatData.class);
        if (jsonStateData != null) {
            StatBuilder statBuilder = AccountManager.getInstance().createStat(
                    jsonStateData.category,
                    jsonStateData.name,
                    AccountManager.getStatParams(true));
            Map<String, String> map = jsonStateData.map;
            if (map != null) {
                for (String key : map.keySet()) {
                    statBuilder.put(key, jsonStateData.map.get(key));
                }
            }
            statBuilder.send();
        }
    }

    @JavascriptInterface
    public void setStatusBarFontColor(boolean isDark) {
        // Only an Activity context can restyle the status bar. The work is handed to
        // ThreadUtils.post rather than run on the bridge thread that called in; other contexts
        // ignore the call.
        if (mContext instanceof Activity) {
            ThreadUtils.post(() -> ScreenUtils.setStatusBarFontColor((Activity) mContext, isDark));
        }
    }

    @JavascriptInterface
    public String getPlatformToken() {
        return LoginHelper.getPlatformToken2();
    }

    @JavascriptInterface
    public String getRomVersion() {
        // Both ROM getters read system properties through SystemPropUtils, passing true as the
        // second argument.
        return SystemPropUtils.getProperty("get_rom_version", true);
    }

    @JavascriptInterface
    public String getRomVersionCode() {
        return SystemPropUtils.getProperty("get_rom_version_code", true);
    }

    @Override
    @JavascriptInterface
    public void openVideoPlayer(String title, String url) {
        VideoActivity.start(mContext, url);
    }

    @Override
    @JavascriptInterface
    public void openWebView(String title, String url, String tips) {
        PageJumpUtils.openWebView(mContext, url, title);
    }

    @Override
    @JavascriptInterface
    public void openActivity(String url) {
        // Navigates through JumpRouter with an empty trace id and, unlike the ad bridge, does not
        // close the page.
        JumpRouter.jumpWithTraceId(mContext, url, "");
    }

    @Override
    @JavascriptInterface
    public void clipboardText(String paramJsonStr) {
        ClipboardUtils.copyText(paramJsonStr);
    }

    @Override
    @JavascriptInterface
    public String getClipboardText() {
        return ClipboardHelper.getText();
    }

    @Override
    @JavascriptInterface
    public String getBattleResult(String url) {
        return "";
    }

    @Override
    @JavascriptInterface
    public String getUserRegion() {
        String region = AccountLoginUtils.instance.getAccountInfo().getRegion();
        return region;
    }


    @Override
    @JavascriptInterface
    public String getChannelId() {
        // Returns "0" if reading the channel id throws.
        try {
            return String.valueOf(ChannelUtils.getChannelId());
        } catch (Exception e) {
            return "0";
        }
    }

    @JavascriptInterface
    public void checkUpdate() {
        // Update checking runs only when CommonConfigUtil enables it; otherwise the call does
        // nothing.
        if (CommonConfigUtil.isCheckUpdateEnabled()) {
            App.getInstance().checkUpdate(mContext);
        }
    }

    @Override
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void startGame(String startGameParams) {
        // The raw parameters are stored on the web view and passed to RalneLiaStatData before
        // parsing. Both therefore keep them even when parsing fails and the method returns early.
        mH5WebView.startGameParams = startGameParams;
        RalneLiaStatData.setKeyActivityPkgInfo(startGameParams);
        AssignmentEvent assignmentEvent = JsonUtils.fromJson(startGameParams, AssignmentEvent.class);
        if (assignmentEvent == null) {
            return;
        }
        // Launch failures reported through the listener post GameLoadFailEvent; the page stays
        // open after the start request.
        GameStarter.startGame(mContext, assignmentEvent, new GameStartListener() {
            @Override
            public void onGameStartFail(GameStartListener.StartFailure error) {
                onGameLoadFail();
            }
        });
    }


    private void onGameLoadFail() {
        Logger.w("INTERACTIVE_WEBVIEW", "start Game: failed");
        // Broadcasts the failure on the event bus with the fixed code 11.
        EventBusHelper.post(new GameLoadFailEvent(11));
    }

    @Override
    @JavascriptInterface
    public String getPhoneBrand() {
        // Returns a fixed brand string if DeviceUtils throws.
        try {
            return DeviceUtils.getPhoneBrand(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "OPPO";
    }

}
