/*
 * Renders a card of game entries from a GameListDto in one of two ways: as one full list, or, when
 * the row count is 3, as a rotating list that shows mShowGameNum games at a time and swaps in
 * another batch on each change click. bindView stores the card settings and hands off to initData.
 * In rotation mode, replaceInitData fills the visible container and preloads a second one.
 * onClickChange starts the GameDownloadReplaceAnimator for the context, and its animatorEnd
 * callback runs changeData to preload the following batch. createItem builds each entry and its
 * click handlers, and getExposureData reports entries from mStatGameList, which every load path
 * appends to.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.json.JsonHelper;
import app.card.bind.CardEventListener;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.util.GameDownloadReplaceAnimator;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.dalreren.perftest.trace.TraceWeaver;
import id.StringRes;

import java.util.ArrayList;
import java.util.List;

public class BasicCommonCardItem extends NewAbstractComponentCardItem implements GameDownloadReplaceAnimator.ReplaceAnimatorCallBack {
    private static final String TAG = "BasicCommonCardItem";

    /**
     * Copied from the card's total count; it selects the subtitle style for horizontal entries and
     * the package-size subtitle for download games.
     */
    protected int mShowGameType;
    /**
     * Copied from the card's show style; it is the batch size, and every loop, pad and guard in
     * this class is measured in it.
     */
    protected int mShowGameNum;
    protected List<GameDto> mGameList;
    /**
     * Games waiting for exposure reporting, appended in the order they are loaded into a
     * container; getExposureData reads its head.
     */
    protected List<GameDto> mStatGameList;
    private int mShowApkOpenType;
    private int mCanJumpDetail;
    private View view;
    /**
     * Set when a change animation starts and not reset anywhere in this class; it lets
     * getExposureData drop games it has already reported.
     */
    private boolean isClickChange = false;
    /**
     * Copied from the card's row count; a value of 2 makes getExposureData remove the games it
     * reports once a change has happened.
     */
    private int resourceExpand;

    public BasicCommonCardItem() {
        TraceWeaver.i(128185);
        TraceWeaver.o(128185);
    }

    @Override
    protected void onClickChange(View view, ResourceDto resourceDto) {
        TraceWeaver.i(128244);
        // A change needs two batches, so a short queue is padded by repeating its own head, e.g.
        // n=3 with [A,B,C,D] appends A,B to give six entries.
        int showNum = 2 * mShowGameNum;
        if (mGameList != null && mGameList.size() > 0 && mGameList.size() < showNum) {
            int reNum = showNum - mGameList.size();
            for (int i = 0; i < reNum; i++) {
                mGameList.add(mGameList.get(i));
            }
        }
        // An empty queue skips the padding above and still has 0 < 2n entries, so it stops here.
        if (null != mGameList && mGameList.size() < mShowGameNum * 2) {
            TraceWeaver.o(128244);
            return;
        }
        // A new swap starts only once the previous animation has finished, so taps made during an
        // animation are ignored.
        if (GameDownloadReplaceAnimator.getInstance(mContext).isAnimatorEnd()) {
            isClickChange = true;
            GameDownloadReplaceAnimator
                    .getInstance(mContext)
                    .replaceAnimator(mContentChangeContainer, mContentContainer, mShowContainerType,
                            mShowGameNum, this);
            // The change click itself is reported with the card resource and no item payload.
            mCallback.onItemClick(view, null, resourceDto, null);
        }
        TraceWeaver.o(128244);
    }

    @Override
    public void animatorStart() {
        TraceWeaver.i(128260);
        TraceWeaver.o(128260);
    }

    @Override
    public void animatorEnd() {
        TraceWeaver.i(128263);
        // The next batch is loaded only after the swap finishes, so the container being refilled
        // is the one that has just been hidden.
        changeData();
        TraceWeaver.o(128263);
    }

    /**
     * Takes the first n games as the batch to preload and rotates them to the tail. With 9 games
     * the queue runs G..I → A..C → D..F, so its head always holds the batch after the one now
     * shown.
     */
    private void changeData() {
        TraceWeaver.i(128247);
        List<GameDto> gameList = new ArrayList<>();
        List<GameDto> tempGame = new ArrayList<>();
        for (int i = 0; i < mShowGameNum; i++) {
            gameList.add(mGameList.get(i));
            tempGame.add(mGameList.get(i));
        }
        // List.removeAll drops every element equal to one in the batch, so repeated entries added
        // by padding leave the queue together.
        mGameList.removeAll(tempGame);
        mGameList.addAll(gameList);
        mStatGameList.addAll(gameList);
        clickReplaceData(gameList);
        TraceWeaver.o(128247);
    }

    private void clickReplaceData(List<GameDto> gameDtoList) {
        TraceWeaver.i(128241);
        if (gameDtoList != null && gameDtoList.size() > 0) {
            // With fewer than n games nothing is added, and the container keeps its old entries.
            if (gameDtoList.size() < mShowGameNum) {
                TraceWeaver.o(128241);
                return;
            }
            List<ComponentGameDownloadListItem> dataList = new ArrayList<>();

            for (int i = 0; i < mShowGameNum; i++) {
                // Title alpha 0 marks preloaded entries, as opposed to the initially visible batch
                // built with 1.
                dataList.add(createItem(gameDtoList.get(i), 0, i));
            }
            // The animator's change-container flag picks the target: true refills the main
            // container, false refills the change container.
            if (mShowContainerType == LIST_ORIENTATION_VERTICAL
            ) {
                if (GameDownloadReplaceAnimator.getInstance(mContext).getIsChangeContainer()) {
                    addGameListItemList(dataList);
                } else {
                    addChangeGameListItemList(dataList);
                }
            } else {
                if (GameDownloadReplaceAnimator.getInstance(mContext).getIsChangeContainer()) {
                    addHorizontalGameListItemList(dataList);
                } else {
                    addHorizontalChangeGameListItemList(dataList);
                }
            }
            TraceWeaver.o(128241);
            return;
        }
        TraceWeaver.o(128241);
    }

    private GameDto getCommonGameDto(GameDto gameDto) {
        TraceWeaver.i(128239);
        // Tags the DTO with card code "7" for LIST_ORIENTATION_HORIZONTAL and "8" otherwise. This mutates the
        // shared GameDto in place.
        gameDto.setGameCardCode(getGameListItemOrientation() == LIST_ORIENTATION_HORIZONTAL ? "7" : "8");
        TraceWeaver.o(128239);
        return gameDto;
    }


    /**
     * Rotation setup. It builds the first n games into the visible container and the next n into
     * the change container, rotating each batch to the tail of mGameList. It returns without
     * building anything if the list has fewer than n games.
     */
    protected void replaceInitData(List<GameDto> gameList) {
        TraceWeaver.i(128202);
        if (gameList != null && gameList.size() > 0) {
            if (gameList.size() < mShowGameNum) {
                TraceWeaver.o(128202);
                return;
            }
            List<ComponentGameDownloadListItem> dataList = new ArrayList<>();
            List<ComponentGameDownloadListItem> changeDataList = new ArrayList<>();

            List<GameDto> gameList01 = new ArrayList<>();
            List<GameDto> gameList02 = new ArrayList<>();

            for (int i = 0; i < mShowGameNum; i++) {
                dataList.add(createItem(gameList.get(i), 1, i));
                gameList01.add(gameList.get(i));
            }
            // Moving the shown batch to the tail keeps the queue head pointing at games that are
            // not yet on screen.
            mGameList.removeAll(gameList01);
            mGameList.addAll(gameList01);
            mStatGameList.addAll(gameList01);
            if (mShowContainerType == LIST_ORIENTATION_VERTICAL
            ) {
                addGameListItemList(dataList);
            } else {
                addHorizontalGameListItemList(dataList);
            }

            // Pads the given list to 3n by repeating its own head. For n=3 and [A..E], A,B,C,D are
            // appended to make nine, so indices 3..5 hold D,E,A.
            int showNumber = mShowGameNum + 2 * mShowGameNum;
            if (gameList.size() < showNumber) {
                int reNum = showNumber - gameList.size();
                for (int i = 0; i < reNum; i++) {
                    gameList.add(gameList.get(i));
                }
            }

            // True whenever n > 0, since the padding above guarantees at least 3n entries.
            if (gameList.size() > 2 * mShowGameNum) {
                for (int j = mShowGameNum; j < 2 * mShowGameNum; j++) {
                    changeDataList.add(createItem(gameList.get(j), 0, j));
                    gameList02.add(gameList.get(j));
                }
                mGameList.removeAll(gameList02);
                mGameList.addAll(gameList02);
                mStatGameList.addAll(gameList02);
                if (mShowContainerType == LIST_ORIENTATION_VERTICAL
                ) {
                    addChangeGameListItemList(changeDataList);
                } else {
                    addHorizontalChangeGameListItemList(changeDataList);
                }
            }

            // Leaves the first batch showing and clears the animator's flag, which
            // clickReplaceData reads to decide which container to refill.
            mContentContainer.setVisibility(View.VISIBLE);
            mContentChangeContainer.setVisibility(View.GONE);
            GameDownloadReplaceAnimator.getInstance(mContext).setChangeContainer(false);
            TraceWeaver.o(128202);
            return;
        }
        TraceWeaver.o(128202);
    }

    @Override
    public View createView(Context context, int orientation) {
        TraceWeaver.i(128188);
        View view = super.createView(context, orientation);
        TraceWeaver.o(128188);
        return view;
    }

    @Override
    public void bindView(View itemView, int pos, ResourceDto data, CardEventListener cardEventListener) {
        TraceWeaver.i(128190);
        super.bindView(itemView, pos, data, cardEventListener);
        // Any other resource type gets only the base binding.
        if (data instanceof GameListDto) {
            mCallback = cardEventListener;
            view = itemView;
            final GameListDto cardResource = (GameListDto) data;
            mShowContainerType = cardResource.getCardStyle();
            mShowGameType = cardResource.getTotalCount();
            mShowGameNum = cardResource.getShowStyle();
            mCanJumpDetail = cardResource.getCanJumpDetail();
            resourceExpand = cardResource.getRowCount();
            mShowApkOpenType = cardResource.getShowApkOpenType();
            mGameList = new ArrayList<>();
            mStatGameList = new ArrayList<>();
            // mGameList is a fresh list, so rotating it never reorders the list held by the card
            // resource.
            mGameList.addAll(cardResource.getGameList());
            changeTitleRight(cardResource, cardResource.getRowCount());
            setTitleText(cardResource.getTitle());
            setSubTitleText(cardResource.getSubTitle());
            initData(cardResource);

            mItemRoot.setOnLongClickListener(v -> {
                if (mCallback != null) {
                    mCallback.bindView(itemView, cardResource);
                }
                // Returning false leaves the long press unconsumed after reporting it.
                return false;
            });

        }
        TraceWeaver.o(128190);
    }

    private void initData(GameListDto cardResource) {
        TraceWeaver.i(128199);
        List<GameDto> gameList = cardResource.getGameList();
        // A row count of 3 switches to rotation; any other value shows every game at once.
        if (cardResource.getRowCount() == 3) {
            //轮播逻辑
            replaceInitData(cardResource.getGameList());
            TraceWeaver.o(128199);
            return;
        }

        if (gameList != null && gameList.size() > 0) {
            mStatGameList.addAll(gameList);
            List<ComponentGameDownloadListItem> dataList = new ArrayList<>();
            // Unlike rotation mode, every game in the list becomes an entry here, not just the
            // first n.
            for (int i = 0; i < gameList.size(); i++) {
                dataList.add(createItem(gameList.get(i), 1, i));
            }
            if (mShowContainerType == LIST_ORIENTATION_VERTICAL
            ) {
                addGameListItemList(dataList);
            } else {
                addHorizontalGameListItemList(dataList);
            }
        }
        TraceWeaver.o(128199);
    }

    /**
     * Builds one entry for a game. titleAlpha is 1 for entries visible at load and 0 for preloaded
     * ones. The subtitle starts as the formatted player count, with null read as 0, and is then
     * replaced according to the card style and resource type.
     */
    protected ComponentGameDownloadListItem createItem(final GameDto gameDto, int titleAlpha, int i) {
        TraceWeaver.i(128212);
        final GameInfo gameInfo = gameDto.getGameInfo();
        String summary = QgCardUtils.getPlayerCount(gameInfo.getPlayerCount() == null ? 0L : gameInfo
                .getPlayerCount().longValue());
        // Server-configured display text overrides every tag and count rule below.
        if (gameDto.isNewGameShowConfig()) {
            summary = gameDto.getGameShowInfo();
        } else {
            if (mShowContainerType == LIST_ORIENTATION_VERTICAL
            ) {
                if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty()) {
                    // The first tag is checked for null before its name is read.
                    if (gameInfo.getGameTags().get(0) != null
                            && !TextUtils.isEmpty(gameInfo.getGameTags().get(0).name)) {

                        summary = gameInfo.getGameTags().get(0).name + " | " + summary;
                    }
                }
            } else {
                // Summary style: TAG shows the tag only, PLAY_NUM shows the player count, EXPLAIN
                // shows the game summary, NULL and TAG_AND_PLAY_NUM show the tag and player count,
                // and any other value shows nothing.
                if (mShowGameType == SUB_TITLE_SHOW_GAME_TYPE_TAG) {
                    if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty()) {
                        summary = gameInfo.getGameTags().get(0).name;
                    } else {
                        summary = null;
                    }
                } else if (mShowGameType == SUB_TITLE_SHOW_GAME_TYPE_PLAY_NUM) {
                    // keeps the player count
                } else if (mShowGameType == SUB_TITLE_SHOW_GAME_TYPE_EXPLAIN) {
                    summary = gameInfo.getSummary();
                } else if (mShowGameType == SUB_TITLE_SHOW_GAME_TYPE_TAG_AND_PLAY_NUM) {
                    //标签+人数
                    if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty()
                            && gameInfo.getGameTags().get(0) != null) {
                        summary = gameInfo.getGameTags().get(0).name + " | " + summary;
                    }
                } else if (mShowGameType == SUB_TITLE_SHOW_GAME_TYPE_NULL) {
                    //标签+人数
                    if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty()
                            && gameInfo.getGameTags().get(0) != null) {
                        summary = gameInfo.getGameTags().get(0).name + " | " + summary;
                    }
                } else {
                    summary = null;
                }
            }
        }
        String label = null;
        String labelBgColor = null;
        // The corner label and its background colour come from the first corner marker, and each
        // is taken only when non-empty.
        if (gameDto.getCornerMarkerDtoList() != null && gameDto.getCornerMarkerDtoList().size() > 0) {
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNickname())) {
                label = gameDto.getCornerMarkerDtoList().get(0).getNickname();
            }
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNote())) {
                labelBgColor = gameDto.getCornerMarkerDtoList().get(0).getNote();
            }
        }

        ComponentGameDownloadListItem.Builder itemBuilder = getGameListItemBuilder()
                .setIconUrl(gameInfo.getIconUrl())
                .setGifUrl(gameInfo.getDynamicIcon())
                .setTitleText(gameInfo.getDisplayName())
                .setBtnType(1)
                .setTitleAlpha(titleAlpha)
                .setSubTitleText(summary);


        if ((mShowContainerType == LIST_ORIENTATION_VERTICAL
        ) && mCanJumpDetail == 1) {
            // The welfare corner shows only while the current time is at or before the welfare's
            // last valid time.
            if (gameDto.isHasWelfare() && null != gameDto.getWelfareLastValidTime() && System.currentTimeMillis() <= gameDto.getWelfareLastValidTime()) {
                itemBuilder.setCorner0Text(mContext.getResources().getString(StringRes.WELFARE));
                itemBuilder.setLabel0BgColor("#FD8326");
            }
            // In vertical jump-to-detail mode the booking label replaces any corner-marker label.
            label = mContext.getResources().getString(StringRes.BOOK);
            labelBgColor = "#2660F5";
        }
        itemBuilder.setCornerText(label);
        itemBuilder.setLabelBgColor(labelBgColor);

        ComponentGameDownloadListItem componentGameListItem = itemBuilder.getComponentGameListItem();
        // Icon and title are set again on the built item, with the dynamic icon passed first.
        componentGameListItem.setIconUrl(gameInfo.getDynamicIcon(), gameInfo.getIconUrl());
        componentGameListItem.setTitleText(gameInfo.getDisplayName());

        COUIInstallLoadProgress mBtn = componentGameListItem.getmBtn();
        // Resource type 4 takes the download path: its button is tagged with download card code
        // "14" and its subtitle shows install figures.
        if (gameInfo.getResourceType() == 4) {
            if (mBtn != null) {
                gameDto.setGameDownloadCardCode("14");
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtn, gameDto, true);
            }

            if (mShowContainerType == LIST_ORIENTATION_VERTICAL
            ) {
                // A missing download count counts as 0.
                componentGameListItem.setSubTitleText(QgCardUtils.getInstallGameCount(JsonHelper.intOrZero(gameInfo.getDownloadNum())) + "|" + QgCardUtils.formatSize(gameInfo.getSize()));
                componentGameListItem.setSubTextDrawableLeft(true);
            } else {
                // Horizontal style shows only the package size when the subtitle type asks for it;
                // otherwise it shows the integer install count.
                if (mShowGameType == SUB_TITLE_SHOW_GAME_TYPE_PACKAGE_SIZE) {
                    componentGameListItem.setSubTitleText(QgCardUtils.formatSize(gameInfo.getSize()));
                    componentGameListItem.setSubTextDrawableLeft(false);
                } else {
                    componentGameListItem.setSubTitleText(QgCardUtils.getInstallGameIntegerCount(JsonHelper.intOrZero(gameInfo.getDownloadNum())));
                    componentGameListItem.setSubTextDrawableLeft(true);
                }
            }

            componentGameListItem.getContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TraceWeaver.i(128158);
                    CardEventListener.ExposureParams time = new CardEventListener.ExposureParams();
                    // Download entries report content clicks with exposure title "9000".
                    time.setTitle("9000");
                    if (mCallback != null) {
                        mCallback.onItemClick(view, v, gameDto, time);
                    }
                    TraceWeaver.o(128158);
                }
            });
        } else {
            if (mBtn != null) {
                // Other games reset the button to the get-game text and zero progress before the
                // progress helper takes over.
                mBtn.setTextId(StringRes.GET_GAME);
                mBtn.setProgress(0);
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtn, gameDto, false);
            }

            componentGameListItem.setGameSubTitleTag(gameInfo);
            // For these games the subtitle is set to the player count after the tag view is filled
            // from gameInfo.
            componentGameListItem.setSubTitleText(QgCardUtils.getPlayerCount(gameInfo.getPlayerCount()));

            componentGameListItem.setButtonPlayGame(v -> {
                if (null != mCallback) {
                    // Each of the three click handlers passes the DTO through getCommonGameDto
                    // before reporting, so every click stamps the orientation card code onto it.
                    GameDto gameDto1 = getCommonGameDto(gameDto);
                    mCallback.onItemClick(v, null, gameDto1, null);
                }

            });

            componentGameListItem.setIconPlayGame(v -> {
                if (null != mCallback) {
                    GameDto gameDto1 = getCommonGameDto(gameDto);
                    if ((mShowContainerType == LIST_ORIENTATION_VERTICAL
                    ) && mCanJumpDetail == 1) {
                        CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
                        exposureParams.setTitle("9000");
                        mCallback.onItemClick(v, null, gameDto1, exposureParams);
                    } else {
                        mCallback.onItemClick(v, null, gameDto1, null);
                    }
                }
            });

            componentGameListItem.setContainerPlayGame(v -> {
                if (null != mCallback) {
                    GameDto gameDto1 = getCommonGameDto(gameDto);
                    if (gameInfo.getResourceType() == 4) {
                        // The exposure params are read from mShowApkOpenType when the resource
                        // type is 4 at click time.
                        CardEventListener.ExposureParams exposureParams = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                        mCallback.onItemClick(v, null, gameDto1, exposureParams);
                    } else {
                        if ((mShowContainerType == LIST_ORIENTATION_VERTICAL
                        ) && mCanJumpDetail == 1) {
                            CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
                            exposureParams.setTitle("9000");
                            mCallback.onItemClick(v, null, gameDto1, exposureParams);
                        } else {
                            mCallback.onItemClick(v, null, gameDto1, null);
                        }
                    }
                }
            });
        }
        TraceWeaver.o(128212);
        return componentGameListItem;
    }


    @Override
    public List<ExposureInfo> getExposureData(CardDto marketCardDto, int layoutType, int posContainer, int posContainerItem) {
        TraceWeaver.i(128253);
        // Reports the first n queued games with 1-based positions. If fewer than n are queued, the
        // result is empty.
        List<ExposureInfo> infoList = new ArrayList<>();
        List<GameDto> gameList = mStatGameList;
        List<GameDto> gameDtos = new ArrayList<>();
        //首次数据 进行曝光上报
        if (gameList != null && gameList.size() >= mShowGameNum) {
            for (int i = 0; i < mShowGameNum; i++) {
                infoList.add(new ExposureInfo(i + 1, gameList.get(i)));
                gameDtos.add(gameList.get(i));
            }

            if (isClickChange) {
                //  关键代码，手动切换数据之后，需要重新从某个变量中移除或增加
                if (resourceExpand == 2) {
                    mStatGameList.removeAll(gameDtos);
                }
            }
        }
        TraceWeaver.o(128253);
        return infoList;
    }

}
