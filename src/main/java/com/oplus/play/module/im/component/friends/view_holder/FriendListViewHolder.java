/*
 * Renders one row of the friend list, covering friends (type 2), friend requests (type 3) and
 * blacklist entries (type 4), and turns taps into numbered action codes for the adapter's
 * ItemClickListener. The adapter creates a holder through createDefault or createWithLayout, which
 * inflate the row and attach the listener, and the constructor runs initViews to size the row and
 * wire the clicks. bind fills the user info view and records the item and position, which both
 * click paths read later. updateActionButtons then sets the buttons for the friend and blacklist
 * types. Click codes are 1 for the row, 2 for ignore, 3 for agree, 4 for removing from the
 * blacklist and 5 for the avatar.
 */
package com.oplus.play.module.im.component.friends.view_holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.nearme.play.uiwidget.QgButton;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R$drawable;
import com.oplus.play.module.im.R$id;
import com.oplus.play.module.im.R$layout;
import com.oplus.play.module.im.R$string;
import com.oplus.play.module.im.component.friends.adapter.BaseFriendListAdapter;
import com.oplus.play.module.im.component.view.UserInfoItemView;

import lw.HolderHelper;

import util.DensityUtil;

import rk.ApplyFriendInfo;
import rk.FriendInfo;

/**
 * 好友列表类型item的ViewHolder
 */
