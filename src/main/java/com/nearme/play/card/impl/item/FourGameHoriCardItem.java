/*
 * Binds a GameDto into a tile with an icon and progress view, a name, a description line and an
 * optional coloured corner mark. A click passes the icon's progress view and a set of
 * ExposureParams to the callback; for resource type 4 these come from GameDownloadUtils using the
 * stored open type. A long press forwards the view and DTO to callback.bindView. The description
 * shows the package size, the install count or the player count, depending on resource type and
 * show type. setImageSize resizes the icon.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;
import dialog.ColorParser;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.model.data.GameDto;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * 4卡牌游戏位item
 *
 */
public class FourGameHoriCardItem extends BaseCardItem {

    /**
     * Its progress view is passed to the callback on click.
     */
    ProgressGameIcon mProgressGameIcon;
    TextView tvName;
    TextView tvDesc;
    private Context mContext;
    private QgTextView mCornerMarkInfo;
    /**
     * Written on each bind and read by the click listener when the tap happens, so it reflects the
     * latest bound game.
     */
    private int mShowApkOpenType;



    @Override
    public View createView(Context context, int position) {
        // With a null parent, attachToRoot is ignored and the inflated root is returned
        // unattached.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.four_game_hori_card_item, null, true);
        mContext = context;
        mProgressGameIcon = mItemRoot.findViewById(R.id.iv_icon_ly);
        tvName = (TextView) mItemRoot.findViewById(R.id.tv_name);
        tvDesc = (TextView) mItemRoot.findViewById(R.id.tv_desc);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        ViewUtils2.setupItemView(mItemRoot, mItemRoot, true);
        return mItemRoot;
    }


    @Override
    public void bindView(View contentView, int position, final ResourceDto resourceDto, final CardEventListener callback) {
        if (resourceDto instanceof GameDto) {
            final GameDto gameDto = (GameDto) resourceDto;
            mShowApkOpenType = gameDto.getShowApkOpenType();
            // Only the first corner marker is used. Its note is the background colour, its
            // nickname is the text and its comment is the text colour. If the list is empty, the
            // mark view is hidden.
            if (gameDto.getCornerMarkerDtoList() != null && gameDto.getCornerMarkerDtoList().size() > 0) {
                // The mark gets 8dp corners, except one corner that is cut to 1dp.
                float pxRadius = ScreenUtils.resourcesDpToPx(contentView.getResources(), 8);
                float pxTinyRadius = ScreenUtils.resourcesDpToPx(contentView.getResources(), 1);
                GradientDrawable drawable = new GradientDrawable();//创建drawable
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setColor(ColorParser.parseColor(gameDto.getCornerMarkerDtoList().get(0).getNote()));
                // GradientDrawable takes x/y radius pairs in the order top-left, top-right,
                // bottom-right, bottom-left, so only the bottom-left corner gets the 1dp radius.
                drawable.setCornerRadii(new float[]{pxRadius, pxRadius, pxRadius, pxRadius, pxRadius, pxRadius, pxTinyRadius, pxTinyRadius});
                mCornerMarkInfo.setBackgroundDrawable(drawable);
                mCornerMarkInfo.setVisibility(View.VISIBLE);
                mCornerMarkInfo.setText(gameDto.getCornerMarkerDtoList().get(0).getNickname());
                mCornerMarkInfo.setTextColor(ColorParser.parseColor(gameDto.getCornerMarkerDtoList().get(0).getComment()));
            } else {
                mCornerMarkInfo.setVisibility(View.GONE);
            }
            mProgressGameIcon.setGameIcon(
                    gameDto.getGameInfo().getDynamicIcon(),
                    gameDto.getGameInfo().getIconUrl());

            mItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        CardEventListener.ExposureParams params = null;
                        // Resource type 4 gets download-specific click extras; every other type
                        // gets empty params.
                        if (gameDto.getGameInfo().getResourceType() == 4) {
                            params = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                        } else {
                            params = new CardEventListener.ExposureParams();
                        }
                        callback.onItemClick(v, mProgressGameIcon.getProgressView(), gameDto, params);
                    }
                }
            });

            mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.bindView(v, gameDto);
                    }
                    // Returns false, so the long press is reported as not consumed.
                    return false;
                }
            });

            tvName.setText(gameDto.getGameInfo().getDisplayName());
            // A null player count is formatted as 0.
            String count = QgCardUtils.getPlayerCount(gameDto.getGameInfo().getPlayerCount() == null ? 0 : gameDto.getGameInfo().getPlayerCount());
            int resType = gameDto.getGameInfo().getResourceType();
            // For type 4, show type 11 gives the formatted size with the type-0 drawable, and any
            // other show type gives the install count with the type-4 drawable. All other types
            // show the player count.
            if (resType == 4) {
                if (gameDto.getShowType() == 11) {
                    GameDownloadUtils.setTvDescDrawableLeft(mContext, tvDesc, 0, 1);
                    tvDesc.setText(QgCardUtils.formatSize(gameDto.getGameInfo().getSize()));
                } else {
                    GameDownloadUtils.setTvDescDrawableLeft(mContext, tvDesc, resType, 1);
                    tvDesc.setText(QgCardUtils.getInstallGameIntegerCount(gameDto.getGameInfo().getDownloadNum()));
                }
            } else {
                GameDownloadUtils.setTvDescDrawableLeft(mContext, tvDesc, 0, 1);
                tvDesc.setText(count);
            }

            // The quick-game marker is shown only in developer mode.
            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
            }
        }
    }

    @Override
    public void setImageSize(int icWidth, int icHeight) {
        // The width and height are run through ScreenUtils.resourcesDpToPx before being set on the
        // icon's existing layout params.
        ViewGroup.LayoutParams layoutParams = mProgressGameIcon.getLayoutParams();
        layoutParams.width = ScreenUtils.resourcesDpToPx(mProgressGameIcon.getContext().getResources(), icWidth);
        layoutParams.height = ScreenUtils.resourcesDpToPx(mProgressGameIcon.getContext().getResources(), icHeight);
        mProgressGameIcon.setLayoutParams(layoutParams);
    }
}
