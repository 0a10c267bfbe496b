/*
 * Lists incoming friend applications as type 3 rows, each wrapping an ApplyFriendInfo and drawn by
 * the nested NewFriendItemViewHolder. setNewFriends can sort the caller's list in place by
 * ApplyFriendInfo's own ordering before wrapping it. The holder sets button text, colors,
 * visibility and layout rules from the application's state, its greeting flag and its newPlayer
 * flag. It also tags applyButton with the string resource it shows, so onClick can tell the refuse
 * button apart from status labels. Pressing refuse reports action 2 and pressing the user's head
 * reports action 5, on top of whatever the base holder's onClick reports.
 */
package com.oplus.play.module.im.component.friends.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dialog.ColorParser;

import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.uiwidget.QgButton;
import com.nearme.widget.util.UIUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.friends.view_holder.FriendListViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.DensityUtil;

import rk.ApplyFriendInfo;

import xg.ShapeUtils;

/**
 * 新朋友页面的适配器
 */
public class NewFriendAdapter extends BaseFriendListAdapter {

    public NewFriendAdapter(Context context, OnItemClickListener listener) {
        super(context);
        TraceWeaver.i(99260);
        setOnItemClickListener(listener);
        TraceWeaver.o(99260);
    }

    @Override
    protected void onBindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(99261);
        ItemData itemData = items.get(position);
        if (itemData != null) {
            // The cast holds because createViewHolder always returns a NewFriendItemViewHolder, a
            // subclass of FriendListViewHolder.
            FriendListViewHolder vh = (FriendListViewHolder) holder;
            vh.bind(context, position, itemData);

            vh.updateActionButtons(context, position, itemData);
        }
        TraceWeaver.o(99261);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(Context context, View parent, int featureType) {
        TraceWeaver.i(99265);
        // Every view type gets the same holder, built from the item_apply_friend layout with the
        // adapter's context.
        RecyclerView.ViewHolder vh = new NewFriendItemViewHolder(this.context,
                R.layout.item_apply_friend, listener);
        TraceWeaver.o(99265);
        return vh;
    }

    /**
     * 设置新添加的条目
     *
     * @param list 条目数据
     * @param sort 是否排序
     */
    public void setNewFriends(List<ApplyFriendInfo> list, boolean sort) {
        TraceWeaver.i(99267);
        if (sort) {
            // Sorting changes the caller's own list, not a copy.
            Collections.sort(list);
        }
        List<ItemData> items = new ArrayList<>(list.size());
        for (ApplyFriendInfo info : list) {
            ItemData itemData = new ItemData(3, info);
            items.add(itemData);
        }
        setItems(items);
        TraceWeaver.o(99267);
    }

    /**
     * Adds a name view, a recent-game view and a second button to the base holder, and reuses the
     * base holder's agree button, user info view, listener, current row data and position.
     */
    static class NewFriendItemViewHolder extends FriendListViewHolder {
        public QgButton applyButton;
        private TextView nameView;
        private TextView oftenGameView;

        public NewFriendItemViewHolder(Context context, int layoutId, OnItemClickListener listener) {
            // Inflating with a null parent gives the root no layout params from a container, which
            // is why initViews sets them explicitly.
            super(LayoutInflater.from(context).inflate(layoutId, null, false));
            TraceWeaver.i(99201);
            setClickListener(listener);
            TraceWeaver.o(99201);
        }

        @Override
        protected void initViews() {
            TraceWeaver.i(99204);

            // 设置固定高度
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(itemView.getResources(), 72));
            itemView.setLayoutParams(params);

            userInfoItem = itemView.findViewById(R.id.view_user_info_item);
            nameView = itemView.findViewById(R.id.tv_name);
            agreeButton = itemView.findViewById(R.id.but_agree);
            applyButton = itemView.findViewById(R.id.but_common);
            oftenGameView = itemView.findViewById(R.id.tv_often_game);
            Context context = oftenGameView.getContext();
            // The recent-game label gets a rounded background with a 4dp corner radius.
            Drawable shapeDrawable = ShapeUtils.shapeFactory.createRoundRect(
                    UIUtil.dip2px(context, 4), oftenGameView.getResources().getColor(R.color.color_F5F6F7));
            oftenGameView.setBackground(shapeDrawable);

            // The whole row and both buttons share this holder's onClick, which first runs the
            // base handling.
            itemView.setOnClickListener(this);
            agreeButton.setOnClickListener(this);
            applyButton.setOnClickListener(this);

            userInfoItem.setOnUserHeadClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(99181);
                    TraceWeaver.o(99181);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(99184);
                    // With no listener set, head clicks do nothing; otherwise they report action 5
                    // with the holder's current row data and position.
                    if (clickListener == null) {
                        TraceWeaver.o(99184);
                        return;
                    }

