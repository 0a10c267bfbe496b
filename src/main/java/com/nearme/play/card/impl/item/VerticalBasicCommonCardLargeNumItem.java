/*
 * Binds one game from a GameListData into a row showing an icon, title, description, up to two tag
 * labels and an install/play button, and reports clicks and exposure to a CardEventListener.
 * createView must run first: it stores the Context, finds the child views and creates the two game
 * lists. bindView hides rows at or past the list's show count. At position 0 it refills those
 * lists and, when a container view was given, adds a long-click handler and sends one expose event
 * per game package; it then hands the game at its position to bindContainerView. bindContainerView
 * chooses the button, description icon, labels and click routing from the game's status and the
 * container flags saved by bindView.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import dialog.ColorParser;
import ao.FontScaleUtils;

import logging.Logger;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.CardFrameLayout;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListData;
import com.nearme.play.model.data.entity.GameInfo;
import qi.ImageLoader;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import util.DensityUtil;

/**
 * 基础卡片（图标，标题，描述，渠道标）
 */
public class VerticalBasicCommonCardLargeNumItem extends BaseCardItem {

    protected final static int LIST_ORIENTATION_HORIZONTAL = 1;
    protected final static int LIST_ORIENTATION_VERTICAL = 2;
    public static final String TAG = VerticalBasicCommonCardLargeNumItem.class.getSimpleName();
    /**
     * Refilled from the list's games each time position 0 is bound.
     */
    protected List<GameDto> mGameList;
    /**
     * Feeds getExposureData. It is cleared at position 0 and refilled by initData, which runs only
     * when mContainerView is non-null.
     */
    protected List<GameDto> mStatGameList;
    /**
     * Set in createView by casting mContainerView, so a non-null container that is not a
     * CardFrameLayout makes createView throw ClassCastException.
     */
    protected CardFrameLayout mContentContainer;

    private RelativeLayout mContainerFirst;

    private QgRoundedImageView mIcon;
    private QgTextView mTitle;
    private QgTextView mSubTitle;
    private COUITagView mLabel;

    /**
     * Left-hand label used for the welfare tag; showing it narrows the title to 80dp in
     * setCorner0Text.
     */
    private COUITagView mLabel0;

    private COUIInstallLoadProgress mBtnInstallLoadProgress;
    private QgTextView mSubGameTitle;

    private int mCanJumpDetail;//能否跳详情页
    private int mShowContainerType;//容器用于展示类型，  1 单纯展示游戏  2 可跳转->跳详情页
    /**
     * Passed to GameDownloadUtils.getGameClickExtra when a status-4 game's row is clicked.
     */
    private int mShowApkOpenType;

    /**
     * Created in createView and passed as the default drawable to ImageLoader.loadCoverImage.
     */
    private Drawable mIconDefaultDrawable;

    private CardEventListener mCallback;
    /**
     * Combined with the game status in GameDownloadUtils.getGameShowType to pick the description
     * style.
     */
    private List<Integer> mGameShowTypeList;

    private Context mContext;
    /**
     * Row count to show, taken from the list on every bind; positions at or beyond it are hidden.
     */
    private int mShowGameNum;


    /**
     * May be null, in which case bindView skips the long-click handler and initData.
     */
    private final View mContainerView;
    public VerticalBasicCommonCardLargeNumItem(View containerView) {
        TraceWeaver.i(126837);
        mContainerView = containerView;
        TraceWeaver.o(126837);
    }

    /**
     * Applies the same alpha to each non-null text, label and button view; the icon is left
     * unchanged. bindView passes 1, so rows are drawn fully opaque.
     */
    private void bindContainerAlpha(QgTextView title, QgTextView subTitle,
                                    COUITagView label, COUITagView label0,
                                    COUIInstallLoadProgress buttonInstallLoadProgress, QgTextView subGameTitle, int alpha) {
        TraceWeaver.i(126854);
        if (title != null) {
            title.setAlpha(alpha);
        }

        if (label != null) {
            label.setAlpha(alpha);
        }

        if (subTitle != null) {
            subTitle.setAlpha(alpha);
        }

        if (label0 != null) {
            label0.setAlpha(alpha);
        }

        if (buttonInstallLoadProgress != null) {
            buttonInstallLoadProgress.setAlpha(alpha);
        }

        if (subGameTitle != null) {
            subGameTitle.setAlpha(alpha);
        }
        TraceWeaver.o(126854);
    }

