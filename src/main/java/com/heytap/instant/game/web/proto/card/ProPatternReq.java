/*
 * Holds a request made of two lists, game play entries and already-played game IDs, tagged 1 and 2
 * for protostuff. The accessors only store or return the list references, each between a
 * TraceWeaver.i and a TraceWeaver.o call that share one number.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ProPatternReq {
    @Tag(1)
    private List<GamePlayDto> gamePlayDtos;
    /**
     * The IDs are boxed Long, so the list can contain null entries, and nothing here filters or
     * deduplicates them.
     */
    @Tag(2)
    private List<Long> alreadyPlayGameIds;

    /**
     * The caller's list is kept by reference rather than copied, so later edits to it show through
     * the getter.
     */
    public void setAlreadyPlayGameIds(List<Long> alreadyPlayGameIds) {
        TraceWeaver.i(67206);
        this.alreadyPlayGameIds = alreadyPlayGameIds;
        TraceWeaver.o(67206);
    }

    public void setGamePlayDtos(List<GamePlayDto> gamePlayDtos) {
        TraceWeaver.i(67208);
        this.gamePlayDtos = gamePlayDtos;
        TraceWeaver.o(67208);
    }

    public ProPatternReq() {
        TraceWeaver.i(67204);
        TraceWeaver.o(67204);
    }

    public List<Long> getAlreadyPlayGameIds() {
        TraceWeaver.i(67205);
        List<Long> alreadyPlayGameIds = this.alreadyPlayGameIds;
        TraceWeaver.o(67205);
        return alreadyPlayGameIds;
    }

    public List<GamePlayDto> getGamePlayDtos() {
        TraceWeaver.i(67207);
        List<GamePlayDto> gamePlayDtos = this.gamePlayDtos;
        TraceWeaver.o(67207);
        return gamePlayDtos;
    }

    public String toString() {
        TraceWeaver.i(67209);
        // Each list prints through its own toString, and an unset list prints as null.
        String result = "ProPatternReq{gamePlayDtos=" + this.gamePlayDtos + ", alreadyPlayGameIds=" + this.alreadyPlayGameIds + '}';
        TraceWeaver.o(67209);
        return result;
    }
}
