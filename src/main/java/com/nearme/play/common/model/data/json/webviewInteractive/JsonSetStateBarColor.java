/*
 * Gson-mapped status bar settings: a font color, full-screen and show-title switches held as
 * integers, and a bar color held as a string.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonSetStateBarColor {

    /**
     * Each of the three int fields defaults to 0 when its key is absent, so a missing switch
     * cannot be told apart from an explicit 0.
     */
    @SerializedName("fontColor")
    private int fontColor;

    @SerializedName("fullScreen")
    private int fullScreen;

    @SerializedName("showTitle")
    private int showTitle;

    /**
     * Kept as the raw JSON string; no color parsing or validation happens in this class.
     */
    @SerializedName("stateColor")
    private String stateColor;

    public int getFontColor() {
        return this.fontColor;
    }

    public int getFullScreen() {
        return this.fullScreen;
    }

    public int getShowTitle() {
        return this.showTitle;
    }

    public String getStateColor() {
        return this.stateColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public void setStateColor(String stateColor) {
        this.stateColor = stateColor;
    }
}
