/*
 * Declares the ranking, routing, region, back-button and statistics operations that
 * InteractiveJsInterface exposes to pages.
 */
package com.oplus.play.feature.web.internal.jsinterface;

public interface IInteractiveJsInterface {
    /**
     * Takes a package name, an integer status and a progress value with one decimal place, and
     * quotes all three as JSON strings. For example, "a.b", 2 and 45.67 give
     * {"pkgName":"a.b","status":"2","progress":"45.7"}.
     */
    public static final String JS_FORMAT_DOWNLOAD = "{\"pkgName\":\"%s\",\"status\":\"%d\",\"progress\":\"%.1f\"}";

    void gameRankNumberReq();

    String getRegion();

    String getUserUid();

    void openRankDetailsPage(String jsonData);

    void openRankPage();

    void rankInfoReq(String json);

    void route(String jsonString);

    boolean setBackBtnVisible(boolean visible);

    void statSend(String jsonData);

    void updateGameRank(String jsonData);

    void userInRankInfoReq(String jsonData);
}
