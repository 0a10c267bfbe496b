/*
 * Renders one game slot of a horizontal game-list card, placed in a grid four columns wide, and
 * rotates that slot through the card's games when the change button is tapped. createView must run
 * first: it inflates the layout and caches the child views and context that every later method
 * uses. bindView checks the GameListDto through canShowPreCondition, copies its game list and
 * binds the game at the slot's index through the reset helpers. onClickChangeBtn moves the shared
 * mCurrPosition forward by mShowGameNum and swaps the content inside a CardChangeAnimatorUtil
 * animation. getExposureData reports the games counted from that same index.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.card.bind.CardEventListener;
import app.card.bind.ItemChangeListener;
import app.card.util.ViewUtils2;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.callback.OnGameChangeListener;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.CardChangeAnimatorUtil;
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import id.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向的item 一个横向的item包含卡片1对应的所有基础信息，如:游戏名称、图标、标签等
 **/
public class HorizontalBasicCommonCardItem extends BaseCardItem {
    /*
     * 实例化后的container view
     * */
    private final View mContainerView;

    /**
     * 当前item布局
     */
    private QgImageView mIconView;
    /**
     * Stays null until getLabelView inflates the label stub the first time a short corner text
     * needs showing.
     */
    private COUITagView mLabelView;
    private ViewStub mLabelViewStub;
    private QgTextView mTitleView;
    private QgTextView mSubTitleView;
    /**
     * Stays null until getBtn inflates the button stub, which happens only when the play button is
     * shown.
     */
    private COUIInstallLoadProgress mBtnView;
    private ViewStub mBtnViewStub;

    //Item点击回调
    private CardEventListener mCallback;
    //展示的容器类型
    private int mShowContainerType;
    //展示的游戏数量
    private int mShowGameNum;
    //展示的游戏类型
    private int mShowGameType;
    //资源展开的属性
    private int mResourceExpand;
    /**
     * Set in createView; used for dp-to-pixel conversion, string lookups and colors, so binding
     * before createView would fail.
     */
    private Context mContext;
    //当前 itemView 正在展示的游戏 index
    private int mCurrPosition;
    /**
     * A fresh copy of the card's games made on each bind, so later changes to the card's own list
     * don't alter what rotation indexes into.
     */
    private List<GameDto> mGameList;
    /**
     * Read when a download item is clicked, not when the listener is set, so a refresh from
     * onClickChangeBtn applies to listeners already bound.
     */
    private int mShowApkOpenType;
    /**
     * Decides whether the button stub is inflated and which row height the grid margin uses: 156
     * dp with the button, 116 dp without.
     */
    private boolean isShowPlayButton;

    /**
     * Notified after a content swap, and only by the slot at position 0.
     */
    private final OnGameChangeListener onGameChangeListener;

    /**
     * containerView is the parent used for inflation and the view hidden when the card's data
     * can't be shown.
     */
    public HorizontalBasicCommonCardItem(View containerView,
                                         OnGameChangeListener onGameChangeListener) {
        TraceWeaver.i(129478);
        this.mContainerView = containerView;
        this.onGameChangeListener = onGameChangeListener;
        TraceWeaver.o(129478);
    }

