/*
 * Friend list screen built on the shared base. It creates a FriendListPresenter and reports under
 * its own module and page ids. Retry clicks go to the presenter's retryLoad, and the toolbar
 * action icon is routed to openAddFriend.
 */
package com.oplus.play.feature.im.internel.friends.ui.activity;

import com.dalreren.perftest.trace.TraceWeaver;

import id.StringRes;

import friends.FriendListPresenter;

import dialog.StatusBarUtil;

public class FriendListActivity extends BaseFriendListActivity<FriendListPresenter> {

    @Override
    protected void initViews() {
        TraceWeaver.i(88383);
        super.initViews();
        setTitle(StringRes.friend_list);
        // The base initViews already called setupStatusBar, and this call runs it again after the
        // title is set.
        StatusBarUtil.setupStatusBar(this);
        TraceWeaver.o(88383);
    }

    public FriendListActivity() {
        TraceWeaver.i(88372);
        TraceWeaver.o(88372);
    }

    @Override
    protected FriendListPresenter createPresenter(BaseFriendListActivity activity) {
        TraceWeaver.i(88379);
        FriendListPresenter friendListPresenter = new FriendListPresenter(this);
        TraceWeaver.o(88379);
        return friendListPresenter;
    }

    @Override
    protected String getPageId() {
        TraceWeaver.i(88394);
        String pageId = "30";
        TraceWeaver.o(88394);
        return pageId;
    }

    @Override
    protected String getSubPageId() {
        TraceWeaver.i(88393);
        String subPageId = "301";
        TraceWeaver.o(88393);
        return subPageId;
    }

    @Override
    protected void onRetry() {
        TraceWeaver.i(88390);
        // Null-checked so a retry that arrives before the presenter exists does nothing.
        if (presenter != null) {
            presenter.retryLoad();
        }
        TraceWeaver.o(88390);
    }

    @Override
    protected void onItemsRefresh() {
        TraceWeaver.i(88388);
        if (presenter != null) {
            presenter.openAddFriend();
        }
        TraceWeaver.o(88388);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
