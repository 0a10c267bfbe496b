/*
 * Binds one game from a GameListDto into a tile placed on a three-column grid, then lets the card
 * rotate which game that tile shows. createView inflates the tile and must run before bindView,
 * which stores the list copy, flags and callback that the click handlers, onClickChangeBtn and
 * getExposureData all read later. The label and install button are inflated on first use from
 * ViewStubs, and the MaybeNull getters return them without inflating. Each change-button click
 * moves the tile forward by mShowGameNum games and redraws its text, button, label and icon
 * through an animator callback.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.CardChangeAnimatorUtil;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.SellingPointManager;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import id.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 三个游戏(带安装按钮)、六个游戏竖排(不带安装按钮)中的单个卡片item
 */
public class NewThreeGamesSpecialCardItem extends BaseCardItem {
    /**
     * How many games the card shows at once, taken from the list's show style. It also limits
     * which positions are shown and is the step of each rotation.
     */
    protected int mShowGameNum;
    private int mCurrPosition;                  // 当前的position
    /**
     * The position given to bindView. Unlike mCurrPosition it does not move on rotation, so only
     * the tile bound at 0 reports the change click.
     */
    private int mBindPosition;
    private int mShowPlayButton;               // 是否显示"安装按钮"

    /**
     * When 1, the label shows only the welfare tag and an icon click carries extra params. Any
     * other value uses the corner-marker label and a plain click.
     */
    private int mCanJumpDetail;
    private int mShowApkOpenType;              // 点击icon时的打开方式
    /**
     * Parent used when inflating the tile, and the view hidden when the resource is not a list or
     * the list is empty.
     */
    private final View mContainerView;

    private QgRoundedImageView mIconIv;
    private QgTextView mTitleTv;
    private QgTextView mSubTitleTv;
    private COUITagView mLabelView;
    private COUIInstallLoadProgress mBtn;
    private Context mContext;
    /**
     * Stubs stay uninflated until getLabelView or getBtn first needs the view.
     */
    private ViewStub mLabelViewStub;
    private ViewStub mBtnViewStub;

    private CardEventListener mCallback;

    /**
     * Private copy of the bound games. Rotation and exposure index into it, so it must stay
     * non-empty once bound.
     */
    private List<GameDto> mGameList;

    /**
     * Replaced on every resetTitle, so pause and resume act only on the manager for the title
     * drawn last.
     */
    private SellingPointManager mSellingPointManager;

    public NewThreeGamesSpecialCardItem(View containerView) {
        TraceWeaver.i(130145);
        mContainerView = containerView;
        TraceWeaver.o(130145);
    }

    @Override
    public View createView(Context context, int dataType) {
        TraceWeaver.i(130146);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the container with attachToRoot false gives the root layout params from the
        // container without adding it. setMargin later casts those params.
        mItemRoot = (ConstraintLayout) inflater.inflate(R.layout.three_games_special_item, (ViewGroup) mContainerView, false);
        mIconIv = (QgRoundedImageView) mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitleTv = (QgTextView) mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleTv = (QgTextView) mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mLabelViewStub = (ViewStub) mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        mBtnViewStub = (ViewStub) mItemRoot.findViewById(R.id.card_game_list_item_btn_view_stub);

        ViewUtils2.setPressFeedback(mIconIv, mIconIv, true);

        TraceWeaver.o(130146);
        return mItemRoot;
    }

