/*
 * Shows a topic header picture with a description underneath and forwards clicks and long clicks
 * on the picture to the card callback. createView inflates the layout and applies the press effect
 * once. bindView, which runs after it, fills the views only when the resource is a BannerDto. Any
 * other resource leaves the views and listeners as the previous bind set them.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.util.ViewUtils2;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.BannerDto;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;

import app.image.ColorImageLoader;

/**
 * @Desc 话题图片卡片
 */
public class TopicHeadPictureItem extends BaseCardItem {
    private ImageView iv_icon;
    private TextView tv_desc;

    public TopicHeadPictureItem() {
        TraceWeaver.i(131026);
        TraceWeaver.o(131026);
    }

    @Override
    public View createView(Context context, int actionType) {
        TraceWeaver.i(131028);
        // With a null root the layout is not attached, and its root size attributes are not turned
        // into layout params.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.topic_head_picture_card_item, null, true);
        iv_icon = mItemRoot.findViewById(R.id.iv_icon);
        tv_desc = mItemRoot.findViewById(R.id.tv_desc);
        ViewUtils2.applyPressEffect(iv_icon, mItemRoot, true);
        TraceWeaver.o(131028);
        return mItemRoot;
    }

    @Override
    public void bindView(View view, int actionType, ResourceDto resourceDto, CardEventListener callback) {
        TraceWeaver.i(131031);
        if (resourceDto instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) resourceDto;
            bannerDto.getTitle();
            // A translucent dark drawable fills the picture until the image has loaded.
            ColorImageLoader.displayImageWithDrawable(iv_icon, bannerDto.getPicUrl(),new ColorDrawable(0x0D000000));
            // An empty description clears the text from any earlier bind: TextView shows null as "".
            tv_desc.setText(bannerDto.getDesc());
            // One ExposureParams instance, created per bind, is shared by every click on the
            // picture until the next bind replaces the listener.
            final CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
            iv_icon.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(131010);
                    TraceWeaver.o(131010);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(131011);
                    if (callback != null) {
                        callback.onItemClick(v, null, bannerDto, gameClickExtra);
                    }
                    TraceWeaver.o(131011);
                }
            });
            iv_icon.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(131012);
                    TraceWeaver.o(131012);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(131014);
                    if (callback != null) {
                        callback.bindView(v, bannerDto);
                    }
                    TraceWeaver.o(131014);
                    // Returning false does not consume the long press, so the picture can still
                    // receive a click when the finger lifts.
                    return false;
                }
            });
        }
        TraceWeaver.o(131031);
    }
}
