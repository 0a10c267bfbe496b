/*
 * Shows the user's friends through a FriendListPresenter under stat ids "30" and "301". Unlike the
 * black list it keeps the inherited add button. Clicking it, after the base class hides the
 * keyboard, asks the presenter to start adding a friend. The overlay's retry reloads the friend
 * list.
 */
package com.oplus.play.module.im.component.friends.activity;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;

import jw.FriendListPresenter;

import util.DensityUtil;

public class FriendListActivity extends BaseFriendListActivity<FriendListPresenter> {
    public FriendListActivity() {
        TraceWeaver.i(99000);
        TraceWeaver.o(99000);
    }

    @Override
    protected void onAddRequested() {
        TraceWeaver.i(99013);
        if (null != presenter) {
            presenter.startAddFriend();
        }
        TraceWeaver.o(99013);
    }

    @Override
    protected FriendListPresenter createPresenter(BaseFriendListActivity activity) {
        TraceWeaver.i(99005);
        FriendListPresenter friendListPresenter = new FriendListPresenter(this);
        TraceWeaver.o(99005);
        return friendListPresenter;
    }

    @Override
    protected String getStatPageId() {
        TraceWeaver.i(99019);
        TraceWeaver.o(99019);
        return "30";
    }
    @Override
    protected String getStatSubPageId() {
        TraceWeaver.i(99018);
        TraceWeaver.o(99018);
        return "301";
    }

    @Override
    protected void initViews() {
        TraceWeaver.i(99010);
        super.initViews();
        setTitle(R.string.friend_list_activity_title);
        // The base initViews already ends with this call; it runs again here after the title is
        // set.
        DensityUtil.setupAfterContent(this);
        TraceWeaver.o(99010);
    }

    @Override
    protected void onRefresh() {
        TraceWeaver.i(99017);
        if (null != presenter) {
            presenter.reloadFriends();
        }
        TraceWeaver.o(99017);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this,hasFocus);
    }
}
