/*
 * A protostuff-tagged response carrying a list of recent games, a numeric code and a uid string.
 * It is filled through setters and read through getters that store or return the fields unchanged,
 * each inside a matched TraceWeaver.i/o pair. The list field is named RecentGames with a capital
 * letter, but its accessors use the usual setRecentGames/getRecentGames names.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.RecentGame;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class PlayRecentlyRsp {
    /**
     * The field name starts with an uppercase letter, unlike the accessor parameter recentGames.
     * Renaming it would also change the label printed by toString.
     */
    @Tag(1)
    private List<RecentGame> RecentGames;

    /**
     * A wrapper Integer, so an unset code is null, not 0.
     */
    @Tag(2)
    private Integer code;

    @Tag(3)
    private String uid;

    public void setCode(Integer code) {
        TraceWeaver.i(65350);
        this.code = code;
        TraceWeaver.o(65350);
    }

    /**
     * The passed list is stored by reference with no copy or null check.
     */
    public void setRecentGames(List<RecentGame> recentGames) {
        TraceWeaver.i(65348);
        this.RecentGames = recentGames;
        TraceWeaver.o(65348);
    }

    public void setUid(String uid) {
        TraceWeaver.i(65352);
        this.uid = uid;
        TraceWeaver.o(65352);
    }

    public PlayRecentlyRsp() {
        TraceWeaver.i(65161);
        TraceWeaver.o(65161);
    }

    public Integer getCode() {
        TraceWeaver.i(65349);
        Integer code = this.code;
        TraceWeaver.o(65349);
        return code;
    }

    public List<RecentGame> getRecentGames() {
        TraceWeaver.i(65347);
        List<RecentGame> recentGames = this.RecentGames;
        TraceWeaver.o(65347);
        return recentGames;
    }

    public String getUid() {
        TraceWeaver.i(65351);
        String uid = this.uid;
        TraceWeaver.o(65351);
        return uid;
    }

    /**
     * The label printed for the list is "RecentGames", matching the field name, while uid is shown
     * in single quotes. An empty list and a null uid give "PlayRecentlyRsp{RecentGames=[],
     * code=null, uid='null'}".
     */
    public String toString() {
        TraceWeaver.i(65353);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PlayRecentlyRsp{RecentGames=");
        stringBuilder.append(this.RecentGames);
        stringBuilder.append(", code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", uid='");
        stringBuilder.append(this.uid);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        String toString = stringBuilder.toString();
        TraceWeaver.o(65353);
        return toString;
    }
}
