/*
 * Renders one image item from either a GameDto or a BannerDto, using views cached by createView,
 * which must run before bindView, setImageCorner or setImageSize. Games load their icon, always
 * forward clicks and long presses, toggle the rb_icon badge by source key, and may show a
 * quick-game symbol in dev mode. Banners load their picture and forward clicks and long presses,
 * and get press feedback, only when the banner has a non-empty action parameter. Both paths finish
 * by handing the corner-mark views to QgCardUtils. setImageCorner and setImageSize let the owning
 * card reshape the image in dp units.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;
import app.image.ColorImageLoader;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgImageView;

/**
 * item for single
 */
public class SingleImageCardItem extends BaseCardItem {

    private ImageView mImageView;
    ImageView ivRb;
    LinearLayout mCornerMarkView;
    QgImageView mCornerMarkIcon;
    TextView mCornerMarkInfo;
    private FrameLayout ivIconLy;

    public SingleImageCardItem() {
        TraceWeaver.i(130546);
        TraceWeaver.o(130546);
    }

    @Override
    public void bindView(View itemRoot, int position, final ResourceDto data, final CardEventListener callback) {
        TraceWeaver.i(130549);

        if (data instanceof GameDto) {
            final GameDto gameDto = (GameDto) data;
            // Passed as the drawable argument of this bind's image load.
            final ColorDrawable bgDrawable = new ColorDrawable(0x0D000000);

            // Game info must be non-null here, since this path reads it without a check.
            ColorImageLoader.displayImageWithDrawable(mImageView, gameDto.getGameInfo().getIconUrl(), bgDrawable);
            // One params object is created per bind and reused by every click until the next bind.
            CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
            itemRoot.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130527);
                    TraceWeaver.o(130527);
                }

                @Override
                public void onClick(View val) {
                    TraceWeaver.i(130529);
                    if (callback != null) {
                        // The second view argument is null, so the clicked view is the only view
                        // reported.
                        callback.onItemClick(val, null, gameDto, gameClickExtra);
                    }
                    TraceWeaver.o(130529);
                }
            });


            itemRoot.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(130533);
                    TraceWeaver.o(130533);
                }

                @Override
                public boolean onLongClick(View view) {
                    TraceWeaver.i(130534);
                    if (callback != null) {
                        callback.bindView(view, gameDto);
                    }
                    TraceWeaver.o(130534);
                    return false;
                }
            });

            // Any source key other than "0", null included, shows the badge; exactly "0" hides it.
            if (!"0".equals(gameDto.getGameInfo().getSrcKey())) {

                ivRb.setVisibility(View.VISIBLE);
            } else {
                ivRb.setVisibility(View.GONE);
            }

            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(itemRoot, gameDto.getGameInfo());
            }

            // Runs on every game bind, so a recycled view's corner-mark views are handled for the
            // current game.
            QgCardUtils.setCornerMark(gameDto, itemRoot, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
            // Press feedback is re-applied on each game bind, to the bound root together with
            // mItemRoot.
            ViewUtils2.setPressFeedback(itemRoot, mItemRoot, true);
        } else if (data instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) data;
            final ColorDrawable bgDrawable = new ColorDrawable(0x0D000000);

            ColorImageLoader.displayImageWithDrawable(mImageView, bannerDto.getPicUrl(), bgDrawable);
            CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
            itemRoot.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130539);
                    TraceWeaver.o(130539);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(130540);
                    // A banner without an action parameter keeps the listener attached but reports
                    // nothing on tap.
                    if (!TextUtils.isEmpty(bannerDto.getActionParam())) {
                        if (callback != null) {
                            callback.onItemClick(view, null, bannerDto, gameClickExtra);
                        }
                    }
                    TraceWeaver.o(130540);
                }
            });


            itemRoot.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(130541);
                    TraceWeaver.o(130541);
                }

                @Override
                public boolean onLongClick(View view) {
                    TraceWeaver.i(130542);
                    if (!TextUtils.isEmpty(bannerDto.getActionParam())) {
                        if (callback != null) {
                            callback.bindView(view, bannerDto);
                        }
                    }
                    TraceWeaver.o(130542);
                    return false;
                }
            });

            QgCardUtils.setCornerMark(bannerDto, itemRoot, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
            // Press feedback is applied only to banners that have an action parameter.
            if (!TextUtils.isEmpty(bannerDto.getActionParam())) {
                ViewUtils2.setPressFeedback(itemRoot, mItemRoot, true);
            }
        }

        TraceWeaver.o(130549);
    }

    @Override
    public View createView(Context context, int position) {
        TraceWeaver.i(130548);
        // Inflated with no parent, so the layout's root view becomes mItemRoot directly.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.single_image_card_item, null, false);
        ivIconLy = mItemRoot.findViewById(R.id.iv_icon_ly);
        mImageView = mItemRoot.findViewById(R.id.iv_icon);
        ivRb = mItemRoot.findViewById(R.id.rb_icon);
        mCornerMarkIcon = mItemRoot.findViewById(R.id.corner_mark_icon);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkView = mItemRoot.findViewById(R.id.corner_mark_view);
        TraceWeaver.o(130548);
        return mItemRoot;
    }

    /**
     * The iv_icon view must be a QgRoundedImageView or the cast fails; the corner arrives in dp
     * and is converted to pixels.
     */
    @Override
    public void setImageCorner(int corner) {
        TraceWeaver.i(130552);
        ((QgRoundedImageView) mImageView).setCornerRadius(ScreenUtils.resourcesDpToPx(mImageView.getContext().getResources(), corner));
        TraceWeaver.o(130552);
    }

    /**
     * Sizes the FrameLayout around the icon rather than the icon itself, converting each dp value
     * to pixels through ScreenUtils.
     */
    @Override
    public void setImageSize(int width, int height) {
        TraceWeaver.i(130550);
        // The container's existing params are changed and set again, which asks the view to lay
        // itself out with the new size.
        ViewGroup.LayoutParams layoutParams = ivIconLy.getLayoutParams();
        layoutParams.width = ScreenUtils.resourcesDpToPx(ivIconLy.getContext().getResources(), width);
        layoutParams.height = ScreenUtils.resourcesDpToPx(ivIconLy.getContext().getResources(), height);
        ivIconLy.setLayoutParams(layoutParams);
        TraceWeaver.o(130550);
    }
}
