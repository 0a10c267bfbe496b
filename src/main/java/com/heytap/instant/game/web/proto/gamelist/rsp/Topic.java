/*
 * Holds a single Long id with no protostuff Tag annotation, wrapping each accessor and the
 * constructor in TraceWeaver.i and TraceWeaver.o calls with a shared id.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

public class Topic {
    private Long id;

    public void setId(Long id) {
        TraceWeaver.i(48350);
        this.id = id;
        TraceWeaver.o(48350);
    }

    public Topic() {
        TraceWeaver.i(48343);
        TraceWeaver.o(48343);
    }

    public Long getId() {
        TraceWeaver.i(48348);
        Long id = this.id;
        TraceWeaver.o(48348);
        return id;
    }

    @Override
    public String toString() {
        TraceWeaver.i(48355);
        // An unset id prints as Topic{id=null}.
        String s = "Topic{id=" + this.id + '}';
        TraceWeaver.o(48355);
        return s;
    }
}