    @Override
    public void bindView(View containerView, int position, ResourceDto resourceDto, CardEventListener callback) {
        TraceWeaver.i(129482);
        if (!canShowPreCondition(containerView, position, resourceDto)) {
            TraceWeaver.o(129482);
            return;
        }
        GameListDto gameListDto = (GameListDto) resourceDto;
        List<GameDto> gameDtoList = gameListDto.getGameList();

        // The play button shows only when the card does not recommend games and its offset is
        // exactly 1.
        isShowPlayButton = !gameListDto.recommendGames() && gameListDto.getOffset() == 1;
        //init some value
        mShowContainerType = gameListDto.getCardStyle();
        mShowGameType = gameListDto.getTotalCount();
        mResourceExpand = gameListDto.getRowCount();
        mShowApkOpenType = gameListDto.getShowApkOpenType();
        mCallback = callback;
        mGameList = new ArrayList<>();
        mGameList.addAll(gameDtoList);
        mCurrPosition = position;
        // The long click hands the whole GameListDto to the callback and returns false, so the
        // long click is not consumed.
        mItemRoot.setOnLongClickListener(view -> {
            if (callback != null) {
                callback.bindView(mItemRoot, gameListDto);
            }
            return false;
        });
        // Safe to index because canShowPreCondition already rejected a position at or past the
        // list size.
        GameDto currGameDto = gameDtoList.get(position);
        bindContainerItemView(currGameDto, position);
        TraceWeaver.o(129482);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(129479);
        mContext = context;
        // Passing the container as parent without attaching gives the root layout params of the
        // container's type, which setMargin later casts to FrameLayout.LayoutParams.
        mItemRoot = (ConstraintLayout) LayoutInflater.from(context)
                .inflate(R.layout.horizontal_basic_card_item, (ViewGroup) mContainerView, false);
        mIconView = (QgImageView) mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mLabelViewStub = (ViewStub) mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        mTitleView = (QgTextView) mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleView = (QgTextView) mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mBtnViewStub = (ViewStub) mItemRoot.findViewById(R.id.card_game_list_item_btn_view_stub);
        ViewUtils2.applyTouchEffect(mIconView, mIconView, true);
        TraceWeaver.o(129479);
        return mItemRoot;
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int cardCode, int cardKey, int position) {
        TraceWeaver.i(129514);
        List<ExposureInfo> result = new ArrayList<>();
        if (mGameList == null || mGameList.isEmpty() || mCurrPosition >= mGameList.size()) {
            TraceWeaver.o(129514);
            return result;
        }

        // 通过mShowGameNum 和 mCurrPosition， 拼接曝光数据 列表
        for (int i = 0; i < Math.min(mShowGameNum, mGameList.size()); i++) {
            // The exposed games, at most one per game, wrap around the list so they match what the
            // rotation shows. With 6 games, mCurrPosition 4 and mShowGameNum 3, the indices are 4,
            // 5 and 0.
            result.add(new ExposureInfo(i, mGameList.get((mCurrPosition + i) % mGameList.size())));
        }
        TraceWeaver.o(129514);
        return result;
    }

    /**
     * 过滤前置条件
     */
    private boolean canShowPreCondition(View containerView, int position, ResourceDto resourceDto) {
        TraceWeaver.i(129508);
        if (!(resourceDto instanceof GameListDto)) {
            mContainerView.setVisibility(View.GONE);
            TraceWeaver.o(129508);
            return false;
        }
        GameListDto gameListDto = (GameListDto) resourceDto;
        // mShowGameNum is stored before any later check can fail, so getExposureData and
        // onClickChangeBtn see the latest shown count even after a rejected bind.
        mShowGameNum = gameListDto.getShowStyle();
        // With a show style of 4, positions 0 to 3 pass and position 4 or more is hidden.
        if (position >= mShowGameNum) {
            containerView.setVisibility(View.GONE);
            TraceWeaver.o(129508);
            return false;
        }
        List<GameDto> gameDtoList = gameListDto.getGameList();
        if (gameDtoList == null || gameDtoList.isEmpty()) {
            mContainerView.setVisibility(View.GONE);
            TraceWeaver.o(129508);
            return false;
        }
        if (gameDtoList.size() <= position) {
            mItemRoot.setVisibility(View.GONE);
            TraceWeaver.o(129508);
            return false;
        }
        // Visibility is set back explicitly so a slot hidden by an earlier bind appears again.
        mContainerView.setVisibility(View.VISIBLE);
        mItemRoot.setVisibility(View.VISIBLE);
        TraceWeaver.o(129508);
        return true;
    }

