/*
 * Shows incoming friend applications. setNewFriends can sort the ApplyInfo list by its natural
 * order, then wraps each entry as a type-3 row. Every row uses NewFriendViewHolder. Its initViews
 * looks up the views and wires click handlers. updateActionButtons sets the action button's text,
 * tag, colours, visibility and placement from the application status and account state. onClick
 * later reads that tag to decide whether the action button reports an accept (id 2). A head click
 * reports id 5.
 */
package com.oplus.play.feature.im.internel.friends.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.util.QgCardUtils;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.feature.im.internel.friends.ui.viewholder.FriendListViewHolder;
import com.oplus.play.middleware.comp.common.util.CornerDrawableFactory;
import com.oplus.play.standalone.uiwidget.QgButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dialog.ColorParser;
import util.DensityUtil;
import data.friend.ApplyInfo;
import app.res3.ColorIds;
import app.res3.LayoutIds2;
import app.res3.ViewIds;
import id.StringRes;

public class NewFriendAdapter extends BaseFriendListAdapter {

    public NewFriendAdapter(Context context, OnItemClickListener listener) {
        super(context);
        TraceWeaver.i(88721);
        setListener(listener);
        TraceWeaver.o(88721);
    }

    @Override
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(88723);
        ListItem item = items.get(position);

        if (item != null) {
            FriendListViewHolder viewHolder = (FriendListViewHolder) holder;
            viewHolder.bind(context, position, item);
            // updateActionButtons runs after bind, so its button settings are the last ones
            // applied to the row.
            viewHolder.updateActionButtons(context, position, item);
        }
        TraceWeaver.o(88723);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(Context context, View parent, int viewType) {
        TraceWeaver.i(88727);
        // viewType is ignored, and every row inflates the new_friend_item layout.
        NewFriendViewHolder holder = new NewFriendViewHolder(this.context, LayoutIds2.new_friend_item, listener);
        TraceWeaver.o(88727);
        return holder;
    }

    /**
     * Set new friends data.
     *
     * @param requests New apply list.
     */
    public void setNewFriends(List<ApplyInfo> requests, boolean needSort) {
        TraceWeaver.i(88729);
        if (needSort){
            // The caller's list is sorted in place using ApplyInfo's compareTo, and the rows then
            // follow that order.
            Collections.sort(requests);
        }
        List<ListItem> items = new ArrayList<>(requests.size());
        for (ApplyInfo info : requests) {
            items.add(new ListItem(3, info));
        }
        setItems(items);
        TraceWeaver.o(88729);
    }

    static class NewFriendViewHolder extends FriendListViewHolder {
        /**
         * Public so code outside the holder can reach the action button directly.
         */
        public QgButton actionButton;
        private TextView messageView;
        private TextView nameView;

        public NewFriendViewHolder(Context context, @LayoutRes int resource, OnItemClickListener listener) {
            // Inflating with a null parent drops the layout root's layout_* attributes, which is
            // why initViews sets explicit layout params.
            super(LayoutInflater.from(context).inflate(resource, null, false));
            TraceWeaver.i(88632);
            setListener(listener);
            TraceWeaver.o(88632);
        }

        @Override
        protected void initViews() {
            TraceWeaver.i(88639);
            // Each row is full width and a fixed 72dp tall.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    ScreenUtils.resourcesDpToPx(itemView.getResources(), 72f));
            itemView.setLayoutParams(lp);
            userInfoView = itemView.findViewById(ViewIds.user_info);
            nameView = itemView.findViewById(ViewIds.name_text);
            primaryButton = itemView.findViewById(ViewIds.primary_button);
            actionButton = itemView.findViewById(ViewIds.action_button);
            messageView = itemView.findViewById(ViewIds.message_text);
            // Gives the message a rounded background: a 4dp corner radius in the
            // message_background colour.
            messageView.setBackground(CornerDrawableFactory.INSTANCE.createUniformDrawable(
                    DensityUtil.dpToPx(messageView.getContext(), 4f),
                    messageView.getResources().getColor(ColorIds.message_background)));
            itemView.setOnClickListener(this);
            primaryButton.setOnClickListener(this);
            actionButton.setOnClickListener(this);
            // The listener reads the holder's item and position fields when the click happens, so
            // it reports whichever row the holder is bound to then.
            userInfoView.setOnUserHeadClickListener(
                    new View.OnClickListener() {
                {
                    TraceWeaver.i(88615);
                    TraceWeaver.o(88615);
                }

                @Override
                public void onClick(View v) {TraceWeaver.i(88619);
                    if(listener == null) {
                        TraceWeaver.o(88619);
                        return;
                    }

                    listener.onItemClick(5, item, position);
                    TraceWeaver.o(88619);
                }
            });
            TraceWeaver.o(88639);
        }

