/*
 * Abstract settings type whose force-dark setter ignores its argument and whose getter always
 * reports FORCE_DARK_AUTO, with each call traced.
 */
package com.heytap.tbl.webkit;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class WebSettings extends android.webkit.WebSettings {

    public WebSettings() {
        TraceWeaver.i(44333);
        TraceWeaver.o(44333);
    }

    @Override
    public void setForceDark(int forceDark) {
        TraceWeaver.i(44338);
        TraceWeaver.o(44338);
    }

    @Override
    public int getForceDark() {
        TraceWeaver.i(44341);
        TraceWeaver.o(44341);
        return FORCE_DARK_AUTO;
    }
}
