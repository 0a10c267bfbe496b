/*
 * Shows the black list as a BaseFriendListActivity backed by a BlackListPresenter, under its own
 * stat ids "50" and "503". It replaces the inherited add icon and sends the overlay's retry to a
 * reload of the black list.
 */
package com.oplus.play.module.im.component.friends.activity;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;

import jw.BlackListPresenter;

public class BlackListActivity extends BaseFriendListActivity<BlackListPresenter> {

    public BlackListActivity() {
        TraceWeaver.i(98972);
        TraceWeaver.o(98972);
    }

    @Override
    protected BlackListPresenter createPresenter(BaseFriendListActivity activity) {
        TraceWeaver.i(98973);
        BlackListPresenter blackListPresenter = new BlackListPresenter(this);
        TraceWeaver.o(98973);
        return blackListPresenter;
    }

    @Override
    protected String getStatPageId() {
        TraceWeaver.i(98980);
        TraceWeaver.o(98980);
        return "50";
    }

    @Override
    protected String getStatSubPageId() {
        TraceWeaver.i(98976);
        TraceWeaver.o(98976);
        return "503";
    }

    @Override
    protected void initViews() {
        TraceWeaver.i(98974);
        super.initViews();
        setTitle(R.string.friend_black_list);
        // Runs after super.initViews so it overrides the add icon set there.
        setRightBtn(-1);
        TraceWeaver.o(98974);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this,hasFocus);
    }

    @Override
    protected void onRefresh() {
        TraceWeaver.i(98975);
        // No null check: a retry click is only possible after initViews and initData have run.
        presenter.reloadBlackList();
        TraceWeaver.o(98975);
    }
}