    @Override
    public void bindView(View container, int position, ResourceDto resourceDto, CardEventListener callback) {
        TraceWeaver.i(130147);
        // Each early return hides a different view: the whole container here, the given container
        // for positions past the show count, and only this tile's root when its index has no game.
        if (!(resourceDto instanceof GameListDto)) {
            mContainerView.setVisibility(View.GONE);
            TraceWeaver.o(130147);
            return;
        }
        GameListDto gameListDto = (GameListDto) resourceDto;
        mShowGameNum = gameListDto.getShowStyle();
        // Example: with a show style of 3, positions 0 to 2 bind and position 3 or higher is
        // hidden.
        if (position >= mShowGameNum) {
            container.setVisibility(View.GONE);
            TraceWeaver.o(130147);
            return;
        }
        container.setVisibility(View.VISIBLE);
        List<GameDto> gameDtoList = gameListDto.getGameList();
        if (gameDtoList == null || gameDtoList.isEmpty()) {
            if (mContainerView != null) {
                mContainerView.setVisibility(View.GONE);
            }
            TraceWeaver.o(130147);
            return;
        }

        // 空判断
        if (gameDtoList.size() <= position) {
            mItemRoot.setVisibility(View.GONE);
            TraceWeaver.o(130147);
            return;
        }
        // 控制是否显示“安装按钮"、点击跳转的页面
        mCanJumpDetail = gameListDto.getCanJumpDetail();
        // The list's offset field is used as the install-button switch: 1 shows it.
        mShowPlayButton = gameListDto.getOffset();
        mShowApkOpenType = gameListDto.getShowApkOpenType();
        mCallback = callback;
        // The copy means later changes to the list held by the DTO do not shift what rotation and
        // exposure see.
        mGameList = new ArrayList<>();
        mGameList.addAll(gameDtoList);
        mCurrPosition = position;
        mBindPosition = position;
        if (mContainerView != null) {
            // Returning false leaves the long click unconsumed after the callback has been told
            // about the whole list.
            mItemRoot.setOnLongClickListener(v -> {
                if (null != callback) {
                    callback.bindView(mItemRoot, gameListDto);
                }
                return false;
            });
        }
        bindContainerItemView(gameDtoList.get(position), mCurrPosition);
        TraceWeaver.o(130147);
    }

    /**
     * 绑定子item数据
     *
     * @param gameDto  游戏数据
     * @param position index
     */
    private void bindContainerItemView(GameDto gameDto, int position) {
        TraceWeaver.i(130148);
        GameInfo gameInfo = gameDto.getGameInfo();
        if (null == gameInfo) {
            mItemRoot.setVisibility(View.GONE);
            TraceWeaver.o(130148);
            return;
        }

        // Resource type 4 selects the download-style path for the subtitle, button and icon click.
        boolean isSpecialType = gameInfo.getResourceType() == 4;
        // 角标
        resetLabelView(gameDto);
        // 图标
        resetIcon(gameDto, isSpecialType);
        // 游戏名称
        resetTitle(gameDto, isSpecialType);
        // Column is position % 3 and row is position / 3. Rows are 173 apart with the button and
        // 140 without. Example: position 4 gives left 1*108+12=120 and top 173 with the button, or
        // 140 without.
        if (mShowPlayButton == 1) {
            BasicCommonCardUtil.setBtnVisibility(getBtn(), View.VISIBLE);
            // 每行3个，按行列计算位置
            setMargin(mItemRoot, position % 3 * 108 + 12,
                    position / 3 * 173, 0, 0);
            // 更新安装按钮的状态
            resetBtn(gameDto, isSpecialType);

        } else {
            setMargin(mItemRoot, position % 3 * 108 + 12,
                    position / 3 * 140,
                    0, 0);
            // The maybe-null getter means a tile that never showed a button does not inflate one
            // just to hide it.
            BasicCommonCardUtil.setBtnVisibility(getBtnMaybeNull(), View.GONE);
        }
        TraceWeaver.o(130148);
    }