        @Override
        public void onClick(View v) {
            TraceWeaver.i(88692);
            // The base click handling runs first for every click. The code below only adds the
            // accept case for the action button.
            super.onClick(v);
            if(listener == null || item == null) {
                TraceWeaver.o(88692);
                return;
            }

            if(v == actionButton) {
                // The tag was written by updateActionButtons. A missing or non-Integer tag, such
                // as on a holder never bound, ends here.
                Object tag = v.getTag(ViewIds.tag_text_res);
                if(!(tag instanceof Integer)) {
                    TraceWeaver.o(88692);
                    return;
                }

                int textId = (int) tag;
                // Only the accept label triggers a callback. Applied, added and rejected labels
                // make the action button do nothing here.
                if(textId == StringRes.accept) {
                    listener.onItemClick(2, item, position);
                }
            }
            TraceWeaver.o(88692);
        }

        @Override
        public void updateActionButtons(Context context, int position, ListItem item) {
            TraceWeaver.i(88652);
            // A null ApplyInfo hides both buttons and the status view and skips all the setup
            // below.
            ApplyInfo info = (ApplyInfo) item.data;
            if (info == null) {
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                TraceWeaver.o(88652);
                return;
            }

            String name = info.getSummary();
            // An empty or null summary falls back to the default_summary string before it is
            // formatted into apply_message.
            if(TextUtils.isEmpty(name)) {
                name = context.getString(StringRes.default_summary);
            }

            messageView.setText(messageView.getResources().getString(StringRes.apply_message, name));

            ViewGroup.LayoutParams nameLP = nameView.getLayoutParams();
            // The default name width is 177dp. The pending, not-yet-applied case narrows it to
            // 144dp to make room for the visible primary button. setLayoutParams after the switch
            // applies whichever width was chosen.
            nameLP.width = ScreenUtils.resourcesDpToPx(context.getResources(), 177f);

            boolean agree = info.isApplied();
            // A status other than 0, 1 or 2 matches no case, so the button keeps the text, tag and
            // visibility from the holder's previous row.
            switch(info.status) {
            case 0:
                // Status 0 with isApplied true shows a greyed applied label with the primary
                // button hidden. With isApplied false it shows a themed accept button next to a
                // visible primary button.
                if(agree) {
                    primaryButton.setVisibility(View.GONE);
                    actionButton.setText(StringRes.applied);
                    actionButton.setTag(ViewIds.tag_text_res, StringRes.applied);
                    actionButton.setTextColor(context.getResources().getColor(ColorIds.disabled_text));
                    actionButton.setDrawableColor(context.getResources().getColor(ColorIds.disabled_button));
                } else {
                    nameLP.width = DensityUtil.dpToPx(context, 144f);
                    primaryButton.setVisibility(View.VISIBLE);
                    actionButton.setText(StringRes.accept);
                    actionButton.setTag(ViewIds.tag_text_res, StringRes.accept);
                    actionButton.setTextColor(ColorParser.getStoredColor(actionButton.getContext()));
                    actionButton.setDrawableColor(QgCardUtils.getThemeColor(actionButton.getContext(), true));
                }
                break;
            case 1:
                primaryButton.setVisibility(View.GONE);
                actionButton.setText(StringRes.added);
                actionButton.setTag(ViewIds.tag_text_res, StringRes.added);
                actionButton.setTextColor(context.getResources().getColor(ColorIds.disabled_text));
                actionButton.setDrawableColor(context.getResources().getColor(ColorIds.disabled_button));
                break;
            case 2:
                primaryButton.setVisibility(View.GONE);
                actionButton.setText(StringRes.rejected);
                actionButton.setTag(ViewIds.tag_text_res, StringRes.rejected);
                actionButton.setTextColor(context.getResources().getColor(ColorIds.disabled_text));
                actionButton.setDrawableColor(context.getResources().getColor(ColorIds.disabled_button));
                break;
            }
            nameView.setLayoutParams(nameLP);

            // The cast assumes the action button sits in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
            // When the primary button is hidden, the action button is pinned to the right edge
            // with a 24dp margin. When it is shown, the action button sits left of it with no
            // margin, and the right-edge rule is removed.
            if(primaryButton.getVisibility() == View.GONE) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 24f);
            } else {
                layoutParams.addRule(RelativeLayout.LEFT_OF, ViewIds.primary_button);
                layoutParams.rightMargin = 0;
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            actionButton.setLayoutParams(layoutParams);

            //设置账号封禁按钮灰度
            if(info.userAccountState == 1){
                actionButton.setTextColor(context.getResources().getColor(ColorIds.disabled_text));
                actionButton.setDrawableColor(context.getResources().getColor(ColorIds.disabled_button));
                primaryButton.setTextColor(context.getResources().getColor(ColorIds.disabled_text));
                primaryButton.setDrawableColor(context.getResources().getColor(ColorIds.disabled_button));
                primaryButton.setEnabled(false);
                actionButton.setEnabled(false);
                actionButton.s();
                primaryButton.s();
            } else {
                // Both buttons are re-enabled explicitly because holders are recycled, and a row
                // that was disabled before would otherwise stay disabled. Colours are left as the
                // switch set them.
                primaryButton.setEnabled(true);
                actionButton.setEnabled(true);
            }
            TraceWeaver.o(88652);
        }
    }
}
