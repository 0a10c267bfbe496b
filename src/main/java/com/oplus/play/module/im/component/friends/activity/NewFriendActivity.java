/*
 * Shows incoming friend requests with a NewFriendPresenter that also gets this activity as its
 * Callback. Opening the page marks the "/message/friends_apply" channel read, sets the unread
 * count to 0 and tells FriendService the page is open. Leaving it for good tells the service it
 * closed. After the base setup it shows the loading overlay and asks for the first load.
 * onDataChanged hides the overlay once the presenter reports data.
 */
package com.oplus.play.module.im.component.friends.activity;

import android.os.Bundle;

import com.nearme.play.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;

import fi.ChannelSubscriber;

import iw.FriendService;

import jw.NewFriendPresenter;

import util.DensityUtil;

import zw.MessageUtils;

public class NewFriendActivity extends BaseFriendListActivity<NewFriendPresenter> implements NewFriendPresenter.Callback {
    public NewFriendActivity() {
        TraceWeaver.i(99024);
        TraceWeaver.o(99024);
    }

    @Override
    protected void onAddRequested() {
        TraceWeaver.i(99032);
        if (null != presenter) {
            presenter.onAddFriendClick();
        }
        TraceWeaver.o(99032);
    }

    @Override
    protected NewFriendPresenter createPresenter(BaseFriendListActivity activity) {
        TraceWeaver.i(99030);
        NewFriendPresenter presenter = new NewFriendPresenter(this, this);
        TraceWeaver.o(99030);
        return presenter;
    }

    @Override
    public void finish() {
        TraceWeaver.i(99036);
        super.finish();
        TraceWeaver.o(99036);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(99041);
        super.onPause();
        // A pause also happens when the page only goes to the background. Only a finishing
        // activity sends the close notice, which pairs with the open notice in initViews.
        if (this.isFinishing()) {
            BaseApp.getInstance().getServiceManager().getService(FriendService.class).onNewFriendPageClose();
        }
        TraceWeaver.o(99041);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(99026);
        // super creates the views and the presenter, so showLoading and loadRequests must come
        // after it.
        super.onSafeCreate(savedInstanceState);
        showLoading();
        presenter.loadRequests(true);
        TraceWeaver.o(99026);
    }

    @Override
    protected String getStatPageId() {
        TraceWeaver.i(99039);
        TraceWeaver.o(99039);
        return "30";
    }

    @Override
    protected String getStatSubPageId() {
        TraceWeaver.i(99037);
        TraceWeaver.o(99037);
        return "302";
    }

    @Override
    protected void initViews() {
        TraceWeaver.i(99031);
        super.initViews();
        setTitle(R.string.friend_new_title);
        // Comes after super.initViews so it overrides the add icon set there.
        setRightBtn(-1);
        ChannelSubscriber.getInstance().markRead("/message/friends_apply");
        MessageUtils.setUnreadCount(0);
        BaseApp.getInstance().getServiceManager().getService(FriendService.class).onNewFriendPageOpen();
        DensityUtil.setupAfterContent(this);
        TraceWeaver.o(99031);
    }

    @Override
    public void onDataChanged() {
        TraceWeaver.i(99043);
        hideStateView();
        TraceWeaver.o(99043);
    }

    @Override
    protected void onRefresh() {
        TraceWeaver.i(99033);
        if (null != presenter) {
            presenter.reloadRequests();
        }
        TraceWeaver.o(99033);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this,hasFocus);
    }
}
