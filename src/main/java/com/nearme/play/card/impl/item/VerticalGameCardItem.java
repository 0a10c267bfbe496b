/*
 * Shows one game as an icon with its name and, optionally, a player-count line, forwarding icon
 * taps and long presses to the card listener. createView must run first, because bindView,
 * setImageSize and setTitleTextSize all use the views it looks up. setShowSubtitle only affects
 * binds made after it.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.util.ViewUtils2;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import app.card.bind.CardEventListener;

public class VerticalGameCardItem extends BaseCardItem {
    private FrameLayout ivIconLy;
    ImageView ivIcon;
    TextView tvDesc;
    TextView tvName;
    CircleSweepProgressView progressView;
    /**
     * True from construction. When false, bindView leaves tvDesc's text as it was, so a reused
     * view can keep an earlier game's count.
     */
    private boolean isShowSubtitle;

    public VerticalGameCardItem() {
        TraceWeaver.i(131235);
        isShowSubtitle = true;
        TraceWeaver.o(131235);
    }

    @Override
    public void bindView(final View view, int index, ResourceDto resourceDto, final CardEventListener callback) {
        TraceWeaver.i(131239);
        if (resourceDto instanceof GameDto) {
            final GameDto gameDto = (GameDto) resourceDto;
            // Placeholder drawable handed to the icon loader together with the dynamic and static
            // icon URLs.
            ColorDrawable init = new ColorDrawable(0x0D000000);
            GameInfo.setGifIconPicUrl(ivIcon, gameDto.getGameInfo().getDynamicIcon(), gameDto.getGameInfo().getIconUrl(), init);
            // A new, empty parameter object is made on each bind and sent with every icon tap from
            // that bind.
            final CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TraceWeaver.i(131232);
                    if (callback != null) {
                        callback.onItemClick(v, progressView, gameDto, exposureParams);
                    }
                    TraceWeaver.o(131232);
                }
            });

            ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(131234);
                    if (callback != null) {
                        callback.bindView(v, gameDto);
                    }
                    TraceWeaver.o(131234);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            tvName.setText(gameDto.getGameInfo().getDisplayName());
            if (isShowSubtitle) {
                // A null player count is formatted as 0.
                long count = 0;
                if (gameDto.getGameInfo().getPlayerCount() != null) {
                    count = gameDto.getGameInfo().getPlayerCount();
                }
                String info = QgCardUtils.getPlayerCount(count);
                tvDesc.setText(info);
            }

            // The helper's game-symbol check on the item root runs only in dev mode.
            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(this.mItemRoot, gameDto.getGameInfo());
            }
        }
        TraceWeaver.o(131239);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(131236);
        this.mItemRoot = LayoutInflater.from(context).inflate(R.layout.vertical_game_card_item, null, true);
        this.ivIconLy = this.mItemRoot.findViewById(R.id.iv_icon_ly);
        this.ivIcon = this.mItemRoot.findViewById(R.id.iv_icon);
        this.tvName = this.mItemRoot.findViewById(R.id.tv_name);
        this.tvDesc = this.mItemRoot.findViewById(R.id.tv_desc);
        this.progressView = this.mItemRoot.findViewById(R.id.iv_progress);
        ViewUtils2.applyPressEffect(ivIcon, mItemRoot, true);
        TraceWeaver.o(131236);
        return this.mItemRoot;
    }

    @Override
    public void setImageSize(int width, int height) {
        TraceWeaver.i(131240);
        // Width and height arrive in dp and are converted to pixels for the icon container, not
        // for the icon view itself.
        ViewGroup.LayoutParams lp = this.ivIconLy.getLayoutParams();
        lp.width = ScreenUtils.resourcesDpToPx(ivIconLy.getContext().getResources(), width);
        lp.height = ScreenUtils.resourcesDpToPx(ivIconLy.getContext().getResources(), height);
        this.ivIconLy.setLayoutParams(lp);
        TraceWeaver.o(131240);
    }


    /**
     * 是否展示 tvDesc
     */
    public void setShowSubtitle(boolean isShowSubtitle) {
        TraceWeaver.i(131237);
        this.isShowSubtitle = isShowSubtitle;
        TraceWeaver.o(131237);
    }

    public void setTitleTextSize(int size) {
        TraceWeaver.i(131238);
        // TextView.setTextSize reads size as sp. The name width is also fixed to 60 dp, converted
        // to pixels.
        tvName.setTextSize(size);
        tvName.setWidth(ScreenUtils.resourcesDpToPx(tvName.getResources(), 60.0F));
        TraceWeaver.o(131238);
    }
}
