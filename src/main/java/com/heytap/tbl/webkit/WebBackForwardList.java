/*
 * Abstract base for this package's history list, narrowing the current and indexed item getters to
 * return the package's own WebHistoryItem type.
 */
package com.heytap.tbl.webkit;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class WebBackForwardList extends android.webkit.WebBackForwardList {
    public WebBackForwardList() {
        TraceWeaver.i(43915);
        TraceWeaver.o(43915);
    }

    @Override
    public abstract WebHistoryItem getCurrentItem();

    @Override
    public abstract WebHistoryItem getItemAtIndex(int i);
}
