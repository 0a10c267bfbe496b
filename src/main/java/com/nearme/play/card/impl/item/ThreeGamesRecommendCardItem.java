/*
 * Binds one slot of a card that shows a page of games from a GameListDto, where the slot at a
 * given index first shows the game at that index. createView must run first to inflate the row and
 * find its views. bindView then copies the game list, records the page size and starting
 * positions, and draws the icon, title, subtitle and corner label through the reset helpers.
 * Clicks on the icon or the row go to the CardEventListener saved at bind time, with the game's
 * card code set. onClickChangeBtn moves every slot forward by one page and redraws inside an
 * animation, and getExposureData reports the games of the current page.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.card.util.ViewUtils2;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.callback.OnGameChangeListener;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.CardChangeAnimatorUtil;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.ThreeGamesRecommendCardUtil;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.card.bind.CardEventListener;
import app.card.bind.ItemChangeListener;

import id.StringRes;

import java.util.ArrayList;
import java.util.List;

public class ThreeGamesRecommendCardItem extends BaseCardItem {

    // 标签视图
    private COUITagView mLabelView;
    // 标签预留位置
    private ViewStub mLabelViewStub;
    private Context mContext;
    /**
     * Games per page, read from the list's show style on each bind; slots at or past this index
     * are hidden.
     */
    protected int mShowGameNum;
    private QgTextView mTitleTv;
    private QgTextView mSubTitleTv;
    private QgRoundedImageView mIconIv;
    /**
     * The card view passed to the constructor; it supplies layout parameters for the row, and it
     * is hidden when data is not a game list or holds no games.
     */
    private final QgShadowCardView mContainerView;
    /**
     * Private copy of the bound list; the GameDto objects are shared with the caller, so
     * getCommonGameDto's change to a game's card code shows in both.
     */
    private List<GameDto> mGameList;
    /**
     * Index into mGameList of the game this slot now shows; it starts at the slot index and moves
     * by mShowGameNum, modulo the list size, on each change.
     */
    private int mCurrPosition;
    /**
     * Value of mCurrPosition before the latest change, or the bound index if there was none;
     * getExposureData records the page starting here.
     */
    private int mPrePosition;

    /**
     * Read from the list on bind and on each change; 1 selects the welfare label and the extra
     * click parameters, and click handlers read it when the click happens, not when bound.
     */
    private int mCanJumpDetail;
    private int mShowApkOpenType;

    /**
     * Saved on a successful bind and read by the click listeners at click time; while it is null,
     * clicks do nothing.
     */
    private CardEventListener mCallback;

    /**
     * Told after the new title and label are drawn during a change, and only by the slot at index
     * 0.
     */
    private final OnGameChangeListener onGameChangeListener;

    public ThreeGamesRecommendCardItem(final View itemView, OnGameChangeListener onGameChangeListener) {
        TraceWeaver.i(130762);
        mContainerView = (QgShadowCardView) itemView;
        this.onGameChangeListener = onGameChangeListener;
        TraceWeaver.o(130762);
    }

    @Override
    public View createView(Context context, int pageId) {
        TraceWeaver.i(130765);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the container only supplies layout parameters and the row is
        // not added to it here.
        mItemRoot = (ConstraintLayout) inflater.inflate(R.layout.three_games_special_item_without_btn, mContainerView, false);
        mIconIv = mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitleTv = mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleTv = mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        // The label is kept as a stub and inflated only when a label must be shown; see
        // getLabelView.
        mLabelViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        ViewUtils2.setPressFeedback(mIconIv, mIconIv, true);
        TraceWeaver.o(130765);
        return mItemRoot;
    }

    @Override
    public void bindView(View parent, int position, ResourceDto data, final CardEventListener callback) {
        TraceWeaver.i(130767);
        // Anything but a game list hides the whole card view, not just this row.
        if (!(data instanceof GameListDto)) {
            mContainerView.setVisibility(View.GONE);
            TraceWeaver.o(130767);
            return;
        }
        GameListDto gameListDto = (GameListDto) data;
        // Example: a show style of 3 keeps slots 0 to 2 and hides parent for slot 3 and above.
        mShowGameNum = gameListDto.getShowStyle();
        if (position >= mShowGameNum) {
            parent.setVisibility(View.GONE);
            TraceWeaver.o(130767);
            return;
        }
        parent.setVisibility(View.VISIBLE);

        List<GameDto> gameList = gameListDto.getGameList();
        if (gameList == null || gameList.isEmpty()) {
            if (mContainerView != null) {
                mContainerView.setVisibility(View.GONE);
            }
            TraceWeaver.o(130767);
            return;
        }
        // A list shorter than the slot index hides only this row; for example, 2 games leave slot
        // 2 of 3 blank while the card stays visible.
        if (gameList.size() <= position) {
            mItemRoot.setVisibility(View.GONE);
        } else {
            // canJumpDetail = 1 时展示福利角标，否则展示角标文字
            mCanJumpDetail = gameListDto.getCanJumpDetail();
            mShowApkOpenType = gameListDto.getShowApkOpenType();
            mCallback = callback;
            // Copied so that later changes to the caller's list do not shift the indexes that
            // rotation and exposure use.
            mGameList = new ArrayList<>();
            mGameList.addAll(gameList);
            // Both positions reset to the slot index, so a rebind drops any earlier rotation.
            mCurrPosition = position;
            mPrePosition =  position;
            if (mContainerView != null) {
                // The long press hands the whole list to callback.bindView and returns false, so
                // it is not reported as consumed.
                mItemRoot.setOnLongClickListener(v -> {
                    if (callback != null) {
                        callback.bindView(mItemRoot, gameListDto);
                    }
                    return false;
                });
            }
            // 展示单个 item
            GameDto gameDto = gameList.get(position);
            bindContainerItemView(gameDto);
        }
        TraceWeaver.o(130767);
    }

    /**
     * Shows one game, or hides the row when the game has no GameInfo, since resetIcon and
     * resetTitle read that info without a null check.
     */
    private void bindContainerItemView(GameDto gameDto) {
        TraceWeaver.i(130768);
        GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo == null) {
            mItemRoot.setVisibility(View.GONE);
            TraceWeaver.o(130768);
            return;
        }

        // Resource type 4 is passed on as isCardPackage and switches the click and subtitle
        // handling in resetIcon and resetTitle.
        boolean isCardPackage = gameInfo.getResourceType() == 4;
        mItemRoot.setVisibility(View.VISIBLE);
        resetLabelView(gameDto);
        resetIcon(gameDto, isCardPackage);
        resetTitle(gameDto, isCardPackage);
        TraceWeaver.o(130768);
    }

    /**
     * Sets the card code on the passed object itself and returns that same object, so the change
     * persists in mGameList and is seen by later binds.
     */
    private GameDto getCommonGameDto(GameDto gameDto) {
        TraceWeaver.i(130780);
        gameDto.setGameCardCode("7");
        TraceWeaver.o(130780);
        return gameDto;
    }


    /**
     * Inflates the stub on first use and caches the result, since a ViewStub can be inflated only
     * once; later calls return the cached view.
     */
    private COUITagView getLabelView() {
        TraceWeaver.i(130792);
        if (mLabelView == null) {
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        }
        COUITagView labelView = mLabelView;
        TraceWeaver.o(130792);
        return labelView;
    }

    /**
     * Returns the label only if it was inflated before, else null, so hiding or clearing a label
     * never inflates the stub.
     */
    private COUITagView getLabelViewMaybeNull() {
        TraceWeaver.i(130793);
        COUITagView labelView = mLabelView;
        TraceWeaver.o(130793);
        return labelView;
    }

    private void resetIcon(GameDto gameDto, boolean isCardPackage) {
        TraceWeaver.i(130777);
        GameInfo gameInfo = gameDto.getGameInfo();
        // Shown in place of the icon when loading fails.
        ColorDrawable errorDrawable = new ColorDrawable(0x0d000000);
        GameInfo.setGifIconPicUrl(mIconIv, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), errorDrawable);
        // Replaced on every bind and change; the lambda keeps this game and its isCardPackage
        // flag, while mCallback, mShowApkOpenType and mCanJumpDetail are read when the click
        // happens.
        mIconIv.setOnClickListener(v -> {
            if (mCallback == null) {
                return;
            }

            GameDto commonGameDto = getCommonGameDto(gameDto);
            // Three cases in order: a card package sends extra parameters built from the open
            // type, mCanJumpDetail 1 sends parameters titled with the group id, and any other game
            // sends none.
            if (isCardPackage) {
                CardEventListener.ExposureParams exposureParams = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                mCallback.onItemClick(v, null, commonGameDto, exposureParams);
                return;
            }
            if (mCanJumpDetail == 1) {
                CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
                String groupId = "9000";
                exposureParams.setTitle(groupId);
                mCallback.onItemClick(v, null, commonGameDto, exposureParams);
                return;
            }

            mCallback.onItemClick(v, null, commonGameDto, null);
        });
        TraceWeaver.o(130777);
    }

    @SuppressLint("ResourceType")
    private void resetLabelView(GameDto gameDto) {
        TraceWeaver.i(130779);
        String nickName = null;
        String nickNameColor = null;
        // Only the first corner marker counts; its nickname becomes the label text and its note
        // the background color, and empty strings stay null.
        if (gameDto.getCornerMarkerDtoList() == null || gameDto.getCornerMarkerDtoList().isEmpty()) {
            nickName = null;
            nickNameColor = null;
        } else {
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNickname())) {
                nickName = gameDto.getCornerMarkerDtoList().get(0).getNickname();
            }

            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNote())) {
                nickNameColor = gameDto.getCornerMarkerDtoList().get(0).getNote();
            }
        }

        if (mCanJumpDetail == 1) {
            // The welfare label shows while the current time is at or before the last valid time;
            // one millisecond past it the label is hidden, as it is when the game has no welfare
            // or no time.
            if (gameDto.isHasWelfare()
                    && gameDto.getWelfareLastValidTime() != null
                    && System.currentTimeMillis() <= gameDto.getWelfareLastValidTime()) {
                // 显示福利角标
                // 显示福利: #FB6A35
                BasicCommonCardUtil.setCornerText(getLabelView(), mContext.getResources().getString(StringRes.welfare_corner));

                // A color resource is read as text here; the SuppressLint on this method covers
                // that call.
                BasicCommonCardUtil.setLabelBg(getLabelView(), mContext.getResources().getString(R.color.yellow_FB6A35));
            } else {
                // 隐藏角标
                BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
            }
        } else {
            // Nicknames longer than two characters are not shown: "ab" gets a label, "abc" hides
            // it.
            if (nickName != null && nickName.length() > 2) {
                BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
            } else {
                // 设置 角标
                if (!TextUtils.isEmpty(nickName)) {
                    // A non-empty nickname inflates the label; an empty one is passed on only if
                    // the view already exists, so nothing is inflated just to clear it.
                    BasicCommonCardUtil.setCornerText(getLabelView(), nickName);
                } else {
                    BasicCommonCardUtil.setCornerText(getLabelViewMaybeNull(), nickName);
                }

                // The same rule applies to the color: only a non-empty note inflates the label.
                if (!TextUtils.isEmpty(nickNameColor)) {
                    BasicCommonCardUtil.setLabelBg(getLabelView(), nickNameColor);
                } else {
                    BasicCommonCardUtil.setLabelBg(getLabelViewMaybeNull(), nickNameColor);
                }
            }
        }
        TraceWeaver.o(130779);
    }

    private void resetTitle(GameDto gameDto, boolean isCardPackage) {
        TraceWeaver.i(130771);
        GameInfo gameInfo = gameDto.getGameInfo();
        mTitleTv.setText(gameInfo.getDisplayName());

        mSubTitleTv.setText(gameDto.getGameShowInfo());
        // For a card package, the subtitle gets the download styling and the row loses its click
        // listener, so only the icon opens the game. The game's current card code is also copied
        // to its download card code.
        if (isCardPackage) {
            GameDownloadUtils.setSubTextDownload(mSubTitleTv, 12,
                    0);
            mItemRoot.setOnClickListener(null);
            gameDto.setGameDownloadCardCode(gameDto.getGameCardCode());
            TraceWeaver.o(130771);
            return;
        }

        // Other games get the picture-display tag on the subtitle and a row click that sends the
        // game with no extra parameters.
        GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), mSubTitleTv,
                12, 12, 48);
        mItemRoot.setOnClickListener(v -> {
            if (mCallback == null) {
                return;
            }
            GameDto commonGameDto = getCommonGameDto(gameDto);
            mCallback.onItemClick(v, null, commonGameDto, null);
        });
        TraceWeaver.o(130771);
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int pageViewEndPosition, int version, int bindPosition) {
        TraceWeaver.i(130789);
        List<ExposureInfo> list = new ArrayList<>();
        // Returns an empty list before any successful bind, or when the current index lies past
        // the end of the list.
        if (mGameList == null || mGameList.isEmpty() || mCurrPosition >= mGameList.size()) {
            TraceWeaver.o(130789);
            return list;
        }

        for (int i = 0; i < Math.min(mShowGameNum, mGameList.size()); i++) {
            // Collects mShowGameNum entries, at most one per game, from mCurrPosition onward,
            // wrapping to the start of the list. Example: size 5, current 4, page size 3 gives
            // indexes 4, 0 and 1.
            ExposureInfo exposureInfo = new ExposureInfo(i, mGameList.get((mCurrPosition + i) % mGameList.size()));
            list.add(exposureInfo);
        }

        // The page is recorded against the card id only when pageViewEndPosition is a multiple of
        // the page size; with 3 per page, 0, 3 and 6 record and 4 does not. It starts at
        // mPrePosition, so after a change it holds the page shown before that change.
        if (pageViewEndPosition % mShowGameNum == 0) {
            // The page wraps to the start of the list, as the rotation does. Example: size 7,
            // mPrePosition 6, page size 3 gives games 6, 0 and 1.
            List<GameDto> subList = new ArrayList<>();
            for (int i = 0; i < Math.min(mShowGameNum, mGameList.size()); i++) {
                subList.add(mGameList.get((mPrePosition + i) % mGameList.size()));
            }
            ThreeGamesRecommendCardUtil.getInstance().setExposedGameMap(cardDto.getCardId(), subList);
        }
        TraceWeaver.o(130789);
        return list;
    }

    public void onClickChangeBtn(final View parent, ResourceDto resourceDto, final int position, final CardEventListener callback) {
        TraceWeaver.i(130781);
        if (mItemRoot == null) {
            TraceWeaver.o(130781);
            return;
        }

        // The root's hash code keys this row's animation in the shared animator helper.
        String tag = String.valueOf(mItemRoot.hashCode());
        // 添加动画是否结束的判断，避免连点的情况
        if (!CardChangeAnimatorUtil.getInstance().isAnimatorEnd(tag)) {
            TraceWeaver.o(130781);
            return;
        }
        // 只有数量足够可展示才可点击
        if (mGameList == null || (mGameList.size() < mShowGameNum * 2)) {
            TraceWeaver.o(130781);
            return;
        }

        if (!(resourceDto instanceof GameListDto)) {
            TraceWeaver.o(130781);
            return;
        }

        GameListDto gameListDto = (GameListDto) resourceDto;
        // The flags are refreshed from the passed resource because the redraw and later clicks use
        // them.
        mCanJumpDetail = gameListDto.getCanJumpDetail();
        mShowApkOpenType = gameListDto.getShowApkOpenType();
        mPrePosition = mCurrPosition;
        // Example: with 7 games and 3 per page, slot 1 moves from 1 to 4, then 0, then 3; every
        // slot moves by the same step, so the page stays consecutive.
        mCurrPosition = (mCurrPosition + mShowGameNum) % mGameList.size();
        GameDto gameDto = mGameList.get(mCurrPosition);
        GameInfo gameInfo = gameDto.getGameInfo();
        // With no GameInfo the indexes still advance, but no animation runs and the row keeps its
        // old content.
        if (gameInfo != null) {
            // The helper calls back to redraw the icon and then the text; when each call happens
            // within the animation is up to the helper.
            CardChangeAnimatorUtil.getInstance().onChangeAnimator(mItemRoot, tag, new ItemChangeListener() {
                {
                    TraceWeaver.i(130759);
                    TraceWeaver.o(130759);
                }

                @Override
                public void onIconChange() {
                    TraceWeaver.i(130761);
                    resetIcon(gameDto, gameInfo.getResourceType() == 4);
                    TraceWeaver.o(130761);
                }

                @Override
                public void onItemChange() {
                    TraceWeaver.i(130760);
                    resetTitle(gameDto, gameInfo.getResourceType() == 4);
                    resetLabelView(gameDto);
                    // Only slot 0 notifies, so the listener hears once per change, not once per
                    // slot.
                    if (onGameChangeListener != null && position == 0) {
                        onGameChangeListener.onGameChange();
                    }
                    TraceWeaver.o(130760);
                }
            });
        }

        // Only the item at position 0 fires, so the callback receives the whole resource once per
        // switch.
        if (position == 0) {
            callback.onItemClick(parent, null, resourceDto, null);
        }
        TraceWeaver.o(130781);
    }

}
