/*
 * Hosts one MessageFragment under a toolbar whose action button leads to the friend list.
 * initContent sets the layout, swaps the fragment into its container, then styles and titles the
 * toolbar and wires the action. A click on the action is reported first and then checked against
 * login: without a signed-in user it opens the login flow instead of FriendListActivity. onDestroy
 * releases the view models that the fragment obtains through this activity.
 */
package com.oplus.play.feature.im.internel.message.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.friends.ui.activity.FriendListActivity;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.ClickTracker;

import app.account.AccountHelper2;
import app.account.LoginHelper;

import pagestat.PageStatInfo;

import dialog.StatusBarUtil;

import im.stat.ImStatReporter;

import app.res3.DrawableRes2;
import app.res3.LayoutIds2;
import app.res3.ViewIds;

import id.StringRes;

import viewmodel.ViewModelHelper;

/**
 * 消息Activity
 */
public class MessageActivity extends BaseStatActivity {
    MessageFragment messageFragment;

    public MessageActivity() {
        TraceWeaver.i(96785);
        TraceWeaver.o(96785);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(96796);
        super.onDestroy();
        // MessageFragment gets its view models with this activity as scope, so they are cleared
        // here once the activity is torn down.
        ViewModelHelper.clear(this);
        TraceWeaver.o(96796);
    }

    @Override
    public PageStatInfo getTracker(){
        TraceWeaver.i(96794);
        // Uses the same page stat pair as MessageFragment.getTracker, so activity and fragment
        // report as one page.
        PageStatInfo page = new PageStatInfo("30","300");
        TraceWeaver.o(96794);
        return page;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(96789);
        messageFragment = new MessageFragment();
        // The layout must be set before the transaction, because FRAGMENT_CONTAINER has to exist
        // in it. commitAllowingStateLoss does not throw if state is already saved, but the swap
        // may then be lost on restore.
        setContentView(LayoutIds2.LAYOUT_MESSAGE_ACTIVITY);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.FRAGMENT_CONTAINER, messageFragment).commitAllowingStateLoss();
        setBackgroundColorFromTheme(getAppBarLayout(), getToolbarColorRes());
        setTitle(getResources().getString(StringRes.TITLE_MESSAGE));
        initToolbar();
        onAfterSetup();
        setActionIconRes(DrawableRes2.ICON_BACK);
        setActionClickListener(this::onAddFriendClick);
        StatusBarUtil.setupStatusBar(this);
        TraceWeaver.o(96789);
    }

    /**
     * 操作按钮的点击事件
     */
    private void onAddFriendClick(View v) {
        ClickTracker.trackClick(v);
        ImStatReporter.reportCommonDialogClick("0");
        // Returns early after showing login, so the friend list opens only for a signed-in user.
        if (!LoginHelper.isUserLoggedIn()) {
            AccountHelper2.showLogin();
            return;
        }
        final Intent intent = new Intent(this, FriendListActivity.class);
        startActivity(intent);
    }

}
