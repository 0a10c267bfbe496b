package com.oplus.play.middleware.comp.common.base.recycler;

/**
 * The page counter of the paging helpers: the page to ask for next (from the start page on), the
 * page size, an optional limit on the number of pages, and whether the last page has come.
 */
class PageController {

    private int startPage = 1;
    private int curPage = 1;
    private int pageSize = 20;
    /** At most this many pages are loaded; 0 or less means no limit. */
    private int pageLimit = 0;
    private boolean finished = false;
    /** Items the list already holds before the first page (e.g. shown from a cache). */
    private int initialCount = 0;

    /**
     * True once no page is left to ask for: the last page has come or the page limit is used up,
     * so the helpers start no further load.
     */
    public boolean isLoading() {
        return !hasMorePages();
    }

    public boolean hasMorePages() {
        return !finished && (pageLimit <= 0 || curPage - startPage < pageLimit);
    }

    /** The current page has loaded: the next one becomes current, unless the list is finished. */
    public void nextPage() {
        if (!finished) {
            curPage++;
        }
    }

    public void markFinished() {
        finished = true;
    }

    public void reset() {
        finished = false;
        curPage = startPage;
    }

    /** Also makes it the current page when no page has loaded yet. */
    public void setStartPage(int startPage) {
        boolean untouched = curPage == this.startPage;
        this.startPage = startPage;
        if (untouched) {
            curPage = startPage;
        }
    }

    public void setInitialCount(int initialCount) {
        this.initialCount = initialCount;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getCurPage() {
        return curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** Items of the pages loaded so far, after those the list held before the first page. */
    public int getLoadedCount() {
        return initialCount + (curPage - startPage) * pageSize;
    }
}
