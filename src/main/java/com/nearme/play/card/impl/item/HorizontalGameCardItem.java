/*
 * Builds and binds one row of a horizontal game list. createView inflates the row layout and keeps
 * its child views in fields; bindView, which needs those fields and so must run after createView,
 * fills them from a GameDto each time the row is bound. Binding picks one of two click setups by
 * the game's resource type, sets the rank number, icon margin and corner tags, and either shows an
 * avatar strip that is inflated on first use or hides it. Clicks and long clicks go to the
 * CardEventListener passed to bindView. Because a row is rebound, each bind sets the name width,
 * tag visibility and icon size afresh.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import app.card.bind.CardEventListener;
import app.image.ColorImageLoader;
import dialog.ColorParser;
import id.StringRes;

import java.util.List;

public class HorizontalGameCardItem extends BaseCardItem {
    private CardEventListener mCallback;
    private Context mContext;
    FrameLayout ivIconLy;
    ImageView ivIcon;
    TextView tvName;
    TextView tvDesc;
    TextView gameRankNum;
    CircleSweepProgressView progressView;
    COUIInstallLoadProgress gamePlay;
    /**
     * Set by the constructor but overwritten from the GameDto at the start of every bindView that
     * gets a GameDto, so only the bound value is read by the highlight check and the description
     * helpers.
     */
    int showType;
    /**
     * Saved during bind so the resource-type-4 row click can build its ExposureParams from it.
     */
    private int mShowApkOpenType;
    private COUITagView mCornerMarkInfo;
    private COUITagView mCornerMarkInfo2;
    /**
     * Max width of the name as declared in the layout, captured once in createView so each bind
     * can restore it after the welfare tag narrows it.
     */
    private int mNameMaxWidth;
    TextView tvGameDesc;

    private ConstraintLayout gameDescAvatarContainer;
    /**
     * Stays in place until the first bind that has avatars to show; after that
     * gameDescAvatarContainer holds the inflated view.
     */
    private ViewStub gameDescAvatarViewStub;

    public HorizontalGameCardItem(int type) {
        TraceWeaver.i(129571);
        this.showType = type;
        TraceWeaver.o(129571);
    }

    /**
     * Same as passing 0; bindView replaces showType before it is used.
     */
    public HorizontalGameCardItem() {
        this(0);
        TraceWeaver.i(129574);
        TraceWeaver.o(129574);
    }

    @Override
    public View createView(Context context, int type) {
        TraceWeaver.i(129575);
        mContext = context;
        // With a null root the inflater returns the inflated layout itself, and the attach flag
        // has no effect.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_game_card_item, null, true);
        ivIconLy = (FrameLayout) mItemRoot.findViewById(R.id.iv_icon_ly);
        ivIcon = (ImageView) mItemRoot.findViewById(R.id.iv_icon);
        tvName = (TextView) mItemRoot.findViewById(R.id.tv_name);
        // Must be read here, before any bind changes it, or the restore in bindView would restore
        // the narrowed width.
        mNameMaxWidth = tvName.getMaxWidth();
        tvDesc = (TextView) mItemRoot.findViewById(R.id.tv_desc);
        progressView = (CircleSweepProgressView) mItemRoot.findViewById(R.id.iv_progress);
        gameRankNum = (TextView) mItemRoot.findViewById(R.id.game_card_item_rank_num);
        gamePlay = (COUIInstallLoadProgress) mItemRoot.findViewById(R.id.game_more_item_btn_progress);
        mCornerMarkInfo = (COUITagView) mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkInfo2 = (COUITagView) mItemRoot.findViewById(R.id.corner_mark_info2);

        tvGameDesc = (TextView) mItemRoot.findViewById(R.id.tv_game_desc);
        gameDescAvatarViewStub = (ViewStub) mItemRoot.findViewById(R.id.tv_game_desc_with_avatars);

        // Sets the play button label and its 14dp text size once; the non-type-4 path sets the
        // label again on each bind.
        gamePlay.setTextId(StringRes.game_play_button);
        gamePlay.setTextSize(ScreenUtils.resourcesDpToPx(context.getResources(), 14f));
        gamePlay.invalidate();

        TraceWeaver.o(129575);
        return mItemRoot;
    }

    @Override
    public void bindView(View view, final int position, ResourceDto resourceDto, final CardEventListener callback) {
        TraceWeaver.i(129577);
        // Any other ResourceDto leaves the row untouched, including the listeners from an earlier
        // bind.
        if (!(resourceDto instanceof GameDto)) {
            TraceWeaver.o(129577);
            return;
        }

        mCallback = callback;
        final GameDto gameDto = (GameDto) resourceDto;
        showType = gameDto.getShowType();
        mShowApkOpenType = gameDto.getShowApkOpenType();
        // An empty display name leaves whatever text the name view already had.
        if (!TextUtils.isEmpty(gameDto.getGameInfo().getDisplayName())) {
            tvName.setText(gameDto.getGameInfo().getDisplayName());
        }
        GameInfo gameInfo = gameDto.getGameInfo();
        // Runs before setGameDescWithAvatars, which resizes the icon to 60dp or 52dp on every
        // bind, so a size set by setImageSize is replaced here.
        GameDownloadUtils.setBasicTvDesc(tvDesc, tvGameDesc, ivIconLy, showType, gameDto);
        setGameDescWithAvatars(gameDto);

        // Resource type 4 hands the whole row to one click target: the play button and progress
        // view lose their listeners and the row click reports through getGameClickExtra.
        if (gameInfo.getResourceType() == 4) {
            if (GameDataUtils.hasDownloadIcon(gameDto, showType)) {
                GameDownloadUtils.setSubTextDownload(tvDesc, 12, 0);
            } else {
                tvDesc.setCompoundDrawables(null, null, null, null);
                tvDesc.setCompoundDrawablePadding(0);
            }
            // Set on the dto before it is passed to setNearInstallLoadProgress, so that call
            // receives it.
            gameDto.setGameDownloadCardCode("9");
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, gamePlay, gameDto, true);
            progressView.setOnClickListener(null);
            progressView.setClickable(false);
            gamePlay.setOnClickListener(null);
            view.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(129543);
                    TraceWeaver.o(129543);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(129544);
                    if (callback != null) {
                        CardEventListener.ExposureParams params =
                                GameDownloadUtils.getGameClickExtra(HorizontalGameCardItem.this.mShowApkOpenType);
                        params.setIndex(position);
                        // The second argument is null here, while the other click paths pass
                        // progressView.
                        mCallback.onItemClick(v, null, gameDto, params);
                    }
                    TraceWeaver.o(129544);
                }
            });
        } else {
            // Non-type-4 path: the play button is reset to its label and zero progress before
            // setNearInstallLoadProgress runs, so a reused row does not show the previous game's
            // progress.
            GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), tvDesc, 12, 12, -1);
            gamePlay.setTextId(StringRes.game_play_button);
            gamePlay.setProgress(0);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, gamePlay, gameDto, false);
            // One ExposureParams object is shared by the row and progress view listeners of this
            // bind; the play button reports with its own object.
            final CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
            gameClickExtra.setIndex(position);
            view.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(129545);
                    TraceWeaver.o(129545);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(129546);
                    if (callback != null) {
                        // A detail-page game always goes through, tagged "9000", without the
                        // anti-addiction check; otherwise a cached game is first marked playable
                        // offline, then the click goes on only if anti-addiction data is cached,
                        // else a toast is shown.
                        if (gameDto.getCanJumpDetail() == 1) {
                            gameClickExtra.setTitle("9000");
                            callback.onItemClick(v, progressView, gameDto, gameClickExtra);
                        } else {
                            if (gameDto.isCached()) {
                                gameDto.getGameInfo().setPlayableOffline(true);
                            }

                            if (gameDto.isAntiAddictionCached()) {
                                callback.onItemClick(v, progressView, gameDto, gameClickExtra);
                            } else {
                                Toast.makeText(v.getContext(), StringRes.anti_addiction_unavailable, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    TraceWeaver.o(129546);
                }
            });

            // Same logic as the row click, so tapping the progress view behaves like tapping the
            // row.
            progressView.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(129548);
                    TraceWeaver.o(129548);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(129549);
                    if (callback != null) {
                        if (gameDto.getCanJumpDetail() == 1) {
                            gameClickExtra.setTitle("9000");
                            callback.onItemClick(v, progressView, gameDto, gameClickExtra);
                        } else {
                            if (gameDto.isCached()) {
                                gameDto.getGameInfo().setPlayableOffline(true);
                            }

                            if (gameDto.isAntiAddictionCached()) {
                                callback.onItemClick(v, progressView, gameDto, gameClickExtra);
                            } else {
                                Toast.makeText(v.getContext(), StringRes.anti_addiction_unavailable, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    TraceWeaver.o(129549);
                }
            });

            // The play button ignores getCanJumpDetail and always tags its click "1000", but still
            // marks cached games offline-playable and applies the anti-addiction check before
            // forwarding.
            gamePlay.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(129558);
                    TraceWeaver.o(129558);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(129560);
                    if (callback != null) {
                        if (gameDto.isCached()) {
                            gameDto.getGameInfo().setPlayableOffline(true);
                        }
                        CardEventListener.ExposureParams playClickExtra = new CardEventListener.ExposureParams();
                        playClickExtra.setIndex(position);
                        playClickExtra.setTitle("1000");
                        if (gameDto.isAntiAddictionCached()) {
                            callback.onItemClick(v, progressView, gameDto, playClickExtra);
                        } else {
                            Toast.makeText(v.getContext(), StringRes.anti_addiction_unavailable, Toast.LENGTH_SHORT).show();
                        }
                    }
                    TraceWeaver.o(129560);
                }
            });

        }
        // ARGB placeholder colour: alpha 0x0D of 0xFF is about 5% opaque black, shown behind the
        // icon while the image loads.
        int colorBg = 0x0D000000;
        ColorDrawable colorBgDrawable = new ColorDrawable(colorBg);
        // Both the dynamic icon and the static icon URL are passed, with the placeholder drawable.
        GameInfo.setGifIconPicUrl(ivIcon, gameDto.getGameInfo().getDynamicIcon(),
                gameDto.getGameInfo().getIconUrl(), colorBgDrawable);

        view.setOnLongClickListener(new View.OnLongClickListener() {
            {
                TraceWeaver.i(129562);
                TraceWeaver.o(129562);
            }

            @Override
            public boolean onLongClick(View v) {
                TraceWeaver.i(129564);
                if (callback != null) {
                    callback.bindView(v, gameDto);
                }
                TraceWeaver.o(129564);
                // Returning false leaves the long press unconsumed, so the row's click listener
                // can still fire when the press ends.
                return false;
            }
        });
        // The cast assumes the icon frame sits in a RelativeLayout; the same params object is
        // changed below and set back once at the end.
        RelativeLayout.LayoutParams activityLogoViewLayoutParam = (RelativeLayout.LayoutParams) ivIconLy.getLayoutParams();
        if (gameDto.isShowRankNum()) {
            gameRankNum.setVisibility(View.VISIBLE);
            gameRankNum.setText(String.valueOf(gameDto.getRankNum()));
            ViewGroup.MarginLayoutParams rankp = (ViewGroup.MarginLayoutParams) gameRankNum.getLayoutParams();
            // Rank 100 or more gets a 10dp left margin, 99 or less gets 16dp.
            if (gameDto.getRankNum() > 99L) {
                rankp.leftMargin = ScreenUtils.resourcesDpToPx(ivIconLy.getResources(), 10f);
            } else {
                rankp.leftMargin = ScreenUtils.resourcesDpToPx(ivIconLy.getResources(), 16f);
            }
            gameRankNum.setLayoutParams(rankp);

            // With a rank shown the icon moves to 44dp from the left instead of 16dp; the play
            // button's 16dp right margin is set only in this branch.
            activityLogoViewLayoutParam.leftMargin = ScreenUtils.resourcesDpToPx(ivIconLy.getResources(), 44f);
            ViewGroup.MarginLayoutParams vl = (ViewGroup.MarginLayoutParams) gamePlay.getLayoutParams();
            vl.rightMargin = ScreenUtils.resourcesDpToPx(ivIconLy.getResources(), 16f);
            gamePlay.setLayoutParams(vl);
        } else {
            gameRankNum.setVisibility(View.GONE);
            activityLogoViewLayoutParam.leftMargin = ScreenUtils.resourcesDpToPx(ivIconLy.getResources(), 16f);
        }
        ivIconLy.setLayoutParams(activityLogoViewLayoutParam);
        // The quick-game marker is applied only in dev mode.
        if (QgCardConfig.getInstance().isDevMode()) {
            QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
        }
        // Restores the layout's name width on every bind, undoing a 100dp cap left from a previous
        // welfare game.
        tvName.setMaxWidth(mNameMaxWidth);
        // Detail-page games always show the detail tag and show the welfare tag too when they have
        // welfare; other games never show the welfare tag and show the cached tag, theme colour
        // with white text, only when cached.
        if (gameDto.getCanJumpDetail() == 1) {
            if (gameDto.isHasWelfare()) {
                BasicCommonCardUtil.setCornerMarkProperties(mCornerMarkInfo2,
                        mContext.getResources().getColor(R.color.yellow_FD8326),
                        mContext.getResources().getString(StringRes.welfare_label),
                        mContext.getResources().getColor(R.color.game_welfare_label_text_color));
                mCornerMarkInfo2.setVisibility(View.VISIBLE);

                // The welfare tag takes room beside the name, so the name is capped at 100dp; this
                // width is reset to the layout's value on each bind before the tags are set.
                tvName.setMaxWidth(ScreenUtils.resourcesDpToPx(mContext.getResources(), 100f));
            } else {
                mCornerMarkInfo2.setVisibility(View.GONE);
            }
            mCornerMarkInfo.setVisibility(View.VISIBLE);
            BasicCommonCardUtil.setCornerMarkProperties(mCornerMarkInfo,
                    mContext.getResources().getColor(R.color.detail_lable_color),
                    mContext.getResources().getString(StringRes.detail_label),
                    mContext.getResources().getColor(R.color.game_welfare_label_text_color));
        } else {
            mCornerMarkInfo2.setVisibility(View.GONE);
            if (gameDto.isCached()) {
                mCornerMarkInfo.setVisibility(View.VISIBLE);
                BasicCommonCardUtil.setCornerMarkProperties(mCornerMarkInfo, ColorParser.getThemeColor(mContext),
                        mContext.getResources().getString(StringRes.cached_label),
                        ColorParser.parseColor("#FFFFFF"));
            } else {
                mCornerMarkInfo.setVisibility(View.GONE);
            }
        }

        // New-style show config checks for the editor-comment type through GameDataUtils; older
        // data compares the raw showType int.
        boolean highlight;
        if (gameDto.isNewGameShowConfig()) {
            highlight = GameDataUtils.checkGameShowType(gameDto, GameShowType.EDITOR_COMMENT);
        } else {
            highlight = showType == GameShowType.EDITOR_COMMENT.getIntType() ? true : false;
        }

        if (highlight) {
            // The tag marks the description view as already highlighted, so highlighting runs once
            // per view; nothing here clears the tag or the highlight on later binds.
            if (tvDesc.getTag(R.id.tag_data) == null) {
                QgCardUtils.highLightEditorCommentView(tvDesc);
                tvDesc.setTag(R.id.tag_data, Boolean.TRUE);
            }
        }

        TraceWeaver.o(129577);
    }

    /**
     * The avatar strip is used only for region or friend cards with the recommend switch on; every
     * other card hides it and gets a 52dp icon.
     */
    public void setGameDescWithAvatars(GameDto gameDto) {
        TraceWeaver.i(129587);
        if (BasicCommonCardUtil.isRegionOrFriendCard(gameDto.getCardSubType())
                && gameDto.isOpenRecommendSwitch()) {
            setupAvatars(gameDto);
        } else {
            hideAvatarContainer();
        }

        TraceWeaver.o(129587);
    }

    /**
     * Inflates the ViewStub on the first call only; a ViewStub leaves its parent after inflate, so
     * the null check keeps it from being inflated twice.
     */
    private ConstraintLayout getGameDescAvatarAvatarContainer() {
        TraceWeaver.i(129585);
        if (gameDescAvatarContainer == null) {
            gameDescAvatarContainer = (ConstraintLayout) gameDescAvatarViewStub.inflate();
        }
        TraceWeaver.o(129585);
        return gameDescAvatarContainer;
    }

    /**
     * Returns the container without inflating it, so it is null until some bind has shown avatars.
     */
    private ConstraintLayout getGameDescAvatarContainerMaybeMull() {
        TraceWeaver.i(129586);
        TraceWeaver.o(129586);
        return gameDescAvatarContainer;
    }

    /**
     * Puts the icon back to 52dp and hides the strip if it was ever inflated; it never inflates
     * it.
     */
    private void hideAvatarContainer() {
        TraceWeaver.i(129589);
        resetIconSize(52);
        ViewGroup fatars = getGameDescAvatarContainerMaybeMull();
        if (fatars != null) {
            fatars.setVisibility(View.GONE);
        }
        TraceWeaver.o(129589);
    }

    /**
     * Sets the icon frame and the image inside it to the same square size, given in dp and
     * converted to pixels.
     */
    private void resetIconSize(int theSize) {
        TraceWeaver.i(129590);
        ViewGroup.LayoutParams lp = ivIconLy.getLayoutParams();
        lp.width = (ScreenUtils.resourcesDpToPx(ivIconLy.getResources(), theSize));
        lp.height = (ScreenUtils.resourcesDpToPx(ivIconLy.getResources(), theSize));
        ivIconLy.setLayoutParams(lp);

        lp = ivIcon.getLayoutParams();
        lp.width = (ScreenUtils.resourcesDpToPx(ivIcon.getResources(), theSize));
        lp.height = (ScreenUtils.resourcesDpToPx(ivIcon.getResources(), theSize));
        ivIcon.setLayoutParams(lp);
        TraceWeaver.o(129590);
    }

    /**
     * The icon is set to 60dp first; if the text is empty or there are no avatars,
     * hideAvatarContainer sets it back to 52dp, so a region card with no avatars ends at 52dp.
     */
    private void setupAvatars(GameDto gameDto) {
        TraceWeaver.i(129588);
        resetIconSize(60);
        String text = gameDto.getMoreFriendsPlayText();
        List<String> avatars = gameDto.getSubTitleAvatars();
        if (TextUtils.isEmpty(text) || avatars == null || avatars.isEmpty()) {
            hideAvatarContainer();
        } else {
            ViewGroup fatars = getGameDescAvatarAvatarContainer();
            fatars.setVisibility(View.VISIBLE);
            // The three slots are looked up inside the inflated container on every call.
            COUIRoundImageView[] iconIds = new COUIRoundImageView[3];
            iconIds[0] = fatars.findViewById(R.id.card_item_avatar_one);
            iconIds[1] = fatars.findViewById(R.id.card_item_avatar_two);
            iconIds[2] = fatars.findViewById(R.id.card_item_avatar_three);
            TextView textView = fatars.findViewById(R.id.card_item_text);
            textView.setText(text);

            // At most three avatar slots exist; with 5 URLs only the first 3 load, and with 1 URL
            // slots two and three are hidden.
            for (int i = 0; i < iconIds.length; i++) {
                if (i < avatars.size()) {
                    iconIds[i].setVisibility(View.VISIBLE);
                    ColorImageLoader.displayWithColorPlaceholder(iconIds[i], avatars.get(i));
                } else {
                    // INVISIBLE keeps the slot's space in the layout, unlike GONE.
                    iconIds[i].setVisibility(View.INVISIBLE);
                }
            }

        }
        TraceWeaver.o(129588);
    }

    /**
     * Width and height are in dp and change only the icon frame, not the image inside it; the next
     * bindView resets the frame through resetIconSize.
     */
    @Override
    public void setImageSize(int width, int height) {
        TraceWeaver.i(129583);
        ViewGroup.LayoutParams lp = ivIconLy.getLayoutParams();
        lp.width = (ScreenUtils.resourcesDpToPx(ivIconLy.getContext().getResources(), width));
        lp.height = (ScreenUtils.resourcesDpToPx(ivIconLy.getContext().getResources(), height));
        ivIconLy.setLayoutParams(lp);
        TraceWeaver.o(129583);
    }

    @Override
    public void setImageCorner(int cornerRadius) {
        TraceWeaver.i(129584);
        ((QgRoundedImageView)ivIcon).setCornerRadius(ScreenUtils.resourcesDpToPx(ivIcon.getContext().getResources(), cornerRadius));
        TraceWeaver.o(129584);
    }
}
