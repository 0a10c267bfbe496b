/*
 * Groups an ordered list of ExtChannelSearchGameWrapper results with an integer location,
 * serialized by protostuff under tags 1 and 2. MultiSearchRsp and MultiSearchSuggestRsp hold lists
 * of these groups, and SearchRsp holds a single one. Accessors only store and return references,
 * each wrapped in a TraceWeaver.i/TraceWeaver.o pair.
 */
package com.heytap.instant.game.web.proto.search;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MultiChannelGames {

    @Tag(1)
    private Integer location;
    /**
     * With no access modifier, sortedGame can be read and written directly by other classes in
     * this package, which skips the traced setter and getter.
     */
    @Tag(2)
    List<ExtChannelSearchGameWrapper> sortedGame;

    public void setLocation(Integer location) {
        TraceWeaver.i(64136);
        this.location = location;
        TraceWeaver.o(64136);
    }

    public void setSortedGame(List<ExtChannelSearchGameWrapper> list) {
        TraceWeaver.i(64140);
        this.sortedGame = list;
        TraceWeaver.o(64140);
    }

    public MultiChannelGames() {
        TraceWeaver.i(64131);
        TraceWeaver.o(64131);
    }

    public Integer getLocation() {
        TraceWeaver.i(64133);
        Integer num = this.location;
        TraceWeaver.o(64133);
        return num;
    }

    public List<ExtChannelSearchGameWrapper> getSortedGame() {
        TraceWeaver.i(64138);
        List<ExtChannelSearchGameWrapper> list = this.sortedGame;
        TraceWeaver.o(64138);
        return list;
    }

    /**
     * Null location or list prints as null; the list's elements print through
     * ExtChannelSearchGameWrapper.toString.
     */
    @Override
    public String toString() {
        TraceWeaver.i(64143);
        StringBuilder sb = new StringBuilder();
        sb.append("MultiChannelGames{location=");
        sb.append(this.location);
        sb.append(", sortedGame=");
        sb.append(this.sortedGame);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(64143);
        return result;
    }
}