public class FriendListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Single instance created in the static block and shared by every holder of this class.
     */
    public static HolderHelper sharedHelper;

    public UserInfoItemView userInfoItem;
    public QgButton agreeButton;
    public QgButton ignoreButton;
    public TextView rightText;

    /** 数据 */
    public BaseFriendListAdapter.FriendItem friendItem;
    /**
     * Adapter position captured at bind time and passed back unchanged in every click callback.
     */
    public int position;

    /**
     * Receives the numbered click actions; when it is null, every click is ignored.
     */
    protected BaseFriendListAdapter.ItemClickListener clickListener;

    static {
        TraceWeaver.i(101217);
        sharedHelper = new HolderHelper();
        TraceWeaver.o(101217);
    }

    public FriendListViewHolder(View itemView) {
        super(itemView);
        TraceWeaver.i(101192);
        initViews();
        TraceWeaver.o(101192);
    }

    public static FriendListViewHolder createDefault(Context context, BaseFriendListAdapter.ItemClickListener clickListener) {
        TraceWeaver.i(101212);
        // Inflating with a null parent drops the layout's own root layout params, which is why
        // initViews sets the width and height explicitly.
        View itemView = LayoutInflater.from(context).inflate(R$layout.friends_friend_list_item, null);
        FriendListViewHolder holder = new FriendListViewHolder(itemView);
        holder.setClickListener(clickListener);
        TraceWeaver.o(101212);
        return holder;
    }

    /**
     * Same as createDefault but with a caller-chosen layout. That layout must provide
     * view_user_info_item, but_agree, but_ignore and right_text, because initViews looks them up
     * and attaches listeners to the first three. The 72 dp row height is still forced.
     */
    public static FriendListViewHolder createWithLayout(Context context, BaseFriendListAdapter.ItemClickListener clickListener, int layoutId) {
        TraceWeaver.i(101214);
        View itemView = LayoutInflater.from(context).inflate(layoutId, null);
        FriendListViewHolder holder = new FriendListViewHolder(itemView);
        holder.setClickListener(clickListener);
        TraceWeaver.o(101214);
        return holder;
    }

    public void bind(Context context, int position, BaseFriendListAdapter.FriendItem friendItem) {
        TraceWeaver.i(101197);
        // Item and position are stored before the null check, so later clicks see the new values
        // even on an empty bind, while the views keep whatever they showed before.
        this.position = position;
        this.friendItem = friendItem;
        if (friendItem == null || friendItem.data == null) {
            TraceWeaver.o(101197);
            return;
        }
        String icon = null;
        String title = null;
        String sex = null;
        String announcement = null;
        // Each type reads only from its own data class. If the type is unknown or the data is of
        // another class, every field stays null and the row shows the default avatar with a null
        // name. Only friends supply an announcement, so requests and blacklist entries get a null
        // description.
        switch (friendItem.type) {
            // 好友
            case 2:
                if (friendItem.data instanceof FriendInfo) {
                    FriendInfo friendInfo = (FriendInfo) friendItem.data;
                    icon = friendInfo.icon;
                    title = friendInfo.title;
                    sex = friendInfo.sex;
                    announcement = friendInfo.announcement;
                }
                break;
            // 好友申请
            case 3:
                if (friendItem.data instanceof ApplyFriendInfo) {
                    ApplyFriendInfo applyFriendInfo = (ApplyFriendInfo) friendItem.data;
                    icon = applyFriendInfo.icon;
                    title = applyFriendInfo.title;
                    sex = applyFriendInfo.sex;
                }
                break;
            // 黑名单
            case 4:
                if (friendItem.data instanceof BlackListInfo) {
                    BlackListInfo blackListInfo = (BlackListInfo) friendItem.data;
                    icon = blackListInfo.getAvatar();
                    title = blackListInfo.getNickName();
                    sex = blackListInfo.getSex();
                }
                break;
        }
        // 用户图标
        if (!TextUtils.isEmpty(icon)) {
            // Only a non-empty URL is loaded; a null or empty icon uses the bundled default head
            // drawable instead.
            userInfoItem.loadHeadImage(icon);
        } else {
            userInfoItem.setHeadImageResource(R$drawable.drawable_user_head_default);
        }
        //名称
        userInfoItem.setName(title);
        // 性别
        userInfoItem.setGender(sex);
        // 签名
        userInfoItem.setDescriptions(announcement, null);

        TraceWeaver.o(101197);
    }

    /**
     * 更新操作按钮状态，有些状态不需要这里自行调用
     */
    public void updateActionButtons(Context context, int position, BaseFriendListAdapter.FriendItem friendItem) {
        TraceWeaver.i(101203);
        // A null item is treated like a friend, and all three controls are hidden. Type 3 and any
        // other type change nothing here, so their controls keep whatever visibility they already
        // had.
        if (friendItem == null || friendItem.type == 2) {
            agreeButton.setVisibility(View.GONE);
            ignoreButton.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        } else if (friendItem.type == 4) {
            // Blacklist rows reuse the agree button, relabelled as remove, and onClick maps a tap
            // on it to code 4 instead of 3.
            agreeButton.setVisibility(View.VISIBLE);
            ignoreButton.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            agreeButton.setText(R$string.friend_remove);
        }
        TraceWeaver.o(101203);
    }

    /**
     * 初始化views
     */
    protected void initViews() {
        TraceWeaver.i(101194);
        // Full parent width and a fixed 72 dp height, converted to pixels for the current screen
        // density.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(itemView.getResources(), 72f));
        itemView.setLayoutParams(layoutParams);

        userInfoItem = itemView.findViewById(R$id.view_user_info_item);
        agreeButton = itemView.findViewById(R$id.but_agree);
        ignoreButton = itemView.findViewById(R$id.but_ignore);
        rightText = itemView.findViewById(R$id.right_text);
        // The holder itself handles row and button taps in onClick; the avatar gets its own
        // listener below so it can report code 5.
        itemView.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        userInfoItem.setOnUserHeadClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(101012);
                TraceWeaver.o(101012);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(101016);
                // Reads friendItem and position at tap time, so it reports the latest bind. Unlike
                // onClick, it does not check friendItem for null before reporting.
                if (clickListener == null) {
                    TraceWeaver.o(101016);
                    return;
                }
                // 点击头像
                clickListener.onItemClick(5, friendItem, position);
                TraceWeaver.o(101016);
            }
        });
        TraceWeaver.o(101194);
    }

    public void setClickListener(BaseFriendListAdapter.ItemClickListener clickListener) {
        TraceWeaver.i(101195);
        this.clickListener = clickListener;
        TraceWeaver.o(101195);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(101208);
        // Nothing is reported before the first bind or when no listener was set.
        if (clickListener == null || friendItem == null) {
            TraceWeaver.o(101208);
            return;
        }

        // The clicked view is compared by identity with the views found in initViews; a click from
        // any other view reports nothing.
        if (v == itemView) {
            //整体的item
            clickListener.onItemClick(1, friendItem, position);
        } else if (v == agreeButton) {
            // "同意"/"解除黑名单"按钮
            if (friendItem.type == 4) {
                // "解除黑名单"
                clickListener.onItemClick(4, friendItem, position);
            } else {
                // "同意"按钮
                clickListener.onItemClick(3, friendItem, position);
            }
        } else if (v == ignoreButton) {
            //“忽略按钮”
            clickListener.onItemClick(2, friendItem, position);
        }
        TraceWeaver.o(101208);
    }
}
