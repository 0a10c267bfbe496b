/*
 * Declares what a game web view offers beyond JsBridge: game binding, lifecycle calls, ability
 * level, mic and speaker status, and sending script.
 */
package com.nearme.play.view.component;

import bridge.JsBridge;

public interface IGameWebView extends JsBridge {

    void bindGame();

    void unbindGame();

    @Override
    void loadurl(String url);

    void onresume();

    void onpause();

    void ondestroy();

    void setAbilityLevel(int ability);

    void setMicStatus(int up, boolean success);

    void setSpeakerStatus(int up, boolean success);

    void sendJs(String js);
}
