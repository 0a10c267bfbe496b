/*
 * Groups a title, subtitle, link string and a list of GameDetailDto. It extends no base class, so
 * unlike its neighbours it is not a ResourceDto. Accessors store and return values unchanged, with
 * TraceWeaver calls around each.
 */
package com.nearme.play.model.data;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameSectionDto2 {
    private String title;
    private String subtitle;
    private String moreUrl;
    private List<GameDetailDto> games;

    public void setTitle(String title) {
        TraceWeaver.i(134202);
        this.title = title;
        TraceWeaver.o(134202);
    }

    public void setSubtitle(String subtitle) {
        TraceWeaver.i(134205);
        this.subtitle = subtitle;
        TraceWeaver.o(134205);
    }

    /**
     * Keeps the caller's list itself, so later additions to it show through getGames.
     */
    public void setGames(List<GameDetailDto> games) {
        TraceWeaver.i(134211);
        this.games = games;
        TraceWeaver.o(134211);
    }

    public void setMoreUrl(String moreUrl) {
        TraceWeaver.i(134208);
        this.moreUrl = moreUrl;
        TraceWeaver.o(134208);
    }

    public GameSectionDto2() {
        TraceWeaver.i(134200);
        TraceWeaver.o(134200);
    }

    /**
     * Returns the held list, or null if setGames was never called.
     */
    public List<GameDetailDto> getGames() {
        TraceWeaver.i(134210);
        List<GameDetailDto> list = this.games;
        TraceWeaver.o(134210);
        return list;
    }

    public String getMoreUrl() {
        TraceWeaver.i(134206);
        String moreUrl = this.moreUrl;
        TraceWeaver.o(134206);
        return moreUrl;
    }
}
