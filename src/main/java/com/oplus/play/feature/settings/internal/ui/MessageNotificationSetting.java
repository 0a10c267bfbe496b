/*
 * Shows three notification switches, each backed by the red point state of one fixed message path
 * in RedPointManager: /message/assistant, /message/friends_apply and /message/friends_message.
 * initSwitches loads each switch from isNotificationEnabled, which inverts isRedPointShown. Every
 * later toggle writes the inverted checked state back through saveRedPointState. A shared status
 * text reads notification_off only while all three switches are off, and notification_on
 * otherwise. It is refreshed after loading and after each toggle.
 */
package com.oplus.play.feature.settings.internal.ui;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.standalone.uiwidget.QgTextView;

import pagestat.PageStatInfo;

import app.resources3.LayoutIds;
import resources.StringIds;
import app.resources3.ViewIds;

public class MessageNotificationSetting  extends BaseStatActivity {

    /**
     * Assigned in initSwitches and rewritten by updateStatusText, so it must be assigned before
     * the first updateStatusText call.
     */
    private QgTextView statusText;

    /**
     * Keys passed to RedPointManager. The same path is used both to load a switch and to save its
     * changes.
     */
    private static final String MESSAGE_PATH_ASSISTANT = "/message/assistant";
    private static final String MESSAGE_PATH_FRIENDS_APPLY = "/message/friends_apply";
    private static final String MESSAGE_PATH_FRIENDS_MESSAGE = "/message/friends_message";

    public MessageNotificationSetting() {
        TraceWeaver.i(92269);
        TraceWeaver.o(92269);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(92275);
        setContentView(LayoutIds.message_notification_setting);
        initToolbar();
        setTitle(StringIds.title_message_notification);
        initSwitches();
        TraceWeaver.o(92275);
    }

    private void initSwitches() {
        TraceWeaver.i(92293);

        COUISwitch switchAssistant = findViewById(ViewIds.switch_assistant);
        COUISwitch switchFriendsApply = findViewById(ViewIds.switch_friends_apply);
        COUISwitch switchFriendsMessage = findViewById(ViewIds.switch_friends_message);
        statusText = findViewById(ViewIds.notification_status_text);

        COUICardListSelectedItemLayout itemAssistant = findViewById(ViewIds.item_assistant);
        // Positions 1, 2 and 3 are given in the order assistant, friends_apply, friends_message.
        itemAssistant.setPositionInGroup(1);
        COUICardListSelectedItemLayout itemFriendsApply = findViewById(ViewIds.item_friends_apply);
        itemFriendsApply.setPositionInGroup(2);
        COUICardListSelectedItemLayout itemFriendsMessage = findViewById(ViewIds.item_friends_message);
        itemFriendsMessage.setPositionInGroup(3);

        // The initial checked state is set before the listeners are attached, so loading it does
        // not write red point state back.
        switchAssistant.setChecked(isNotificationEnabled(MESSAGE_PATH_ASSISTANT));
        switchFriendsApply.setChecked(isNotificationEnabled(MESSAGE_PATH_FRIENDS_APPLY));
        switchFriendsMessage.setChecked(isNotificationEnabled(MESSAGE_PATH_FRIENDS_MESSAGE));
        // The status text is set at startup from the loaded states and again after each toggle.
        updateStatusText(switchAssistant, switchFriendsApply, switchFriendsMessage);
        // 助手消息开关监听器
        switchAssistant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                TraceWeaver.i(92193);
                TraceWeaver.o(92193);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TraceWeaver.i(92195);
                // A checked switch stores hide=false and an unchecked one stores hide=true; for
                // example, turning this switch off calls updateRedPoint("/message/assistant",
                // true). The status text then rereads all three switches captured from the
                // enclosing method, so it reflects the state after this toggle.
                saveRedPointState(MESSAGE_PATH_ASSISTANT, !isChecked);
                updateStatusText(switchAssistant, switchFriendsApply, switchFriendsMessage);
                TraceWeaver.o(92195);
            }
        });

        // 好友申请开关监听器
        switchFriendsApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                TraceWeaver.i(92219);
                TraceWeaver.o(92219);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TraceWeaver.i(92222);
                // Same inversion as the assistant switch, applied to the friends_apply path.
                saveRedPointState(MESSAGE_PATH_FRIENDS_APPLY, !isChecked);
                updateStatusText(switchAssistant, switchFriendsApply, switchFriendsMessage);
                TraceWeaver.o(92222);
            }
        });

        // 好友消息开关监听器
        switchFriendsMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                TraceWeaver.i(92244);
                TraceWeaver.o(92244);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TraceWeaver.i(92249);
                // Same inversion again, applied to the friends_message path.
                saveRedPointState(MESSAGE_PATH_FRIENDS_MESSAGE, !isChecked);
                updateStatusText(switchAssistant, switchFriendsApply, switchFriendsMessage);
                TraceWeaver.o(92249);
            }
        });
        TraceWeaver.o(92293);
    }

    /**
     * Passes hide straight to updateRedPoint; callers pass the negated checked state.
     */
    private void saveRedPointState(String path, boolean hide) {
        TraceWeaver.i(92285);
        RedPointManager.obtainInstance().updateRedPoint(path, hide);
        TraceWeaver.o(92285);
    }

    /**
     * Called only in initSwitches, to seed each switch; for example, a path whose red point is
     * shown loads as unchecked.
     */
    private boolean isNotificationEnabled(String path) {
        TraceWeaver.i(92280);
        // RedPointManager 返回 true 表示关闭，所以需要取反来表示开关状态
        boolean enabled = !RedPointManager.obtainInstance().isRedPointShown(path);
        TraceWeaver.o(92280);
        return enabled;
    }

    /**
     * Example: assistant off, friends_apply off and friends_message on gives isAllOff false and
     * the notification_on text. Only all three off gives notification_off.
     */
    private void updateStatusText(COUISwitch itemAssistant, COUISwitch itemFriendsApply, COUISwitch itemFriendsMessage) {
        TraceWeaver.i(92308);
        boolean isAllOff = !itemAssistant.isChecked() && !itemFriendsApply.isChecked() && !itemFriendsMessage.isChecked();
        if (isAllOff) {
            statusText.setText(getResources().getString(StringIds.notification_off));
        } else {
            statusText.setText(getResources().getString(StringIds.notification_on));
        }
        TraceWeaver.o(92308);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(92273);
        TraceWeaver.o(92273);
        // No page statistics info is supplied for this screen.
        return null;
    }
}
