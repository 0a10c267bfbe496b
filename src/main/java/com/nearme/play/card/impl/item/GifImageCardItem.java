/*
 * Fills one rounded image tile that can show either a game icon from a GameDto or a banner picture
 * from a BannerDto, plus a corner mark. createView inflates the layout and caches its views, so it
 * must run before bindView or setImageSize. The corner radius lives in a field that setImageCorner
 * changes and each later bind reads, while setImageSize resizes the icon's container directly. In
 * both branches taps and long presses on the tile go to the CardEventListener, together with the
 * tile's progress view.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameDetailDto;
import com.nearme.play.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;

import app.card.util.ViewUtils2;

import util.DensityUtil;
import qi.ImageLoader;

public class GifImageCardItem extends BaseCardItem {

    private ImageView mImageView;
    CircleSweepProgressView progressView;
    /**
     * Radius passed to the image loader on each bind; it stays 16 unless setImageCorner sets
     * another value, and a change only shows at the next bind.
     */
    int mConerRadius = 16;
    private FrameLayout ivIconLy;
    private LinearLayout mCornerMarkView;
    private TextView mCornerMarkInfo;
    private QgImageView mCornerMarkIcon;

    public GifImageCardItem() {
        TraceWeaver.i(124622);
        TraceWeaver.o(124622);
    }

    @Override
    public void bindView(View view, int idx, ResourceDto dto, final CardEventListener callback) {
        TraceWeaver.i(124628);
        // Press feedback on the root is reapplied on every bind with the flag set to true.
        ViewUtils2.setPressFeedback(view, mItemRoot, true);
        if (dto instanceof GameDto) {
            final GameDto itemData = (GameDto) dto;
            GameDetailDto resDto = itemData.getGameInfo();
            // Null game info gives the loader a null URL; the placeholder here is a colour
            // resource, unlike the drawable used for banners below.
            ImageLoader.loadRoundedImage(mImageView, resDto != null ? resDto.getIconUrl() : null, mConerRadius, R.color.card_place_holder_img_color);
            // A new ExposureParams object is made on each bind, so nothing stored in it carries
            // over to the next item shown in this view.
            final CardEventListener.ExposureParams extra = new CardEventListener.ExposureParams();
            view.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(124597);
                    TraceWeaver.o(124597);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(124599);
                    if (null != callback) {
                        callback.onItemClick(v, progressView, itemData, extra);
                    }
                    TraceWeaver.o(124599);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(124605);
                    TraceWeaver.o(124605);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(124607);
                    if (null != callback) {
                        callback.bindView(v, itemData);
                    }
                    TraceWeaver.o(124607);
                    // Returning false leaves the long press unconsumed, so a click may still
                    // follow on release.
                    return false;
                }
            });
            // The quick-game symbol is considered only in dev mode and when game info exists,
            // because Utils is given the detail object.
            if (QgCardConfig.getInstance().isDevMode() && resDto != null) {
                Utils.showQuickGameSymbolIfNeed(view, resDto);
            }
            // The corner mark is set from the whole GameDto rather than from its detail; the
            // banner branch makes the same call with the BannerDto.
            Utils.setCornerMark(itemData, view, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        } else if (dto instanceof BannerDto) {
            final BannerDto itemData = (BannerDto) dto;
            ImageLoader.loadRoundedImage(mImageView, itemData.getPicUrl(), mConerRadius, R.drawable.card_place_holder_img);
            final CardEventListener.ExposureParams extra = new CardEventListener.ExposureParams();
            view.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(124610);
                    TraceWeaver.o(124610);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(124611);
                    if (null != callback) {
                        callback.onItemClick(v, progressView, itemData, extra);
                    }
                    TraceWeaver.o(124611);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(124614);
                    TraceWeaver.o(124614);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(124615);
                    if (null != callback) {
                        callback.bindView(v, itemData);
                    }
                    TraceWeaver.o(124615);
                    return false;
                }
            });
            Utils.setCornerMark(itemData, view, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        }
        TraceWeaver.o(124628);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(124623);
        // With a null root the attachToRoot argument of true has no effect, so the inflated view
        // comes back unattached and without layout params.
        mItemRoot = LayoutInflater.from(context).inflate(com.nearme.play.card.impl.R.layout.gif_image_card_item, null, true);
        ivIconLy = mItemRoot.findViewById(R.id.iv_icon_ly);
        mImageView = (ImageView) mItemRoot.findViewById(R.id.iv_icon);
        progressView = (CircleSweepProgressView) mItemRoot.findViewById(R.id.iv_progress);
        mCornerMarkIcon = mItemRoot.findViewById(R.id.corner_mark_icon);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkView = (LinearLayout) mItemRoot.findViewById(R.id.corner_mark_view);
        TraceWeaver.o(124623);
        return mItemRoot;
    }

    @Override
    public void setImageCorner(int radius) {
        TraceWeaver.i(124635);
        mConerRadius = radius;
        TraceWeaver.o(124635);
    }

    @Override
    public void setImageSize(int width, int height) {
        TraceWeaver.i(124633);
        ViewGroup.LayoutParams params = ivIconLy.getLayoutParams();
        params.width = DensityUtil.dpToPx(ivIconLy.getContext().getResources(), width);
        params.height = DensityUtil.dpToPx(ivIconLy.getContext().getResources(), height);
        ivIconLy.setLayoutParams(params);
        TraceWeaver.o(124633);
    }
}
