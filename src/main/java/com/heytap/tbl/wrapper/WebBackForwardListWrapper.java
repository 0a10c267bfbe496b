/*
 * Adapts a platform WebBackForwardList to the library's type. Each returned platform history item
 * is wrapped in a new WebHistoryItemWrapper, and index and size values pass through unchanged. A
 * null item from the platform stays null rather than being wrapped, and clone always throws.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.WebBackForwardList;
import com.heytap.tbl.webkit.WebHistoryItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class WebBackForwardListWrapper extends WebBackForwardList {

    private android.webkit.WebBackForwardList platformList;

    public WebBackForwardListWrapper(android.webkit.WebBackForwardList webBackForwardList) {
        TraceWeaver.i(46007);
        platformList = webBackForwardList;
        TraceWeaver.o(46007);
    }

    /**
     * Each call builds a new wrapper, so two calls for the same current item return different
     * objects.
     */
    @Override
    public WebHistoryItem getCurrentItem() {
        TraceWeaver.i(46013);
        android.webkit.WebHistoryItem currentItem = platformList.getCurrentItem();
        if (currentItem == null) {
            TraceWeaver.o(46013);
            return null;
        }
        WebHistoryItemWrapper webHistoryItemWrapper = new WebHistoryItemWrapper(currentItem);
        TraceWeaver.o(46013);
        return webHistoryItemWrapper;
    }

    @Override
    public int getCurrentIndex() {
        TraceWeaver.i(46025);
        int currentIndex = platformList.getCurrentIndex();
        TraceWeaver.o(46025);
        return currentIndex;
    }

    /**
     * The index reaches the platform unchanged. If the platform returns null for it, null is
     * returned and no wrapper is created.
     */
    @Override
    public WebHistoryItem getItemAtIndex(int index) {
        TraceWeaver.i(46030);
        android.webkit.WebHistoryItem itemAtIndex = platformList.getItemAtIndex(index);
        if (itemAtIndex == null) {
            TraceWeaver.o(46030);
            return null;
        }
        WebHistoryItemWrapper webHistoryItemWrapper = new WebHistoryItemWrapper(itemAtIndex);
        TraceWeaver.o(46030);
        return webHistoryItemWrapper;
    }

    @Override
    public int getSize() {
        TraceWeaver.i(46040);
        int size = platformList.getSize();
        TraceWeaver.o(46040);
        return size;
    }

    /**
     * Always throws a RuntimeException; TraceWeaver.o is called first so the trace pair still
     * closes.
     */
    @Override
    protected WebBackForwardList clone() {
        TraceWeaver.i(46045);
        RuntimeException e = new RuntimeException("No Reach");
        TraceWeaver.o(46045);
        throw e;
    }
}