    /**
     * 绑定容器类型
     */
    private void bindContainerItemView(GameDto gameDto, int position) {
        TraceWeaver.i(129491);
        GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo == null) {
            mItemRoot.setVisibility(View.GONE);
            TraceWeaver.o(129491);
            return;
        }
        mItemRoot.setVisibility(View.VISIBLE);
        // A resource type of 4 selects the download path for clicks, the button and the subtitle
        // style.
        boolean isDownload = gameInfo.getResourceType() == 4;
        resetLabelView(gameDto);
        resetIcon(gameDto, isDownload);
        resetTitle(gameDto, isDownload);
        if (isShowPlayButton) {
            BasicCommonCardUtil.setBtnVisibility(getBtn(), View.VISIBLE);
            // The grid is four columns 77 dp apart. Position 5 gives column 1 and row 1, so left
            // is 16 + 77 = 93 dp and top is 156 dp here, or 116 dp in the branch without the
            // button.
            setMargin(mItemRoot, 16 + 77 * (position % 4), (position / 4) * 156, 0, 0);
            resetBtn(gameDto, isDownload);
        } else {
            BasicCommonCardUtil.setBtnVisibility(mBtnView, View.GONE);
            setMargin(mItemRoot, 16 + 77 * (position % 4), (position / 4) * 116, 0, 0);
        }
        TraceWeaver.o(129491);
    }

    private void bindClickListener(View view, GameDto gameDto, boolean isDownload) {
        // isDownload is fixed when the listener is set, and the card code is written onto the game
        // just before the callback receives it. A null mCallback makes the click a no-op.
        TraceWeaver.i(129504);
        view.setOnClickListener(v -> {
            if (mCallback == null) {
                return;
            }
            if (isDownload) {
                gameDto.setGameDownloadCardCode("8");
                CardEventListener.ExposureParams params = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                mCallback.onItemClick(v, null, gameDto, params);
            } else {
                gameDto.setGameCardCode("7");
                mCallback.onItemClick(v, null, gameDto, null);
            }
        });
        TraceWeaver.o(129504);
    }

    /**
     * 切换按钮点击事件
     */
    public void onClickChangeBtn(View containerView, int position, ResourceDto resourceDto, CardEventListener callback) {
        TraceWeaver.i(129510);
        if (mItemRoot == null) {
            TraceWeaver.o(129510);
            return;
        }
        // Keying the animation by the root's hash code tracks each item's animation on its own.
        String animatorHashCode = String.valueOf(mItemRoot.hashCode());
        boolean isAnimatorEnd = CardChangeAnimatorUtil.getInstance().isAnimatorEnd(animatorHashCode);
        if (!isAnimatorEnd) {
            TraceWeaver.o(129510);
            return;
        }

        //数据不足两组时，不需要进行切换
        boolean showChangeBtn = mGameList != null && mGameList.size() >= mShowGameNum * 2;
        if (!showChangeBtn) {
            TraceWeaver.o(129510);
            return;
        }
        if (!(resourceDto instanceof GameListDto)) {
            TraceWeaver.o(129510);
            return;
        }
        GameListDto gameListDto = (GameListDto) resourceDto;
        mShowApkOpenType = gameListDto.getShowApkOpenType();
        //修改下标
        mCurrPosition = (mCurrPosition + mShowGameNum) % mGameList.size();
        GameDto gameDto = mGameList.get(mCurrPosition);
        GameInfo gameInfo = gameDto.getGameInfo();
        // Without GameInfo the index still advances, but nothing is redrawn.
        if (gameInfo != null) {
            CardChangeAnimatorUtil.getInstance().onChangeAnimator(mItemRoot, animatorHashCode, new ItemChangeListener() {
                {
                    TraceWeaver.i(129455);
                    TraceWeaver.o(129455);
                }

                @Override
                public void onItemChange() {
                    TraceWeaver.i(129458);
                    boolean isDownload = gameInfo.getResourceType() == 4 ? true : false;
                    resetTitle(gameDto, isDownload);
                    if (isShowPlayButton) {
                        resetBtn(gameDto, isDownload);
                    }
                    resetLabelView(gameDto);
                    if (onGameChangeListener != null && position == 0) {
                        onGameChangeListener.onGameChange();
                    }
                    TraceWeaver.o(129458);
                }

                @Override
                public void onIconChange() {
                    TraceWeaver.i(129462);
                    boolean isDownload = gameInfo.getResourceType() == 4 ? true : false;
                    resetIcon(gameDto, isDownload);
                    TraceWeaver.o(129462);
                }
            });
        }
        // The outer callback fires only from the item at position 0,
        // so it is reported once per switch rather than once per item.
        if (position == 0) {
            callback.onItemClick(containerView, null, resourceDto, null);
        }
        TraceWeaver.o(129510);
    }

    /**
     * ViewStub.inflate may run only once, so the inflated view is cached and returned on later
     * calls.
     */
    private COUITagView getLabelView() {
        TraceWeaver.i(129517);
        if (mLabelView == null)
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        COUITagView cOUITagView = mLabelView;
        TraceWeaver.o(129517);
        return cOUITagView;
    }

    /**
     * Same lazy, one-time inflation as getLabelView, for the play button.
     */
    private COUIInstallLoadProgress getBtn() {
        TraceWeaver.i(129520);
        if (mBtnView == null)
            mBtnView = (COUIInstallLoadProgress) mBtnViewStub.inflate();
        COUIInstallLoadProgress cOUIInstallLoadProgress = mBtnView;
        TraceWeaver.o(129520);
        return cOUIInstallLoadProgress;
    }

    /**
     * Margins are given in dp and converted to pixels. The view's layout params must be
     * FrameLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public void setMargin(View view, float left, float top, float right, float bottom) {
        TraceWeaver.i(129522);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(ScreenUtils.resourcesDpToPx(mContext.getResources(), left),
                ScreenUtils.resourcesDpToPx(mContext.getResources(), top),
                ScreenUtils.resourcesDpToPx(mContext.getResources(), right),
                ScreenUtils.resourcesDpToPx(mContext.getResources(), bottom));
        view.setLayoutParams(params);
        TraceWeaver.o(129522);
    }

    /**
     * Only the first corner marker is used: its nickname gives the label text and its note gives
     * the background.
     */
    private void resetLabelView(GameDto gameDto) {
        TraceWeaver.i(129506);
        List<UserProfileDto> tags = gameDto.getCornerMarkerDtoList();
        String mLabelText = null;
        String bgTags = null;
        if (tags != null && !tags.isEmpty()) {
            mLabelText = !TextUtils.isEmpty(tags.get(0).getNickname())
                    ? tags.get(0).getNickname() : null;
            bgTags = !TextUtils.isEmpty(tags.get(0).getNote())
                    ? tags.get(0).getNote() : null;
        }
        // Text of one or two characters is shown, replaced by the matching localized string when
        // it contains either keyword. Empty or longer text clears the label without inflating the
        // stub.
        if (!TextUtils.isEmpty(mLabelText) && mLabelText.length() <= 2) {
            if (mLabelText.contains(mContext.getString(StringRes.corner_label_first_keyword))) {
                mLabelText = mContext.getString(StringRes.corner_label_first_replacement);
            } else if (mLabelText.contains(mContext.getString(StringRes.corner_label_second_keyword))) {
                mLabelText = mContext.getString(StringRes.corner_label_second_replacement);
            }
            BasicCommonCardUtil.setCornerText(getLabelView(), mLabelText);
        } else {
            BasicCommonCardUtil.setCornerText(mLabelView, null);
        }
        // The background is applied whatever the text branch chose.
        BasicCommonCardUtil.setLabelBg(mLabelView, bgTags);
        TraceWeaver.o(129506);
    }

    /**
     * 重新设置Btn
     */
    public void resetBtn(GameDto gameDto, Boolean isDownload) {
        TraceWeaver.i(129494);
        if (isDownload) {
            gameDto.setGameDownloadCardCode("8");
            mBtnView.setOnClickListener(null);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnView, gameDto, true);
        } else {
            //进度条
            mBtnView.setTextId(StringRes.play_button_text);
            mBtnView.setProgress(0);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnView, gameDto, false);
            mBtnView.setOnClickListener(v -> {
                if (mCallback != null) {
                    gameDto.setGameCardCode("7");
                    mCallback.onItemClick(v, null, gameDto, null);
                }
            });
        }
        TraceWeaver.o(129494);
    }

    /**
     * Shows a faint translucent black placeholder while the icon or animated icon loads. It also
     * rebinds the root and icon click listeners so clicks after a switch refer to the current
     * game.
     */
    public void resetIcon(GameDto gameDto, boolean isDownload) {
        TraceWeaver.i(129501);
        GameInfo gameInfo = gameDto.getGameInfo();
        ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);
        GameInfo.setGifIconPicUrl(mIconView, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), colorDrawable);
        // 注册监听
        bindClickListener(mItemRoot, gameDto, isDownload);
        bindClickListener(mIconView, gameDto, isDownload);
        TraceWeaver.o(129501);
    }

    /**
     * 重新设置标题
     */
    public void resetTitle(GameDto gameDto, Boolean isDownload) {
        TraceWeaver.i(129497);
        GameInfo gameInfo = gameDto.getGameInfo();
        mTitleView.setText(gameInfo.getDisplayName());
        mSubTitleView.setText(gameDto.getGameShowInfo());
        boolean isNeedIcon = GameDataUtils.hasDownloadIcon(gameDto, mShowGameType);
        if (isDownload) {
            if (isNeedIcon) {
                //副标题显示小图标
                GameDownloadUtils.setSubTextDownload(mSubTitleView, 10, 1);
            } else {
                mSubTitleView.setCompoundDrawables(null, null, null, null);
                mSubTitleView.setCompoundDrawablePadding(0);
            }
            mSubTitleView.setTextSize(10.0F);
            mSubTitleView.setTextColor(mContext.getResources().getColor(R.color.black_55));
            mSubTitleView.setTypeface(Typeface.DEFAULT);
        } else {
            GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), mSubTitleView,
                    12, 10, 37);
        }
        TraceWeaver.o(129497);
    }
}
