/*
 * Renders a card parsed from the message's JSON content. The card has a player-count line, a text
 * with a default fallback, an action that reports the click and opens the card's link, and a row
 * of five avatar slots. Each bind clears the avatar container and inflates five new items, and
 * slots beyond the supplied avatar list show a placeholder. avatarOffset and avatarItem are
 * working values that the loop rewrites.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import im.chat.ItemClickListener;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.feature.im.internel.im.data.dto.HealingMessageDto;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import message.model.MessageDetails;

import java.util.List;

import im.stat.ImStatReporter;

import app.image.ColorImageLoader;
import app.res.StringRes;
import app.res3.ColorIds;
import app.res3.DrawableRes2;
import app.res3.LayoutIds2;
import app.res3.ViewIds;
import logging.Logger2;

public class IMMessageHealingViewHolder extends IMMessageViewHolder {
    private final QgTextView personNumText;

    private final RelativeLayout avatarContainer;

    private final QgTextView contentText;

    private final QgTextView actionText;

    /**
     * Starting value only; bind overwrites it for each slot with that slot's left margin in dp.
     */
    private int avatarOffset = 14;

    private View avatarItem;



    public IMMessageHealingViewHolder(View view, int type, IMMessageAdapter adapter) {
        super(view, type);
        TraceWeaver.i(91446);
        this.personNumText = view.findViewById(ViewIds.TV_HEALING_PERSONAL_NUM);
        this.avatarContainer = view.findViewById(ViewIds.HEALING_AVATAR_CONTAINER);
        this.contentText = view.findViewById(ViewIds.HEALING_CONTENT);
        this.actionText = view.findViewById(ViewIds.HEALING_ACTION);
        TraceWeaver.o(91446);

    }

    @Override
    public void bind(int position, MessageDetails msg, ItemClickListener itemClickListener) {
        TraceWeaver.i(91449);
        super.bind(position, msg, itemClickListener);
        String content = msg.getMessageContent();
        // 解析Json
        HealingMessageDto healingMsgDto = JsonHelper.fromJsonDefault(content, HealingMessageDto.class);
        Logger2.debug("TAG", "onBind content :  " +content+ " healingMsgDto : " + healingMsgDto);
        // When parsing yields null, the method returns before touching any view, so the row keeps
        // whatever an earlier bind showed.
        if (healingMsgDto == null) {
            TraceWeaver.o(91449);
            return;
        }
        // The count is concatenated as it is, followed by a fixed suffix.
        personNumText.setText(healingMsgDto.getPersonNum() + " 对战中");
        if (healingMsgDto.getContent() != null && !healingMsgDto.getContent().isEmpty()) {
            contentText.setText(healingMsgDto.getContent());
        } else {
            contentText.setText(StringRes.healingDefaultContent);
        }
        // The listener captures this bind's parsed object and replaces the one set by any earlier
        // bind.
        actionText.setOnClickListener(v -> openHealingLink(healingMsgDto, v));

        List<String> avatarListStr = healingMsgDto.getAvatarList();
        // Both branches always produce exactly five avatar items, but only this one loads images,
        // sets margins and sets badges.
        if (avatarListStr != null && avatarListStr.size() > 0) {
            avatarContainer.removeAllViews();
            int realZindex = 0;
            for (int i = 0; i < 5; i++) {
                // 加载View
                avatarItem = LayoutInflater.from(BaseApp.getSharedBaseApp()).inflate(LayoutIds2.avatarItemLayout, avatarContainer, false);
                RoundedImageView avatar = avatarItem.findViewById(ViewIds.IV_AVATAR);
                RoundedImageView badge = avatarItem.findViewById(ViewIds.IV_BADGE);
                // 加载头像
                if (i < avatarListStr.size()) {
                    ColorImageLoader.displayImage(avatar, avatarListStr.get(i), DrawableRes2.avatarPlaceholder);
                } else {
                    avatar.setImageResource(DrawableRes2.avatarPlaceholder);
                }

                // 计算偏移量
                if (i < 4) {
                    realZindex++;
                    // realZindex equals i+1 here, so slots 0 to 3 get left margins of 56, 42, 28
                    // and 14 dp, and slot 4 gets 0. Each later slot sits further left and, because
                    // it is added later, is drawn over earlier slots where they overlap.
                    avatarOffset = (5 - realZindex) * 14;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarItem.getLayoutParams();
                    layoutParams.leftMargin = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(),
                            avatarOffset);
                    avatarItem.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarItem.getLayoutParams();
                    layoutParams.leftMargin = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 0);
                    avatarItem.setLayoutParams(layoutParams);
                }

                // 加载角标
                switch (i) {
                case 0:
                    badge.setImageResource(ColorIds.badgeFirst);
                    break;
                case 1:
                    badge.setImageResource(ColorIds.badgeSecond);
                    break;
                case 2:
                    badge.setImageResource(ColorIds.badgeThird);
                    break;
                case 3:
                    badge.setImageResource(ColorIds.badgeFourth);
                    break;
                default:
                    break;
                }
                avatarContainer.addView(avatarItem);
            }
            // Empties the parsed object's own list once all slots are filled, so later reads of
            // that list through this object find it empty.
            avatarListStr.clear();
        } else {
            avatarContainer.removeAllViews();
            // Placeholder-only path: margins and badges stay as defined in the inflated layout.
            for (int i = 0; i < 5; i++) {
                // 加载View
                avatarItem = LayoutInflater.from(BaseApp.getSharedBaseApp()).inflate(LayoutIds2.avatarItemLayout, avatarContainer, false);
                RoundedImageView avatar = avatarItem.findViewById(ViewIds.IV_AVATAR);
                avatar.setImageResource(DrawableRes2.avatarPlaceholder);
                avatarContainer.addView(avatarItem);
            }
        }
        TraceWeaver.o(91449);
    }

    /**
     * Reports the click first, then routes to the parsed link with an empty string as the final
     * argument.
     */
    private static void openHealingLink(HealingMessageDto healingMsgDto, View v){
        // 上报
        ImStatReporter.reportBattleZoneClick();
        JumpRouter.jumpWithTraceId(BaseApp.getSharedBaseApp(), healingMsgDto.getLink(), "");
    }

}
