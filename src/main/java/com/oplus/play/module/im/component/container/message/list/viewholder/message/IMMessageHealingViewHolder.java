/*
 * Fills a card row from the message's JSON content: a play count with a fixed suffix, a
 * description or a default string, a jump link and a row of stacked avatar icons. bind parses the
 * content into a HealingMessageDto. If that yields null it returns early, and the row keeps what
 * the previous bind showed. The icon row is rebuilt on every bind by clearing the container and
 * inflating five icon views, so there are five icons however long the list is. Tapping the jump
 * text records a stat and opens the DTO's URL through BaseApp.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.nearme.play.app.BaseApp;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import java.util.List;

import logging.Logger;

import mv.StatUtils;

import pw.ChatMessage;

import util.DensityUtil;
import qi.ImageLoader;

import rw.MessageActionCallback;

import sv.HealingMessageDto;

import xg.JsonUtil;

public class IMMessageHealingViewHolder extends IMMessageViewHolder {
    private final QgTextView playNumText;
    private final RelativeLayout iconContainer;
    private final QgTextView describeText;
    private final QgTextView jumpText;
    private View iconView;
    /**
     * Left margin in dp of the icon being placed. bind resets it to 14 before scaling it for each
     * icon, so no value carries over between icons or binds.
     */
    private int iconMargin = 14;


    public IMMessageHealingViewHolder(@NonNull View itemView, int viewType, IMMessageAdapter adapter) {
        super(itemView, viewType, adapter.getEventListener());
        TraceWeaver.i(96986);
        this.playNumText = itemView.findViewById(R.id.im_item_message_healing_play_num);
        this.iconContainer = itemView.findViewById(R.id.im_item_message_healing_play_icon);
        this.describeText = itemView.findViewById(R.id.im_item_message_healing_describe);
        this.jumpText = itemView.findViewById(R.id.im_item_message_healing_jump);
        TraceWeaver.o(96986);
    }

    /**
     * Static, so the listener holds only the DTO from the bind that set it. A rebind replaces the
     * listener and with it the target URL.
     */
    private static void onJumpClick(HealingMessageDto healingMsgDto, View v) {
        StatUtils.recordClick();
        BaseApp.getInstance().jumpByUrl(BaseApp.getInstance(), healingMsgDto.getJumpUrl(), "");
    }

    @Override
    public void bind(int position, ChatMessage message, MessageActionCallback actionCallback) {
        TraceWeaver.i(96988);
        super.bind(position, message, actionCallback);

        String content = message.getContent();

        HealingMessageDto healingMsgDto = JsonUtil.fromJson(content, HealingMessageDto.class);
        Logger.info("TAG", "onBind content :  " + content + " healingMsgDto : " + healingMsgDto);
        if (healingMsgDto == null) {
            TraceWeaver.o(96988);
            return;
        }

        playNumText.setText(healingMsgDto.getPlayNum() + " 对战中");
        // A null or empty description falls back to the string resource.
        if (healingMsgDto.getDescribe() != null && !healingMsgDto.getDescribe().isEmpty()) {
            describeText.setText(healingMsgDto.getDescribe());
        } else {
            describeText.setText(R.string.im_healing_message_text);
        }
        jumpText.setOnClickListener(v -> onJumpClick(healingMsgDto, v));


        List<String> icons = healingMsgDto.getIcons();
        if (icons != null && icons.size() > 0) {
            iconContainer.removeAllViews();
            int count = 0;
            // URLs beyond the fifth are ignored, and positions with no URL show the default
            // avatar.
            for (int i = 0; i < 5; i++) {
                iconView = LayoutInflater.from(BaseApp.getInstance()).inflate(
                        R.layout.im_item_message_healing_icon,
                        iconContainer, false);
                RoundedImageView roundedImageView = iconView.findViewById(R.id.healing_icon);
                RoundedImageView roundedImageViewBg = iconView.findViewById(R.id.healing_bg);
                if (i < icons.size()) {
                    ImageLoader.loadImage(roundedImageView, icons.get(i), R.drawable.user_default);
                } else {
                    roundedImageView.setImageResource(R.drawable.user_default);
                }
                // The first four icons get left margins of 14 × (5 − count) dp with count = i + 1,
                // which gives 56, 42, 28 and 14 dp; the fifth sits at 0. In the RelativeLayout the
                // icons overlap, and each one is drawn above those added before it.
                if (i < 4) {
                    count += 1;
                    iconMargin = 14;
                    iconMargin = iconMargin * (5 - count);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                    layoutParams2.leftMargin = DensityUtil.dpToPx(BaseApp.getInstance().getResources(), iconMargin);
                    iconView.setLayoutParams(layoutParams2);

                } else {
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                    layoutParams2.leftMargin = DensityUtil.dpToPx(BaseApp.getInstance().getResources(), 0);
                    iconView.setLayoutParams(layoutParams2);

                }
                // Only the first four icons get a background color from code. The fifth keeps the
                // layout's background.
                switch (i) {
                    case 0:
                        //设置透明度
                        roundedImageViewBg.setImageResource(R.color.im_message_healing_icon_bg_50);
                        break;
                    case 1:
                        roundedImageViewBg.setImageResource(R.color.im_message_healing_icon_bg_70);

                        break;
                    case 2:
                        roundedImageViewBg.setImageResource(R.color.im_message_healing_icon_bg_80);

                        break;
                    case 3:
                        roundedImageViewBg.setImageResource(R.color.im_message_healing_icon_bg_90);

                        break;
                }
                iconContainer.addView(iconView);
            }
            // Empties the list held by the parsed DTO once the views are built.
            icons.clear();
        } else {
            // With no icons, five default avatars are added. Their margins and backgrounds are not
            // set from code, so they use the layout's values.
            iconContainer.removeAllViews();
            for (int i = 0; i < 5; i++) {
                iconView = LayoutInflater.from(BaseApp.getInstance()).inflate(
                        R.layout.im_item_message_healing_icon,
                        iconContainer, false);
                RoundedImageView roundedImageView = iconView.findViewById(R.id.healing_icon);
                roundedImageView.setImageResource(R.drawable.user_default);
                iconContainer.addView(iconView);
            }
        }
        TraceWeaver.o(96988);
    }


}
