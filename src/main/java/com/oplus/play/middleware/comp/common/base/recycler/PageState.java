/*
 * Tracks paging for a list loader: the current page number, an item offset and a finished flag.
 * nextPage advances both counters until markFinished is called. reset returns to the first page
 * and clears the flag for a fresh load.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import com.dalreren.perftest.trace.TraceWeaver;

class PageState {

    /**
     * page and firstPage start at 1, and offset counts the items already requested.
     */
    private int page = 1;
    private int firstPage = 1;
    private int offset = 0;
    private int pageSize = 20;
    private int threshold = 10;
    private boolean finished = false;

    public PageState() {
        TraceWeaver.i(97989);
        TraceWeaver.o(97989);
    }

    public void markFinished() {
        TraceWeaver.i(97996);
        finished = true;
        TraceWeaver.o(97996);
    }

    public void nextPage() {
        TraceWeaver.i(97993);
        // Once finished, further calls change nothing. With the defaults, two calls give page 3
        // and offset 40.
        if (!finished) {
            page += 1;
            offset += pageSize;
        }
        TraceWeaver.o(97993);
    }

    public void reset() {
        TraceWeaver.i(98014);
        finished = false;
        page = firstPage;
        offset = 0;
        TraceWeaver.o(98014);
    }

    /**
     * Moves only page; offset is left as it is.
     */
    public void setPage(int page) {
        TraceWeaver.i(98004);
        this.page = page;
        TraceWeaver.o(98004);
    }

    /**
     * Does not move page, so isFirstPage compares against the new value until reset is called.
     */
    public void setFirstPage(int firstPage) {
        TraceWeaver.i(98007);
        this.firstPage = firstPage;
        TraceWeaver.o(98007);
    }

    /**
     * Affects only later nextPage steps; offsets already added stay.
     */
    public void setPageSize(int pageSize) {
        TraceWeaver.i(97990);
        this.pageSize = pageSize;
        TraceWeaver.o(97990);
    }

    public int getPage() {
        TraceWeaver.i(97997);
        TraceWeaver.o(97997);
        return page;
    }

    public int getFirstPage() {
        TraceWeaver.i(98005);
        TraceWeaver.o(98005);
        return firstPage;
    }

    public int getPageSize() {
        TraceWeaver.i(97999);
        TraceWeaver.o(97999);
        return pageSize;
    }

    public boolean isFinished() {
        TraceWeaver.i(98011);
        TraceWeaver.o(98011);
        return finished;
    }

    public boolean isFirstPage() {
        TraceWeaver.i(98009);
        boolean b = page == firstPage;
        TraceWeaver.o(98009);
        return b;
    }
}
