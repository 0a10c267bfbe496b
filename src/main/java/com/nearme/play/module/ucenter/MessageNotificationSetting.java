/*
 * Settings screen with three switches that turn message notifications on or off for the assistant,
 * friend applications and friend messages. Each switch maps to a red-point id in RedPointManager.
 * isSubscribed returns the negation of isRedPointShown, and updateSubscription passes the negated
 * choice to updateRedPoint. initContent builds the toolbar and title, then initSwitches reads the
 * stored values, sets the description and attaches the listeners. Every toggle writes its own id,
 * refreshes the message red-point count and rewrites the description.
 */
package com.nearme.play.module.ucenter;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.standalone.uiwidget.QgTextView;

import pagestat.PageStatInfo;

import app.redpoint.RedPointHelper;

public class MessageNotificationSetting extends BaseStatActivity {

    private QgTextView descriptionText;

    public MessageNotificationSetting() {
        TraceWeaver.i(119861);
        TraceWeaver.o(119861);
    }

    private void initSwitches() {
        TraceWeaver.i(119877);
        final COUISwitch assistantSwitch = findViewById(R.id.playg2_id_redpoint_assistant_switch);
        final COUISwitch friendsApplySwitch = findViewById(R.id.playg2_id_redpoint_apply_switch);
        final COUISwitch friendsMsgSwitch = findViewById(R.id.playg2_id_redpoint_message_switch);
        descriptionText = findViewById(R.id.master_switch_desc);
        COUICardListSelectedItemLayout layout = findViewById(R.id.layout_assistant);
        // Positions 1, 2 and 3 place the assistant, apply and message rows within the card group.
        layout.setPositionInGroup(1);
        COUICardListSelectedItemLayout layout2 = findViewById(R.id.layout_apply);
        layout2.setPositionInGroup(2);
        COUICardListSelectedItemLayout layout3 = findViewById(R.id.layout_message);
        layout3.setPositionInGroup(3);
        // All three switches start from the stored setting.
        assistantSwitch.setChecked(isSubscribed("/message/assistant"));
        friendsApplySwitch.setChecked(isSubscribed("/message/friends_apply"));
        friendsMsgSwitch.setChecked(isSubscribed("/message/friends_message"));
        // Checked states are set before the listeners are attached, so setting them here writes
        // nothing back to RedPointManager.
        updateDescription(assistantSwitch, friendsApplySwitch, friendsMsgSwitch);
        // Each of the three listeners stores its own id and then recomputes the description from
        // all three switches.
        assistantSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                TraceWeaver.i(119810);
                TraceWeaver.o(119810);
            }

            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
                TraceWeaver.i(119815);
                updateSubscription("/message/assistant", checked);
                updateDescription(assistantSwitch, friendsApplySwitch, friendsMsgSwitch);
                TraceWeaver.o(119815);
            }
        });
        friendsApplySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                TraceWeaver.i(119829);
                TraceWeaver.o(119829);
            }

            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
                TraceWeaver.i(119833);
                updateSubscription("/message/friends_apply", checked);
                updateDescription(assistantSwitch, friendsApplySwitch, friendsMsgSwitch);
                TraceWeaver.o(119833);
            }
        });
        friendsMsgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                TraceWeaver.i(119841);
                TraceWeaver.o(119841);
            }

            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
                TraceWeaver.i(119846);
                updateSubscription("/message/friends_message", checked);
                updateDescription(assistantSwitch, friendsApplySwitch, friendsMsgSwitch);
                TraceWeaver.o(119846);
            }
        });
        TraceWeaver.o(119877);
    }

    /**
     * For example, if the red point for the id is shown, this returns false and the switch starts
     * off.
     */
    private boolean isSubscribed(final String redpointId) {
        TraceWeaver.i(119871);
        boolean redPointShown = !RedPointManager.obtainInstance().isRedPointShown(redpointId);
        TraceWeaver.o(119871);
        return redPointShown;
    }

    /**
     * Stores the negated choice for the id, then calls RedPointHelper.updateMessageRedPointNumber
     * with null and true.
     */
    private void updateSubscription(final String redpointId, final boolean subscribe) {
        TraceWeaver.i(119874);
        RedPointManager.obtainInstance().updateRedPoint(redpointId, !subscribe);
        RedPointHelper.updateMessageRedPointNumber(null, true);
        TraceWeaver.o(119874);
    }

    /**
     * The on description appears when at least one switch is checked; only all three off gives the
     * closed description.
     */
    private void updateDescription(final COUISwitch assistantSwitch, final COUISwitch friendsApplySwitch,
                                   final COUISwitch friendsMsgSwitch) {
        TraceWeaver.i(119882);
        if (assistantSwitch.isChecked() || friendsApplySwitch.isChecked() || friendsMsgSwitch.isChecked()) {
            descriptionText.setText(getResources().getString(R.string.setting_message_notification_dsc));
        } else {
            descriptionText.setText(getResources().getString(R.string.setting_close_message_notification_dsc));
        }
        TraceWeaver.o(119882);
    }


    @Override
    protected void initContent(final Bundle savedInstanceState) {
        TraceWeaver.i(119868);
        // The layout must be set before initSwitches looks up its views.
        setContentView(R.layout.fragment_message_notification);
        initToolbar();
        setTitle(R.string.setting_message_notification);
        initSwitches();
        TraceWeaver.o(119868);
    }

    /**
     * 获取打点的信息
     */
    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(119865);
        TraceWeaver.o(119865);
        // No page stat info is supplied.
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes to TraceWeaver after the normal handling.
        TraceWeaver.activityAt(this,hasFocus);
    }
}
