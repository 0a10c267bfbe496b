/*
 * Binds a GameDto into a tile of icon, name, subtitle and corner mark, using views that createView
 * inflates and caches and that bindView requires. Clicks and long presses on the root go to the
 * CardEventListener, with download-specific exposure params for resource type 4. The subtitle
 * follows a chain of cases: the new show-config helper when it is enabled; otherwise size or
 * install count for type 4; otherwise player count or concatenated tag names, followed by a
 * picture tag. Dev mode also adds a quick-game symbol.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgImageView;

/**
 * item for threegame
 */

public class ThreeGameHoriCardItem extends BaseCardItem {

    Context mContext;
    CircleSweepProgressView progressView;
    ImageView ivIcon;
    TextView tvName;
    TextView tvDesc;
    ImageView mBg;
    LinearLayout mCornerMarkView;
    QgImageView mCornerMarkIcon;
    TextView mCornerMarkInfo;
    int mShowApkOpenType;

    public ThreeGameHoriCardItem() {
        TraceWeaver.i(130735);
        TraceWeaver.o(130735);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void bindView(View itemRoot, int position, final ResourceDto data, final CardEventListener callback) {
        TraceWeaver.i(130741);

        if (data instanceof GameDto) {
            final GameDto gameDto = (GameDto) data;
            GameInfo gameInfo = gameDto.getGameInfo();
            // Stored on the instance, so the click listener reads the value from the most recent
            // bind rather than a captured one.
            mShowApkOpenType = gameDto.getShowApkOpenType();
            ColorDrawable defaultDrawable = new ColorDrawable(0x00000000);
            GameInfo.setGifIconPicUrl(ivIcon, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), defaultDrawable);
            // Captured as final, so each listener of this bind sees the type of the game it was
            // bound with.
            final int resourceType = gameInfo.getResourceType();
            mItemRoot.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130724);
                    TraceWeaver.o(130724);
                }

                @Override
                public void onClick(View val) {
                    TraceWeaver.i(130725);
                    if (callback != null) {
                        CardEventListener.ExposureParams exposureParams;
                        // Type 4 asks GameDownloadUtils for params built from the open type, and
                        // any other type sends empty params.
                        if (resourceType == 4) {
                            exposureParams = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                        } else {
                            exposureParams = new CardEventListener.ExposureParams();
                        }
                        // progressView is passed as the second view argument of the click.
                        callback.onItemClick(val, progressView, gameDto, exposureParams);
                    }
                    TraceWeaver.o(130725);
                }
            });

            mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(130727);
                    TraceWeaver.o(130727);
                }

                @Override
                public boolean onLongClick(View view) {
                    TraceWeaver.i(130728);
                    if (callback != null) {
                        callback.bindView(view, gameDto);
                    }
                    TraceWeaver.o(130728);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });


            tvName.setText(gameInfo.getDisplayName());
            // When the new show config is on, the helper alone fills the subtitle and both older
            // branches are skipped.
            if (gameDto.isNewGameShowConfig()) {
                GameDownloadUtils.setSubTitleShowConfig(tvDesc, gameDto, 11, 11, 0);
            } else {
                if (resourceType == 4) {
                    int showType = gameDto.getShowType();
                    // Show type 11 shows the formatted size with drawable type 0; any other show
                    // type shows the install count, using the game's resource type as the drawable
                    // type.
                    if (showType == 11) {
                        GameDownloadUtils.setSubTextApkDrawable(tvDesc, 0, 11);
                        long size = gameInfo.getSize();
                        tvDesc.setText(QgCardUtils.formatSize(size));
                    } else {
                        GameDownloadUtils.setSubTextApkDrawable(tvDesc, resourceType, 11);
                        int downloadNum = gameInfo.getDownloadNum();
                        tvDesc.setText(QgCardUtils.getInstallGameIntegerCount(downloadNum));
                    }
                } else {
                    if (gameInfo.getGameTags() == null || gameInfo.getGameTags().isEmpty()) {
                        // A null player count is treated as 0 before formatting.
                        long playerCount = (gameInfo.getPlayerCount() == null) ? 0 : gameInfo.getPlayerCount();
                        String totleCount = QgCardUtils.getPlayerCount(playerCount);
                        tvDesc.setText(totleCount);
                    } else {
                        // Tag names are joined with no separator, so tags "A" and "B" read as
                        // "AB".
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < gameInfo.getGameTags().size(); i++) {
                            String tagName = gameInfo.getGameTags().get(i).name;
                            sb.append(tagName);
                        }
                        tvDesc.setText(sb.toString());
                    }
                    // Runs after either text choice for non-download games, using the game's
                    // picture display info.
                    GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), tvDesc, 11, 11, -1);
                }
            }

            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
            }

            QgCardUtils.setCornerMark(gameDto, itemRoot, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        }

        TraceWeaver.o(130741);
    }

    @Override
    public View createView(Context context, int position) {
        TraceWeaver.i(130738);
        // The attach flag is ignored because the parent is null, so the inflated layout becomes
        // mItemRoot.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.three_game_hori_card_item, null, true);
        mContext = context;
        ivIcon = mItemRoot.findViewById(R.id.iv_icon);
        tvName = mItemRoot.findViewById(R.id.tv_name);
        tvDesc = mItemRoot.findViewById(R.id.tv_desc);
        progressView = mItemRoot.findViewById(R.id.iv_progress);
        mBg = mItemRoot.findViewById(R.id.card_bg);
        mCornerMarkIcon = mItemRoot.findViewById(R.id.corner_mark_icon);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkView = mItemRoot.findViewById(R.id.corner_mark_view);
        // Press feedback is set up once here, with the root given as both view arguments.
        ViewUtils2.setPressFeedback(mItemRoot, mItemRoot, true);

        TraceWeaver.o(130738);
        return mItemRoot;
    }
}
