/*
 * Serves as the JavaScript bridge for an ad H5 page: each method can be called from page script
 * and turns the call into a native action, such as reading the logged-in user, copying text,
 * jumping to a route or launching a game. The methods that leave the page (oapsJump, openActivity,
 * startGame) call AdH5Activity.close() after handing off. closePage instead finishes whatever
 * Activity mContext is. mContext, inherited from BaseJsInterface, is the only state the methods
 * share.
 */
package com.nearme.play.view.component.jsInterface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nearme.play.common.model.data.json.webviewInteractive.JsonUser;
import com.nearme.play.module.others.VideoActivity;
import com.nearme.play.module.others.ad.AdH5Activity;
import com.oplus.play.core.util.JsonUtils;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AccountLoginUtils;
import com.oplus.play.middleware.comp.common.util.ChannelUtils;
import com.oplus.play.middleware.comp.common.util.DeviceUtils;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.instance.ServiceHolder;
import app.account.UserSession;
import app.account.LoginHelper;

import event.GameLoadFailEvent;

import gamedata.AssignmentEvent;

import clipboard.ClipboardUtils;

import launcher.GameStarter;

import gamestart.GameStartListener;

import helper.ClipboardHelper;
import helper.PageJumpUtils;

import logging.Logger;

public class AdH5WebViewJsInterface extends BaseJsInterface implements IH5WebViewJsInterface {

    public AdH5WebViewJsInterface(Context context) {
        super(context);
    }

    /**
     * Closes the ad page through AdH5Activity's static close(), without using mContext.
     */
    @JavascriptInterface
    public void closeWindow() {
        Logger.e("game_ad_h5", "finish: H5Test finish");
        AdH5Activity.close();
    }

    @JavascriptInterface
    public void oapsJump(String url) {
        Logger.e("game_ad_h5", "finish: H5Test jumpToActivity   : " + url);
        JumpRouter.jumpWithTraceId(mContext, url, "");
        AdH5Activity.close();
    }

    @Override
    @JavascriptInterface
    public boolean closePage() {
        // The cast fails when mContext is not an Activity. The exception is caught and false is
        // returned, so the page learns whether finishing happened.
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
        // Returns null, not an empty JSON object, when no one is logged in, no UserSession is
        // registered, or the session has no user.
        if (!LoginHelper.isUserLoggedIn()) {
            return null;
        }
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        User user = session != null ? session.getUser() : null;
        if (user == null) {
            return null;
        }
        // Copies five profile fields into JsonUser and serialises it. The nickname comes from
        // getNonEmptyNickName rather than the raw nickname.
        JsonUser jsonUser = new JsonUser();
        jsonUser.setAge(user.getAge());
        jsonUser.setNickName(user.getNonEmptyNickName());
        jsonUser.setGender(user.getSex());
        jsonUser.setAddress(user.getLocation());
        jsonUser.setAvatar(user.getAvatarUrl());
        return JsonUtils.toJson(jsonUser);
    }


    @Override
    @JavascriptInterface
    public void openVideoPlayer(String url, String title) {
        VideoActivity.start(mContext, title);
    }

    @Override
    @JavascriptInterface
    public void openWebView(String url, String title, String tips) {
        PageJumpUtils.openWebView(mContext, title, url);
    }

    @Override
    @JavascriptInterface
    public void openActivity(String url) {
        JumpRouter.jumpWithTraceId(mContext, url, "");
        AdH5Activity.close();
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
        // Any exception while reading the channel id yields "0" instead of reaching the page.
        try {
            return String.valueOf(ChannelUtils.getChannelId());
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void startGame(String startGameParams) {
        // The raw parameter string goes to RalneLiaStatData before the null check, so it is
        // recorded even when it does not parse into an AssignmentEvent.
        AssignmentEvent assignmentEvent = JsonUtils.fromJson(startGameParams, AssignmentEvent.class);
        RalneLiaStatData.setKeyActivityPkgInfo(startGameParams);
        if (assignmentEvent == null) {
            return;
        }
        // A start failure reported through the listener posts GameLoadFailEvent. The ad page is
        // closed right after the start request, without waiting for that outcome.
        GameStarter.startGame(mContext, assignmentEvent, new GameStartListener() {
            @Override
            public void onGameStartFail(GameStartListener.StartFailure error) {
                onGameLoadFail();
            }
        });
        AdH5Activity.close();
    }


    /**
     * Logs the failure and broadcasts a GameLoadFailEvent on the event bus with the fixed code 11.
     */
    private void onGameLoadFail() {
        Logger.w("INTERACTIVE_WEBVIEW", "start Game: failed");
        EventBusHelper.post(new GameLoadFailEvent(11));
    }

    @Override
    @JavascriptInterface
    public String getPhoneBrand() {
        // Falls back to a fixed brand string when DeviceUtils throws.
        try {
            return DeviceUtils.getPhoneBrand(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "OPPO";
    }

}
