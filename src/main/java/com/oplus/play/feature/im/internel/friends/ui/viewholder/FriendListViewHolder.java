/*
 * Holds one friend-list row, turns a ListItem into avatar, name, gender and button state, and
 * reports taps to a listener as small integer codes. A factory inflates the row, the constructor
 * runs initViews to wire views and clicks, and the factory then stores the listener. The adapter
 * calls bind to fill user details and updateActionButtons to set button visibility and enabled
 * state. Only bind records position and item, which the click handlers later report. Because
 * holders are reused, bind restores cached default text colors rather than relying on a fresh
 * layout.
 */
package com.oplus.play.feature.im.internel.friends.ui.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter.ListItem;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter.OnItemClickListener;
import com.oplus.play.feature.im.internel.friends.ui.view.UserInfoItemView;
import com.oplus.play.standalone.uiwidget.QgButton;

import app.resources2.ColorRes;

import data.friend.ApplyInfo;
import data.friend.FriendInfo;

import app.res3.ColorIds;
import resources.DrawableRes;
import resources.LayoutIds;
import app.res3.ViewIds;

import themecolor.ResourceColors;

import id.StringRes;

public class FriendListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public static FriendListViewHolder create(Context context, OnItemClickListener listener) {
        TraceWeaver.i(89401);
        // Inflating with a null parent gives the root no layout params, which is why initViews
        // assigns RecyclerView params itself.
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_friend_list, null);
        FriendListViewHolder view = new FriendListViewHolder(root);
        view.setListener(listener);
        TraceWeaver.o(89401);
        return view;
    }

    public static FriendListViewHolder createWithLayout(Context context, OnItemClickListener listener, int layoutId) {
        TraceWeaver.i(89404);
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        FriendListViewHolder view = new FriendListViewHolder(root);
        view.setListener(listener);
        TraceWeaver.o(89404);
        return view;
    }

    /**
     * Read at click time, so assigning it after initViews has registered the click handlers still
     * takes effect.
     */
    protected OnItemClickListener listener;
    /**
     * Snapshot from the last bind; the click handlers report these, and before the first bind item
     * is null, so onClick ignores taps.
     */
    public int position;
    public ListItem item;
    public UserInfoItemView userInfoView;
    public QgButton primaryButton;
    public QgButton secondaryButton;
    public TextView statusView;
    /**
     * Text colors captured from the layout on the first bind and used to undo the muted colors
     * when a recycled holder shows an account in another state.
     */
    private ColorStateList defaultNameColors;
    private ColorStateList defaultDesc1Colors;
    private ColorStateList defaultDesc2Colors;

    public FriendListViewHolder(View itemView) {
        super(itemView);
        TraceWeaver.i(89359);
        initViews();
        TraceWeaver.o(89359);
    }

    public void bind(Context context, int position, ListItem item) {
        TraceWeaver.i(89372);
        this.position = position;
        this.item = item;

        // Position and item are recorded before this check, but an item without data leaves every
        // view unchanged.
        if (item == null || item.data == null) {
            TraceWeaver.o(89372);
            return;
        }

        UserInfoItemView userInfoView = this.userInfoView;

        // These defaults survive when the type is unknown or the data class doesn't match it: type
        // 2 carrying an ApplyInfo yields the default avatar, a null name, a hidden gender icon and
        // the layout's own colors.
        int relationship = -1;
        String avatarUrl = null;
        String displayName = null;
        String gender = null;
        // Type 2 reads FriendInfo, 3 reads ApplyInfo and 4 reads BlackListInfo, whose fields come
        // through getters and whose gender is named sex.
        switch (item.type) {
            case 2:
                if (item.data instanceof FriendInfo) {
                    FriendInfo info = (FriendInfo) item.data;
                    avatarUrl = info.avatar;
                    displayName = info.nick;
                    gender = info.gender;
                    relationship = info.userAccountState;
                }
                break;
            case 3:
                if (item.data instanceof ApplyInfo) {
                    ApplyInfo info = (ApplyInfo) item.data;
                    avatarUrl = info.avatar;
                    displayName = info.nick;
                    gender = info.gender;
                    relationship = info.userAccountState;
                }
                break;
            case 4:
                if (item.data instanceof BlackListInfo) {
                    BlackListInfo info = (BlackListInfo) item.data;
                    avatarUrl = info.getAvatar();
                    displayName = info.getNickName();
                    gender = info.getSex();
                    relationship = info.getUserAccountState();
                }
                break;
            default:
        }

        // Empty as well as null URLs fall back to the bundled default avatar, since loadAvatar
        // itself skips only null.
        if (!TextUtils.isEmpty(avatarUrl)) {
            userInfoView.loadAvatar(avatarUrl);
        } else {
            userInfoView.setAvatarResource(DrawableRes.default_avatar);
        }
        userInfoView.setName(displayName);
        userInfoView.setGender(gender);
        // Both description lines are hidden on every bind that gets this far, so a reused row
        // keeps no earlier description.
        userInfoView.setDescriptions(null, null);
        // account state 1 is shown in muted colors; the first bind keeps the layout's colors to restore
        if (defaultNameColors == null) {
            defaultNameColors = userInfoView.getTvName().getTextColors();
            defaultDesc1Colors = userInfoView.getTvDesc1().getTextColors();
            defaultDesc2Colors = userInfoView.getTvDesc2().getTextColors();
        }
        // Any state other than 1, including the -1 default, restores the captured colors, so a
        // holder muted for a state-1 account looks normal again when rebound.
        if (relationship == 1) {
            userInfoView.getTvName().setTextColor(ResourceColors.getColor(context, ColorRes.inactive_name_text));
            userInfoView.getTvDesc1().setTextColor(ResourceColors.getColor(context, ColorRes.inactive_desc_text));
            userInfoView.getTvDesc2().setTextColor(ResourceColors.getColor(context, ColorRes.inactive_desc_text));
        } else {
            userInfoView.getTvName().setTextColor(defaultNameColors);
            userInfoView.getTvDesc1().setTextColor(defaultDesc1Colors);
            userInfoView.getTvDesc2().setTextColor(defaultDesc2Colors);
        }
        TraceWeaver.o(89372);
    }

    public void updateActionButtons(Context context, int position, ListItem item) {
        TraceWeaver.i(89386);
        // Type 2 hides all three controls and type 4 shows only the primary button with the
        // cancel_black_list text; other types, such as 3, keep whatever visibility the layout or
        // an earlier call set.
        if (item == null || item.type == 2) {
            primaryButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
        } else if (item.type == 4) {
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            primaryButton.setText(StringRes.cancel_black_list);
        }
        // This return also needs data, so a type 4 item with null data gets its primary button
        // shown while the enabled flags stay as they were.
        if (item == null || item.data == null) {
            TraceWeaver.o(89386);
            return;
        }
        // Starting at 0 means data of any other class keeps both buttons enabled.
        int relationship = 0;
        if (item.data instanceof FriendInfo) {
            FriendInfo info = (FriendInfo) item.data;
            relationship = info.userAccountState;
        } else if (item.data instanceof ApplyInfo) {
            ApplyInfo info = (ApplyInfo) item.data;
            relationship = info.userAccountState;
        } else if (item.data instanceof BlackListInfo) {
            BlackListInfo info = (BlackListInfo) item.data;
            relationship = info.getUserAccountState();
        }
        // account state 1 disables both action buttons
        if (relationship == 1) {
            secondaryButton.setTextColor(context.getResources().getColor(ColorIds.disabled_button_text));
            secondaryButton.setDrawableColor(context.getResources().getColor(ColorIds.disabled_button_drawable));
            primaryButton.setTextColor(context.getResources().getColor(ColorIds.disabled_button_text));
            primaryButton.setDrawableColor(context.getResources().getColor(ColorIds.disabled_button_drawable));
            primaryButton.setEnabled(false);
            secondaryButton.setEnabled(false);
            secondaryButton.s();
            primaryButton.s();
        } else {
            primaryButton.setEnabled(true);
            secondaryButton.setEnabled(true);
        }
        TraceWeaver.o(89386);
    }

    protected void initViews() {
        TraceWeaver.i(89362);
        // Row width follows the RecyclerView and height is fixed at 72dp, converted to pixels for
        // the current screen density.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                ScreenUtils.resourcesDpToPx(itemView.getResources(), 72.0F));
        itemView.setLayoutParams(params);
        this.userInfoView = (UserInfoItemView) itemView.findViewById(ViewIds.user_info_view);
        primaryButton = itemView.findViewById(ViewIds.pb_action_content);
        secondaryButton = itemView.findViewById(ViewIds.sb_action_content);
        statusView = itemView.findViewById(ViewIds.tv_status);

        // One listener object serves the row and both buttons, and onClick tells them apart by
        // comparing the clicked view.
        itemView.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        // Avatar taps bypass onClick and report code 5 with the item and position from the last
        // bind.
        userInfoView.setOnUserHeadClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(89338);
                TraceWeaver.o(89338);
            }

            @Override
            public void onClick(View view) {
                TraceWeaver.i(89341);
                if (listener == null) {
                    TraceWeaver.o(89341);
                    return;
                }
                listener.onItemClick(5, item, position);
                TraceWeaver.o(89341);
            }
        });
        TraceWeaver.o(89362);
    }

    public void setListener(OnItemClickListener listener) {
        TraceWeaver.i(89369);
        this.listener = listener;
        TraceWeaver.o(89369);
    }

    /**
     * Codes sent to the listener: 1 for the row and 2 for the secondary button; the primary button
     * sends 4 on type 4 rows and 3 on all others, so the same button means different actions by
     * row type.
     */
    @Override
    public void onClick(View v) {
        TraceWeaver.i(89395);
        if (listener == null || item == null) {
            TraceWeaver.o(89395);
            return;
        }

        if (v == itemView) {
            listener.onItemClick(1, item, position);
        } else if (v == primaryButton) {
            if (item.type == 4) {
                listener.onItemClick(4, item, position);
            } else {
                listener.onItemClick(3, item, position);
            }
        } else if (v == secondaryButton) {
            listener.onItemClick(2, item, position);
        }
        TraceWeaver.o(89395);
    }
}
