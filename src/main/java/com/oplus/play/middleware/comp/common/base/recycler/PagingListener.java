package com.oplus.play.middleware.comp.common.base.recycler;

/**
 * Hears the paging helpers' requests for the next page of a list.
 */
public interface PagingListener {

    /**
     * Asks for a page.
     *
     * @param page    the page to load
     * @param size    the page size
     * @param hasMore whether pages are left after the ones already loaded
     */
    void onLoadMore(int page, int size, boolean hasMore);

    /**
     * The list reached its end while the network is down; nothing is asked for then.
     */
    default void onNetworkUnavailable() {
    }
}
