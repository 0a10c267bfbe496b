/*
 * Shows a card with a description and an image parsed from the message's JSON content, and opens
 * its jump URL when tapped. bind stores the message in the row's tag only after parsing succeeds.
 * onClick reads the message back from that tag, parses the content again, reports the click and
 * jumps through BaseApp.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import logging.Logger;

import mv.StatUtils;

import pw.ChatMessage;

import qi.ImageLoader;

import rw.MessageActionCallback;

import sv.TextImageInfo;

import xg.JsonUtil;

/**
 * 文本+图片卡片
 */
public class IMMessageTextImgViewHolder extends IMMessageViewHolder implements View.OnClickListener {
    private final ImageView imageView;
    private final TextView descView;

    public IMMessageTextImgViewHolder(View itemView, int viewType, IMMessageAdapter adapter) {
        super(itemView, viewType, adapter.getEventListener());
        TraceWeaver.i(97217);
        imageView = itemView.findViewById(R.id.iv_img);
        descView = itemView.findViewById(R.id.tv_desc);
        itemView.setOnClickListener(this);
        TraceWeaver.o(97217);
    }

    @Override
    public void bind(int position, ChatMessage message, MessageActionCallback actionCallback) {
        TraceWeaver.i(97222);
        super.bind(position, message, actionCallback);
        String content = message.getContent();
        TextImageInfo msgDto = JsonUtil.fromJson(content, TextImageInfo.class);
        Logger.info("IMMessageTextImgViewHolder", "content=" + content + " info=" + msgDto);
        // On a parse failure the tag, text and image are cleared, so a recycled row shows nothing
        // stale and a tap does nothing.
        if (msgDto == null) {
            itemView.setTag(R.id.tag_data, null);
            descView.setText("");
            imageView.setImageDrawable(null);
            TraceWeaver.o(97222);
            return;
        }
        descView.setText(msgDto.getDescription());
        ImageLoader.loadImage(imageView, msgDto.getImageUrl(), R.color.im_assistant_img_default);
        itemView.setTag(R.id.tag_data, message);
        TraceWeaver.o(97222);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(97229);
        // Any exception from the cast, parsing or jump is printed, and the click is dropped.
        try {
            ChatMessage message = (ChatMessage) v.getTag(R.id.tag_data);
            if (message == null || message.getContent() == null) {
                TraceWeaver.o(97229);
                return;
            }
            String content = message.getContent();
            TextImageInfo msgDto = JsonUtil.fromJson(content, TextImageInfo.class);
            if (msgDto == null) {
                TraceWeaver.o(97229);
                return;
            }
            // The click is reported only once the content parses, so taps on cards that fail to
            // parse are not counted.
            StatUtils.reportMessageClick(message.getId(), content, false);
            BaseApp.getInstance().jumpByUrl(getContext(), msgDto.getJumpUrl(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(97229);
    }
}
