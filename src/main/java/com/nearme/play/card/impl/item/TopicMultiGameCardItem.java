/*
 * Renders a topic banner card: a background image, a foreground image, a title, a subtitle and a
 * more button above up to four game slots. createView inflates the layout, looks up its views and
 * wraps four slot views in TopicMultiGameCardChildItem holders. It must run before bindView or
 * getExposureData touch those fields. bindView takes a BannerCardDto, loads the two images, takes
 * the button color from the background image, fills the text and binds one GameDto per slot,
 * hiding unused slots. getExposureData reports which of the banner and the slots lie inside a
 * visible range, numbering the banner 0 and slot i as i + 1.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.json.JsonHelper;
import app.card.util.ViewUtils2;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.ExposureUtil;
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.card.impl.view.RoundMatrixImageView;
import com.nearme.play.model.data.BannerCardDto;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgImageView;

import java.util.ArrayList;
import java.util.List;

import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;
import app.card.bind.CardEventListener;
import logging.Logger2;
import id.StringRes;

public class TopicMultiGameCardItem extends BaseCardItem {
    private RoundMatrixImageView mBg;
    private QgImageView mBannerSmallImg;
    private TextView mTitle;
    private TextView mSubTitle;
    private QgButton mBtnMore;
    /**
     * Slot holders in layout order. bindView and getExposureData walk them by index, so slot i
     * pairs with the i-th game of the card's item list.
     */
    private final List<TopicMultiGameCardChildItem> mItems;
    /**
     * Copied from the banner on each bind. Slot click listeners read it later when they build the
     * click parameters for resource type 4.
     */
    private int mShowApkOpenType;

    public TopicMultiGameCardItem() {
        TraceWeaver.i(131086);
        mItems = new ArrayList<>();
        TraceWeaver.o(131086);
    }

    @Override
    public void bindView(final View view, final int index, final ResourceDto resourceDto, final CardEventListener callback) {
        TraceWeaver.i(131091);
        // Any other resource type leaves every view untouched, so it keeps whatever the previous
        // bind set.
        if (resourceDto instanceof BannerCardDto) {

            BannerCardDto realResourceDto = (BannerCardDto) resourceDto;
            final BannerDto bannerDto = realResourceDto.getBanner();
            final List<GameDto> gameDtoList = realResourceDto.getItems();
            mShowApkOpenType = bannerDto.getmShowApkOpenType();
            // Tapping the card root reports the banner itself, with the whole resource attached to
            // the tapped view under tag_data.
            mItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TraceWeaver.i(131038);
                    if (callback != null) {
                        view.setTag(R.id.tag_data, resourceDto);
                        callback.onItemClick(view, mItemRoot, bannerDto, null);
                    }
                    TraceWeaver.o(131038);
                }
            });
            // The more button reports the background view rather than the button, tagging that
            // view with the full resource first, so the listener sees the background as the
            // source.
            mBtnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TraceWeaver.i(131045);
                    if (callback != null) {
                        mBg.setTag(R.id.tag_data, resourceDto);
                        callback.onItemClick(mBg, mItemRoot, bannerDto, null);
                    }
                    TraceWeaver.o(131045);
                }
            });

            // Long press is handed to the callback's bindView. Returning false leaves the event
            // unconsumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    TraceWeaver.i(131055);
                    if (callback != null) {
                        callback.bindView(view, resourceDto);
                    }
                    TraceWeaver.o(131055);
                    return false;
                }
            });

            // The background is requested at 328 by 126 dp converted to pixels, and the same size
            // is reused below for the button color lookup.
            int targetWidth = ScreenUtils.resourcesDpToPx(mBg.getResources(), 328.0F);
            int targetHeight = ScreenUtils.resourcesDpToPx(mBg.getResources(), 126.0F);
            ColorImageLoader.loadImageSized(mBg.getContext(),
                    bannerDto.getBasePic(), targetWidth, targetHeight,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri) {
                            TraceWeaver.i(131059);
                            // The same solid placeholder is used on start and on failure, so the
                            // previous image is cleared as soon as a new load begins.
                            mBg.setImageDrawable(new ColorDrawable(0xffebebeb));
                            TraceWeaver.o(131059);
                        }

                        @Override
                        public boolean onLoadingFailed(String imageUri, Exception e) {
                            TraceWeaver.i(131060);
                            mBg.setImageDrawable(new ColorDrawable(0xffebebeb));
                            TraceWeaver.o(131060);
                            return false;
                        }

                        @Override
                        public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                            TraceWeaver.i(131061);
                            mBg.setImageBitmap(bitmap);
                            TraceWeaver.o(131061);
                            return false;
                        }
                    });

            int smallTargetWidth = ScreenUtils.resourcesDpToPx(mBg.getResources(), 328.0F);
            int smallargetHeight = ScreenUtils.resourcesDpToPx(mBg.getResources(), 136.0F);
            // The foreground image has no placeholder: on start or failure it keeps what it showed
            // before, and it changes only when a bitmap arrives.
            ColorImageLoader.loadImageSized(mBannerSmallImg.getContext(),
                    bannerDto.getMainBodyPic(), smallTargetWidth, smallargetHeight,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri) {
                            TraceWeaver.i(131065);
                            TraceWeaver.o(131065);
                        }

                        @Override
                        public boolean onLoadingFailed(String imageUri, Exception e) {
                            TraceWeaver.i(131066);
                            TraceWeaver.o(131066);
                            return false;
                        }

                        @Override
                        public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                            TraceWeaver.i(131068);
                            mBannerSmallImg.setImageBitmap(bitmap);
                            TraceWeaver.o(131068);
                            return false;
                        }
                    });
            // The more button's text color is derived from the background image URL at the
            // background size, not from the foreground image.
            ColorImageLoader.loadColorOrCategoryColor(mItemRoot.getContext(), bannerDto.getBasePic(), null, targetWidth
                    , targetHeight, color -> mBtnMore.setTextColor(color));
            mTitle.setText(bannerDto.getTitle());
            mSubTitle.setText(bannerDto.getSubTitle());
            // Example with two games: slots 0 and 1 are shown and bound, while for slots 2 and 3
            // the test i > 1 holds and they are hidden. An empty game list hides all four.
            for (int i = 0; i < mItems.size(); i++) {
                if (i > gameDtoList.size() - 1) {
                    mItems.get(i).setVisible(false);
                } else {
                    mItems.get(i).setVisible(true);
                    // isEventCard is passed as true, so the child sets click listeners on its
                    // root, its icon and, for games other than type 4, its play button.
                    mItems.get(i).bindView(gameDtoList.get(i), callback, true);
                    final int position = i;
                    // Set after the child's bindView, so this replaces the root listener the child
                    // just installed; a root tap reports the slot view with no progress view.
                    mItems.get(i).mRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TraceWeaver.i(131074);
                            if (callback != null) {
                                // Download games (resource type 4) get extra click parameters
                                // built from the banner's open type. Like other games, they report
                                // the tapped slot view.
                                if (gameDtoList.get(position).getGameInfo().getResourceType() == 4) {//资源类型 4 为下载游戏
                                    CardEventListener.ExposureParams exposureParams = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                                    callback.onItemClick(v, null, gameDtoList.get(position), exposureParams);
                                } else {
                                    callback.onItemClick(v, null, gameDtoList.get(position), null);
                                }
                            }
                            TraceWeaver.o(131074);
                        }
                    });
                }
            }
        }
        TraceWeaver.o(131091);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(131089);
        // Inflated without a parent. The layout must contain item_1 to item_4, because each holder
        // looks up its child views as it is constructed.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.topic_multi_game_card_item, null, true);
        mBg = (RoundMatrixImageView) mItemRoot.findViewById(R.id.banner_bg);
        mBannerSmallImg = (QgImageView) mItemRoot.findViewById(R.id.iv_banner_small_img);
        mTitle = mItemRoot.findViewById(R.id.banner_title);
        mSubTitle = mItemRoot.findViewById(R.id.banner_sub_title);
        mBtnMore = mItemRoot.findViewById(R.id.banner_button);
        mItems.add(new TopicMultiGameCardChildItem(mItemRoot.findViewById(R.id.item_1)));
        mItems.add(new TopicMultiGameCardChildItem(mItemRoot.findViewById(R.id.item_2)));
        mItems.add(new TopicMultiGameCardChildItem(mItemRoot.findViewById(R.id.item_3)));
        mItems.add(new TopicMultiGameCardChildItem(mItemRoot.findViewById(R.id.item_4)));
        ViewUtils2.applyPressEffect(mItemRoot, mItemRoot, false);
        TraceWeaver.o(131089);
        return mItemRoot;
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int position, int start, int end) {
        TraceWeaver.i(131095);
        List<ExposureInfo> list = new ArrayList<>();
        // Both bounds at -1 means no partial range was given, so the base class computes the
        // exposure list.
        if (start == -1 && end == -1) {
            list = super.getExposureData(cardDto, position, start, end);
            TraceWeaver.o(131095);
            return list;
        }
        // Partial exposure needs the resource at this position to be a BannerCardDto, since it is
        // cast directly.
        BannerCardDto bannerCardDto = (BannerCardDto) cardDto.getResourceDtoList().get(position);
        BannerDto realResourceDto = bannerCardDto.getBanner();
        // The background view stands for the whole banner and is reported with index 0.
        if (ExposureUtil.isChildItemVisible(mBg, start, end)) {
            Logger2.debug("CardPartExposure", "cardCode= " + cardDto.getCode() + ", banner res visible");
            list.add(new ExposureInfo(0, realResourceDto));
        }
        List<GameDto> gameDtos = bannerCardDto.getItems();
        for (int i = 0; i < mItems.size(); i++) {
            View view = mItems.get(i).mRoot;
            // Slot i is reported as index i + 1 with the i-th game; for example, a visible third
            // slot (i = 2) yields ExposureInfo(3, gameDtos.get(2)).
            if (ExposureUtil.isChildItemVisible(view, start, end)) {
                Logger2.debug("CardPartExposure", "cardCode= " + cardDto.getCode() + ", game res visible, position " + i);
                list.add(new ExposureInfo(i + 1, gameDtos.get(i)));
            }
        }
        Logger2.debug("CardPartExposure",
                "getExposureData, position " + position + ",list.size() " + list.size());
        TraceWeaver.o(131095);
        return list;
    }

    /**
     * View holder for one game slot. The constructor finds the slot's views, bindView fills them
     * from a GameDto and wires its clicks, and setVisible shows or removes the slot.
     */
    public static class TopicMultiGameCardChildItem {
        COUIInstallLoadProgress mBtnPlay;
        COUITagView labelView;
        ProgressGameIcon mIcon;
        TextView mName;
        TextView mPlayingNum;
        ViewGroup mRoot;
        /**
         * Kept from the last bindView and passed to the download-progress helper that sets up the
         * play button.
         */
        CardEventListener mCallback;
        FrameLayout mIconLayout;

        public TopicMultiGameCardChildItem(ViewGroup root) {
            TraceWeaver.i(131076);
            mRoot = root;
            mIcon = root.findViewById(R.id.game_icon_ly);
            mIconLayout = root.findViewById(R.id.game_icon_layout);
            mName = root.findViewById(R.id.game_name);
            mPlayingNum = root.findViewById(R.id.playing_num);
            mBtnPlay = root.findViewById(R.id.card_game_list_item_btn);
            labelView = root.findViewById(R.id.card_game_list_item_label);
            // The button text size is 14 dp converted to pixels for this device, and the button is
            // then redrawn.
            mBtnPlay.setTextSize(ScreenUtils.resourcesDpToPx(root.getContext().getResources(), 14.0F));
            mBtnPlay.invalidate();
            TraceWeaver.o(131076);
        }

        public void bindView(final GameDto gameDto, final CardEventListener callback, boolean isEventCard) {
            TraceWeaver.i(131079);
            mCallback = callback;
            GameInfo gameInfo = gameDto.getGameInfo();
            mIcon.setGameIcon(gameInfo.getDynamicIcon(), gameInfo.getIconUrl());
            ViewUtils2.applyPressEffect(mIconLayout, mIconLayout, true);

            mName.setText(gameInfo.getDisplayName());
            // A null player count is treated as 0.
            long count = 0;
            if (gameInfo.getPlayerCount() != null) {
                count = gameInfo.getPlayerCount();
            }
            // The subtitle comes from one of four cases. A new show config uses the DTO's show
            // info, with the resource-type icon only for DOWNLOAD_TIME. Otherwise resource type 4
            // with show type 11 shows the size, other type-4 games show the download count, and
            // every other game shows the player count.
            if (gameDto.isNewGameShowConfig()) {
                if (GameDataUtils.checkGameShowType(gameDto, GameShowType.DOWNLOAD_TIME)) {
                    GameDownloadUtils.setTvDescDrawableLeft(mRoot.getContext(), mPlayingNum, gameInfo.getResourceType(), 0);
                } else {
                    GameDownloadUtils.setTvDescDrawableLeft(mRoot.getContext(), mPlayingNum, 0, 0);
                }
                mPlayingNum.setText(gameDto.getGameShowInfo());
            } else {
                if (gameInfo.getResourceType() == 4) {
                    if (gameDto.getShowType() == 11) {
                        GameDownloadUtils.setTvDescDrawableLeft(mRoot.getContext(), mPlayingNum, 0, 0);
                        mPlayingNum.setText(QgCardUtils.formatSize(gameDto.getGameInfo().getSize()));
                    } else {
                        GameDownloadUtils.setTvDescDrawableLeft(mRoot.getContext(), mPlayingNum, gameInfo.getResourceType(), 0);
                        // A missing download count counts as 0.
                        mPlayingNum.setText(QgCardUtils.getInstallGameIntegerCount(JsonHelper.intOrZero(gameDto.getGameInfo().getDownloadNum())));
                    }
                } else {
                    GameDownloadUtils.setTvDescDrawableLeft(mRoot.getContext(), mPlayingNum, 0, 0);
                    mPlayingNum.setText(QgCardUtils.getPlayerCount(count));
                }
            }

            // Type-4 games copy their card code into the download card code and drop any earlier
            // click listener before the helper sets up the button with its flag true.
            if (gameInfo.getResourceType() == 4) {
                gameDto.setGameDownloadCardCode(gameDto.getGameCardCode());
                mBtnPlay.setOnClickListener(null);
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnPlay, gameDto, true);
            } else {
                // Other games show the play label with zero progress. A play tap reports the slot
                // root and the icon's progress view, and it is wired only when a callback exists
                // and isEventCard is set.
                mBtnPlay.setTextId(StringRes.play_button_text);
                mBtnPlay.setProgress(0);
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnPlay, gameDto, false);
                if (mCallback != null && isEventCard) {
                    mBtnPlay.setOnClickListener(v -> {
                        callback.onItemClick(mRoot, mIcon.getProgressView(), gameDto, null);
                    });
                }
            }

            // Root and icon taps both report the tapped view with the icon's progress view. In
            // this card the parent replaces the root listener right after this bind.
            if (isEventCard) {
                mRoot.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onItemClick(v, mIcon.getProgressView(), gameDto, null);
                    }
                });
                mIconLayout.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onItemClick(v, mIcon.getProgressView(), gameDto, null);
                    }
                });
            }

            //标签
            QgCardUtils.setSingleRowFourGameMark(mRoot.getContext(), gameDto.getCornerMarkerDtoList(), labelView);

            TraceWeaver.o(131079);

        }

        public void setVisible(boolean visible) {
            TraceWeaver.i(131077);
            // GONE removes the slot from the layout instead of leaving empty space.
            mRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
            TraceWeaver.o(131077);
        }
    }

}
