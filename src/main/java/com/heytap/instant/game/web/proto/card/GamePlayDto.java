/*
 * Pairs a game's package name with a Long play duration for protostuff under tags 1 and 2, with
 * each accessor wrapping its field access in a TraceWeaver.i/o pair.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GamePlayDto {

    @Tag(value = 1)
    private String pkgName;

    @Tag(value = 2)
    private Long playDuration;

    public void setPkgName(String pkgName) {
        TraceWeaver.i(56396);
        this.pkgName = pkgName;
        TraceWeaver.o(56396);
    }

    public void setPlayDuration(Long playDuration) {
        TraceWeaver.i(56399);
        this.playDuration = playDuration;
        TraceWeaver.o(56399);
    }

    public GamePlayDto() {
        TraceWeaver.i(56389);
        TraceWeaver.o(56389);
    }

    public String getPkgName() {
        TraceWeaver.i(56394);
        String result = pkgName;
        TraceWeaver.o(56394);
        return result;
    }

    public Long getPlayDuration() {
        TraceWeaver.i(56398);
        Long result = playDuration;
        TraceWeaver.o(56398);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(56400);
        // The text is labelled GamePlayInfo and shows pkgName under the key gameId, so searches of
        // printed output must use those labels, e.g. GamePlayInfo{gameId=com.x, playDuration=30}.
        String result =  "GamePlayInfo{" +
                "gameId=" + pkgName +
                ", playDuration=" + playDuration +
                '}';
        TraceWeaver.o(56400);
        return result;
    }
}
