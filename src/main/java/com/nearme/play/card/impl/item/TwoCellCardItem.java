/*
 * Binds a banner into one half of a two-cell row: a picture, a title and a subtitle, aligned by
 * the item's position in the row. createView inflates the two_cell_item layout, caches its views
 * and gives the content block a default background built with QgCardUtils. bindView fills those
 * views from a BannerDto and routes taps and long presses on the picture to the CardEventListener.
 * Any other dto type binds nothing.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.BannerDto;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;

import app.card.util.ViewUtils2;

import qi.ImageLoader;

public class TwoCellCardItem extends BaseCardItem {


    private View llContent;
    private ImageView ivImage;
    private QgTextView tvTitle;
    private QgTextView tvSubTitle;

    public TwoCellCardItem() {
        TraceWeaver.i(126760);
        TraceWeaver.o(126760);
    }

    @Override
    public void bindView(View view, final int idx, ResourceDto dto, final CardEventListener callback) {
        TraceWeaver.i(126765);
        if (dto instanceof BannerDto) {
            final BannerDto itemData = (BannerDto) dto;
            // A fully transparent placeholder (0x00000000) is shown while the picture loads.
            ImageLoader.loadImage(ivImage, itemData.getPicUrl(), new ColorDrawable(0x00000000));
            tvTitle.setText(itemData.getTitle());
            // Index 0 aligns the children to the start edge and any other index to the end edge;
            // for example, idx 1 gives END | CENTER_VERTICAL. The cast needs the inflated root to
            // be a LinearLayout, or it throws ClassCastException.
            if (idx == 0) {
                ((LinearLayout) mItemRoot).setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
            } else {
                ((LinearLayout) mItemRoot).setGravity(android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL);
            }
            tvSubTitle.setText(itemData.getSubTitle());
            // A new ExposureParams object is made on each bind and used by this bind's click
            // listener.
            final CardEventListener.ExposureParams extra = new CardEventListener.ExposureParams();
            ivImage.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(126744);
                    TraceWeaver.o(126744);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(126746);
                    if (null != callback) {
                        // This layout has no progress view, so null is passed.
                        callback.onItemClick(v, null, itemData, extra);
                    }
                    TraceWeaver.o(126746);
                }
            });

            ivImage.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(126751);
                    TraceWeaver.o(126751);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(126752);
                    if (null != callback) {
                        callback.bindView(v, itemData);
                    }
                    TraceWeaver.o(126752);
                    // Returning false leaves the long press unconsumed, so a click may still
                    // follow on release.
                    return false;
                }
            });
        }
        TraceWeaver.o(126765);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(126762);
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.two_cell_item, null);
        ivImage = (ImageView) mItemRoot.findViewById(R.id.iv_img);
        tvTitle = (QgTextView) mItemRoot.findViewById(R.id.tv_title);
        tvSubTitle = (QgTextView) mItemRoot.findViewById(R.id.tv_sub_title);
        llContent = mItemRoot.findViewById(R.id.ll_content);
        // The default drawable is built with 12 and set on the content block once per created
        // view, not on each bind.
        Drawable defaultDrawable = QgCardUtils.createImgDefaultDrawable(context, 12);
        llContent.setBackgroundDrawable(defaultDrawable);
        ViewUtils2.setPressFeedback(ivImage, mItemRoot, true);
        TraceWeaver.o(126762);
        return mItemRoot;
    }
}