    /**
     * gameDto must be non-null, because the log line dereferences it before checking its info. If
     * getGameInfo() is null, nothing is bound. label0 is null-checked on the welfare path, but
     * title, subTitle, label and the button are used directly.
     */
    public void bindContainerView(RelativeLayout containerFirstView, QgTextView title, QgTextView subTitle, COUITagView label0, COUITagView label, QgImageView icon, GameDto gameDto, int alpha , COUIInstallLoadProgress buttonInstallLoadProgress, QgTextView subGameTitle) {
        TraceWeaver.i(126843);
        Logger.info(TAG,"bindContainerView gameDto = " + (gameDto.getGameInfo() != null ? gameDto.getGameInfo().getName() : null));
        final GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo != null) {
            title.setText(gameInfo.getName());
            int mGameShowType = GameDownloadUtils.getGameShowType(gameInfo.getStatus(), mGameShowTypeList);
            boolean hasDownloadIcon = GameDataUtils.hasDownloadIcon(gameDto, mGameShowType);
            // Status 4 shows an optional download icon before the description and binds the button
            // with the flag true. Every other status resets the button to the play text with zero
            // progress and binds it with false.
            if (gameInfo.getStatus() == 4) {
                //展示下载icon
                if (hasDownloadIcon) {
                    Drawable drawable = mContext.getDrawable(R.drawable.card_item_game_download);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first; without bounds the icon would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    subTitle.setCompoundDrawables(drawable, null, null, null);
                    subTitle.setCompoundDrawablePadding(DensityUtil.dpToPx(subTitle.getContext().getResources(), 4));
                } else {
                    // A previous bind may have set the download icon, so it is cleared along with
                    // its padding.
                    subTitle.setCompoundDrawables(null, null, null, null);
                    subTitle.setCompoundDrawablePadding(0);
                }
                gameDto.setGameDownloadCardCode("8");
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, buttonInstallLoadProgress, gameDto, true);
            } else {
                subTitle.setCompoundDrawables(null, null, null, null);
                subTitle.setCompoundDrawablePadding(0);
                buttonInstallLoadProgress.setTextId(R.string.card_text_play);
                buttonInstallLoadProgress.setProgress(0);
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, buttonInstallLoadProgress, gameDto, false);
                // The button click for non-status-4 games reports the item with no extra params
                // after setting the card code.
                buttonInstallLoadProgress.setOnClickListener(v -> {
                    if (mCallback != null) {
                        GameDto thisGameDto = getCommonGameDto(gameDto);
                        mCallback.onItemClick(v, null, thisGameDto, null);
                    }
                });
            }
            // Text and colour come from the first corner marker, and empty strings become null.
            // The detail-jump branch below may overwrite both.
            String corner0Text = null;
            String corner0Color = null;
            if(gameDto.getCornerMarkerDtoList() != null && gameDto.getCornerMarkerDtoList().size() > 0) {
                corner0Text = !TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getText()) ? gameDto.getCornerMarkerDtoList().get(0).getText():null;
                corner0Color = !TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getColor()) ? gameDto.getCornerMarkerDtoList().get(0).getColor():null;
            }
            GameDownloadUtils.setBasicTvDesc(subTitle, subGameTitle, icon, mGameShowType, gameDto);

            //设置图标
            ImageLoader.loadCoverImage(icon, gameInfo.getIconUrl(), gameInfo.getBackupUrl(), mIconDefaultDrawable);

            // Requires the title's parent to use LinearLayout params, or the cast throws. The
            // 118dp cap is set before setCorner0Text, so its 80dp cap wins when the welfare label
            // shows.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            title.setMaxWidth(DensityUtil.dpToPx(mContext.getResources(), 118));
            title.setLayoutParams(layoutParams);


            //控制 游戏标签 + 跳详情页  以两个标签展示，分别为 福利 与 游戏标签
            if (mShowContainerType == 2 && mCanJumpDetail == 1) {
                if(gameDto.isHasWelfare() && gameDto.getWelfareLastValidTime() != null && System.currentTimeMillis() <= gameDto.getWelfareLastValidTime()){
                    Logger.debug(TAG,"福利 label === > " + gameDto.getGameInfo().getName());
                    setCorner0Text(label0, title, mContext.getResources().getString(R.string.game_welfare_label));
                    setLabel0Bg(label0, ContextCompat.getColor(mContext, R.color.coui_color_orange_light));
                }else {
                    if(label0 != null){
                        label0.setVisibility(View.GONE);
                    }
                }
                corner0Text = mContext.getResources().getString(R.string.game_detail_label);
                // Masking drops the alpha byte so ColorParser gets an RGB string, for example
                // 0xFF2A7FFF becomes "#2A7FFF".
                corner0Color = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(mContext, R.color.coui_color_blue)));
            } else {
                label0.setVisibility(View.GONE);
            }
            // The label is hidden only when both texts are long. A 7-character name with a
            // 6-character corner text hides it, while a 6-character name keeps it.
            boolean isExceedWord = !TextUtils.isEmpty(gameInfo.getName()) && gameInfo.getName().length() > 6 && corner0Text != null && corner0Text.length() > 5;
            if (isExceedWord) {
                label.setVisibility(View.GONE);
            } else {
                // A null text hides the label, and a null colour leaves its previous colour in
                // place.
                setCornerText(label, corner0Text);
                setLabelBg(label, corner0Color);
            }
            // Routing is checked in order: status 4 takes the open-type extra, then a detail-jump
            // container sends source code 9000, and anything else sends no extra. The flags are
            // read from fields at click time, not bind time.
            containerFirstView.setOnClickListener(v -> {
                if (mCallback != null) {
                    GameDto thisGameDto = getCommonGameDto(gameDto);
                    if (gameInfo.getStatus() == 4) {
                        CardEventListener.ExposureParams gameClickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                        mCallback.onItemClick(v, null, thisGameDto, gameClickExtra);
                    } else if (mShowContainerType == 2 && mCanJumpDetail == 1) {
                        CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
                        gameClickExtra.setSourceCode("9000");//卡片跳详情页
                        mCallback.onItemClick(v, null, thisGameDto, gameClickExtra);
                    } else {
                        mCallback.onItemClick(v, null, thisGameDto, null);
                    }
                }
            });

            bindContainerAlpha(title, subTitle, label, label0, buttonInstallLoadProgress, subGameTitle, alpha);
        }
        TraceWeaver.o(126843);
    }

    /**
     * Mutates and returns the same dto, setting card code "7" for container type 1 and "8" for any
     * other type.
     */
    private GameDto getCommonGameDto(GameDto gameDto) {
        TraceWeaver.i(126845);
        gameDto.setGameCardCode(mShowContainerType == 1 ? "7" : "8");
        TraceWeaver.o(126845);
        return gameDto;
    }

    /**
     * Only GameListData is handled; other resources leave the view untouched.
     */
    @Override
    public void bindView(View contentView, int position, ResourceDto resourceDto, CardEventListener callback) {
        TraceWeaver.i(126839);
        if (resourceDto instanceof GameListData) {
            GameListData gameList = (GameListData) resourceDto;
            mShowGameNum = gameList.getShowGameNum();
            if (position < mShowGameNum) {
                Logger.info(TAG,"bindView 111111 position = " + position +  " mShowGameNum = " + mShowGameNum + " " + ((GameListData) resourceDto).getTitle());
            }
            if (position < mShowGameNum) {
                contentView.setVisibility(View.VISIBLE);
                mContainerFirst.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
                TraceWeaver.o(126839);
                return;
            }
            // The first row gets only bottom padding of 8dp, and later rows get 8dp top and
            // bottom.
            if (gameList.isFirstRow()) {
                mContainerFirst.setPadding(0, 0, 0, DensityUtil.dpToPx(mContext.getResources(), 8));
            } else {
                mContainerFirst.setPadding(0, DensityUtil.dpToPx(mContext.getResources(),8), 0, DensityUtil.dpToPx(mContext.getResources(),8));
            }
            // Stored in fields that bindContainerView and the click lambdas read later.
            mCanJumpDetail = gameList.getCanJumpDetail();
            mShowContainerType = gameList.getContainerType();
            mShowApkOpenType = gameList.getShowApkOpenType();
            mGameShowTypeList = gameList.getGameShowTypeList();

            mCallback = callback;
            // Only the bind for position 0 resets the lists and sends expose events, rather than
            // every position doing so.
            if (position == 0) {
                if (mGameList != null) {
                    if (!mGameList.isEmpty()) {
                        mGameList.clear();
                    }
                    mGameList.addAll(gameList.getGames());
                }

                if (mStatGameList != null && !mStatGameList.isEmpty()) {
                    mStatGameList.clear();
                }

                if (mContainerView != null) {
                    // Returning false leaves the long press unconsumed.
                    mContainerView.setOnLongClickListener(v -> {
                        if (callback != null) {
                            Logger.info(TAG, "setOnLongClickListener");
                            callback.bindView(mContainerView, gameList);
                        }
                        return false;
                    });
                    // Runs after mCallback is set above, because syncGamesDownload does nothing
                    // without a callback.
                    initData(gameList);
                }

            }

            if ((gameList.getGames() != null)) {
                List<GameDto> gameDtoList = gameList.getGames();
                // The show count can exceed the real list. With a show count of 5 and 3 games,
                // position 3 is hidden here.
                if (gameDtoList == null || gameDtoList.size() <= position) {
                    contentView.setVisibility(View.GONE);
                    TraceWeaver.o(126839);
                    return;
                }
                GameDto gameDto = gameDtoList.get(position);
                if (gameDto != null) {
                    bindContainerView(mContainerFirst, mTitle, mSubTitle, mLabel0, mLabel, mIcon, gameDto, 1, mBtnInstallLoadProgress, mSubGameTitle);
                } else {
                    Logger.debug(TAG,"gameDto is null position = " + position);
                }
            }
        }
        TraceWeaver.o(126839);
    }

    /**
     * Adds every game to mStatGameList and sends one expose event per package. Each game needs a
     * non-null GameInfo, and a duplicated package is sent twice.
     */
    private void initData(GameListData gameList) {
        TraceWeaver.i(126851);
        if (gameList != null) {
            List<GameDto> gameDtoList;

            gameDtoList = gameList.getGames();
            if (gameDtoList != null && gameDtoList.size() > 0) {
                mStatGameList.addAll(gameDtoList);
                for (int i = 0; i < gameDtoList.size(); i++) {
                    String pkgName = gameDtoList.get(i).getGameInfo().getPkgName();
                    syncGamesDownload(pkgName);
                }
            }
        }
        TraceWeaver.o(126851);
    }

    /**
     * Skips when there is no callback or the package name is empty. Otherwise it reports an expose
     * with position 0, a null second argument and the package under the key "pkgName".
     */
    private void syncGamesDownload(String pkgName) {
        TraceWeaver.i(126852);
        if (mCallback != null && !TextUtils.isEmpty(pkgName)) {
            ConcurrentHashMap<String, Object> extra = new ConcurrentHashMap<>();
            extra.put("pkgName", pkgName);
            mCallback.onCardExpose(mContext, 0, null, extra);
        }
        TraceWeaver.o(126852);
    }

    /**
     * Must run before bindView, since the views, mContext and both lists are created here. With a
     * null root, the attach flag has no effect and the inflated root is returned.
     */
    @SuppressLint("InflateParams")
    @Override
    public View createView(Context context, int type) {
        TraceWeaver.i(126838);
        mContext = context;
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.vertical_basic_card_item, null, true);
        mContainerFirst = mItemRoot.findViewById(R.id.card_game_list_container_first);

        mIcon = mItemRoot.findViewById(R.id.card_game_list_item_icon);

        mTitle = mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitle =  mItemRoot.findViewById(R.id.card_game_list_item_sub_title);

        mLabel = mItemRoot.findViewById(R.id.card_game_list_item_label);
        mLabel0 = mItemRoot.findViewById(R.id.card_game_list_item_label0);

        mBtnInstallLoadProgress = mItemRoot.findViewById(R.id.card_game_list_item_progress);
        mSubGameTitle = mItemRoot.findViewById(R.id.card_game_download_list_item_sub_title);

        // Sets the default button text and a font-scaled 14 size before any bind changes them.
        mBtnInstallLoadProgress.setTextId(R.string.card_text_play);
        mBtnInstallLoadProgress.setTextSize(FontScaleUtils.scaledSize(14));

        mGameList = new ArrayList<>();
        mStatGameList = new ArrayList<>();

        mContentContainer = (CardFrameLayout)mContainerView;
        mIconDefaultDrawable = new ColorDrawable(0x0D000000);

        TraceWeaver.o(126838);
        return mItemRoot;
    }

    /**
     * Ignores its parameters and returns one ExposureInfo per game in mStatGameList, tagged with
     * the game's source position in the card. It returns an empty list when no games are recorded.
     */
    @Override
    public List<ExposureInfo> getExposureData(CardDto parent, int position, int sourceCode, int moduleCode) {
        TraceWeaver.i(126858);
        List<ExposureInfo> exposureList = new ArrayList<>();
        List<GameDto> gameDtoList = mStatGameList;
        if (gameDtoList != null && gameDtoList.size() > 0) {
            int size = gameDtoList.size();
            for (int i = 0; i < size; i++) {
                GameDto gameDto = gameDtoList.get(i);
                exposureList.add(new ExposureInfo(gameDto.getSrcPosInCard(), gameDto));
            }
        }
        TraceWeaver.o(126858);
        return exposureList;
    }

    /**
     * Empty text hides label0. Otherwise label0 is shown and the title is capped at 80dp, so title
     * must be non-null whenever label0 is.
     */
    public void setCorner0Text(COUITagView label0, QgTextView title, String text) {
        TraceWeaver.i(126848);
        if (TextUtils.isEmpty(text)) {
            if(label0 != null) {
                label0.setVisibility(View.GONE);
            }
        } else {
            if(label0 != null) {
                label0.setVisibility(View.VISIBLE);
                label0.setTagText(text);
                title.setMaxWidth(DensityUtil.dpToPx(mContext.getResources(), 80));
            }
        }
        TraceWeaver.o(126848);
    }

    /**
     * label must be non-null; empty text hides it, and other text shows it.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setCornerText(COUITagView label, String text) {
        TraceWeaver.i(126846);
        if (TextUtils.isEmpty(text)) {
            label.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
            label.setTagText(text);
        }
        TraceWeaver.o(126846);
    }

    /**
     * Converts the dp sizes to pixels with the icon's own resources and reapplies its layout
     * params.
     */
    public void setImageSize(QgImageView icon, int width, int height) {
        TraceWeaver.i(126847);
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.width = DensityUtil.dpToPx(icon.getContext().getResources(), width);
        params.height = DensityUtil.dpToPx(icon.getContext().getResources(), height);
        icon.setLayoutParams(params);
        TraceWeaver.o(126847);
    }

    /**
     * Applies the int colour as a single-state ColorStateList; a null label is ignored.
     */
    public void setLabel0Bg(COUITagView label0, int textColorIntValue) {
        TraceWeaver.i(126850);
        if (label0 != null) {
            label0.setColorStateList(ColorStateList.valueOf(textColorIntValue));
        }
        TraceWeaver.o(126850);
    }

    /**
     * Parses the colour string through ColorParser; an empty string or null label leaves the
     * current colour unchanged.
     */
    public void setLabelBg(COUITagView label, String textColorValue) {
        TraceWeaver.i(126849);
        if (label != null && !TextUtils.isEmpty(textColorValue)) {
            label.setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(textColorValue)));
        }
        TraceWeaver.o(126849);
    }
}
