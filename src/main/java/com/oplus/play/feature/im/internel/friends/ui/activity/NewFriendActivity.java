/*
 * New-friend screen built on the shared base. Opening it clears unread markers: initViews removes
 * the red point for the friends-apply path, sets the system message count to 0 and clears the
 * conversations held in the shared ConversationView. Leaving the screen for good refreshes that
 * list again. Once the base has built the views and presenter, initContent shows loading and asks
 * the presenter to reload, and the presenter reports back through onRefresh, which hides the error
 * view.
 */
package com.oplus.play.feature.im.internel.friends.ui.activity;

import android.os.Bundle;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import id.StringRes;

import app.chat.callback.ConversationView;

import app.chat.helper.SysMsgCounter;

import friends.NewFriendPresenter;

import dialog.StatusBarUtil;

public class NewFriendActivity extends BaseFriendListActivity<NewFriendPresenter> implements NewFriendPresenter.OnRefreshListener {

    @Override
    protected void initViews() {
        TraceWeaver.i(88414);
        super.initViews();
        setTitle(StringRes.new_friend);
        // As on the black list screen, -1 replaces the action icon set by the base.
        setActionIconRes(-1);
        RedPointManager.obtainInstance().removeRedPoint("/message/friends_apply");
        SysMsgCounter.setCount(0);
        AppBusinessProxy.INSTANCE.getDataStore().get(ConversationView.class).clearConversations();
        StatusBarUtil.setupStatusBar(this);
        TraceWeaver.o(88414);
    }

    @Override
    protected void onRetry() {
        TraceWeaver.i(88420);
        if (presenter != null) {
            presenter.reloadWithDelay();
        }
        TraceWeaver.o(88420);
    }

    @Override
    protected void onItemsRefresh() {
        TraceWeaver.i(88418);
        if (presenter != null) {
            presenter.openAddFriend();
        }
        TraceWeaver.o(88418);
    }

    @Override
    public void finish() {
        TraceWeaver.i(88423);
        super.finish();
        TraceWeaver.o(88423);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(88434);
        super.onPause();
        //如果退出
        if (isFinishing()) {
            // The refresh runs only when the screen is closing, not on every pause; initViews
            // cleared this list when the screen opened.
            AppBusinessProxy.INSTANCE.getDataStore().get(ConversationView.class).refreshList();
        }
        TraceWeaver.o(88434);
    }

    public NewFriendActivity() {
        TraceWeaver.i(88407);
        TraceWeaver.o(88407);
    }

    @Override
    protected NewFriendPresenter createPresenter(BaseFriendListActivity activity) {
        TraceWeaver.i(88413);
        // The activity is passed twice, as the screen and as its OnRefreshListener.
        NewFriendPresenter newFriendPresenter = new NewFriendPresenter(this, this);
        TraceWeaver.o(88413);
        return newFriendPresenter;
    }

    @Override
    protected String getPageId() {
        TraceWeaver.i(88430);
        String pageId = "30";
        TraceWeaver.o(88430);
        return pageId;
    }

    @Override
    protected String getSubPageId() {
        TraceWeaver.i(88428);
        String subPageId = "302";
        TraceWeaver.o(88428);
        return subPageId;
    }

    @Override
    public void onRefresh() {
        TraceWeaver.i(88438);
        hideErrorView();
        TraceWeaver.o(88438);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(88410);
        // super.initContent must come first, since it creates the presenter used two lines below.
        super.initContent(savedInstanceState);
        showLoadingView();
        presenter.onFriendsChanged(true);
        TraceWeaver.o(88410);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
