/*
 * Friend list screen titled with the black list string, built on BaseFriendListActivity. It
 * creates a BlackListPresenter, reports under its own module and page ids, and sends the error
 * view's retry click to the presenter.
 */
package com.oplus.play.feature.im.internel.friends.ui.activity;

import com.dalreren.perftest.trace.TraceWeaver;

import id.StringRes;

import friends.BlackListPresenter;

public class BlackListActivity extends BaseFriendListActivity<BlackListPresenter> {

    @Override
    protected void initViews() {
        TraceWeaver.i(88362);
        super.initViews();
        setTitle(StringRes.black_list);
        // Runs after super.initViews, so -1 replaces the action icon that the base set.
        setActionIconRes(-1);
        TraceWeaver.o(88362);
    }

    public BlackListActivity() {
        TraceWeaver.i(88353);
        TraceWeaver.o(88353);
    }

    @Override
    protected BlackListPresenter createPresenter(BaseFriendListActivity activity) {
        TraceWeaver.i(88357);
        BlackListPresenter blackListPresenter = new BlackListPresenter(this);
        TraceWeaver.o(88357);
        return blackListPresenter;
    }

    @Override
    protected String getPageId() {
        TraceWeaver.i(88365);
        String pageId = "50";
        TraceWeaver.o(88365);
        return pageId;
    }

    @Override
    protected String getSubPageId() {
        TraceWeaver.i(88364);
        String subPageId = "503";
        TraceWeaver.o(88364);
        return subPageId;
    }

    @Override
    protected void onRetry() {
        TraceWeaver.i(88363);
        // No null check here, because presenter is set during initContent, before the user can
        // click retry.
        presenter.onRetry();
        TraceWeaver.o(88363);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
