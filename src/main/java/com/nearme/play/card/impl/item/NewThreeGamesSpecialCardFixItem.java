/*
 * Renders one cell of a grid card that shows games three to a row, picking a game from a
 * GameListDto by position. createView inflates the cell into the given container and caches its
 * views; the corner label and play button stay as ViewStubs until they are first needed. bindView
 * checks the list and the position, stores the list-level settings in fields, and then
 * bindContainerItemView fills the label, icon, title and button and places the cell by its
 * margins. Click handlers read those fields and the listener when they run, and getExposureData
 * reports from the list copied during the latest bind.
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
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.SellingPointManager;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import id.StringRes;

import java.util.ArrayList;
import java.util.List;

public class NewThreeGamesSpecialCardFixItem extends BaseCardItem {
    private QgRoundedImageView mIconIv;
    private COUIInstallLoadProgress mBtn;
    private QgTextView mTitleTv;
    private QgTextView mSubTitleTv;
    private ViewStub mLabelViewStub;
    private ViewStub mBtnViewStub;
    private COUITagView mLabelView;
    private Context mContext;
    private CardEventListener mCallback;
    /**
     * Copied from the list on each bind. The value 1 turns the label into a welfare label and
     * makes non-download icon clicks carry extra params.
     */
    private int mCanJumpDetail;
    /**
     * Passed to GameDownloadUtils.getGameClickExtra when an icon is clicked in download mode.
     */
    private int mShowApkOpenType;
    /**
     * A copy of the last bound list, so later structural changes to the dto's own list do not
     * reach getExposureData.
     */
    private List<GameDto> mGameList;
    private SellingPointManager mSellingPointManager;
    /**
     * Used as the parent when inflating, and hidden when the bound item has the wrong type or no
     * games.
     */
    private final View mContainerView;
    /**
     * Taken from the list's show style and used as the number of visible cells. Cells whose pos is
     * at or above it are hidden, and exposure reports at most this many games.
     */
    protected int mShowGameNum;
    /**
     * Taken from the list's offset. Only the value 1 shows the play button and uses the taller 173
     * dp row pitch.
     */
    private int mShowPlayButton;

    public NewThreeGamesSpecialCardFixItem(View containerView) {
        TraceWeaver.i(130101);
        mContainerView = containerView;
        TraceWeaver.o(130101);
    }

    @Override
    public View createView(Context context, int code) {
        TraceWeaver.i(130103);
        mContext = context;
        // Inflating against the container with attachToRoot false gives the root layout params
        // generated by that container without adding it. setMargin later casts these params to
        // FrameLayout.LayoutParams.
        mItemRoot = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.three_games_special_item, (ViewGroup) mContainerView, false);
        mIconIv = mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitleTv = mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleTv = mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mLabelViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        mBtnViewStub = mItemRoot.findViewById(R.id.card_game_list_item_btn_view_stub);
        ViewUtils2.applyPressFeedback(mIconIv,mIconIv,true);
        TraceWeaver.o(130103);
        return mItemRoot;
    }

    @Override
    public void bindView(View view, int pos, ResourceDto item, CardEventListener cardEventListener) {
        TraceWeaver.i(130105);
        // A wrong item type hides the whole container, not just this cell.
        if (!(item instanceof GameListDto)) {
            mContainerView.setVisibility(View.GONE);
            TraceWeaver.o(130105);
            return;
        }
        GameListDto gameListDto = (GameListDto) item;
        mShowGameNum = gameListDto.getShowStyle();
        // With show style 3, cells 0 to 2 stay visible and cell 3 onward is hidden before any game
        // data is read.
        if (pos >= mShowGameNum) {
            view.setVisibility(View.GONE);
            TraceWeaver.o(130105);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }
        List<GameDto> gameList = gameListDto.getGameList();
        // An empty or null list hides the whole container.
        if (gameList == null || gameList.isEmpty()) {
            if (mContainerView != null) {
                mContainerView.setVisibility(View.GONE);
            }
            TraceWeaver.o(130105);
            return;
        }
        // Only this cell is hidden here: a 2-game list bound at pos 2 hides this cell, while cells
        // 0 and 1 still bind.
        if (gameList.size() <= pos) {
            mItemRoot.setVisibility(View.GONE);
            TraceWeaver.o(130105);
            return;
        }
        // These fields are overwritten on every bind and read by the click handlers when they run.
        // A click therefore acts on the settings of the latest bind, not on those of the bind that
        // set the handler.
        mCanJumpDetail = gameListDto.getCanJumpDetail();
        mShowPlayButton = gameListDto.getOffset();
        mShowApkOpenType = gameListDto.getShowApkOpenType();
        mCallback = cardEventListener;
        mGameList = new ArrayList<>();
        mGameList.addAll(gameList);
        if (mContainerView != null) {
            // The long press reports the whole list dto rather than the single game, and returns
            // false so the press is not consumed.
            mItemRoot.setOnLongClickListener(v -> {
                if (cardEventListener != null) {
                    cardEventListener.bindView(mItemRoot, gameListDto);
                }
                return false;
            });

        }
        GameDto gameDto = gameList.get(pos);
        bindContainerItemView(gameDto, pos);
        TraceWeaver.o(130105);
    }

    private void bindContainerItemView(GameDto gameDto, int pos) {
        TraceWeaver.i(130109);
        final GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo == null) {
            mItemRoot.setVisibility(View.GONE);
            TraceWeaver.o(130109);
            return;
        }
        // Resource type 4 selects download mode, which changes the subtitle, the button and the
        // click behavior in the reset methods below.
        boolean isDownloadMode = gameInfo.getResourceType() == 4;
        resetLabelView(gameDto);
        resetIcon(gameDto, isDownloadMode);
        resetTitle(gameDto, isDownloadMode);
        if (mShowPlayButton == 1) {
            BasicCommonCardUtil.setBtnVisibility(getBtn(), View.VISIBLE);
            // Cells sit on a three-column grid: column pos % 3 and row pos / 3 give the left and
            // top margins in dp. For pos 4 that is column 1, row 1: left 12 + 108 = 120 dp, and
            // top 173 dp with the button or 140 dp without.
            setMargin(mItemRoot, 12 + (pos % 3) * 108f, 173 * (pos / 3), 0, 0);
            resetBtn(gameDto, isDownloadMode);
        } else {
            setMargin(mItemRoot, 12 + (pos % 3) * 108f, 140 * (pos / 3), 0, 0);
            // Hiding goes through the maybe-null getter, so a button stub that was never inflated
            // stays uninflated.
            BasicCommonCardUtil.setBtnVisibility(getBtnMaybeNull(), View.GONE);
        }
        TraceWeaver.o(130109);
    }

    private void resetBtn(GameDto gameDto, boolean isDownloadMode) {
        TraceWeaver.i(130110);
        // In download mode this method's own click listener is cleared, and the button is handed
        // to GameDownloadUtils in its download form.
        if (isDownloadMode) {
            getBtn().setOnClickListener(null);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, getBtn(), gameDto, true);
        } else {
            // Text and progress are reset before the helper call. The click listener is set after
            // it, so that listener is the one the button holds when this method returns.
            getBtn().setTextId(StringRes.play);
            getBtn().setProgress(0);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, getBtn(), gameDto, false);
            getBtn().setOnClickListener(v -> {
                if (mCallback != null) {
                    GameDto newGameRecordCardDto = getCommonGameDto(gameDto);
                    mCallback.onItemClick(v, null, newGameRecordCardDto, null);
                }
            });
        }
        TraceWeaver.o(130110);
    }

    private void resetTitle(final GameDto gameDto, boolean isDownloadMode) {
        TraceWeaver.i(130111);
        GameInfo gameInfo = gameDto.getGameInfo();
        mTitleTv.setText(gameInfo.getDisplayName());
        // Download mode copies the current card code into the download card code and clears the
        // cell's click listener, so a tap on the cell body does nothing.
        if (isDownloadMode) {
            GameDownloadUtils.setSubTextDownload(mSubTitleTv, 12, 0);
            gameDto.setGameDownloadCardCode(gameDto.getGameCardCode());
            mItemRoot.setOnClickListener(null);
        } else {
            // A new SellingPointManager is built on each non-download bind. It chooses between
            // selling-point text and the tag subtitle, both derived from the game's pic display
            // info.
            mSellingPointManager = new SellingPointManager();
            if (!mSellingPointManager.isShowSellingPoint(gameInfo.getPicDisplayInfo())) {
                GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), mSubTitleTv, 12, 12, 38);
            } else {
                mSellingPointManager.showSellingPoint(gameInfo.getPicDisplayInfo(), mSubTitleTv, 12, true, false);
            }
            mItemRoot.setOnClickListener(v -> {
                if (mCallback == null) {
                    return;
                }
                // getCommonGameDto stamps card code 7 onto this same dto before it is sent, with
                // no exposure params.
                GameDto newGameRecordCardDto = getCommonGameDto(gameDto);
                mCallback.onItemClick(v, null, newGameRecordCardDto, null);
            });
        }
        TraceWeaver.o(130111);
    }

    private void resetIcon(final GameDto gameDto, final boolean isDownloadMode) {
        TraceWeaver.i(130112);
        final GameInfo gameInfo = gameDto.getGameInfo();
        ColorDrawable defDrawable = new ColorDrawable(0x0D000000);
        GameInfo.setGifIconPicUrl(mIconIv, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), defDrawable);
        mIconIv.setOnClickListener(v -> {
            if (mCallback == null) {
                return;
            }
            GameDto newGameRecordCardDto = getCommonGameDto(gameDto);
            // Icon clicks choose their exposure params by mode. Download mode gets extras built
            // from the open type; otherwise a titled ExposureParams is sent when mCanJumpDetail is
            // 1, and no params in any other case.
            if (isDownloadMode) {
                CardEventListener.ExposureParams extra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                mCallback.onItemClick(v, null, newGameRecordCardDto, extra);
            } else {
                if (mCanJumpDetail == 1) {
                    CardEventListener.ExposureParams extra = new CardEventListener.ExposureParams();
                    extra.setTitle("9000");
                    mCallback.onItemClick(v, null, newGameRecordCardDto, extra);
                } else {
                    mCallback.onItemClick(v, null, newGameRecordCardDto, null);
                }
            }
        });
        TraceWeaver.o(130112);
    }

    @SuppressLint("ResourceType")
    private void resetLabelView(GameDto gameDto) {
        TraceWeaver.i(130113);
        // The first corner marker's nickname and note are taken only when non-empty; otherwise
        // they stay null.
        String cornerText = null;
        String bgColor = null;
        if (gameDto.getCornerMarkerDtoList() != null && !gameDto.getCornerMarkerDtoList().isEmpty()) {
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNickname())) {
                cornerText = gameDto.getCornerMarkerDtoList().get(0).getNickname();
            }
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNote())) {
                bgColor = gameDto.getCornerMarkerDtoList().get(0).getNote();
            }
        }
        // When mCanJumpDetail is 1 the corner marker is ignored. A welfare label shows while the
        // current time in epoch milliseconds is at or before the welfare end time; every other
        // case hides the label.
        if (mCanJumpDetail == 1) {
            if (gameDto.isHasWelfare() && gameDto.getWelfareLastValidTime() != null
                    && (System.currentTimeMillis() <= gameDto.getWelfareLastValidTime())) {
                BasicCommonCardUtil.setCornerText(getLabelView(), mContext.getResources().getString(StringRes.has_welfare));
                // The color resource is read with getString and passed as a String, the same type
                // as a marker note. The annotation silences the lint check on that resource type.
                BasicCommonCardUtil.setLabelBg(getLabelView(), mContext.getResources().getString(R.color.yellow_FB6A35));
            } else {
                BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
            }
        } else {
            // A nickname over 2 characters hides the label: a 3-character nickname hides it, while
            // a 2-character one is shown.
            if (cornerText != null && cornerText.length() > 2) {
                BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
            } else {
                // Non-empty text or color inflates the stub. Empty values go to the maybe-null
                // view, so clearing a label that was never used does not inflate it.
                if (!TextUtils.isEmpty(cornerText)) {
                    BasicCommonCardUtil.setCornerText(getLabelView(), cornerText);
                } else {
                    BasicCommonCardUtil.setCornerText(getLabelViewMaybeNull(), cornerText);
                }
                if (!TextUtils.isEmpty(bgColor)) {
                    BasicCommonCardUtil.setLabelBg(getLabelView(), bgColor);
                } else {
                    BasicCommonCardUtil.setLabelBg(getLabelViewMaybeNull(), bgColor);
                }
            }
        }
        TraceWeaver.o(130113);
    }

    /**
     * Mutates and returns the dto it is given, so card code 7 stays on that dto after the click.
     */
    private GameDto getCommonGameDto(GameDto threeGamesSpecialFixDto) {
        TraceWeaver.i(130114);
        threeGamesSpecialFixDto.setGameCardCode("7");
        TraceWeaver.o(130114);
        return threeGamesSpecialFixDto;
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int cardPos, int visibility, int percent) {
        TraceWeaver.i(130115);
        List<ExposureInfo> list = new ArrayList<>();
        // Returns an empty list before any bind, and when cardPos lies past the end of the last
        // bound list.
        if (mGameList == null || mGameList.isEmpty() || cardPos >= mGameList.size()) {
            TraceWeaver.o(130115);
            return list;
        }
        // Reports mShowGameNum entries, at most one per game, starting at cardPos and wrapping
        // around with modulo. For example, with 4 games, cardPos 2 and 3 shown, the indexes are
        // 2, 3 and 0.
        int count = Math.min(mShowGameNum, mGameList.size());
        // When mShowGameNum is zero or negative, count is too and the list comes back empty.
        for (int i = 0; i < count; i++) {
            int index = (cardPos + i) % mGameList.size();
            // Each ExposureInfo gets i, the offset from cardPos, rather than the list index.
            ExposureInfo exposureInfo = new ExposureInfo(i, mGameList.get(index));
            list.add(exposureInfo);
        }
        TraceWeaver.o(130115);
        return list;
    }

    /**
     * Each margin is given in dp and converted to pixels through the context's resources. This
     * needs createView to have set mContext and needs the view's params to be
     * FrameLayout.LayoutParams.
     */
    public void setMargin(View v, float l, float t, float r, float b) {
        TraceWeaver.i(130116);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        layoutParams.setMargins(ScreenUtils.resourcesDpToPx(mContext.getResources(), l),
                ScreenUtils.resourcesDpToPx(mContext.getResources(), t),
                ScreenUtils.resourcesDpToPx(mContext.getResources(), r),
                ScreenUtils.resourcesDpToPx(mContext.getResources(), b));
        v.setLayoutParams(layoutParams);
        TraceWeaver.o(130116);
    }

    /**
     * Inflates the label stub on first use and caches the result, because a ViewStub can be
     * inflated only once.
     */
    private COUITagView getLabelView() {
        TraceWeaver.i(130117);
        if (mLabelView == null) {
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        }
        TraceWeaver.o(130117);
        return mLabelView;
    }

    /**
     * Returns the label only if getLabelView has already inflated it, and null otherwise.
     */
    private COUITagView getLabelViewMaybeNull() {
        TraceWeaver.i(130118);
        TraceWeaver.o(130118);
        return mLabelView;
    }

    /**
     * Uses the same lazy, cached inflation as getLabelView, here for the play button stub.
     */
    private COUIInstallLoadProgress getBtn() {
        TraceWeaver.i(130119);
        if (mBtn == null) {
            mBtn = (COUIInstallLoadProgress) mBtnViewStub.inflate();
        }
        TraceWeaver.o(130119);
        return mBtn;
    }

    /**
     * Null until getBtn has inflated the stub.
     */
    private COUIInstallLoadProgress getBtnMaybeNull() {
        TraceWeaver.i(130120);
        TraceWeaver.o(130120);
        return mBtn;
    }
}
