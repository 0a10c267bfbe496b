/*
 * Header part of a Snippet that holds only its title under protostuff tag 1; it has no toString,
 * so printing it gives the default Object form.
 */
package com.heytap.instant.game.web.proto.snippet;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class Header {

    @Tag(1)
    private String title;

    public void setTitle(String title) {
        TraceWeaver.i(45975);
        this.title = title;
        TraceWeaver.o(45975);
    }

    public Header() {
        TraceWeaver.i(45965);
        TraceWeaver.o(45965);
    }

    public String getTitle() {
        TraceWeaver.i(45971);
        String title = this.title;
        TraceWeaver.o(45971);
        return title;
    }
}
