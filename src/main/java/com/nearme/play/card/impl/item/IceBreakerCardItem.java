/*
 * Renders one tile of an ice-breaker card row from a GameSlideDto, choosing a sub-layout by the
 * dto's rank: expanded for 1 and 3, a three-screenshot "more" tile for 4, and folded for any other
 * rank. bindView hides the other variants, looks up the chosen variant's views into fields and
 * fills them. For ranks 1 and 2 it also measures, after layout, a left margin that centres the
 * game name. onChangeCardItem then uses those fields and that margin to set the tile between its
 * folded and expanded geometry for a given progress. bindView must run before onChangeCardItem,
 * since the latter reads subItemView and the views found inside it.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.card.util.ViewUtils2;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.GameSlideDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import app.card.bind.CardEventListener;
import app.image.ColorCalculatedListener;
import app.image.ColorImageLoader;
import logging.Logger2;

import java.util.List;

public class IceBreakerCardItem extends BaseCardItem {
    /**
     * This field and the view fields below point into the sub-item chosen by the latest bind and
     * are reassigned on each bind, so onChangeCardItem acts on the current variant.
     */
    private QgImageView appLogo;
    private ViewGroup flagLayout;
    private QgRoundedImageView gameIcon;
    private QgTextView gameName;
    private QgRoundedImageView itemBg;
    /**
     * Left margin in dp that centres the game name in a 104dp-wide tile. It is written by
     * runnables posted from bindView and read by onChangeCardItem as the folded end of the name's
     * movement.
     */
    private int gameNameLeftMarginDp;
    private Context mContext;
    /**
     * Rank of the last bound dto; ranks 3 and 4 make onChangeCardItem return without changes.
     */
    private int currentItemShowType;
    /**
     * Sub-layout selected by the latest bind and the view whose width onChangeCardItem changes.
     */
    private View subItemView;
    /**
     * True until the first rank-2 bind that reaches the sub-item; decides whether rank 2 applies its
     * folded start state directly.
     */
    private boolean isFirstCreate = true;

    public IceBreakerCardItem() {
        TraceWeaver.i(129693);
        TraceWeaver.o(129693);
    }

    /**
     * Only inflates the layout and keeps the context. View lookups wait for bindView, because
     * which sub-layout is used depends on the rank.
     */
    @Override
    public View createView(Context context, int i) {
        TraceWeaver.i(129695);
        mContext = context;
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.ice_breaker_card_item, null, true);
        TraceWeaver.o(129695);
        return mItemRoot;
    }

    /**
     * Binds a GameSlideDto; other data types leave the item untouched. Rank 4 fills three
     * screenshot backgrounds, while all other ranks fill the flag, name, icon and background.
     * Rank-specific layout setup runs next, and a click listener is attached last.
     */
    @Override
    public void bindView(final View itemView, final int position, ResourceDto data, final CardEventListener callback) {
        TraceWeaver.i(129697);
        Logger2.debug("IceBreakerCard", "bindView isFirstCreate "+ isFirstCreate);
        if (data instanceof GameSlideDto) {
            final GameSlideDto gameSlideDto = (GameSlideDto) data;
            int rank = gameSlideDto.rank;
            currentItemShowType = rank;
            // Ranks 1 and 3 share the expanded layout and 4 uses the more layout. Every other
            // rank, including 2, uses the folded one.
            if(rank == 1){
                subItemView = mItemRoot.findViewById(R.id.layout_expand_item);
            }else if(rank==3){
                subItemView = mItemRoot.findViewById(R.id.layout_expand_item);
            }else if(rank == 4){
                subItemView = mItemRoot.findViewById(R.id.layout_more_item);
            }else {
                subItemView = mItemRoot.findViewById(R.id.layout_fold_item);
            }
            // The other variants are hidden first, so a reused item that changes rank shows only
            // the current one.
            mItemRoot.findViewById(R.id.layout_expand_item).setVisibility(View.GONE);
            mItemRoot.findViewById(R.id.layout_fold_item).setVisibility(View.GONE);
            mItemRoot.findViewById(R.id.layout_more_item).setVisibility(View.GONE);
            subItemView.setVisibility(View.VISIBLE);

            if (subItemView != null) {
                // Lookups are scoped to the chosen sub-item, so the fields point at that variant's
                // views rather than another variant's.
                gameName = subItemView.findViewById(R.id.item_game_name);
                // Second name label; its measured width gives the centring margin whenever the
                // first rank-2 setup isn't applied.
                QgTextView gameNameFake = subItemView.findViewById(R.id.item_game_name_fake);
                gameIcon = subItemView.findViewById(R.id.item_game_icon);
                appLogo = subItemView.findViewById(R.id.item_app_logo);
                flagLayout = subItemView.findViewById(R.id.item_flag_layout);
                itemBg = subItemView.findViewById(R.id.item_bg);
                if (rank != 4) {
                    TextView flagNumTV = subItemView.findViewById(R.id.item_flag_num);
                    TextView flagSignTV = subItemView.findViewById(R.id.item_flag_sign);
                    String iceBreakerString = gameSlideDto.getGameShowInfo();
                    // The asset font is applied on API 26 and higher. A failure to load it is
                    // logged and leaves the default typeface in place.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "font/ice_breaker_card_font.ttf");
                            flagNumTV.setTypeface(tf);
                            flagSignTV.setTypeface(tf);
                        } catch (Exception e) {
                            Logger2.error("IceBreakerCard", "Font asset not found");
                        }
                    }
                    // With no show info, the flag number falls back to a fixed text.
                    if (TextUtils.isEmpty(iceBreakerString)) {
                        flagNumTV.setText("90");
                    } else {
                        flagNumTV.setText(iceBreakerString);
                    }
                    // Both name labels get the same text, so the width measured on the second one
                    // matches the first.
                    gameName.setText(gameSlideDto.getGameInfo().getDisplayName());
                    gameNameFake.setText(gameSlideDto.getGameInfo().getDisplayName());
                    ColorDrawable placeholder = new ColorDrawable(0xffffff);
                    GameInfo.setGifIconPicUrl(gameIcon,gameSlideDto.getGameInfo().getDynamicIcon(),gameSlideDto.getGameInfo().getIconUrl(),placeholder);
                    // Tags the background with this dto so the async callback below can compare
                    // against it.
                    itemBg.setTag(R.id.item_bg, gameSlideDto);
                    final QgRoundedImageView bg = itemBg;
                    // A drawable cached on the dto by an earlier load is reused directly;
                    // otherwise it is loaded asynchronously from the icon URL.
                    Drawable icon = gameSlideDto.getIcon();
                    if (icon != null) {
                        itemBg.setBackground(icon);
                    } else {
                        ColorImageLoader.loadCategoryDrawableAsync(mContext, gameSlideDto.getGameInfo().getIconUrl(), 0, 0, new ColorCalculatedListener() {
                            {
                                TraceWeaver.i(129679);
                                TraceWeaver.o(129679);
                            }

                            // Only the drawable result is used; the colour callback does nothing.
                            @Override
                            public void onColorCalculated(int[] color) {
                                TraceWeaver.i(129681);
                                TraceWeaver.o(129681);
                            }

                            @Override
                            public void onDrawableCalculated(Drawable drawable) {
                                TraceWeaver.i(129682);
                                // The callback may arrive after the view has been rebound to
                                // another item, so the background is set only if it still holds this one.
                                if (bg.getTag(R.id.item_bg) == gameSlideDto) {
                                    bg.setBackground(drawable);
                                }
                                // Cached on the dto even when the view has moved on, so the next
                                // bind of this dto can set it without loading.
                                gameSlideDto.setIcon(drawable);
                                TraceWeaver.o(129682);
                            }
                        }, 16);
                    }
                }else {
                    // Rank 4 needs at least three screenshots and shows only the first three. With
                    // fewer, the whole sub-item is hidden.
                    List<String> list =  gameSlideDto.getScreenshots();
                    if (list!=null && list.size()>=3) {
                        ColorDrawable placeholder = new ColorDrawable(0xffffff);
                        QgRoundedImageView bgOne =  subItemView.findViewById(R.id.more_game_item_bg_one);
                        ColorImageLoader.displayImageWithDrawable(bgOne,list.get(0),placeholder);
                        QgRoundedImageView bgTwo =  subItemView.findViewById(R.id.more_game_item_bg_two);
                        ColorImageLoader.displayImageWithDrawable(bgTwo,list.get(1),placeholder);
                        QgRoundedImageView bgThree =  subItemView.findViewById(R.id.more_game_item_bg_three);
                        ColorImageLoader.displayImageWithDrawable(bgThree,list.get(2),placeholder);
                    }else {
                        subItemView.setVisibility(View.GONE);
                    }

                }
                // The first rank-2 bind puts the tile in the state that onChangeCardItem produces
                // at expand progress 0: the flag at 0.6 scale and the logo moved 50dp down.
                if(rank==2){
                    if(isFirstCreate){
                        flagLayout.setScaleX(0.6f);
                        flagLayout.setScaleY(0.6f);
                        appLogo.setTranslationY(ScreenUtils.resourcesDpToPx(mContext.getResources(),50));
                        // Posted so that the name has been measured. The margin is (104dp − width)
                        // / 2, which centres it. For example, at 3 px per dp, 104dp is 312px, so a
                        // 120px name gives 96px, stored as 32dp.
                        gameName.post(()->{
                            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams params = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) gameName.getLayoutParams();
                            params.leftMargin = (ScreenUtils.resourcesDpToPx(mContext.getResources(),104)-gameName.getWidth())/2;
                            gameNameLeftMarginDp = ScreenUtils.pxToDp(mContext.getResources(),params.leftMargin);
                            gameName.setLayoutParams(params);
                        });
                    }else {
                        // Later rank-2 binds only refresh the stored margin from the second
                        // label's width and leave the name's layout as it is.
                        gameNameFake.post(()-> {
                            int leftMargin = (ScreenUtils.resourcesDpToPx(mContext.getResources(), 104) - gameNameFake.getWidth()) / 2;
                            gameNameLeftMarginDp = ScreenUtils.pxToDp(mContext.getResources(), leftMargin);
                        });
                    }
                }
                // Rank 1 likewise only refreshes the stored margin from the second label.
                if(rank == 1){
                    gameNameFake.post(()->{
                        int leftMargin = (ScreenUtils.resourcesDpToPx(mContext.getResources(), 104) - gameNameFake.getWidth()) / 2;
                        gameNameLeftMarginDp = ScreenUtils.pxToDp(mContext.getResources(), leftMargin);
                    });
                }
                // Cleared only by a rank-2 bind, so the first rank-2 bind always applies the
                // folded setup.
                if (rank == 2) isFirstCreate = false;
                // A click reports the whole item view, not the sub-item, with no exposure params.
                subItemView.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.onItemClick(itemView, null, gameSlideDto, null);
                    }
                });
                ViewUtils2.setPressFeedback(subItemView, subItemView, true);
            }
        }
        TraceWeaver.o(129697);
    }

    /***
     * 收起展开过程动画
     */
    public void onChangeCardItem(float progress, boolean isExpand) {
        // Expanding moves each value from its folded value at progress 0 to its expanded value at
        // 1, and collapsing runs the same pairs backwards, so expand at 1 equals collapse at 0.
        // For example, expanding at progress 0.5 gives a width of 104 + 24 = 128dp and a flag
        // scale of 0.8.
        TraceWeaver.i(129709);
        if(currentItemShowType== 3 || currentItemShowType== 4){
            //样式3、4无过程动画
            TraceWeaver.o(129709);
            // Returns before touching subItemView, so for these ranks the item keeps its current
            // geometry.
            return;
        }

        // Tile width runs between 104dp folded and 152dp expanded, a span of 48dp.
        ViewGroup.LayoutParams params2 = subItemView.getLayoutParams();
        if(isExpand){
            params2.width = ScreenUtils.dipToPx(mContext,104)+ScreenUtils.dipToPx(mContext,48*progress);
        }else {
            params2.width = ScreenUtils.dipToPx(mContext,152)-ScreenUtils.dipToPx(mContext,48*progress);
        }

        subItemView.setLayoutParams(params2);
        // The background follows the same width as the tile.
        ViewGroup.LayoutParams params3 = itemBg.getLayoutParams();
        if(isExpand){
            params3.width = ScreenUtils.dipToPx(mContext,104)+ScreenUtils.dipToPx(mContext,48*progress);
        }else {
            params3.width = ScreenUtils.dipToPx(mContext,152)-ScreenUtils.dipToPx(mContext,48*progress);
        }

        itemBg.setLayoutParams(params3);

        // While expanding, the logo's translation goes from 50dp to 0 and its right margin from
        // 26dp to 11dp.
        ConstraintLayout.LayoutParams params4 = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) appLogo.getLayoutParams();
        if(isExpand){
            appLogo.setTranslationY(ScreenUtils.dipToPx(mContext,50-50*progress));
            params4.rightMargin =  ScreenUtils.dipToPx(mContext,26-15*progress);
        }else {
            appLogo.setTranslationY(ScreenUtils.dipToPx(mContext,50*progress));
            params4.rightMargin =  ScreenUtils.dipToPx(mContext,11+15*progress);
        }
        appLogo.setLayoutParams(params4);
        // Icon left margin is 25dp folded and 16dp expanded.
        ConstraintLayout.LayoutParams params5 = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) gameIcon.getLayoutParams();
        if(isExpand){
            params5.leftMargin =  ScreenUtils.dipToPx(mContext,25-9*progress);
        }else {
            params5.leftMargin =  ScreenUtils.dipToPx(mContext,16+9*progress);
        }
        gameIcon.setLayoutParams(params5);
        // Flag scale goes from 0.6 folded to 1 expanded, matching the start scale set by the first
        // rank-2 bind.
        if(isExpand){
            flagLayout.setScaleX(0.6f+0.4f*progress);
            flagLayout.setScaleY(0.6f+0.4f*progress);
        }else {
            flagLayout.setScaleX(1-0.4f*progress);
            flagLayout.setScaleY(1-0.4f*progress);
        }

        // Flag top margin runs from 20dp to 0 and right margin from 22dp to 8dp.
        ConstraintLayout.LayoutParams params6 = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) flagLayout.getLayoutParams();
        if(isExpand){
            params6.topMargin = ScreenUtils.dipToPx(mContext,20-20*progress);
            params6.rightMargin = ScreenUtils.dipToPx(mContext,22-14*progress);
        }else {
            params6.topMargin = ScreenUtils.dipToPx(mContext,20*progress);
            params6.rightMargin = ScreenUtils.dipToPx(mContext,8+14*progress);
        }
        flagLayout.setLayoutParams(params6);
        // The name's margin moves from gameNameLeftMarginDp to 16dp, and its max width from 72dp
        // to 120dp. With a 32dp centring margin, expanding at 0.5 gives 32 − 16·0.5 = 24dp. Until
        // a posted measurement has run, the field holds its previous value, or 0 before any
        // measurement.
        ConstraintLayout.LayoutParams params7 = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) gameName.getLayoutParams();
        if(isExpand){
            params7.leftMargin = ScreenUtils.dipToPx(mContext,gameNameLeftMarginDp-(gameNameLeftMarginDp-16)*progress);
            gameName.setMaxWidth(ScreenUtils.dipToPx(mContext,72+48*progress));
        }else {
            params7.leftMargin =  ScreenUtils.dipToPx(mContext,16+(gameNameLeftMarginDp-16)*progress);
            gameName.setMaxWidth(ScreenUtils.dipToPx(mContext,120-48*progress));
        }
        gameName.setLayoutParams(params7);
        TraceWeaver.o(129709);
    }
}
