/*
 * Binds a small game tile with an icon, a name and an online-player count, taken from either a
 * GameDto or a BannerDto. createView inflates the layout and caches the icon, name, description
 * and progress views, which bindView then fills. The two branches read their data from different
 * places: a GameDto through its nested game info, a BannerDto from its own fields. Clicks and long
 * presses on the icon send the bound dto to the CardEventListener, and other resource types are
 * ignored.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.uiwidget.CircleSweepProgressView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;
import qi.ImageLoader;

public class CommonGameCardItem extends BaseCardItem {

    ImageView ivIcon;
    TextView tvName;
    TextView tvDesc;
    /**
     * Passed to the click callback along with the dto.
     */
    CircleSweepProgressView progressView;

    public CommonGameCardItem() {
        TraceWeaver.i(124147);
        TraceWeaver.o(124147);
    }

    @Override
    public void bindView(View itemView, int position, ResourceDto resourceDto, final CardEventListener callback) {
        TraceWeaver.i(124150);
        // getGameInfo() is called several times below, so it must be non-null for any GameDto
        // bound here.
        if (resourceDto instanceof GameDto) {
            GameDto gameDto = (GameDto) resourceDto;
            // Light translucent placeholder shown while the image loads.
            ColorDrawable defaultColor = new ColorDrawable(0x0D000000);
            // Passes both the dynamic and the static icon URL and leaves the choice between them
            // to ImageLoader.
            ImageLoader.loadCoverImage(ivIcon, gameDto.getGameInfo().getDynamicIcon(), gameDto.getGameInfo().getGameIcon(), defaultColor);
            // A new, empty ExposureParams is made for each bind; the click listener captures it
            // and hands it to onItemClick.
            CardEventListener.ExposureParams extra = new CardEventListener.ExposureParams();

            ivIcon.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(124115);
                    TraceWeaver.o(124115);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(124117);
                    if (callback != null) {
                        callback.onItemClick(v, progressView, gameDto, extra);
                    }
                    TraceWeaver.o(124117);
                }
            });

            ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(124123);
                    TraceWeaver.o(124123);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(124124);
                    if (callback != null) {
                        callback.bindView(v, gameDto);
                    }
                    TraceWeaver.o(124124);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

            tvName.setText(gameDto.getGameInfo().getGameName());
            // A null online count is treated as 0 before formatting.
            long onLineCount = gameDto.getGameInfo().getOnLineCount() == null ? 0 : gameDto.getGameInfo().getOnLineCount();
            // tvDesc is set only when the game name is non-empty.
            if (!TextUtils.isEmpty(gameDto.getGameInfo().getGameName())) {
                String count = Utils.getPlayerCount(onLineCount);
                tvDesc.setText(count);
            }
            //调试功能：开发模式下为快游戏显示标识
            if (QgCardConfig.getInstance().isDevMode()) {
                Utils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
            }
        } else if (resourceDto instanceof BannerDto) {
            // In the banner variant, the image comes from the banner's picture URL rather than the
            // game icons, and the listeners mirror the GameDto branch.
            BannerDto gameDto = (BannerDto) resourceDto;
            long onLineCount = gameDto.getOnLineCount();
            ColorDrawable defaultColor = new ColorDrawable(0x0D000000);
            ImageLoader.loadImage(ivIcon, gameDto.getPicUrl(), defaultColor);
            CardEventListener.ExposureParams extra = new CardEventListener.ExposureParams();

            ivIcon.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(124136);
                    TraceWeaver.o(124136);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(124138);
                    if (callback != null) {
                        callback.onItemClick(v, progressView, gameDto, extra);
                    }
                    TraceWeaver.o(124138);
                }
            });

            ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(124143);
                    TraceWeaver.o(124143);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(124144);
                    if (callback != null) {
                        callback.bindView(v, gameDto);
                    }
                    TraceWeaver.o(124144);
                    return false;
                }
            });

            // Same rule as the GameDto branch: the count is written only with a non-empty name.
            tvName.setText(gameDto.getGameName());

            if (!TextUtils.isEmpty(gameDto.getGameName())) {
                tvDesc.setText(Utils.getPlayerCount(onLineCount));
            }
        }
        TraceWeaver.o(124150);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(124148);
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.common_game_card_item, null, true);
        ivIcon = mItemRoot.findViewById(R.id.iv_icon);
        tvName = mItemRoot.findViewById(R.id.tv_name);
        tvDesc = mItemRoot.findViewById(R.id.tv_desc);
        progressView = mItemRoot.findViewById(R.id.iv_progress);
        ViewUtils2.setPressFeedback(ivIcon, mItemRoot,true);
        TraceWeaver.o(124148);
        return mItemRoot;
    }
}
