/*
 * Builds and binds one rank card in a horizontally scrolling list. createView inflates the layout
 * and caches the title, background, game container and "more" views. bindView needs createView to
 * have run first, and fills those views from a RankCardDto2. The card's list position picks a
 * title color and a background gradient from three-entry tables, cycling every three positions.
 * Each game fills one preset row slot, rows are stacked by top margin, and clicks are forwarded to
 * the CardEventListener.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.RankCardDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

public class MultiRankHorizontalScrollCardItem extends BaseCardItem {
    
    /**
     * Set only by createView; bindView returns without doing anything while it is still null.
     */
    private Context mContext;
    private View mItemView;
    private View mRankBg;
    private QgTextView mRankName;
    private RelativeLayout mContainer;
    private QgTextView mMore;

    public MultiRankHorizontalScrollCardItem() {
        TraceWeaver.i(129922);
        TraceWeaver.o(129922);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public View createView(Context context, int cardCode) {
        TraceWeaver.i(129923);
        this.mContext = context;
        // Inflating against a throwaway RelativeLayout without attaching gives the root the
        // RelativeLayout layout params from the XML, and leaves attaching to the caller.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_scroll_multi_rank_card_item, new RelativeLayout(context), false);

        mRankBg = mItemRoot.findViewById(R.id.card_gradually_color_bg);
        mRankName = (QgTextView) mItemRoot.findViewById(R.id.rank_title);
        mContainer = (RelativeLayout) mItemRoot.findViewById(R.id.container);
        mMore = (QgTextView) mItemRoot.findViewById(R.id.rank_more);
        ViewUtils2.setPressFeedback(mMore, mItemRoot, true);
        // Only horizontal padding is set, 7dp on each side converted for screen density; vertical
        // padding becomes zero.
        mMore.setPadding(ScreenUtils.resourcesDpToPx(mContext.getResources(), 7), 0, ScreenUtils.resourcesDpToPx(mContext.getResources(), 7), 0);

        ViewUtils2.setPressFeedback(mItemRoot, mItemRoot, false);
        TraceWeaver.o(129923);
        return mItemRoot;
    }

    /**
     * Maps the card's resource expand type to the visibility of the "more" label: type 1 hides it,
     * and types 0, 2 and 3 show it.
     */
    private void changeTitle(int type) {
        TraceWeaver.i(129925);
        // other types leave the visibility unchanged
        switch (type) {
            case 0:
                mMore.setVisibility(View.VISIBLE);
                break;
            case 1:
                mMore.setVisibility(View.GONE);
                break;
            case 2:
                mMore.setVisibility(View.VISIBLE);
                break;
            case 3:
                mMore.setVisibility(View.VISIBLE);
                break;
        }
        TraceWeaver.o(129925);
    }

    /**
     * Entry i here and in getTitleColors belongs to the same card position. Each pair is the start
     * and end of the gradient: the same RGB, with alpha going from 0x1A to 0x00.
     */
    private List<int[]> getMultiRankColors() {
        TraceWeaver.i(129926);
        List<int[]> colors = new ArrayList<>();
        colors.add(new int[]{0X1AFF6A00, 0X00FF6A00});
        colors.add(new int[]{0X1AE32E27, 0X00E32E27});
        colors.add(new int[]{0X1AFFBB00, 0X00FFBB00});
        TraceWeaver.o(129926);
        return colors;
    }

    private List<Integer> getTitleColors() {
        TraceWeaver.i(129927);
        List<Integer> colors = new ArrayList<>();
        colors.add(0XFFFB6A35);
        colors.add(0XFFE32E27);
        colors.add(0XFFFFC014);
        TraceWeaver.o(129927);
        return colors;
    }

    /**
     * Rank number colors for the first three game rows only; later rows use a color resource.
     */
    private List<Integer> getGameIndexColors() {
        TraceWeaver.i(129929);
        List<Integer> colors = new ArrayList<>();
        colors.add(0XFFF23A3A);
        colors.add(0XFFFB741A);
        colors.add(0XFFFFB805);
        TraceWeaver.o(129929);
        return colors;
    }

    @Override
    public void bindView(View view, int position, ResourceDto dto, CardEventListener cardEventListener) {
        TraceWeaver.i(129924);
        final RankCardDto2 rankCardDto = (RankCardDto2) dto;
        // A null dto casts without error, so the cast can run before this check.
        if (rankCardDto == null || mContext == null) {
            TraceWeaver.o(129924);
            return;
        }

        changeTitle(rankCardDto.getResourceExpand());

        List<GameDto> gameList = rankCardDto.getGameDto();

        mRankName.setText(rankCardDto.getRankTitle());

        int[] colors;
        int color = 0;
        // For non-negative positions both branches give index position % 3. For example, position
        // 4 uses index 1, the second gradient and title color.
        if (position < 3) {
            colors = getMultiRankColors().get(position);
            color = getTitleColors().get(position);
        } else {
            int newPosition = position % 3;
            colors = getMultiRankColors().get(newPosition);
            color = getTitleColors().get(newPosition);
        }
        mRankName.setTextColor(color);
        //渐变
        GradientDrawable drawableTop2Bottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        float radius = ScreenUtils.resourcesDpToPx(mContext.getResources(), 16);
        // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded by 16dp.
        float[] cornerRadii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        drawableTop2Bottom.setCornerRadii(cornerRadii);
        mRankBg.setBackgroundDrawable(drawableTop2Bottom);
        for (int gamePosition = 0; gamePosition < gameList.size(); gamePosition++) {
            GameDto gameDto = gameList.get(gamePosition);
            // A null entry is skipped and its slot keeps whatever an earlier bind wrote. Later
            // rows still number by their list index.
            if (gameDto == null) {
                continue;
            }
            // Only ViewStub children are inflated; once a stub has been inflated it is replaced in
            // the container, so a rebind of the same item reuses that row instead of inflating again.
            // Game rows start at child index 3 of the container.
            View child = mContainer.getChildAt(3 + gamePosition);
            if (child == null) {
                // Stops at the first missing slot, so games beyond the slots in the layout are not
                // shown.
                break;
            }
            View itemView = child instanceof ViewStub ? ((ViewStub) child).inflate() : child;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
            // Row 0 keeps its XML margin. Row n≥1 sits at 68n+44 dp: row 1 at 112, row 2 at 180,
            // row 3 at 248. The row-1 branch gives the same value as the formula, though each part
            // is converted to pixels separately.
            if (gamePosition == 1) {
                layoutParams.topMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(), 112);
                itemView.setLayoutParams(layoutParams);
            } else if (gamePosition > 1) {
                layoutParams.topMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(), 68) * gamePosition + ScreenUtils.resourcesDpToPx(mContext.getResources(), 44);
                itemView.setLayoutParams(layoutParams);
            }

            GameInfo gameInfo = gameDto.getGameInfo();
            QgTextView rankNum = (QgTextView) itemView.findViewById(R.id.item_rank_num);
            QgRoundedImageView rankIcon = (QgRoundedImageView) itemView.findViewById(R.id.item_rank_icon);
            QgTextView rankGameName = (QgTextView) itemView.findViewById(R.id.item_rank_game_name);
            QgTextView rankGameDesc = (QgTextView) itemView.findViewById(R.id.item_rank_game_desc);
            if (rankNum != null) {
                rankNum.setText(String.valueOf(gamePosition + 1));
                // The index colors exist for rows 0 to 2 only, so this check keeps the list lookup
                // in range.
                if (gamePosition < 3) {
                    rankNum.setTextColor(getGameIndexColors().get(gamePosition));
                } else {
                    rankNum.setTextColor(mContext.getResources().getColor(R.color.multi_rank_card_item_num_text_color));
                }
            }
            if (gameInfo != null) {
                // A missing player count is shown as 0.
                long playerCount = gameInfo.getPlayerCount() == null ? 0 : gameInfo.getPlayerCount();
                if (rankGameName != null) {
                    rankGameName.setText(gameInfo.getDisplayName());
                }
                // Games with the new show config get their subtitle from GameDownloadUtils. Other
                // games show the player count text plus a tag from their picture display info.
                if (gameDto.isNewGameShowConfig()) {
                    GameDownloadUtils.setSubTitleShowConfig(rankGameDesc, gameDto, 12, 12, 0);
                } else {
                    if (rankGameDesc != null) {
                        rankGameDesc.setText(QgCardUtils.getPlayerCount(playerCount));
                        GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), rankGameDesc, 12, 12, -1);
                    }
                }
                // Passes the dynamic icon, the static icon URL and a faint translucent placeholder
                // drawable.
                GameInfo.setGifIconPicUrl(rankIcon, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), new ColorDrawable(0X0D000000));
            }

            // A row click sends that row's GameDto. The listener is replaced on each bind, so a
            // reused row never reports an earlier game.
            itemView.setOnClickListener(v -> {
                if (cardEventListener != null) {
                    cardEventListener.onItemClick(v, null, gameDto, new CardEventListener.ExposureParams());
                }
            });
        }

        // The "more" label and the card root both report the whole RankCardDto2 rather than a
        // single game.
        mMore.setOnClickListener(v -> {
            if (cardEventListener != null) {
                cardEventListener.onItemClick(v, null, rankCardDto, new CardEventListener.ExposureParams());
            }
        });
        mItemRoot.setOnClickListener(v -> {
            if (cardEventListener != null) {
                cardEventListener.onItemClick(v, null, rankCardDto, new CardEventListener.ExposureParams());
            }
        });

        // A long press hands the bound view and the card data to the listener's bindView. It
        // returns false, so the long click is not consumed.
        mItemRoot.setOnLongClickListener(v -> {
            if (cardEventListener != null) {
                cardEventListener.bindView(view, rankCardDto);
            }
            return false;
        });
        TraceWeaver.o(129924);
    }

}
