/*
 * Binds one game from a game-list card into a single row view and lets that row cycle through the
 * list. createView inflates the row layout and looks up its views, so it must run before bindView,
 * which also relies on the context it stores. bindView checks the card data, stores the card-wide
 * settings and a copy of the game list, and then runs the reset helpers for title, button, icon,
 * labels and selling points. onClickChangeBtn moves the row forward by the show count and runs the
 * same helpers inside a change animation. Optional views sit in ViewStubs and are inflated only on
 * first use.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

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
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameDisplayInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.nearme.play.model.data.entity.SellingPoint;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;
import app.card.bind.CardEventListener;
import app.card.bind.ItemChangeListener;
import id.StringRes;
import logging.Logger2;

/**
 * Each instance holds one row, so one card creates one instance per shown slot, and each keeps its
 * own position in the shared game list.
 */
public class VerticalBasicCommonCardItem extends BaseCardItem {

    public static final String TAG = VerticalBasicCommonCardItem.class.getSimpleName();

    /**
     * Compared against mShowContainerType, which bindView takes from the card style; the value
     * picks the click code and enables the detail label.
     */
    protected static final int LIST_ORIENTATION_HORIZONTAL = 1;
    protected static final int LIST_ORIENTATION_VERTICAL = 2;

    //content container.
    private final View mContainerView;
    /**
     * Used only as the parent passed to inflate in createView, so the row gets layout params from
     * it without being attached to it.
     */
    private final ViewGroup mContainerLayout;

    private COUIInstallLoadProgress mBtnView;
    private QgRoundedImageView mIconView;
    private QgTextView mTitleView;
    private QgTextView mSubTitleView;
    private COUITagView mLabel0View;
    private COUITagView mLabelView;
    private ViewStub mLabel0ViewStub;
    private ViewStub mLabelViewStub;
    private ViewStub mSubGameTitleViewStub;
    private QgTextView mSubGameTitleView;
    private Context mContext;
    private ViewStub sellingPointViewStub1;
    private ViewStub sellingPointViewStub2;
    private QgTextView sellingPoint1;
    private QgTextView sellingPoint2;

    /**
     * When this equals 1 and the card is vertical, the row shows the detail label and clicks carry
     * extra exposure params.
     */
    private int mCanJumpDetail;
    private int mShowContainerType;
    private CardEventListener mCallback;
    /**
     * Taken from the card's show style in canShowPreCondition; it caps which positions are shown,
     * sets the step size for onClickChangeBtn and sets how many exposure entries are reported.
     */
    private int mShowGameNum;
    protected List<GameDto> mGameList;
    /**
     * Start of the window of games this row shows; onClickChangeBtn moves it while mBindPosition
     * keeps the slot index set at bind time.
     */
    private int mCurrPosition;
    private int mBindPosition;
    private int mShowApkOpenType;
    private List<Integer> mGameShowTypeList;

    public VerticalBasicCommonCardItem(View containerView) {
        TraceWeaver.i(131150);
        mContainerView = containerView;
        mContainerLayout = containerView.findViewById(R.id.card_component_content);
        TraceWeaver.o(131150);
    }

    /**
     * Hides the row when the game has no info; otherwise a resource type of 4 selects the
     * download-card path in every helper below.
     */
    private void bindContainerItemView(GameDto gameItemDto) {
        TraceWeaver.i(131165);
        final GameInfo gameInfo = gameItemDto.getGameInfo();
        if (gameInfo == null) {
            mItemRoot.setVisibility(View.GONE);
            TraceWeaver.o(131165);
            return;
        }
        mItemRoot.setVisibility(View.VISIBLE);
        boolean isDownloadCard = gameInfo.getResourceType() == 4;

        resetTitle(gameItemDto, isDownloadCard);
        resetBtn(gameItemDto, isDownloadCard);
        resetIcon(gameItemDto, isDownloadCard);
        resetLabelView(gameItemDto);
        resetSellingPoint(gameItemDto);
        TraceWeaver.o(131165);
    }


