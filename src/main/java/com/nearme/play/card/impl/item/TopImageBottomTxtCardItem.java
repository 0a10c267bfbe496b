/*
 * Binds a banner as a picture with its title underneath. createView takes the root from
 * TopImageBottomTxtCardItemLayoutUtil and caches the icon and name views. bindView acts only on a
 * BannerDto and routes taps and long presses on the picture, not on the whole item, to the
 * CardEventListener.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.TopImageBottomTxtCardItemLayoutUtil;
import com.nearme.play.model.data.BannerDto;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;

import app.card.util.ViewUtils2;

import qi.ImageLoader;

public class TopImageBottomTxtCardItem extends BaseCardItem {

    private QgRoundedImageView iv_icon;
    private TextView tv_name;

    public TopImageBottomTxtCardItem() {
        TraceWeaver.i(126625);
        TraceWeaver.o(126625);
    }

    @Override
    public void bindView(View view, final int idx, ResourceDto dto, final CardEventListener callback) {
        TraceWeaver.i(126629);
        if (dto instanceof BannerDto) {
            final BannerDto itemData = (BannerDto) dto;
            String tempTitle = ((BannerDto) dto).getTitle();
            // A mostly transparent black fill (alpha 0x0D) shows until the picture loads.
            ColorDrawable holderDrawable = new ColorDrawable(0x0D000000);
            ImageLoader.loadImage(iv_icon, itemData.getPicUrl(), holderDrawable);
            tv_name.setText(tempTitle);

            final CardEventListener.ExposureParams extra = new CardEventListener.ExposureParams();
            iv_icon.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(126618);
                    TraceWeaver.o(126618);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(126619);
                    if (null != callback) {
                        // This layout has no progress view, so null is passed where other items
                        // pass theirs.
                        callback.onItemClick(v, null, itemData, extra);
                    }
                    TraceWeaver.o(126619);
                }
            });

            iv_icon.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(126622);
                    TraceWeaver.o(126622);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(126624);
                    if (null != callback) {
                        callback.bindView(v, itemData);
                    }
                    TraceWeaver.o(126624);
                    // Returning false leaves the long press unconsumed, so a click may still
                    // follow on release.
                    return false;
                }
            });
        }
        TraceWeaver.o(126629);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(126626);
        mItemRoot = TopImageBottomTxtCardItemLayoutUtil.getRootView(context);
        iv_icon = mItemRoot.findViewById(R.id.iv_icon);
        tv_name = mItemRoot.findViewById(R.id.tv_name);
        // Feedback is triggered by the picture and shown on the root; it is set once here rather
        // than on every bind.
        ViewUtils2.setPressFeedback(iv_icon, mItemRoot, true);
        TraceWeaver.o(126626);
        return mItemRoot;

    }
}