                    clickListener.onItemClick(5, friendItem, position);
                    TraceWeaver.o(99184);
                }
            });
            TraceWeaver.o(99204);
        }

        @Override
        public void updateActionButtons(Context context, int position, ItemData itemData) {
            TraceWeaver.i(99209);
            ApplyFriendInfo apply = (ApplyFriendInfo) itemData.data;
            // With no application data, the base action views are hidden and the method returns
            // before any text, size or layout changes.
            if (apply == null) {
                agreeButton.setVisibility(View.GONE);
                ignoreButton.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                TraceWeaver.o(99209);
                return;
            }
            String gameName = apply.getGameName();
            //游戏名为空时显示默认文案
            if (TextUtils.isEmpty(gameName)) {
                gameName = context.getString(R.string.game_fishing_expert);
            }
            oftenGameView.setText(oftenGameView.getResources().getString(R.string.recently_play_, gameName));
            ViewGroup.LayoutParams params = nameView.getLayoutParams();
            //设置昵称的宽度
            Resources r = context.getResources();
            // The name defaults to 177dp wide and is narrowed to 144dp only when both buttons are
            // shown.
            params.width = DensityUtil.dpToPx(r, 177);

            boolean doGreeting = apply.isGreeted(); // 是否打过招呼
            int state = apply.state;
            // State 0 shows either a waiting label or refuse plus agree, depending on the greeting
            // flag. State 1 and state 2 each show a greyed status label. Any other state changes
            // nothing here, so the buttons keep their previous settings.
            switch (state) {
                case 0:
                    if (doGreeting) { // 如果已经打过招呼，显示`等待审批`
                        agreeButton.setVisibility(View.GONE);
                        applyButton.setText(R.string.wait_to_verify);
                        // The tag records which string is shown; onClick relies on it to recognize
                        // the refuse button.
                        applyButton.setTag(R.id.tag_data, R.string.wait_to_verify);
                        applyButton.setTextColor(context.getResources()
                                .getColor(R.color.new_friend_btn_refuse_text_color));
                        applyButton.setDrawableColor(context.getResources()
                                .getColor(R.color.new_friend_btn_refuse_color));
                        //未打招呼，显示同意与拒绝
                    } else {
                        // The narrower name leaves room for the visible agree button.
                        params.width = UIUtil.dip2px(context, 144);
                        agreeButton.setVisibility(View.VISIBLE);
                        applyButton.setText(R.string.refuse);
                        applyButton.setTag(R.id.tag_data, R.string.refuse);
                        applyButton.setTextColor(ColorParser.getTextColor(applyButton.getContext()));
                        applyButton.setDrawableColor(Utils.getThemeColor(applyButton.getContext(), true));
                    }
                    break;
                case 1:
                    agreeButton.setVisibility(View.GONE);
                    applyButton.setText(R.string.friend_added);
                    applyButton.setTag(R.id.tag_data, R.string.friend_added);
                    applyButton.setTextColor(context.getResources()
                            .getColor(R.color.new_friend_btn_refuse_text_color));
                    applyButton.setDrawableColor(context.getResources()
                            .getColor(R.color.new_friend_btn_refuse_color));
                    break;
                case 2:
                    agreeButton.setVisibility(View.GONE);
                    applyButton.setText(R.string.has_refuse);
                    applyButton.setTag(R.id.tag_data, R.string.has_refuse);
                    applyButton.setTextColor(context.getResources()
                            .getColor(R.color.new_friend_btn_refuse_text_color));
                    applyButton.setDrawableColor(context.getResources()
                            .getColor(R.color.new_friend_btn_refuse_color));
                    break;
                default:
                    break;
            }
            // The width chosen in the switch only takes effect once the params are applied here.
            nameView.setLayoutParams(params);

            RelativeLayout.LayoutParams rightLp = (RelativeLayout.
                    LayoutParams) applyButton.getLayoutParams();
            // When applyButton is alone it aligns to the parent's right edge with a 24dp margin.
            // Otherwise it sits left of the agree button with no margin, and the right-edge rule
            // is removed in case an earlier binding of this holder added it.
            if (agreeButton.getVisibility() == View.GONE) {
                rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightLp.rightMargin = DensityUtil.dpToPx(context.getResources(), 24);
            } else {
                rightLp.addRule(RelativeLayout.LEFT_OF, R.id.but_agree);
                rightLp.rightMargin = 0;
                rightLp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            applyButton.setLayoutParams(rightLp);

            //是否为新手玩家
            if (apply.newPlayer == 1) {
                applyButton.setTextColor(context.getResources()
                        .getColor(R.color.new_friend_btn_refuse_text_color));
                applyButton.setDrawableColor(context.getResources()
                        .getColor(R.color.new_friend_btn_refuse_color));
                agreeButton.setTextColor(context.getResources()
                        .getColor(R.color.new_friend_btn_refuse_text_color));
                agreeButton.setDrawableColor(context.getResources()
                        .getColor(R.color.new_friend_btn_refuse_color));
                agreeButton.setEnabled(false);
                applyButton.setEnabled(false);
            } else {
                agreeButton.setTextColor(ColorParser.getTextColor(agreeButton.getContext()));
                agreeButton.setDrawableColor(Utils.getThemeColor(agreeButton.getContext(), true));
                agreeButton.setEnabled(true);
                applyButton.setEnabled(true);
            }

            TraceWeaver.o(99209);
        }

        @Override
        public void onClick(View v) {
            TraceWeaver.i(99226);
            // Base handling runs for every clicked view before the refuse check below.
            super.onClick(v);
            if (clickListener == null || friendItem == null) {
                TraceWeaver.o(99226);
                return;
            }
            if (v == applyButton) {
                Object tagObj = v.getTag(R.id.tag_data);
                // A missing or non-Integer tag means no label was set, so nothing is reported.
                if (!(tagObj instanceof Integer)) {
                    TraceWeaver.o(99226);
                    return;
                }
                int strId = (int) tagObj;
                // Only the refuse label reports action 2; clicks on the waiting, added or refused
                // labels report nothing more here.
                if (strId == R.string.refuse) {
                    clickListener.onItemClick(2, friendItem, position);
                }
            }
            TraceWeaver.o(99226);
        }
    }
}
