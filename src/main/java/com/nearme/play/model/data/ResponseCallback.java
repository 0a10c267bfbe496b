/*
 * Holds three strings, url, text and hint, each written by its own traced setter; the constructor
 * sets none, so each stays null until its setter runs.
 */
package com.nearme.play.model.data;

import com.dalreren.perftest.trace.TraceWeaver;

public class ResponseCallback {

    private String url;

    private String text;

    private String hint;

    public ResponseCallback() {
        TraceWeaver.i(133371);
        TraceWeaver.o(133371);
    }

    public void setUrl(String url) {
        TraceWeaver.i(133374);
        this.url = url;
        TraceWeaver.o(133374);
    }

    public void setText(String text) {
        TraceWeaver.i(133376);
        this.text = text;
        TraceWeaver.o(133376);
    }

    public void setHint(String hint) {
        TraceWeaver.i(133378);
        this.hint = hint;
        TraceWeaver.o(133378);
    }
}
