/*
 * Adapts a PagingListener to BaseListActivity: each onLoadMore call is passed unchanged, together
 * with the held activity, to the static BaseListActivity.requestPageFor.
 */
package com.nearme.play.module.game.zone;

import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;

public final class ActivityListCallback implements PagingListener {
    public final BaseListActivity activity;

    public ActivityListCallback(BaseListActivity baseListActivity) {
        this.activity = baseListActivity;
    }

    @Override
    public final void onLoadMore(int pageNo, int pageSize, boolean hasMore) {

        BaseListActivity.requestPageFor(this.activity, pageNo, pageSize, hasMore);
    }
}
