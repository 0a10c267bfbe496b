/*
 * Holds one game search result together with two integer values, playTag and extChannel, as a
 * protostuff message whose wire field numbers come from the @Tag annotations. The constructor and
 * every accessor wrap their work in a TraceWeaver.i and TraceWeaver.o pair that share one number.
 * Getters read the field into a local first, so the closing call runs before the value is
 * returned. MultiChannelGames holds ordered lists of these wrappers.
 */
package com.heytap.instant.game.web.proto.search;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ExtChannelSearchGameWrapper {

    /**
     * Tags 1 to 3 fix the serialized field numbers, so renumbering one makes already-serialized
     * data decode into the wrong field.
     */
    @Tag(1)
    private Integer playTag;

    @Tag(2)
    private Game game;

    @Tag(3)
    private Integer extChannel;

    public void setExtChannel(Integer extChannel) {
        TraceWeaver.i(66225);
        this.extChannel = extChannel;
        TraceWeaver.o(66225);
    }

    public void setGame(Game game) {
        TraceWeaver.i(66223);
        this.game = game;
        TraceWeaver.o(66223);
    }

    public void setPlayTag(Integer playTag) {
        TraceWeaver.i(66221);
        this.playTag = playTag;
        TraceWeaver.o(66221);
    }

    public ExtChannelSearchGameWrapper() {
        TraceWeaver.i(66219);
        TraceWeaver.o(66219);
    }

    public Integer getExtChannel() {
        TraceWeaver.i(66224);
        Integer num = this.extChannel;
        TraceWeaver.o(66224);
        return num;
    }

    public Game getGame() {
        TraceWeaver.i(66222);
        Game game = this.game;
        TraceWeaver.o(66222);
        return game;
    }

    public Integer getPlayTag() {
        TraceWeaver.i(66220);
        Integer num = this.playTag;
        TraceWeaver.o(66220);
        return num;
    }

    /**
     * A null field prints as the text null, because StringBuilder.append(Object) renders null that
     * way; game is rendered through its own toString.
     */
    @Override
    public String toString() {
        TraceWeaver.i(66226);
        StringBuilder sb = new StringBuilder();
        sb.append("ExtChannelSearchGameWrapper{playTag=");
        sb.append(this.playTag);
        sb.append(", game=");
        sb.append(this.game);
        sb.append(", extChannel=");
        sb.append(this.extChannel);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(66226);
        return result;
    }
}
