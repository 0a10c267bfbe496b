/*
 * Holds three tagged strings, act_name, act_id and act_url, for protostuff, with accessors that
 * keep the snake_case names and wrap each read or write in paired TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class H5 {
    /**
     * act_id is tag 2 although it is declared first, and act_name is tag 1, so the wire order
     * follows the tags, not this listing.
     */
    @Tag(2)
    private String act_id;
    @Tag(1)
    private String act_name;
    @Tag(3)
    private String act_url;

    public void setAct_id(String act_id) {
        TraceWeaver.i(48322);
        this.act_id = act_id;
        TraceWeaver.o(48322);
    }

    public void setAct_name(String act_name) {
        TraceWeaver.i(48312);
        this.act_name = act_name;
        TraceWeaver.o(48312);
    }

    public void setAct_url(String act_url) {
        TraceWeaver.i(48331);
        this.act_url = act_url;
        TraceWeaver.o(48331);
    }

    public H5() {
        TraceWeaver.i(48304);
        TraceWeaver.o(48304);
    }

    public String getAct_id() {
        TraceWeaver.i(48320);
        String act_id = this.act_id;
        TraceWeaver.o(48320);
        return act_id;
    }

    public String getAct_name() {
        TraceWeaver.i(48307);
        String act_name = this.act_name;
        TraceWeaver.o(48307);
        return act_name;
    }

    public String getAct_url() {
        TraceWeaver.i(48328);
        String act_url = this.act_url;
        TraceWeaver.o(48328);
        return act_url;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(48333);
        // Prints the fields in tag order, act_name then act_id then act_url, each in single
        // quotes, which differs from the declaration order above.
        String result = "H5{act_name='" + this.act_name + "', act_id='" + this.act_id + "', act_url='" + this.act_url + "'}";
        TraceWeaver.o(48333);
        return result;
    }
}