    private void resetBtn(GameDto gameDto, boolean isSpecialType) {
        TraceWeaver.i(130149);
        // The special path clears the click listener and leaves the click to GameDownloadUtils.
        // The other path resets the text and progress, then reports the click itself.
        if (isSpecialType) {
            getBtn().setOnClickListener(null);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, getBtn(), gameDto, true);
        } else {
            getBtn().setTextId(StringRes.button_play);
            getBtn().setProgress(0);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, getBtn(), gameDto, false);
            getBtn().setOnClickListener(v -> {
                if (mCallback != null) {
                    GameDto dto = getCommonGameDto(gameDto);
                    mCallback.onItemClick(v, null, dto, null);
                }
            });
        }
        TraceWeaver.o(130149);
    }

    private void resetIcon(final GameDto gameDto, final boolean isSpecialType) {
        TraceWeaver.i(130151);
        GameInfo gameInfo = gameDto.getGameInfo();
        ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);
        GameInfo.setGifIconPicUrl(mIconIv, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), colorDrawable);
        // The listener reads mCallback, mCanJumpDetail and mShowApkOpenType when clicked, not when
        // bound, so a later bind or rotation changes its behaviour.
        mIconIv.setOnClickListener(v -> {
            if (mCallback == null) {
                return;
            }
            GameDto dto = getCommonGameDto(gameDto);
            if (isSpecialType) {
                CardEventListener.ExposureParams params = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                mCallback.onItemClick(v, null, dto, params);
            } else {
                if (mCanJumpDetail == 1) {
                    CardEventListener.ExposureParams params = new CardEventListener.ExposureParams();
                    params.setTitle("9000");
                    mCallback.onItemClick(v, null, dto, params);
                } else {
                    mCallback.onItemClick(v, null, dto, null);
                }
            }

        });

        TraceWeaver.o(130151);
    }

    @SuppressLint("ResourceType")
    private void resetLabelView(GameDto gameDto) {
        TraceWeaver.i(130152);
        // Only the first corner marker counts: its nickname becomes the label text and its note
        // the background colour. Empty strings become null.
        List<UserProfileDto> util = gameDto.getCornerMarkerDtoList();
        String cornerName = null;
        String cornerBgColor = null;
        if (util != null && !gameDto.getCornerMarkerDtoList().isEmpty()) {
            cornerName = !TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNickname()) ? gameDto.getCornerMarkerDtoList().get(0).getNickname() : null;
            cornerBgColor = !TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNote()) ? gameDto.getCornerMarkerDtoList().get(0).getNote() : null;

        }
        // Three cases. In jump-detail mode corner markers are ignored, and the welfare tag shows
        // only while the current time is at or before the last valid time. Otherwise a name longer
        // than two characters hides the label, for example three characters hides it and two shows
        // it. Otherwise the name and colour are applied.
        if (mCanJumpDetail == 1) {

            if (gameDto.isHasWelfare() && gameDto.getWelfareLastValidTime() != null && System.currentTimeMillis() <= gameDto.getWelfareLastValidTime()) {
                BasicCommonCardUtil.setCornerText(getLabelView(), mContext.getResources().getString(StringRes.label_welfare));
                // The colour resource is read with getString, which is why the ResourceType lint
                // check is suppressed on this method.
                BasicCommonCardUtil.setLabelBg(getLabelView(), mContext.getResources().getString(R.color.yellow_FB6A35));
            } else {
                BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
            }
        } else if (cornerName != null && cornerName.length() > 2) {
            BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
        } else {
            // An empty name or colour goes to the maybe-null view, so a stub that was never
            // inflated stays uninflated instead of being inflated only to show nothing.
            if (!TextUtils.isEmpty(cornerName)) {
                BasicCommonCardUtil.setCornerText(getLabelView(), cornerName);
            } else {
                BasicCommonCardUtil.setCornerText(getLabelViewMaybeNull(), cornerName);
            }
            if (!TextUtils.isEmpty(cornerBgColor)) {
                BasicCommonCardUtil.setLabelBg(getLabelView(), cornerBgColor);
            } else {
                BasicCommonCardUtil.setLabelBg(getLabelViewMaybeNull(), cornerBgColor);
            }
        }
        TraceWeaver.o(130152);
    }


    /**
     * Changes the given DTO in place and returns the same object, so the card code stays on the
     * stored game after the click.
     */
    private GameDto getCommonGameDto(GameDto dto) {
        TraceWeaver.i(130155);
        dto.setGameCardCode("7");// 设置统计卡号
        TraceWeaver.o(130155);
        return dto;
    }

    /**
     * 点击刷新按钮
     */
    public void onClickChangeBtn(final View container, final ResourceDto resourceDto, final CardEventListener callback) {
        TraceWeaver.i(130156);
        if (mItemRoot == null) {
            TraceWeaver.o(130156);
            return;
        }
        // The hash of the tile root keys the animation state, so each tile is throttled on its
        // own.
        final String animatorKey = String.valueOf(mItemRoot.hashCode());
        boolean animatorEnd = CardChangeAnimatorUtil.getInstance().isAnimatorEnd(animatorKey);
        // 正在动画中不允许重复点击
        if (!animatorEnd) {
            TraceWeaver.o(130156);
            return;
        }

        // Rotation needs at least two full pages. With 3 shown, a list of 5 never rotates and a
        // list of 6 does.
        if (mGameList == null || mGameList.size() < mShowGameNum * 2) {
            TraceWeaver.o(130156);
            return;
        }
        if (!(resourceDto instanceof GameListDto)) {
            TraceWeaver.o(130156);
            return;
        }

        GameListDto gameListDto = (GameListDto) resourceDto;
        // 控制是否显示“安装按钮"、点击跳转的页面
        mCanJumpDetail = gameListDto.getCanJumpDetail();
        mShowApkOpenType = gameListDto.getShowApkOpenType();

        // Example: 3 shown, 7 games, tile at position 1 moves 1 → 4 → 0 → 3 → 6 → 2.
        // mShowPlayButton and the margins are not re-read here; they keep their values from the
        // last bind.
        mCurrPosition = (mCurrPosition + mShowGameNum) % mGameList.size();
        GameDto gameDto = mGameList.get(mCurrPosition);
        final GameInfo gameInfo = gameDto.getGameInfo();
        // A game without info keeps the old content, but the index has still advanced, so the next
        // click starts from the new index.
        if (null != gameInfo) {
            CardChangeAnimatorUtil.getInstance().onChangeAnimator(mItemRoot, animatorKey, new ItemChangeListener() {
                {
                    TraceWeaver.i(130130);
                    TraceWeaver.o(130130);
                }

                @Override
                public void onItemChange() {
                    TraceWeaver.i(130132);
                    boolean isSpecialType = gameInfo.getResourceType() == 4;
                    resetTitle(gameDto, isSpecialType);
                    // 安装按钮
                    if (mShowPlayButton == 1) {
                        resetBtn(gameDto, isSpecialType);
                    }
                    resetLabelView(gameDto);
                    TraceWeaver.o(130132);
                }

                @Override
                public void onIconChange() {
                    TraceWeaver.i(130134);
                    resetIcon(gameDto, gameInfo.getResourceType() == 4);
                    TraceWeaver.o(130134);
                }
            });
        }
        // The card callback fires only for the item bound at position 0. That way one click of the
        // change button reports once, not once per item.
        if (mBindPosition == 0) {
            callback.onItemClick(container, null, resourceDto, null);
        }
        TraceWeaver.o(130156);
    }

    /**
     * A ViewStub inflates only once. The null check keeps every later call on the view from the
     * first inflation.
     */
    private COUIInstallLoadProgress getBtn() {
        TraceWeaver.i(130167);
        if (mBtn == null) {
            mBtn = (COUIInstallLoadProgress) mBtnViewStub.inflate();
        }
        TraceWeaver.o(130167);
        return mBtn;
    }

    /**
     * Returns null until getBtn has inflated the button. Callers that only hide it use this one.
     */
    private COUIInstallLoadProgress getBtnMaybeNull() {
        TraceWeaver.i(130169);
        TraceWeaver.o(130169);
        return mBtn;
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int cardIndex, int first, int last) {
        TraceWeaver.i(130159);
        List<ExposureInfo> exposureInfos = new ArrayList<>();
        // Guards keep the modulo below from dividing by zero and stop an out-of-range index after
        // a bind that never filled the list.
        if (mGameList == null || mGameList.isEmpty() || mCurrPosition >= mGameList.size()) {
            TraceWeaver.o(130159);
            return exposureInfos;
        }

        // Example: current 5, 6 games, 3 shown gives exposure indices 0, 1, 2 mapped to games 5, 0
        // and 1.
        for (int i = 0; i < Math.min(mShowGameNum, mGameList.size()); i++) {
            // Exposure reports the mShowGameNum games, at most one per game, starting at the
            // current position, wrapping modulo the list size. This matches the rotation in
            // onClickChangeBtn.
            ExposureInfo exposureInfo = new ExposureInfo(i, mGameList.get((mCurrPosition + i) % mGameList.size()));
            exposureInfos.add(exposureInfo);
        }
        TraceWeaver.o(130159);
        return exposureInfos;
    }

    private COUITagView getLabelView() {
        TraceWeaver.i(130164);
        if (mLabelView == null) {
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        }
        TraceWeaver.o(130164);
        return mLabelView;
    }

    /**
     * Like getBtnMaybeNull, this returns null until getLabelView has inflated the label.
     */
    private COUITagView getLabelViewMaybeNull() {
        TraceWeaver.i(130166);
        TraceWeaver.o(130166);
        return mLabelView;
    }

    public void setMargin(View view, float left, float top, float right, float bottom) {
        TraceWeaver.i(130162);
        // The cast works only if the view's params are FrameLayout.LayoutParams. Each value goes
        // through resourcesDpToPx before it is applied.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = params;
        layoutParams.setMargins(ScreenUtils.resourcesDpToPx(mContext.getResources(), left),
                ScreenUtils.resourcesDpToPx(mContext.getResources(), top),
                ScreenUtils.resourcesDpToPx(mContext.getResources(), right),
                ScreenUtils.resourcesDpToPx(mContext.getResources(), bottom)
        );
        view.setLayoutParams(layoutParams);
        TraceWeaver.o(130162);
    }

    public void onDestroy() {
        TraceWeaver.i(130175);
        // Dropping the reference makes later onPause and onResume calls do nothing until
        // resetTitle creates a new manager.
        mSellingPointManager = null;
        TraceWeaver.o(130175);
    }

    public void onPause() {
        TraceWeaver.i(130173);
        // Only the manager from the latest resetTitle is paused. Managers it replaced are no
        // longer reachable here.
        if (mSellingPointManager != null) {
            mSellingPointManager.disableMarquee();
        }
        TraceWeaver.o(130173);
    }

    public void onResume() {
        TraceWeaver.i(130171);
        if (mSellingPointManager != null) {
            mSellingPointManager.enableMarquee();
        }
        TraceWeaver.o(130171);
    }

    /**
     * 标题及简介
     *
     * @param gameDto gameDto
     * @param isSpecial 是否显示下载样式的简介
     */
    private void resetTitle(final GameDto gameDto, final boolean isSpecial) {
        TraceWeaver.i(130150);
        GameInfo gameInfo = gameDto.getGameInfo();
        mTitleTv.setText(gameInfo.getDisplayName());
        mSubTitleTv.setText(gameDto.getGameShowInfo());
        if (isSpecial) {
            GameDownloadUtils.setSubTextDownload(mSubTitleTv, 12, 0);
            // Copies whatever card code the game holds now, which may be the value an earlier
            // click set through getCommonGameDto.
            gameDto.setGameDownloadCardCode(gameDto.getGameCardCode());
        }

        // 卖点显示
        mSellingPointManager = new SellingPointManager();
        // The selling point replaces the subtitle when the manager says to show it. Otherwise
        // GameDownloadUtils writes a subtitle tag into the same view.
        if (mSellingPointManager.isShowSellingPoint(gameInfo.getPicDisplayInfo())) {
            mSellingPointManager.showSellingPoint(gameInfo.getPicDisplayInfo(), mSubTitleTv, 12, true, false);
        } else {
            GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), mSubTitleTv, 12, 12, 38);
        }

        // A tap on the tile outside the icon and button always reports a plain click, whatever the
        // special or jump-detail flags are.
        mItemRoot.setOnClickListener(v -> {
            if (mCallback == null) {
                return;
            }
            GameDto dto = getCommonGameDto(gameDto);
            mCallback.onItemClick(v, null, dto, null);
        });
        TraceWeaver.o(130150);
    }
}
