/*
 * Shows a card with an image and a title parsed from the message's JSON content, and opens the
 * card's link on tap. bind stores the message as a tag on the row only when parsing succeeds.
 * onClick reads that tag back, parses the content again, reports the click and jumps to the link.
 * A row whose content failed to parse therefore does nothing when tapped.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.chat.ItemClickListener;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

import message.model.MessageDetails;

import logging.Logger2;

import app.content.ContentCard;

import app.image.ColorImageLoader;
import app.res3.ColorIds;
import app.res3.ViewIds;

import im.stat.ImStatReporter;

import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

public class IMMessageTextImgViewHolder extends IMMessageViewHolder implements View.OnClickListener {

    private final ImageView imageView;

    private final TextView titleView;

    public IMMessageTextImgViewHolder(View view, int type, IMMessageAdapter adapter) {
        super(view, type);
        TraceWeaver.i(91693);
        imageView = view.findViewById(ViewIds.LIST_IMG);
        titleView = view.findViewById(ViewIds.IM_TITLE_TEXT);
        view.setOnClickListener(this);
        TraceWeaver.o(91693);
    }

    @Override
    public void bind(int position, MessageDetails msg, ItemClickListener itemClickListener) {
        TraceWeaver.i(91702);
        super.bind(position, msg, itemClickListener);
        String content = msg.getMessageContent();
        ContentCard cardContent = JsonHelper.fromJsonDefault(content, ContentCard.class);
        Logger2.debug("IMMessageTextImgViewHolder", "content=" + content + " info=" + cardContent);
        // A failed parse clears the title, image and tag, so a recycled row shows nothing from its
        // previous message and ignores taps.
        if (null == cardContent) {
            itemView.setTag(ViewIds.JUMP_INFO, null);
            titleView.setText("");
            imageView.setImageDrawable(null);
            TraceWeaver.o(91702);
            return;
        }
        titleView.setText(cardContent.getContent());
        ColorImageLoader.displayImage(imageView, cardContent.getImageUrl(), ColorIds.defaultImageColor);
        // onClick depends on this tag, which is set only after a successful parse.
        itemView.setTag(ViewIds.JUMP_INFO, msg);
        TraceWeaver.o(91702);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(91709);
        try {
            // Any exception in this block, including a tag of the wrong type, is caught and
            // printed so a tap does not crash the list.
            MessageDetails msg = (MessageDetails)view.getTag(ViewIds.JUMP_INFO);
            if (null != msg && null != msg.getMessageContent()) {
                String content = msg.getMessageContent();
                ContentCard cardContent = JsonHelper.fromJsonDefault(content, ContentCard.class);
                if (null == cardContent) {
                    TraceWeaver.o(91709);
                    return;
                }
                // 上报点击事件
                ImStatReporter.reportInviteDialogClick(msg.getFriendId(), content, false);
                JumpRouter.jumpWithTraceId(getContext(), cardContent.getLink(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(91709);
    }
}
