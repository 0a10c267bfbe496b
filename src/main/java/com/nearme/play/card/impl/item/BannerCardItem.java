/*
 * Shows one banner picture as a card item and forwards its taps to a CardEventListener. createView
 * inflates the layout and keeps the image view in a field, so it must run before bindView.
 * bindView loads the BannerDto picture at a fixed 328 by 123 dp size with a placeholder drawable,
 * then attaches click and long-click handlers for that item.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.card.util.ViewUtils2;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.BannerDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import app.card.bind.CardEventListener;
import app.image.ColorImageLoader;

public class BannerCardItem extends BaseCardItem {
    private ImageView bannerImage;

    public BannerCardItem() {
        TraceWeaver.i(128036);
        TraceWeaver.o(128036);
    }

    @Override
    public View createView(Context context, int resType) {
        TraceWeaver.i(128038);
        // With a null parent the attach flag has no effect, so the inflated layout root itself is
        // returned, without layout params from a parent.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.banner_card_item, null, true);
        bannerImage = mItemRoot.findViewById(R.id.iv_icon);
        ViewUtils2.setTouchEffect(bannerImage, bannerImage, false);
        TraceWeaver.o(128038);
        return mItemRoot;
    }

    @Override
    public void bindView(View view, int resType, ResourceDto dto, CardEventListener listener) {
        TraceWeaver.i(128039);
        // Any other dto type leaves the view as it was, including the listeners from an earlier
        // bind.
        if (dto instanceof BannerDto) {
            BannerDto bannerDto = (BannerDto) dto;
            ColorDrawable drawable = new ColorDrawable(0x0d000000);
            Resources resources = view.getResources();
            ColorImageLoader.displayImageSizedWithDrawable(bannerImage, bannerDto.getPicUrl(), drawable, ScreenUtils.resourcesDpToPx(resources, 328), ScreenUtils.resourcesDpToPx(resources, 123));
            // One params object is created per bind and shared by every click on this item until
            // the next bind.
            CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();

            bannerImage.setOnClickListener(v -> {
                if (null != listener) listener.onItemClick(v, null, bannerDto, exposureParams);
            });
            bannerImage.setOnLongClickListener(v -> {
                if (null != listener) listener.bindView(v, dto);
                return false;
            });
        }
        TraceWeaver.o(128039);
    }
}