    /**
     * Each failed check returns false and hides something different. Non-list data or an empty
     * list hides the whole card container. A position at or beyond the show style hides the passed
     * container view. A list too short for this position hides only this row. For example, with
     * show style 3 and two games, position 2 hides just this row. On success both views are made
     * visible again, which undoes a hide left by an earlier bind of a reused view.
     */
    private boolean canShowPreCondition(View containerView, int positionInCard, ResourceDto cardData) {
        TraceWeaver.i(131183);
        if (!(cardData instanceof GameListDto)) {
            mContainerView.setVisibility(View.GONE);
            TraceWeaver.o(131183);
            return false;
        }

        GameListDto gameListDto =  (GameListDto) cardData;
        // mShowGameNum is stored before the later checks, so it changes even when this method
        // returns false.
        mShowGameNum = gameListDto.getShowStyle();
        if (positionInCard >= mShowGameNum) {
            containerView.setVisibility(View.GONE);
            TraceWeaver.o(131183);
            return false;
        }

        List<GameDto> gameList = gameListDto.getGameList();
        if (gameList == null || gameList.isEmpty()) {
            mContainerView.setVisibility(View.GONE);
            TraceWeaver.o(131183);
            return false;
        }

        if (gameList.size() <= positionInCard) {
            mItemRoot.setVisibility(View.GONE);
            TraceWeaver.o(131183);
            return false;
        }

        mContainerView.setVisibility(View.VISIBLE);
        mItemRoot.setVisibility(View.VISIBLE);

        TraceWeaver.o(131183);
        return true;
    }

    /**
     * Returns the leading label view, inflating its stub on first use.
     */
    private COUITagView getLabel0View() {
        TraceWeaver.i(131187);
        if (mLabel0View == null) {
            mLabel0View = (COUITagView) mLabel0ViewStub.inflate();
        }

        TraceWeaver.o(131187);
        return mLabel0View;
    }

    /**
     * Inflates the label stub on first call and returns the same view afterwards.
     */
    private COUITagView getLabelView() {
        TraceWeaver.i(131188);
        if (mLabelView == null) {
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        }
        TraceWeaver.o(131188);
        return mLabelView;
    }

