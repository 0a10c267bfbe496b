/*
 * Dispatches named commands from a game web page to the hosting screen. The handler keeps the
 * Context it was built with. For each command name, it casts that Context to GameHost or Activity
 * and calls the matching host method. handle returns true for every name it recognises, even when
 * the context has the wrong type or the parameter matches nothing. It returns false only for
 * unknown names, so a caller can tell handled commands from ones it must route elsewhere.
 */
package com.nearme.play.view.component.jsInterface;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import logging.Logger;

import com.dalreren.perftest.trace.TraceWeaver;

import game.GameHost;

public class GameWebViewNativeHandler {

    private final Context mContext;

    public GameWebViewNativeHandler(Context context) {
        TraceWeaver.i(132137);
        mContext = context;
        TraceWeaver.o(132137);
    }

    /**
     * name must not be null, because a switch on a null String throws NullPointerException. params
     * must be non-null for the three string-matched cases, since params.equals is called on it
     * directly.
     */
    public boolean handle(String name, Object params) {
        TraceWeaver.i(132138);

        switch (name) {
            case "setLoadingProgress":
                if (mContext instanceof GameHost) {
                    try {
                        // params is parsed through its string form, so an Integer 40 or the string
                        // "40" both give 40. Input such as "40.5", "abc" or a null params throws,
                        // lands in the catch, is logged, and the case still returns true.
                        int value = Integer.valueOf(params.toString());
                        ((GameHost) mContext).setLoadingProgress(value);
                    } catch (Exception e) {
                        Logger.warn("InGameActivity", "游戏上传进度出错：" + e);
                        e.printStackTrace();
                    }
                }

                TraceWeaver.o(132138);
                return true;

            case "activityQuitGame":
                if (mContext instanceof GameHost) {
                    ((GameHost) mContext).quitGame();
                }

                TraceWeaver.o(132138);
                return true;

            case "setVoiceAudioEnable":
                // The command is accepted but not acted on: only a warning is logged.
                Logger.warn("InGameActivity", "interface is not support");
                TraceWeaver.o(132138);
                return true;

            case "setVoiceMicrophoneEnable":
                if (mContext instanceof GameHost) {
                    GameHost host = (GameHost) mContext;

                    // "enable" turns the microphone on and "disable" turns it off. Any other value
                    // changes nothing, yet the case still returns true, the same as this early
                    // return.
                    if (params.equals("enable")) {
                        host.setVoiceMicrophoneEnable(true);
                        TraceWeaver.o(132138);
                        return true;
                    } else if (params.equals("disable")) {
                        host.setVoiceMicrophoneEnable(false);
                    }
                }

                TraceWeaver.o(132138);
                return true;


            case "setAppBarVisible":
                if (mContext instanceof GameHost) {
                    GameHost host = (GameHost) mContext;

                    // "visible" shows the app bar and "invisible" hides it. Other values leave it
                    // unchanged and still return true.
                    if (params.equals("visible")) {
                        host.setAppBarVisible(true);
                        TraceWeaver.o(132138);
                        return true;
                    } else if (params.equals("invisible")) {
                        host.setAppBarVisible(false);
                    }
                }

                TraceWeaver.o(132138);
                return true;

            case "setWebViewOrientation":
                // Orientation needs an Activity rather than a GameHost, so it works for any
                // hosting Activity.
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;

                    if (params.equals("landscape")) {
                        // 横屏
                        activity.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        TraceWeaver.o(132138);
                        return true;
                    } else if (params.equals("portrait")) {
                        // 竖屏
                        activity.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }

                TraceWeaver.o(132138);
                return true;

            default:
                break;
        }

        // Reached only through the default branch, so false means the name was not recognised.
        TraceWeaver.o(132138);
        return false;
    }

}
