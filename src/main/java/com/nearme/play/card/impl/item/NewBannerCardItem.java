/*
 * Shows one banner page. createView inflates the page layout and caches its image, text and
 * corner-mark views, and bindView fills them from a BannerDto. The image gets a placeholder chosen
 * by position, and its click and long click are forwarded to the CardEventListener passed to
 * bindView.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.card.bind.CardEventListener;
import app.image.ColorImageLoader;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.BannerDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import logging.Logger2;

public class NewBannerCardItem extends BaseCardItem {
    private QgTextView bannerContent;
    private ImageView bannerImage;
    private QgTextView bannerTitle;
    /**
     * Corner-mark views, handed together to QgCardUtils.setCornerMark at the end of each bind.
     */
    QgImageView mCornerMarkIcon;
    TextView mCornerMarkInfo;
    LinearLayout mCornerMarkView;

    public NewBannerCardItem() {
        TraceWeaver.i(130076);
        TraceWeaver.o(130076);
    }

    @Override // com.nearme.play.card.base.body.item.base.BaseCardItem
    public void bindView(View view, int position, ResourceDto resourceDto, CardEventListener cardEventListener) {
        TraceWeaver.i(130080);
        // Any resource that is not a BannerDto leaves the views as they were from the last bind.
        if (resourceDto instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) resourceDto;
            // The placeholder cycles through three backgrounds: position 4 gives 4 % 3 = 1, the
            // second one. A negative position gives a negative remainder, which matches no branch,
            // so no image is loaded.
            int bgIndex = position % 3;
            if (bgIndex == 0) {
                ColorImageLoader.displayImage(this.bannerImage, bannerDto.getPicUrl(), R.drawable.banner_first_bg);
            } else if (bgIndex == 1) {
                ColorImageLoader.displayImage(this.bannerImage, bannerDto.getPicUrl(), R.drawable.banner_second_bg);
            } else if (bgIndex == 2) {
                ColorImageLoader.displayImage(this.bannerImage, bannerDto.getPicUrl(), R.drawable.banner_third_bg);
            }
            this.bannerTitle.setText(bannerDto.getTitle());
            this.bannerContent.setText(bannerDto.getSubTitle());
            Logger2.log("bindView", "bannerContent subTitle : " + bannerDto.getSubTitle() + "   Title : " + bannerDto.getTitle());
            // A new, empty ExposureParams is created on each bind and passed with every click on
            // this banner.
            final CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
            this.bannerImage.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130066);
                    TraceWeaver.o(130066);
                }

                @Override
                public void onClick(View clickedView) {
                    TraceWeaver.i(130068);
                    // The listener is captured from this bind, so a later bind replaces both
                    // handlers with ones that use its own listener and data.
                    CardEventListener listener = cardEventListener;
                    if (listener != null) {
                        listener.onItemClick(clickedView, null, bannerDto, exposureParams);
                    }
                    TraceWeaver.o(130068);
                }
            });
            this.bannerImage.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(130069);
                    TraceWeaver.o(130069);
                }

                @Override
                public boolean onLongClick(View clickedView) {
                    TraceWeaver.i(130070);
                    CardEventListener listener = cardEventListener;
                    if (listener != null) {
                        // The listener receives the clicked view and the resource as passed in,
                        // not the cast BannerDto.
                        listener.bindView(clickedView, resourceDto);
                    }
                    TraceWeaver.o(130070);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            QgCardUtils.setCornerMark(bannerDto, view, this.mCornerMarkView, this.mCornerMarkInfo, this.mCornerMarkIcon);
        }
        TraceWeaver.o(130080);
    }

    @Override // com.nearme.play.card.base.body.item.base.BaseCardItem
    public View createView(Context context, int viewType) {
        TraceWeaver.i(130077);
        // The throwaway ViewPager only lets the inflater build layout params for the root.
        // attachToRoot is false, so the view is returned unattached for the caller to add.
        this.mItemRoot = LayoutInflater.from(context).inflate(R.layout.item_viewpager, new ViewPager(context), false);
        this.bannerImage = (ImageView) this.mItemRoot.findViewById(R.id.card_iv);
        this.bannerTitle = (QgTextView) this.mItemRoot.findViewById(R.id.card_title);
        this.bannerContent = (QgTextView) this.mItemRoot.findViewById(R.id.card_content);
        this.mCornerMarkIcon = (QgImageView) this.mItemRoot.findViewById(R.id.corner_mark_icon);
        this.mCornerMarkInfo = (TextView) this.mItemRoot.findViewById(R.id.corner_mark_info);
        this.mCornerMarkView = (LinearLayout) this.mItemRoot.findViewById(R.id.corner_mark_view);
        View view = this.mItemRoot;
        TraceWeaver.o(130077);
        return view;
    }
}