    /**
     * On first use the stub is inflated and the new view gets the selling_point1 id. The current
     * constraints of the row, which must be a ConstraintLayout, are cloned, and the view is
     * anchored below the subtitle, aligned at the start with the title container and
     * bottom-aligned to the vertical centre guide.
     */
    private QgTextView getSellingPoint1() {
        TraceWeaver.i(131189);
        if (sellingPoint1 == null) {
            sellingPoint1 = (QgTextView) sellingPointViewStub1.inflate();
            sellingPoint1.setId(R.id.selling_point1);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) mItemRoot);
            constraintSet.connect(sellingPoint1.getId(), ConstraintSet.BOTTOM, R.id.verticalCenter, ConstraintSet.BOTTOM);
            constraintSet.connect(sellingPoint1.getId(), ConstraintSet.START, R.id.card_game_list_item_title_container, ConstraintSet.START);
            constraintSet.connect(sellingPoint1.getId(), ConstraintSet.TOP, R.id.card_game_list_item_sub_title, ConstraintSet.BOTTOM);
            constraintSet.applyTo((ConstraintLayout) mItemRoot);
        }
        TraceWeaver.o(131189);
        return sellingPoint1;
    }

    /**
     * Anchors to the view with id selling_point1, so the first selling point must be inflated
     * before this runs; resetSellingPoint always fetches point 1 before point 2.
     */
    private QgTextView getSellingPoint2() {
        TraceWeaver.i(131191);
        if (sellingPoint2 == null) {
            sellingPoint2 = (QgTextView) sellingPointViewStub2.inflate();
            sellingPoint2.setId(R.id.selling_point2);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) mItemRoot);
            constraintSet.connect(sellingPoint2.getId(), ConstraintSet.BOTTOM, R.id.selling_point1, ConstraintSet.BOTTOM);
            constraintSet.connect(sellingPoint2.getId(), ConstraintSet.START, R.id.selling_point1, ConstraintSet.END);
            constraintSet.connect(sellingPoint2.getId(), ConstraintSet.TOP, R.id.selling_point1, ConstraintSet.TOP);
            constraintSet.applyTo((ConstraintLayout) mItemRoot);
        }
        TraceWeaver.o(131191);
        return sellingPoint2;
    }

    /**
     * Lazily inflates the sub-title stub; setBasicTvDesc calls this only when a summary line is
     * needed.
     */
    private QgTextView getSubGameTitleView() {
        TraceWeaver.i(131186);
        if (mSubGameTitleView == null) {
            mSubGameTitleView = (QgTextView) mSubGameTitleViewStub.inflate();
        }
        TraceWeaver.o(131186);
        return mSubGameTitleView;
    }

    /**
     * 更新按钮显示
     *
     */
    private void resetBtn(GameDto gameItemDto, boolean isDownloadCard) {
        TraceWeaver.i(131172);
        // Text and a 14dp text size are set again on every bind because the button may come from
        // an earlier game.
        mBtnView.setTextId(StringRes.installButtonText);
        mBtnView.setTextSize(ScreenUtils.resourcesDpToPx(mContext.getResources(), 14.0f));
        if (isDownloadCard) {
            //直接下载卡片新增按钮点击
            gameItemDto.setGameDownloadCardCode("8");
            mBtnView.setOnClickListener(null);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnView, gameItemDto, true);
        } else {
            //重置按钮更新
            mBtnView.setProgress(0);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback,
                    mBtnView,
                    gameItemDto,
                    false);
            mBtnView.setOnClickListener(v -> {
                if (mCallback != null) {
                    // The card code is set when the click happens, from the orientation at that
                    // moment: "7" for horizontal, otherwise "8".
                    gameItemDto.setGameCardCode(
                            mShowContainerType == LIST_ORIENTATION_HORIZONTAL ? "7" : "8");
                    mCallback.onItemClick(v, null, gameItemDto, null);
                }
            });
        }
        TraceWeaver.o(131172);
    }

    private void resetIcon(GameDto gameItemDto, boolean isDownloadCard) {
        TraceWeaver.i(131174);
        GameInfo gameInfo = gameItemDto.getGameInfo();
        // Colour placeholder shown until the icon URL or dynamic icon loads.
        Drawable drawable = new ColorDrawable(218103808);
        GameInfo.setGifIconPicUrl(mIconView, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), drawable);
        // Both the whole row and the icon get the same click handling.
        bindClickListener(mItemRoot, gameItemDto, isDownloadCard);
        bindClickListener(mIconView, gameItemDto, isDownloadCard);
        TraceWeaver.o(131174);
    }

    private void resetLabelView(GameDto gameItemDto) {
        TraceWeaver.i(131176);
        GameInfo gameInfo = gameItemDto.getGameInfo();
        // Only the first corner-marker profile is read: its nickname becomes the label text and
        // its note is passed as the label background.
        List<UserProfileDto> profileDtoList = gameItemDto.getCornerMarkerDtoList();
        String nickname = null;
        String cornerText = null;
        if (profileDtoList != null && profileDtoList.size() > 0) {
            if (!TextUtils.isEmpty(profileDtoList.get(0).getNickname())) {
                nickname = profileDtoList.get(0).getNickname();
            }
            if (!TextUtils.isEmpty(profileDtoList.get(0).getNote())) {
                cornerText = profileDtoList.get(0).getNote();
            }
        }

        // In vertical cards that can jump to details, the detail label text and the blue colour
        // replace any values from the corner marker. The leading welfare label shows only when the
        // game has welfare, an end time is present and the current time is not past that end time.
        if (mShowContainerType == LIST_ORIENTATION_VERTICAL && mCanJumpDetail == 1) {
            boolean hasWelfare = gameItemDto.isHasWelfare() && gameItemDto.getWelfareLastValidTime() != null && System.currentTimeMillis() <= gameItemDto.getWelfareLastValidTime();
            if (hasWelfare) {
                Logger2.info(TAG, "福利 label === > " + gameItemDto.getGameInfo().getDisplayName());
                setCorner0Text(getLabel0View(), mTitleView, mContext.getResources().getString(StringRes.welfareLabel));
                // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six hex digits, so
                // 0xFF3366CC becomes "#3366CC".
                BasicCommonCardUtil.setLabelBg(getLabel0View(), String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(mContext, R.color.coui_color_orange_light))));
            } else {
                // Passing the field rather than the getter leaves a stub that was never inflated
                // uninflated; setCorner0Text returns early on null.
                setCorner0Text(mLabel0View, mTitleView, null);
            }
            nickname = mContext.getResources().getString(StringRes.detailLabel);
            cornerText = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(mContext, R.color.coui_color_blue));
        } else {
            setCorner0Text(mLabel0View, mTitleView, null);
        }

        // The label is dropped only when both texts are long: a name over 6 characters and a
        // nickname over 5. For example, a 12-character name with an 11-character nickname hides
        // it, while the same name with a 4-character nickname keeps it.
        boolean shouldNotDisplay = !TextUtils.isEmpty(gameInfo.getDisplayName()) && gameInfo.getDisplayName().length() > 6 && nickname != null && nickname.length() > 5;
        if (shouldNotDisplay) {
            // long title together with a long label: hide the label.
            BasicCommonCardUtil.setCornerText(mLabelView, null);
        } else {
            BasicCommonCardUtil.setCornerText(getLabelView(), nickname);
            BasicCommonCardUtil.setLabelBg(getLabelView(), cornerText);
        }
        TraceWeaver.o(131176);
    }

    /**
     * Shows at most two selling points, taken from the first two entries of the list; any further
     * entries are ignored.
     */
    private void resetSellingPoint(GameDto gameItemDto) {
        TraceWeaver.i(131169);
        final GameDisplayInfo gameDisplayInfo = gameItemDto.getGameInfo().getPicDisplayInfo();
        List<SellingPoint> sellingPointList = gameDisplayInfo == null ? null : gameDisplayInfo.getSellingPointList();
        // Without display info or selling points, the views are hidden only if they have already
        // been inflated, so stubs that were never used stay uninflated.
        if (sellingPointList == null || sellingPointList.isEmpty()) {
            if (sellingPoint1 != null) {
                sellingPoint1.setVisibility(View.GONE);
            }
            if (sellingPoint2 != null) {
                sellingPoint2.setVisibility(View.GONE);
            }
            TraceWeaver.o(131169);
            return;
        }

        final SellingPoint sellingPoint = sellingPointList.get(0);
        final QgTextView sellingPointView1 = getSellingPoint1();
        sellingPointView1.setText(sellingPoint.getSubtitle());

        // The icon is requested at 10dp square and the same size is used for the drawable bounds
        // below.
        final int size = ScreenUtils.dpToPx(mContext, 10.0f);
        ColorImageLoader.loadImageSized(mContext, sellingPoint.getIconUrl(), size, size, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s) {
                TraceWeaver.i(131128);
                TraceWeaver.o(131128);
            }

            @Override
            public boolean onLoadingFailed(String imageUri, Exception failReason) {
                TraceWeaver.i(131129);
                TraceWeaver.o(131129);
                return false;
            }

            @Override
            public boolean onLoadingComplete(String imageUri, Bitmap loadedImage) {
                TraceWeaver.i(131130);
                Resources r = mContext.getResources();
                Drawable drawable = new BitmapDrawable(r, loadedImage);
                // setCompoundDrawables draws using the drawable's own bounds, so without them the
                // icon would not get its 10dp size.
                drawable.setBounds(new Rect(0, 0, size, size));
                sellingPointView1.setCompoundDrawables(drawable, null, null, null);
                TraceWeaver.o(131130);
                return false;
            }
        });
        // The text view is shown at once; the icon is added later when the load completes.
        sellingPointView1.setVisibility(View.VISIBLE);


        if (sellingPointList.size() > 1) {
            // The local name shadows the view field only inside this branch; the else branch below
            // refers to the view field.
            final SellingPoint sellingPoint2 = sellingPointList.get(1);
            final QgTextView sellingPointView2 = getSellingPoint2();
            sellingPointView2.setText(sellingPoint2.getSubtitle());
            ColorImageLoader.loadImageSized(mContext, sellingPoint2.getIconUrl(), size, size, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s) {
                    TraceWeaver.i(131132);
                    TraceWeaver.o(131132);
                }

                @Override
                public boolean onLoadingFailed(String imageUri, Exception failReason) {
                    TraceWeaver.i(131133);
                    TraceWeaver.o(131133);
                    return false;
                }

                @Override
                public boolean onLoadingComplete(String imageUri, Bitmap loadedImage) {
                    TraceWeaver.i(131134);
                    Resources r = mContext.getResources();
                    Drawable drawable = new BitmapDrawable(r, loadedImage);
                    drawable.setBounds(new Rect(0, 0, size, size));
                    sellingPointView2.setCompoundDrawables(drawable, null, null, null);
                    TraceWeaver.o(131134);
                    return false;
                }
            });
            sellingPointView2.setVisibility(View.VISIBLE);
        } else {
            // A single selling point hides a second view left from an earlier game, if one was
            // inflated.
            if (sellingPoint2 != null) {
                sellingPoint2.setVisibility(View.GONE);
            }
        }
        TraceWeaver.o(131169);

    }

    private void resetTitle(GameDto gameDto, boolean isDownloadCard) {
        TraceWeaver.i(131173);
        GameInfo gameInfo = gameDto.getGameInfo();
        //设置显示的名字
        mTitleView.setText(gameInfo.getDisplayName());
        //设置显示的内容
        int showType = GameDownloadUtils.getGameShowType(gameInfo.getResourceType(), mGameShowTypeList);
        boolean hasIcon = GameDataUtils.hasDownloadIcon(gameDto, showType);
        // The download drawable appears only for download cards that pass hasDownloadIcon, with
        // 4dp padding. Every other case clears the drawable and padding so a reused subtitle loses
        // the icon from an earlier game.
        if (isDownloadCard) {
            if (hasIcon) {
                Drawable drawable = mContext.getDrawable(R.drawable.card_item_game_download);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),  drawable.getMinimumHeight());
                mSubTitleView.setCompoundDrawables(drawable, null, null, null);
                mSubTitleView.setCompoundDrawablePadding(ScreenUtils.resourcesDpToPx(mSubTitleView.getContext().getResources(), 4.0f));
            } else {
                mSubTitleView.setCompoundDrawables(null, null, null, null);
                mSubTitleView.setCompoundDrawablePadding(0);
            }
        } else {
            mSubTitleView.setCompoundDrawables(null, null, null, null);
            mSubTitleView.setCompoundDrawablePadding(0);
        }
        setBasicTvDesc(showType, gameDto);
        TraceWeaver.o(131173);
    }


    /**
     * Codes and exposure params are worked out at click time from the fields current then.
     * Download cards send params from mShowApkOpenType. Vertical cards that can jump to details
     * send params titled "9000". All other clicks send none, and nothing is sent without a
     * callback.
     */
    public void bindClickListener(View mItemView, GameDto gameItemDto, boolean isDownloadCard) {
        TraceWeaver.i(131175);
        mItemView.setOnClickListener(v -> {
            if (mCallback != null) {
                if (isDownloadCard) {
                    //直接下载卡片,游戏点击
                    gameItemDto.setGameDownloadCardCode("8");
                    CardEventListener.ExposureParams exposureParams = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                    mCallback.onItemClick(v, null, gameItemDto, exposureParams);
                } else {
                    //正常游戏点击
                    gameItemDto.setGameCardCode(
                            mShowContainerType == LIST_ORIENTATION_HORIZONTAL ? "7" : "8");
                    if (mShowContainerType == LIST_ORIENTATION_VERTICAL && mCanJumpDetail == 1) {
                        //便捷游戏卡片点击
                        CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
                        exposureParams.setTitle("9000");
                        mCallback.onItemClick(v, null, gameItemDto, exposureParams);
                    } else {
                        //统一建立游戏点击
                        mCallback.onItemClick(v, null, gameItemDto, null);
                    }
                }
            }
        });
        TraceWeaver.o(131175);
    }

    @Override
    public void bindView(View containerView, int positionInCard, ResourceDto cardData, CardEventListener cardCallback) {
        TraceWeaver.i(131159);
        // canShowPreCondition has already set the visibility, so a failed check needs no more work
        // here.
        if(!canShowPreCondition(containerView, positionInCard, cardData)) {
            TraceWeaver.o(131159);
            return;
        }
        GameListDto gameListDto = (GameListDto) cardData;
        List<GameDto> gameItemDtoList = gameListDto.getGameList();
        int position = positionInCard;
        mCanJumpDetail = gameListDto.getCanJumpDetail();
        mShowContainerType = gameListDto.getCardStyle();
        mShowApkOpenType = gameListDto.getShowApkOpenType();
        mGameShowTypeList = gameListDto.getGameShowTypeList();
        mCallback = cardCallback;
        // A copy of the list is kept, so onClickChangeBtn and getExposureData keep working on the
        // list as it was at bind time.
        mGameList = new ArrayList<>();
        mGameList.addAll(gameItemDtoList);
        GameDto gameItemDto = gameItemDtoList.get(position);
        // Both positions start at the slot index; only mCurrPosition moves later.
        mCurrPosition = position;
        mBindPosition = position;
        if (mContainerView != null) {
            // Returning false leaves the long press unconsumed after the card callback is
            // notified.
            mItemRoot.setOnLongClickListener(v -> {
                if (cardCallback != null) {
                    Logger2.debug(TAG, "setOnLongClickListener");
                    cardCallback.bindView(mItemRoot, gameListDto);
                }
                return false;
            });
        }
        bindContainerItemView(gameItemDto);
        TraceWeaver.o(131159);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(131153);
        // The context is stored for the later resource and image calls, so bindView must not run
        // before this.
        mContext = context;
        mItemRoot = LayoutInflater.from(context)
                .inflate(R.layout.new_vertical_basic_card_item, mContainerLayout, false);
        mIconView = mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitleView = mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleView = mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mLabel0ViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label0_view_stub);
        mLabelViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        mBtnView = mItemRoot.findViewById(R.id.card_game_list_item_progress);
        mSubGameTitleViewStub = mItemRoot.findViewById(R.id.card_game_download_list_item_sub_title_view_stub);
        sellingPointViewStub1 = mItemRoot.findViewById(R.id.selling_point1);
        sellingPointViewStub2 = mItemRoot.findViewById(R.id.selling_point2);
        TraceWeaver.o(131153);
        return mItemRoot;
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto parent, int cardPos, int childPos, int childAllPos) {
        TraceWeaver.i(131182);
        // Each ExposureInfo gets the slot index i, not the list index of the game.
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        if (mGameList == null || mGameList.isEmpty() || mCurrPosition >= mGameList.size()) {
            TraceWeaver.o(131182);
            return exposureInfoList;
        }

        for (int i = 0; i < Math.min(mShowGameNum, mGameList.size()); i++) {
            // This reports mShowGameNum entries, at most one per game, starting at mCurrPosition
            // and wraps around the list. Example: start 6, 3 shown, list of 8 gives items 6, 7
            // and 0. With an mShowGameNum of zero the list stays empty.
            exposureInfoList.add(new ExposureInfo(i, mGameList.get((mCurrPosition + i) % mGameList.size())));
        }
        TraceWeaver.o(131182);
        return exposureInfoList;
    }

    /**
     * Runs for each row of the card when the change button is pressed. It does nothing while this
     * row's animation, keyed by the row's hash code, is still running, or when the list has fewer
     * than two full windows. For example, with 3 shown and 8 games the step is allowed, and a row
     * at position 6 moves to (6 + 3) % 8 = 1.
     */
    public void onClickChangeBtn(View parent, ResourceDto cardData, CardEventListener cardCallback){
        TraceWeaver.i(131179);
        if (mItemRoot == null) {
            TraceWeaver.o(131179);
            return;
        }

        final String tag = String.valueOf(mItemRoot.hashCode());
        if (!CardChangeAnimatorUtil.getInstance().isAnimatorEnd(tag)) {
            TraceWeaver.o(131179);
            return;
        }

        if (mGameList == null || mGameList.size() < 2 * mShowGameNum) {
            TraceWeaver.o(131179);
            return;
        }

        if (!(cardData instanceof GameListDto)) {
            TraceWeaver.o(131179);
            return;
        }

        GameListDto gameListDto = (GameListDto) cardData;

        mShowApkOpenType = gameListDto.getShowApkOpenType();
        mCurrPosition = (mCurrPosition + mShowGameNum) % mGameList.size();
        final GameDto gameDto = mGameList.get(mCurrPosition);
        final GameInfo gameInfo = gameDto.getGameInfo();

        if (gameInfo != null) {
            // The animator calls back twice: onItemChange refreshes text, button, labels and
            // selling points, and onIconChange refreshes the icon and click listeners.
            CardChangeAnimatorUtil.getInstance().onChangeAnimator(mItemRoot, tag, new ItemChangeListener() {

                @Override
                public void onItemChange() {
                    TraceWeaver.i(131136);
                    boolean isDownloadCard = gameInfo.getResourceType() == 4;

                    resetTitle(gameDto, isDownloadCard);
                    resetBtn(gameDto, isDownloadCard);
                    resetLabelView(gameDto);
                    resetSellingPoint(gameDto);
                    TraceWeaver.o(131136);
                }

                @Override
                public void onIconChange() {
                    TraceWeaver.i(131137);
                    resetIcon(gameDto, gameInfo.getResourceType() == 4);
                    TraceWeaver.o(131137);
                }
            });
        }
        // The card callback is sent only by the item bound at position 0, so it is reported once
        // per change rather than once per item.
        if (mBindPosition == 0) {
            cardCallback.onItemClick(parent, null, cardData, null);
        }
        TraceWeaver.o(131179);
    }

    public void setBasicTvDesc(int showTypeValue, GameDto gameDto) {
        TraceWeaver.i(131178);
        // With the new show config, the summary line needs a summary show type plus more than one
        // show type. Otherwise it depends only on the show type being one of two one-word types.
        boolean needShowSubGameTitle = gameDto.isNewGameShowConfig() ?
                GameDataUtils.hasSummaryShowType(gameDto) && GameDataUtils.getGameShowTypeCount(gameDto) > 1 :
                showTypeValue == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_ONE_WORD.getIntType() ||
                        showTypeValue == GameShowType.TAG_AND_ONLINE_COUNT_ONE_WORD.getIntType();
        if(needShowSubGameTitle){
            BasicCommonCardUtil.setSubGameTitleText(getSubGameTitleView(), gameDto.getGameInfo().getSummary(), mIconView);
        }else{
            // Passing the field leaves the sub-title stub uninflated when it was never needed.
            BasicCommonCardUtil.setSubGameTitleText(mSubGameTitleView, null, mIconView);
        }
        mSubTitleView.setText(gameDto.getGameShowInfo());
        TraceWeaver.o(131178);
    }

    /**
     * A null label view returns before the title width changes. Otherwise the title is limited to
     * 118dp without a leading label and to 80dp with one, which leaves room for the label.
     */
    public void setCorner0Text(COUITagView corner0View, QgTextView titleView, String text) {
        TraceWeaver.i(131177);
        if (corner0View == null) {
            TraceWeaver.o(131177);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            corner0View.setVisibility(View.GONE);
            titleView.setMaxWidth(ScreenUtils.resourcesDpToPx(mContext.getResources(), 118.0f));
        } else {
            corner0View.setVisibility(View.VISIBLE);
            corner0View.setTagText(text);
            titleView.setMaxWidth(ScreenUtils.resourcesDpToPx(mContext.getResources(), 80.0f));
        }
        TraceWeaver.o(131177);
    }
}
