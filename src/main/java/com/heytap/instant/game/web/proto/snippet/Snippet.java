/*
 * Snippet built from three parts, a Header, a Body and a Footer, serialized by protostuff under
 * tags 1, 2 and 3. Each part is set on its own, and any part that is never set stays null.
 */
package com.heytap.instant.game.web.proto.snippet;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class Snippet {

    @Tag(1)
    private Header header;

    @Tag(2)
    private Body body;

    @Tag(3)
    private Footer footer;

    /**
     * Setters replace the stored reference and share the part object with the caller, so later
     * changes the caller makes to it show through this snippet.
     */
    public void setBody(Body body) {
        TraceWeaver.i(49073);
        this.body = body;
        TraceWeaver.o(49073);
    }

    public void setFooter(Footer footer) {
        TraceWeaver.i(49085);
        this.footer = footer;
        TraceWeaver.o(49085);
    }

    public void setHeader(Header header) {
        TraceWeaver.i(49066);
        this.header = header;
        TraceWeaver.o(49066);
    }

    public Snippet() {
        TraceWeaver.i(49053);
        TraceWeaver.o(49053);
    }

    public Body getBody() {
        TraceWeaver.i(49069);
        Body body = this.body;
        TraceWeaver.o(49069);
        return body;
    }

    public Footer getFooter() {
        TraceWeaver.i(49081);
        Footer footer = this.footer;
        TraceWeaver.o(49081);
        return footer;
    }

    public Header getHeader() {
        TraceWeaver.i(49060);
        Header header = this.header;
        TraceWeaver.o(49060);
        return header;
    }
}
