/*
 * Abstract platform history item subclass that adds only a traced no-argument constructor.
 */
package com.heytap.tbl.webkit;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class WebHistoryItem extends android.webkit.WebHistoryItem {

    public WebHistoryItem() {
        TraceWeaver.i(44202);
        TraceWeaver.o(44202);
    }
}
