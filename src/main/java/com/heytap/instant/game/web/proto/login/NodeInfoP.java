/*
 * Describes one node as a url string, an int rank and a boolean isSsl under protostuff tags 1 to
 * 3; LoginRsp holds a list of these. Each accessor only stores or returns its field inside a
 * TraceWeaver.i and TraceWeaver.o pair.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class NodeInfoP {
    @Tag(value=1)
    private String url;
    /**
     * rank is a primitive, so an unset rank reads as 0, and nothing here orders nodes by it.
     */
    @Tag(value=2)
    private int rank;
    /**
     * The getter is named isSsl and the setter setSsl, so JavaBeans introspection sees a property
     * called ssl, while protostuff works from this field and its tag.
     */
    @Tag(value=3)
    private boolean isSsl;

    public NodeInfoP() {
        TraceWeaver.i(67370);
        TraceWeaver.o(67370);
    }

    public int getRank() {
        TraceWeaver.i(67373);
        int rank = this.rank;
        TraceWeaver.o(67373);
        return rank;
    }

    public String getUrl() {
        TraceWeaver.i(67371);
        String url = this.url;
        TraceWeaver.o(67371);
        return url;
    }

    public boolean isSsl() {
        TraceWeaver.i(67375);
        boolean isSsl = this.isSsl;
        TraceWeaver.o(67375);
        return isSsl;
    }

    public void setRank(int rank) {
        TraceWeaver.i(67374);
        this.rank = rank;
        TraceWeaver.o(67374);
    }

    public void setSsl(boolean isSsl) {
        TraceWeaver.i(67376);
        this.isSsl = isSsl;
        TraceWeaver.o(67376);
    }

    public void setUrl(String url) {
        TraceWeaver.i(67372);
        this.url = url;
        TraceWeaver.o(67372);
    }

    public String toString() {
        TraceWeaver.i(67377);
        String result = "NodeInfoP{url='" + this.url + '\'' + ", rank=" + this.rank + ", isSsl=" + this.isSsl + '}';
        TraceWeaver.o(67377);
        return result;
    }
}
