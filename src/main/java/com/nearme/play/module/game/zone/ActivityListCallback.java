package com.nearme.play.module.game.zone;

import com.oplus.play.middleware.comp.common.base.recycler.ListenerUtils;
import com.oplus.play.middleware.comp.common.base.recycler.PageLoadListener;

/**
 * Forwards page loading for a BaseListActivity to its static requestPageFor.
 */
public final class ActivityListCallback implements PageLoadListener {
    public final BaseListActivity activity;

    public ActivityListCallback(BaseListActivity baseListActivity) {
        this.activity = baseListActivity;
    }

    @Override
    public void onRetry() {
        // A retry just re-attaches this listener; it does not call requestPage here.
        ListenerUtils.attach(this);
    }

    @Override
    public final void requestPage(int i, int i2, boolean z) {

        BaseListActivity.requestPageFor(this.activity, i, i2, z);
    }
}
