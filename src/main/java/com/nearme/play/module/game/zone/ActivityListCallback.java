package com.nearme.play.module.game.zone;

import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;

/**
 * Forwards page loading for a BaseListActivity to its static requestPageFor. The paging helper's
 * second value is the count of items loaded so far, so the page asked is of the helper's page size,
 * as the first page is.
 */
public final class ActivityListCallback implements PagingListener {
    public final BaseListActivity activity;

    public ActivityListCallback(BaseListActivity baseListActivity) {
        this.activity = baseListActivity;
    }

    @Override
    public final void onLoadMore(int pageNo, int loadedCount, boolean hasMore) {

        BaseListActivity.requestPageFor(this.activity, pageNo, this.activity.pagingHelper.getPageSize(), hasMore);
    }
}
