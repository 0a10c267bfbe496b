/*
 * Extends the buoy settings with an action type, an action content string and a list of GameDto
 * entries, and leaves the parent's fields and accessors unchanged. The added accessors use the
 * same TraceWeaver entry and exit pairing as the parent. toString prints the three added fields
 * first, then a space, then the parent's full text.
 */
package com.heytap.game.instant.platform.proto.common;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BuoyGameConfigRsp extends BuoyConfigRsp {
    /**
     * Tags here start at 51, so they stay apart from the parent's tags 1 to 12.
     */
    @Tag(51)
    private int actionType;
    @Tag(52)
    private String actionContent;
    @Tag(53)
    private List<GameDto> games;

    @Override
    public String toString() {
        TraceWeaver.i(66401);
        StringBuilder sb = new StringBuilder();
        sb.append("BuoyGameConfigRsp{actionType=");
        sb.append(this.actionType);
        sb.append(", actionContent='");
        sb.append(this.actionContent);
        sb.append('\'');
        sb.append(", games=");
        sb.append(this.games);
        sb.append('}');
        sb.append(" ");
        sb.append(super.toString());
        String result = sb.toString();
        TraceWeaver.o(66401);
        return result;
    }

    public BuoyGameConfigRsp() {
        TraceWeaver.i(66394);
        TraceWeaver.o(66394);
    }

    public String getActionContent() {
        TraceWeaver.i(66397);
        String actionContent = this.actionContent;
        TraceWeaver.o(66397);
        return actionContent;
    }

    public int getActionType() {
        TraceWeaver.i(66395);
        int actionType = this.actionType;
        TraceWeaver.o(66395);
        return actionType;
    }

    public List<GameDto> getGames() {
        TraceWeaver.i(66399);
        List<GameDto> games = this.games;
        TraceWeaver.o(66399);
        return games;
    }

    public void setActionContent(String actionContent) {
        TraceWeaver.i(66398);
        this.actionContent = actionContent;
        TraceWeaver.o(66398);
    }

    public void setActionType(int actionType) {
        TraceWeaver.i(66396);
        this.actionType = actionType;
        TraceWeaver.o(66396);
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getGames. Null is accepted.
     */
    public void setGames(List<GameDto> games) {
        TraceWeaver.i(66400);
        this.games = games;
        TraceWeaver.o(66400);
    }
}
