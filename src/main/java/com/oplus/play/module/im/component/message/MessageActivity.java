/*
 * Hosts a MessageFragment inside a title-bar layout and adds a right-hand contact button.
 * onSafeCreate builds the screen once. The button handler reports a click, then either starts
 * login or opens FriendListActivity, depending on whether the app reports a logged-in user. When
 * the activity is destroyed, it unregisters itself from the app-wide IM manager.
 */
package com.oplus.play.module.im.component.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nearme.play.app.BaseApp;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.friends.activity.FriendListActivity;

import report.FriendEntryStat;

import screen.DensityUtil;

import pagestat.StatPageInfo;

import util.KeyboardUtil;

public class MessageActivity extends BaseStatActivity {

    MessageFragment messageFragment;

    public MessageActivity(){
        TraceWeaver.i(102152);
        TraceWeaver.o(102152);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(102156);
        messageFragment = new MessageFragment();
        setContentView(R.layout.activity_fragment_with_title_bar);
        // commitAllowingStateLoss lets the fragment swap go through even after the activity state
        // has been saved; that fragment state can then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, messageFragment).commitAllowingStateLoss();
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundColor());
        setTitle(getResources().getString(R.string.message_title));
        setBackBtn();
        setFullScreen();
        setRightBtn(R.drawable.contact_person_icon);
        setRightBtnOnClickListener(this::onContactButtonClick);
        DensityUtil.apply(this);
        TraceWeaver.o(102156);
    }

    /**
     * Hides the soft keyboard first. A user who is not logged in is sent to login instead, so the
     * friend list opens only when isLoggedIn is true.
     */
    private void onContactButtonClick(View v) {
        KeyboardUtil.hideKeyboard(v);
        FriendEntryStat.reportClick("0");
        if (!BaseApp.getInstance().isLoggedIn()) {
            BaseApp.getInstance().login();
        } else {
            Intent intent = new Intent(this, FriendListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(102166);
        StatPageInfo statPageInfo = new StatPageInfo("30", "300");
        TraceWeaver.o(102166);
        return statPageInfo;
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(102169);
        super.onDestroy();
        // Unregistering runs after super.onDestroy, as the last step of teardown.
        BaseApp.getInstance().getImManager().unregisterPage(this);
        TraceWeaver.o(102169);
    }
}
