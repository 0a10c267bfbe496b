/*
 * Turns server card protos (BaseCardDto and its game, rank, big-picture and task subtypes) into
 * client CardDto objects whose ResourceDto lists hold converted games, game rows, banners or task
 * data, copying page id, experiment id, card id, ods id and positions onto each level for
 * reporting. Several builders cut a card's games into fixed-size groups, either as rows inside one
 * card or as separate split cards that record their index, the group count and whether they are
 * last. applyTraceId walks a finished card and stamps one trace id on the card, its resources and
 * their nested games. A second group of methods runs after building and moves installed games of
 * resource type 4 to the end of lists, including across the split cards of one multi-card held by
 * an adapter. The class's only field is the lazily created singleton; parseDebugArgs writes into
 * AppSession, and loadGamePageFromFile decodes a cached page Response from the cache directory.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.BigPictureTopicCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.GameTasksCardDto;
import com.heytap.instant.game.web.proto.card.GameTasksDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.PictureDto;
import com.heytap.instant.game.web.proto.card.PictureMetaDto;
import com.heytap.instant.game.web.proto.card.RankCardDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.RankCardDto2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;
import app.model.AppSession;
import app.model.CardPage;
import app.model.ReportState;
import res.R;

/**
 * 负责 dto 转换为 vo
 */
public class CardBuilder {

    /**
     * Lazily created shared instance, set once by getInstance and never reset; several builders
     * below call getInstance() rather than using this, so their nested calls always go to this
     * shared object.
     */
    private static CardBuilder instance;

    /**
     * Creates the instance on the first call, and being synchronized keeps two concurrent first
     * calls from creating two objects; the constructor stays public, so an object made with new is
     * separate from this one.
     */
    public static synchronized CardBuilder getInstance() {
        // Each method opens with TraceWeaver.i and closes with TraceWeaver.o using the same id on
        // each explicit return path, so any new early return needs its own matching o call.
        TraceWeaver.i(117559);
        if (instance == null) {
            instance = new CardBuilder();
        }
        CardBuilder cardBuilder = instance;
        TraceWeaver.o(117559);
        return cardBuilder;
    }

    public CardBuilder() {
        TraceWeaver.i(117553);
        TraceWeaver.o(117553);
    }

    /**
     * Reads the string setting straight from the data store of AppBusinessProxy.INSTANCE on every
     * call; this class keeps no copy of it.
     */
    public String getConfigString() {
        TraceWeaver.i(117573);
        String config = AppBusinessProxy.INSTANCE.getDataStore().getConfigString();
        TraceWeaver.o(117573);
        return config;
    }

    /**
     * Same as getConfigString but for the int setting, read fresh from the data store on each
     * call.
     */
    public int getConfigInt() {
        TraceWeaver.i(117570);
        int config = AppBusinessProxy.INSTANCE.getDataStore().getConfigInt();
        TraceWeaver.o(117570);
        return config;
    }

    /**
     * Has no body beyond the trace calls, so cardPage and odsId are ignored and calling it changes
     * nothing.
     */
    public void onPageResult(CardPage cardPage, String odsId) {
        TraceWeaver.i(117714);
        TraceWeaver.o(117714);
    }

    /**
     * Passes all five arguments to the data store's buildCard and returns its result as is, so
     * which card comes back depends entirely on that store.
     */
    public CardDto buildCardFromFactory(int svrCardCode, BaseCardDto cardDto, int localCardCode, int createType, int pageIndex) {
        TraceWeaver.i(117565);
        CardDto card = AppBusinessProxy.INSTANCE.getDataStore().buildCard(svrCardCode, cardDto, localCardCode, createType, pageIndex);
        TraceWeaver.o(117565);
        return card;
    }

    /**
     * This delegates to the card list repository with the arguments unchanged.
     */
    public CardPage loadPageCards(PageDto pageDto, int pageIndex, int pageSize, String pageKey, String extra, ReportState callback) {
        TraceWeaver.i(117576);
        CardPage cardPage = CardListRepository.getInstance().convertToResult(pageDto, pageIndex, pageSize, pageKey, extra, callback);
        TraceWeaver.o(117576);
        return cardPage;
    }

    /**
     * 构建排行榜或大图专题卡片（1019、1020、1023）
     *
     * @param localCardCode
     * @param cardDto
     * @param position
     * @param pageIndex
     * @return
     */
    public CardDto buildBigPictureCard(int localCardCode, BaseCardDto cardDto, int position, int pageIndex) {
        // Picks the client code from the local code: 1019 and 1020 become 18, which
        // fillSplitGameCards handles as rank lists, 1023 becomes 19, handled as banner groups, and
        // any other value leaves -1, for which nothing is added, so the card comes back with code
        // -1 and an empty resource list. The header title is copied for every code except 1023,
        // while header action and the ids are copied in all cases.
        TraceWeaver.i(117735);
        CardDto card = new CardDto();
        ArrayList<ResourceDto> data = new ArrayList<>();
        int type = -1;
        if (localCardCode == 1019 || localCardCode == 1020) {
            type = 18;
        } else if (localCardCode == 1023) {
            type = 19;
        }
        fillSplitGameCards(type, localCardCode, cardDto, position, data, pageIndex);
        card.setCode(type);
        // A null page id or card id becomes 0, while the experiment id is passed through even when
        // it is null.
        card.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
        card.setExperimentId(cardDto.getExpItemId());
        card.setCardId(cardDto.getCardId() != null ? cardDto.getCardId() : 0);
        card.setSrcCardPos(position);
        if (localCardCode != 1023) {
            card.setHeaderMainTitle(cardDto.getTitle());
        }
        card.setHeaderAction(cardDto.getActionParam());
        card.setResourceDtoList(data);
        card.setSvrCode(cardDto.getCode());
        TraceWeaver.o(117735);
        return card;
    }

    /**
     * Fills resourceData with one group per column-sized slice of the card's games. A RankCardDto
     * with code 18 yields GameListDto2 groups whose start rank continues across groups; a
     * BigPictureTopicCardDto with code 19 yields BannerCardDto groups that each carry a banner
     * built from the card's picture. Any other pairing of proto type and code returns at once and
     * leaves resourceData untouched.
     */
    private void fillSplitGameCards(int finalCode, int localCardCode, BaseCardDto cardDto, int position, ArrayList<ResourceDto> resourceData, int pageIndex) {
        TraceWeaver.i(117742);
        List<GameDto> games = new ArrayList<>();
        int column = 1;
        // 排行榜卡片或大图专题卡片，按每组数量拆分
        if (cardDto instanceof RankCardDto && finalCode == 18) {
            games = ((RankCardDto) cardDto).getGames();
            // The group width comes from a static getter of the matching model class; a width of 3
            // with 10 games gives 4 groups, the last holding one game.
            column = com.nearme.play.model.data.GameListDto2.getSpanCount();
        } else if (cardDto instanceof BigPictureTopicCardDto && finalCode == 19) {
            games = ((BigPictureTopicCardDto) cardDto).getGames();
            column = com.nearme.play.model.data.BannerCardDto.getViewType();
        } else {
            TraceWeaver.o(117742);
            return;
        }
        int gamesSize = games.size();
        // Runs once per started group: with column 3 and 7 games, i takes 0, 1 and 2 because 0, 3
        // and 6 are below 7, giving groups of 3, 3 and 1 games.
        for (int i = 0; i * column < gamesSize; i++) {
            List<com.nearme.play.model.data.GameDto> resources = new ArrayList<>();
            com.nearme.play.model.data.ResourceListDto2 gameListDto2;
            if (finalCode == 18) {
                com.nearme.play.model.data.GameListDto2 rankListDto = new com.nearme.play.model.data.GameListDto2();
                gameListDto2 = rankListDto;
                // Code 1019 gets show type 1 and 1020 gets 0; the start rank is one-based, so the
                // second group with column 3 starts at rank 4.
                int showType = 0;
                if (localCardCode == 1019) {
                    showType = 1;
                }
                rankListDto.setShowType(showType);
                rankListDto.setStartRank(i * column + 1);
                gameListDto2.setSrcPosInCard(i * column);
            } else if (finalCode == 19) {
                gameListDto2 = new com.nearme.play.model.data.BannerCardDto();
                // Each banner group converts its own BannerDto from the same picture, so all
                // groups of a 1023 card carry the same banner data next to different games.
                BannerDto banner = convertToBanner(cardDto, ((BigPictureTopicCardDto) cardDto).getPictureDto(), position, pageIndex);
                ((com.nearme.play.model.data.BannerCardDto) gameListDto2).setBanner(banner);
                gameListDto2.setSrcPosInCard(i * column);
            } else {
                TraceWeaver.o(117742);
                return;
            }

            for (int j = 0; j < column; j++) {
                final int k = j + i * column;
                // k is the game's index in the whole card; the check ends the last, partial group
                // at the list end, so with 7 games and column 3 the third group holds only index
                // 6.
                if (k < gamesSize) {
                    final GameDto gameDto = games.get(i * column + j);
                    com.nearme.play.model.data.GameDto resourceDto = CardGameConverter.toGameDto(cardDto, gameDto);
                    // srcPosInCard is the index over the whole card rather than inside the group,
                    // and each game's card position is the raw position passed in.
                    resourceDto.setSrcPosInCard(i * column + j);
                    resourceDto.setCardPos(position);
                    resourceDto.setPageId(cardDto.getPageId());
                    resourceDto.setExperimentId(cardDto.getExpItemId());
                    resourceDto.setCardId(cardDto.getCardId());
                    resourceDto.setPageIndex(pageIndex);
                    resourceDto.setOdsId(gameDto.getOdsId());
                    resourceDto.setDeliveryId(gameDto.getDeliveryId());
                    applyCornerMarkers(gameDto, resourceDto);
                    resources.add(resourceDto);
                }
            }
            // Group-level fields repeat the card's ids so a group can be reported on its own; the
            // group's ods id comes from the card while each game keeps its own from the proto
            // game.
            gameListDto2.setItems(resources);
            gameListDto2.setCardPos(position);
            gameListDto2.setPageId(cardDto.getPageId());
            gameListDto2.setExperimentId(cardDto.getExpItemId());
            gameListDto2.setCardId(cardDto.getCardId());
            gameListDto2.setPageIndex(pageIndex);
            gameListDto2.setOdsId(cardDto.getOdsId());
            gameListDto2.setSvrCardCode(cardDto.getCode());
            resourceData.add(gameListDto2);
        }
        TraceWeaver.o(117742);
    }

    /**
     * 原始游戏卡片拆卡
     *
     * @param cardDto
     * @param position
     * @param svrCardCode
     * @param pageIndex
     * @param column
     * @param cardPos
     * @param traceId
     * @return
     */
    public CardDto buildGameCardSplit(BaseCardDto cardDto, int position, int svrCardCode, int pageIndex, int column, int cardPos, String traceId) {
        // Cuts a GameCardDto's games into slices of three and wraps each slice as a
        // ResourceListDto2 of converted games, all inside a single card with local code 50 whose
        // header is shown. The cast requires cardDto to be a GameCardDto. The built card then
        // passes through applyTraceId, which leaves it as is when traceId is empty.
        TraceWeaver.i(117892);
        List<GameDto> gameDtoList = ((GameCardDto) cardDto).getGames();
        ArrayList<ResourceDto> resourceDtoList = new ArrayList<>();
        int index = 0;
        // i steps by three and index counts slices, so i equals 3 * index and the end 3 * (index +
        // 1) is i + 3. With 7 games the slices are 0..2, 3..5 and 6; with 6 games the check 6 < 6
        // fails at i = 3 and the else branch takes 3..5.
        for (int i = 0; i < gameDtoList.size(); i = i + 3) {
            List<GameDto> newlist;
            if ((i + 3) < gameDtoList.size()) {
                newlist = gameDtoList.subList(i, 3 * (index + 1));
            } else {
                newlist = gameDtoList.subList(i, gameDtoList.size());
            }
            com.nearme.play.model.data.ResourceListDto2<com.nearme.play.model.data.GameDto> resourceListDto2 =
                    new com.nearme.play.model.data.ResourceListDto2<>();
            List<com.nearme.play.model.data.GameDto> dtos = new ArrayList<>();
            for (int j = 0; j < newlist.size(); j++) {
                GameDto gameDto = newlist.get(j);
                com.nearme.play.model.data.GameDto resourceDto = CardGameConverter.toGameDto(cardDto, gameDto);
                resourceDto.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
                resourceDto.setExperimentId(cardDto.getExpItemId());
                resourceDto.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
                resourceDto.setPageIndex(pageIndex);
                // srcPosInCard counts across slices: the second game of the third slice gets 3 * 2
                // + 1 = 7.
                resourceDto.setSrcPosInCard(3 * index + j);
                resourceDto.setCardPos(position);
                resourceDto.setOdsId(gameDto.getOdsId());
                resourceDto.setSvrCardCode(cardDto.getCode());
                resourceDto.setDeliveryId(gameDto.getDeliveryId());
                resourceDto.setHasWelfare(gameDto.hasWelfare());
                resourceDto.setHasDetail(gameDto.hasDetail());
                resourceDto.setWelfareLastValidTime(gameDto.getWelfareLastValidTime());
                applyCornerMarkers(gameDto, resourceDto);
                dtos.add(resourceDto);
            }
            resourceListDto2.setItems(dtos);
            resourceDtoList.add(resourceListDto2);
            index++;
        }
        // createCardWithHeader uses cardPos as is on page 0 and adds column * pageIndex - 1 on
        // later pages; the header is shown because showHeader is true.
        CardDto build = getInstance().applyTraceId(createCardWithHeader(50, svrCardCode, cardDto, resourceDtoList, pageIndex, column, cardPos, true, 0), traceId);
        TraceWeaver.o(117892);
        return build;
    }

    /**
     * 构建任务卡片
     *
     * @param finalCode
     * @param cardDto
     * @param pageIndex
     * @param column
     * @param cardPos
     * @param traceId
     * @return
     */
    public List<CardDto> buildTaskCards(int finalCode, BaseCardDto cardDto, int pageIndex, int column, int cardPos, String traceId) {
        // Produces one CardDto per GameTasksDto, all with the given code and the same card-level
        // ids, login state and welfare fields, each holding a single task resource built by
        // CardGameConverter.buildTaskCardData. The cast requires a GameTasksCardDto, and a null
        // task list gives an empty list. Only the first card carries the title and subtitle and a
        // total of 1; the rest get empty strings and 0.
        TraceWeaver.i(117911);
        List<GameTasksDto> gameTasksDtos = ((GameTasksCardDto) cardDto).getTasksDtos();
        List<CardDto> cardDtoList = new ArrayList<>();
        if (gameTasksDtos != null) {
            for (int i = 0; i < gameTasksDtos.size(); i++) {
                final CardDto cardDto1 = new CardDto();
                cardDto1.setCode(finalCode);
                cardDto1.setSvrCode(cardDto.getCode());
                cardDto1.setBgImgUrl(cardDto.getBackgroundPicUrl());
                cardDto1.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
                cardDto1.setExperimentId(cardDto.getExpItemId());
                cardDto1.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
                cardDto1.setOdsId(cardDto.getOdsId());
                // Login state is read from the data store for each card as it is built.
                cardDto1.setLogin(AppBusinessProxy.getDataStore().isLogin());
                cardDto1.setDisplayTitleType(cardDto.getAdfreeAreaType() != null ? cardDto.getAdfreeAreaType() : 0);
                cardDto1.setWelfareId(cardDto.getWelfareId() != null ? cardDto.getWelfareId() : 0);
                cardDto1.setEmainingTime(cardDto.getEmainingTime() != null ? cardDto.getEmainingTime() : 0);
                List<ResourceDto> resourceDtoList = new ArrayList<>();
                int srcCardPos;
                // srcCardPos does not depend on i, so every task card gets the same value: cardPos
                // on page 0, otherwise pageIndex * column - 1 + cardPos, so page 1 with column 10
                // and cardPos 2 gives 11.
                if (pageIndex == 0) {
                    srcCardPos = cardPos;
                } else {
                    srcCardPos = pageIndex * column - 1 + cardPos;
                }
                com.nearme.play.model.data.GameRankDto gameRankDto = CardGameConverter.buildTaskCardData(gameTasksDtos.get(i).getTaskItemDtoList(),
                        gameTasksDtos.get(i).getGameDto(), cardDto, pageIndex, srcCardPos, finalCode);
                gameRankDto.setTotal(i == 0 ? 1 : 0);
                resourceDtoList.add(gameRankDto);
                cardDto1.setHeaderMainTitle(i == 0 ? cardDto.getTitle() : "");
                cardDto1.setHeaderSubTitle(i == 0 ? cardDto.getSubTitle() : "");
                cardDto1.setObjectCardNameMappingType(cardDto.getObjectCardNameMappingType());
                cardDto1.setSrcCardPos(srcCardPos);
                cardDto1.setResourceDtoList(resourceDtoList);
                cardDto1.setTraceId(traceId);
                // Each task card gets a bottom body margin of 16 and the trace id set directly
                // rather than through applyTraceId, so here only the card itself receives it.
                cardDto1.setBodyMarginBottom(16L);
                cardDtoList.add(cardDto1);
            }
        }
        TraceWeaver.o(117911);
        return cardDtoList;
    }

    /**
     * Copies only the first corner marker of the source game into a UserProfileDto, mapping
     * background colour to note, name to nickname, type to rank, icon to avatar, level to score,
     * word colour to comment and update time to createTime. With minors mode on, the target's list
     * is set to null; when the source has no markers the target is left as it was, not cleared,
     * which is why callers that hide markers set null instead of calling this.
     */
    public static void applyCornerMarkers(GameDto sourceGame, com.nearme.play.model.data.GameDto targetGame) {
        TraceWeaver.i(117749);
        if (sourceGame.getCornerMarkerDtoList() != null && sourceGame.getCornerMarkerDtoList().size() > 0) {
            List<UserProfileDto> convertCornerMarkerDtoList = new ArrayList<>();

            UserProfileDto converterCornerMarkerDto = new UserProfileDto();
            converterCornerMarkerDto.setNote(sourceGame.getCornerMarkerDtoList().get(0).getBgColor());
            converterCornerMarkerDto.setNickname(sourceGame.getCornerMarkerDtoList().get(0).getCornerMarkerName());
            converterCornerMarkerDto.setRank(sourceGame.getCornerMarkerDtoList().get(0).getCornerMarkerType());
            converterCornerMarkerDto.setAvatar(sourceGame.getCornerMarkerDtoList().get(0).getIcon());
            converterCornerMarkerDto.setScore(sourceGame.getCornerMarkerDtoList().get(0).getLevel());
            converterCornerMarkerDto.setComment(sourceGame.getCornerMarkerDtoList().get(0).getWordColor());
            converterCornerMarkerDto.setCreateTime(sourceGame.getCornerMarkerDtoList().get(0).getUpdateTime());
            convertCornerMarkerDtoList.add(converterCornerMarkerDto);
            targetGame.setCornerMarkerDtoList(
                    MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? null : convertCornerMarkerDtoList);
        }
        TraceWeaver.o(117749);
    }

    /**
     * Uses the same first-marker field mapping as applyCornerMarkers but returns the list instead
     * of setting it, with no minors-mode check; a game without markers yields an empty list, never
     * null.
     */
    public static List<UserProfileDto> buildCornerMarkers(GameDto sourceGame) {
        TraceWeaver.i(117759);
        List<UserProfileDto> convertCornerMarkerDtoList = new ArrayList<>();
        if (sourceGame.getCornerMarkerDtoList() != null && sourceGame.getCornerMarkerDtoList().size() > 0) {
            UserProfileDto converterCornerMarkerDto = new UserProfileDto();
            converterCornerMarkerDto.setNote(sourceGame.getCornerMarkerDtoList().get(0).getBgColor());
            converterCornerMarkerDto.setNickname(sourceGame.getCornerMarkerDtoList().get(0).getCornerMarkerName());
            converterCornerMarkerDto.setRank(sourceGame.getCornerMarkerDtoList().get(0).getCornerMarkerType());
            converterCornerMarkerDto.setAvatar(sourceGame.getCornerMarkerDtoList().get(0).getIcon());
            converterCornerMarkerDto.setScore(sourceGame.getCornerMarkerDtoList().get(0).getLevel());
            converterCornerMarkerDto.setComment(sourceGame.getCornerMarkerDtoList().get(0).getWordColor());
            converterCornerMarkerDto.setCreateTime(sourceGame.getCornerMarkerDtoList().get(0).getUpdateTime());
            convertCornerMarkerDtoList.add(converterCornerMarkerDto);
        }
        TraceWeaver.o(117759);
        return convertCornerMarkerDtoList;
    }

    /**
     * 字符串拼接
     * 这里面有空指针判断
     *
     * @param source
     * @param append
     * @return
     */
    public String mergeText(String source, String append) {
        // Returns whichever string is non-empty when only one is, joins both through
        // SequenceUtil.joinDeltas when both are, and returns null when neither is;
        // TextUtils.isEmpty treats null and empty alike, so a null argument never reaches the
        // join.
        TraceWeaver.i(117768);
        if (!TextUtils.isEmpty(source) && TextUtils.isEmpty(append)) {
            TraceWeaver.o(117768);
            return source;
        } else if (TextUtils.isEmpty(source) && !TextUtils.isEmpty(append)) {
            TraceWeaver.o(117768);
            return append;
        } else if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(append)) {
            String merge = SequenceUtil.joinDeltas(source, append);
            TraceWeaver.o(117768);
            return merge;
        } else {
            TraceWeaver.o(117768);
            return null;
        }
    }

    /**
     * 字符串选择
     * 这里面有空指针判断
     *
     * @param source
     * @param target
     * @return
     */
    public String chooseNonEmptyText(String source, String target) {
        // Like mergeText but with no joining: when both strings are non-empty the target wins, so
        // source is only a fallback, and two empty or null strings give null.
        TraceWeaver.i(117778);
        if (!TextUtils.isEmpty(source) && TextUtils.isEmpty(target)) {
            TraceWeaver.o(117778);
            return source;
        } else if (TextUtils.isEmpty(source) && !TextUtils.isEmpty(target)) {
            TraceWeaver.o(117778);
            return target;
        } else if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(target)) {
            TraceWeaver.o(117778);
            return target;
        } else {
            TraceWeaver.o(117778);
            return null;
        }
    }

    /**
     * 设置上报的 trace id
     */
    public CardDto applyTraceId(CardDto data, String traceId) {
        // With an empty or null traceId the card is returned untouched; otherwise the same card
        // object is changed in place and returned. The card's resource list must be non-null,
        // since it is iterated without a check. Nested games are reached by resource type, so a
        // new ResourceDto type with child games needs its own branch here to receive the id.
        TraceWeaver.i(117581);
        if (TextUtils.isEmpty(traceId)) {
            TraceWeaver.o(117581);
            return data;
        }
        data.setTraceId(traceId);

        for (ResourceDto resourceDto : data.getResourceDtoList()) {
            resourceDto.setTraceId(traceId);
            // GameListDto2 and BannerCardDto are assigned to ResourceListDto2 variables in
            // fillSplitGameCards, so they are subtypes of it; their branches must stay ahead of
            // the ResourceListDto2 branch, or a banner group's BannerDto would not get the id.
            if (resourceDto instanceof com.nearme.play.model.data.GameListDto2) {
                for (com.nearme.play.model.data.GameDto gameDto : ((com.nearme.play.model.data.GameListDto2) resourceDto).getItems()) {
                    gameDto.setTraceId(traceId);
                }
            } else if (resourceDto instanceof com.nearme.play.model.data.BannerCardDto) {
                ((com.nearme.play.model.data.BannerCardDto) resourceDto).getBanner().setTraceId(traceId);
                for (com.nearme.play.model.data.GameDto gameDto : ((com.nearme.play.model.data.BannerCardDto) resourceDto).getItems()) {
                    gameDto.setTraceId(traceId);
                }
            } else if (resourceDto instanceof com.nearme.play.model.data.ResourceListDto2) {
                for (ResourceDto gameDto : ((com.nearme.play.model.data.ResourceListDto2<ResourceDto>) resourceDto).getItems()) {
                    gameDto.setTraceId(traceId);
                }
            } else if (resourceDto instanceof com.nearme.play.model.data.GameGroupDto) {
                for (com.nearme.play.model.data.GameDto gameDto : ((com.nearme.play.model.data.GameGroupDto) resourceDto).getGames()) {
                    gameDto.setTraceId(traceId);
                }
            } else if (resourceDto instanceof RankCardDto2) {
                for (com.nearme.play.model.data.GameDto gameDto : ((RankCardDto2) resourceDto).getGameDto()) {
                    gameDto.setTraceId(traceId);
                }
            } else if (resourceDto instanceof com.nearme.play.model.data.GameGroupDto2) {
                com.nearme.play.model.data.GameGroupDto2 groupDto2 = (com.nearme.play.model.data.GameGroupDto2) resourceDto;
                groupDto2.setTraceId(traceId);
                // GameGroupDto2 and GameListDto check their game list for null or empty first,
                // while the branches above expect a non-null list.
                if (groupDto2.getGames() != null && !groupDto2.getGames().isEmpty()) {
                    for (com.nearme.play.model.data.GameDto gameDto : groupDto2.getGames()) {
                        gameDto.setTraceId(traceId);
                    }
                }
            } else if (resourceDto instanceof com.nearme.play.model.data.GameListDto) {
                List<com.nearme.play.model.data.GameDto> gameDtos = ((com.nearme.play.model.data.GameListDto) resourceDto).getGameList();
                if (gameDtos != null && gameDtos.size() > 0) {
                    for (com.nearme.play.model.data.GameDto gameDto : gameDtos) {
                        gameDto.setTraceId(traceId);
                    }
                }
            }
        }
        TraceWeaver.o(117581);
        return data;
    }

    /**
     * 构建单个游戏拆卡的游戏卡
     *
     * @param localCardCode 框架层map的卡片code
     * @param svrCardCode   服务端的卡片name类型，
     * @return CardDto
     */
    public CardDto buildSingleGameCard(int localCardCode, int svrCardCode, BaseCardDto cardDto, int pageIndex, int column,
            int cardPos, List<com.nearme.play.model.data.GameDto> gameDtos, boolean isFirstSplit) {
        // Wraps already converted games in one GameListDto inside a new card; splitGameCards calls
        // it once per slice. The cast requires a GameCardDto. Title, subtitle and action param are
        // copied only when isFirstSplit is set, so later slices render without them, and
        // displayCount is fixed at 3, the same as the slice size in splitGameCards.
        TraceWeaver.i(117662);
        CardDto card = new CardDto();
        card.setCode(localCardCode);
        card.setSvrCode(svrCardCode);
        card.setBgImgUrl(cardDto.getBackgroundPicUrl());
        card.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
        card.setExperimentId(cardDto.getExpItemId());
        card.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
        card.setOdsId(cardDto.getOdsId());
        List<ResourceDto> resourceDtoList = new ArrayList<ResourceDto>();
        // srcCardPos uses the shared page offset: cardPos on page 0, else column * pageIndex - 1 +
        // cardPos; the games' own card positions are left as the caller set them.
        int srcCardPos = cardPos;
        if (pageIndex != 0) {
            srcCardPos = column * pageIndex - 1 + srcCardPos;
        }
        GameCardDto gameCardDto = (GameCardDto) cardDto;
        com.nearme.play.model.data.GameListDto gameListDto = new com.nearme.play.model.data.GameListDto();
        gameListDto.setGameList(gameDtos);
        gameListDto.setGameShowType(2);
        gameListDto.setLayoutType(1);
        // A null resourceExpand becomes 1 here, as in buildRankCard, while buildGameListCard uses
        // 2 for the same case.
        int resourceExpand = gameCardDto.getResourceExpand() == null ? 1 : gameCardDto.getResourceExpand();
        gameListDto.setResourceExpand(resourceExpand);
        gameListDto.setActionType(gameCardDto.getActionType() == null ? 0 : gameCardDto.getActionType());
        if (isFirstSplit) {
            gameListDto.setTitle(cardDto.getTitle());
            gameListDto.setSubTitle(cardDto.getSubTitle());
            gameListDto.setActionParam(gameCardDto.getActionParam());
        }
        gameListDto.setFirstSplit(isFirstSplit);
        gameListDto.setDisplayCount(3);
        gameListDto.setSvrCardCode(svrCardCode);
        gameListDto.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
        gameListDto.setPageIndex(pageIndex);
        gameListDto.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
        gameListDto.setExperimentId(cardDto.getExpItemId());
        gameListDto.setCanJumpDetail(cardDto.getCanJumpDetail());
        gameListDto.setShowPlayButton(gameCardDto.getShowPlayButton() == null ? 0 : gameCardDto.getShowPlayButton());
        gameListDto.setShowApkOpenType(cardDto.getShowApkOpenType() == null ? 0 : cardDto.getShowApkOpenType());
        gameListDto.setResourceExpandDesc(cardDto.getResourceExpandDesc());
        gameListDto.setDisplayTitleType(cardDto.getAdfreeAreaType() != null ? cardDto.getAdfreeAreaType() : 0);
        gameListDto.setOpenRecommendSwitch(RecommendSwitchUtils.canShowDesktopShortcut());
        resourceDtoList.add(gameListDto);

        card.setSrcCardPos(srcCardPos);
        card.setResourceDtoList(resourceDtoList);
        TraceWeaver.o(117662);
        return card;
    }

    /**
     * 构建单张游戏列表卡片
     *
     * @param localCardCode
     * @param svrCardCode
     * @param cardDto
     * @param pageIndex
     * @param column
     * @param cardPos
     * @return
     */
    public CardDto buildRankCard(int localCardCode, int svrCardCode, BaseCardDto cardDto, int pageIndex, int column, int cardPos) {
        // Converts every game of a GameCardDto into one GameListDto inside a new card with the
        // given local code; buildRecommendCard calls it with 38, 39, 40 or 48. Unlike the split
        // builders, each game's card position is the page-adjusted srcCardPos. A null or empty
        // game list still yields the card and its GameListDto, only with no games.
        TraceWeaver.i(117627);
        CardDto card = new CardDto();
        card.setCode(localCardCode);
        card.setSvrCode(svrCardCode);
        card.setBgImgUrl(cardDto.getBackgroundPicUrl());
        card.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
        card.setExperimentId(cardDto.getExpItemId());
        card.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
        card.setOdsId(cardDto.getOdsId());
        card.setResourceExpand(cardDto.getResourceExpand());
        // recommendGameV2 sets the card's flag here and recommendGame sets the list's flag below;
        // both treat null as false.
        card.setRecomendGame(cardDto.getRecommendGameV2() != null ? cardDto.getRecommendGameV2() : false);
        List<ResourceDto> resourceDtoList = new ArrayList<>();
        int srcCardPos = cardPos;
        if (pageIndex != 0) {
            srcCardPos = column * pageIndex - 1 + srcCardPos;
        }
        GameCardDto gameCardDto = (GameCardDto) cardDto;
        com.nearme.play.model.data.GameListDto gameListDto = new com.nearme.play.model.data.GameListDto();
        List<GameDto> gameDtoList = gameCardDto.getGames();
        List<com.nearme.play.model.data.GameDto> gameDtos = new ArrayList<com.nearme.play.model.data.GameDto>();
        if (gameDtoList != null && gameDtoList.size() > 0) {
            for (int i = 0; i < gameDtoList.size(); i++) {
                final GameDto gameDto = gameDtoList.get(i);

                com.nearme.play.model.data.GameDto gameDto1 = CardGameConverter.toGameDto(cardDto, gameDto);
                // rankNum comes from the proto's order field, while srcPosInCard below is the list
                // index, so the two can differ.
                gameDto1.setRankNum(gameDto.getOrder());
                gameDto1.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
                gameDto1.setExperimentId(cardDto.getExpItemId());
                gameDto1.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
                gameDto1.setPageIndex(pageIndex);
                gameDto1.setCardPos(srcCardPos);
                gameDto1.setOdsId(gameDto.getOdsId());
                gameDto1.setSvrCardCode(cardDto.getCode());
                gameDto1.setPickedColor(gameDto.getPickedColor());
                gameDto1.setSrcPosInCard(i);
                gameDto1.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                gameDto1.setDeliveryId(gameDto.getDeliveryId());
                gameDto1.setHasWelfare(gameDto.hasWelfare());
                gameDto1.setHasDetail(gameDto.hasDetail());
                gameDto1.setWelfareLastValidTime(gameDto.getWelfareLastValidTime());
                gameDto1.setDisplayTitleType(cardDto.getAdfreeAreaType() != null ? cardDto.getAdfreeAreaType() : 0);
                applyCornerMarkers(gameDto, gameDto1);
                gameDto1.setTagId(cardDto.getCardTag());
                gameDto1.setObjectCardNameMappingType(cardDto.getObjectCardNameMappingType());
                gameDtos.add(gameDto1);
            }
        }

        gameListDto.setGameList(gameDtos);
        gameListDto.setGameShowType(2);
        gameListDto.setLayoutType(1);
        gameListDto.setResourceExpand(gameCardDto.getResourceExpand() != null ? gameCardDto.getResourceExpand() : 1);
        gameListDto.setActionType(gameCardDto.getActionType() == null ? 0 : gameCardDto.getActionType());
        gameListDto.setActionParam(gameCardDto.getActionParam());
        gameListDto.setTitle(cardDto.getTitle());
        gameListDto.setSubTitle(cardDto.getSubTitle());
        gameListDto.setCardSubType(gameCardDto.getCardSubType());
        gameListDto.setSubTitleAvatars(gameCardDto.getSubTitleAvatars());
        // A show count that is null, zero or negative falls back to 6; a count of 9 is used as
        // given.
        gameListDto.setDisplayCount((gameCardDto.getShowCount() != null && gameCardDto.getShowCount() > 0) ? gameCardDto.getShowCount() : 6);
        gameListDto.setSvrCardCode(svrCardCode);
        gameListDto.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
        gameListDto.setPageIndex(pageIndex);
        gameListDto.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
        gameListDto.setExperimentId(cardDto.getExpItemId());
        gameListDto.setCanJumpDetail(cardDto.getCanJumpDetail());
        gameListDto.setShowPlayButton(gameCardDto.getShowPlayButton() == null ? 0 : gameCardDto.getShowPlayButton());
        gameListDto.setShowApkOpenType(cardDto.getShowApkOpenType() == null ? 0 : cardDto.getShowApkOpenType());
        gameListDto.setResourceExpandDesc(cardDto.getResourceExpandDesc());
        gameListDto.setDisplayTitleType(cardDto.getAdfreeAreaType() != null ? cardDto.getAdfreeAreaType() : 0);
        gameListDto.setRecommendGames(gameCardDto.getRecommendGame() != null && gameCardDto.getRecommendGame());
        gameListDto.setOpenRecommendSwitch(RecommendSwitchUtils.canShowDesktopShortcut());
        resourceDtoList.add(gameListDto);

        card.setObjectCardNameMappingType(cardDto.getObjectCardNameMappingType());
        card.setSrcCardPos(srcCardPos);
        card.setResourceDtoList(resourceDtoList);
        TraceWeaver.o(117627);
        return card;
    }

    /**
     * 创建卡片
     *
     * @param localCardCode
     * @param svrCardCode
     * @param cardDto
     * @param resourceDtoList
     * @param pageIndex
     * @param column
     * @param cardPos
     * @param cardTitle
     * @param gameCardPos
     * @param isLastInMultCard
     * @return
     */
    public CardDto createCard(int localCardCode,
            int svrCardCode,
            BaseCardDto cardDto,
            List<ResourceDto> resourceDtoList,
            int pageIndex,
            int column,
            int cardPos,
            String cardTitle,
            int gameCardPos,
            boolean isLastInMultCard) {

        // Builds a card around a resource list the caller already converted, taking the header
        // title from cardTitle instead of the proto so a computed title can be shown, while the
        // other header fields still come from the proto. gameCardPos and isLastInMultCard go
        // straight into the multi-card position and last flag.
        TraceWeaver.i(117612);
        CardDto card = new CardDto();
        card.setCode(localCardCode);
        card.setSvrCode(svrCardCode);
        card.setBgImgUrl(cardDto.getBackgroundPicUrl());
        card.setHeaderMainTitle(cardTitle);
        card.setHeaderSubTitle(cardDto.getSubTitle());
        card.setHeaderLeftIcon(cardDto.getLeftIcon());
        card.setHeaderRightIcon(cardDto.getRightIcon());
        card.setHeaderAction(cardDto.getActionParam());
        int srcCardPos = cardPos;
        // Like the other builders, 1 is subtracted here. Page 2 with column 10 and cardPos 3
        // gives 22.
        if (pageIndex != 0) {
            srcCardPos = column * pageIndex - 1 + srcCardPos;
        }
        card.setSrcCardPos(srcCardPos);
        card.setResourceDtoList(resourceDtoList);
        card.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
        card.setExperimentId(cardDto.getExpItemId());
        card.setCardId(cardDto.getCardId() != null ? cardDto.getCardId() : 0);
        card.setOdsId(cardDto.getOdsId());
        card.setPosInMultCard(gameCardPos);
        card.setLastInMultCard(isLastInMultCard);
        card.setResourceExpandDesc(cardDto.getResourceExpandDesc());
        card.setResourceExpand(cardDto.getResourceExpand());
        TraceWeaver.o(117612);
        return card;
    }

    /**
     * 创建卡片
     *
     * @param localCardCode
     * @param svrCardCode
     * @param cardDto
     * @param resourceDtoList
     * @param pageIndex
     * @param column
     * @param cardPos
     * @param showHeader
     * @param svrCardPos
     * @return
     */
    public CardDto createCardWithHeader(int localCardCode,
            int svrCardCode,
            BaseCardDto cardDto,
            List<ResourceDto> resourceDtoList,
            int pageIndex,
            int column,
            int cardPos,
            boolean showHeader, int svrCardPos) {

        // Like createCard except the header fields all come from the proto and are set only when
        // showHeader is true, no multi-card position or last flag is set, and a GameCardDto's
        // period is copied onto the card.
        TraceWeaver.i(117602);
        CardDto card = new CardDto();
        card.setCode(localCardCode);
        card.setSvrCode(svrCardCode);
        card.setBgImgUrl(cardDto.getBackgroundPicUrl());
        if (showHeader) {
            card.setHeaderMainTitle(cardDto.getTitle());
            card.setHeaderSubTitle(cardDto.getSubTitle());
            card.setHeaderLeftIcon(cardDto.getLeftIcon());
            card.setHeaderRightIcon(cardDto.getRightIcon());
            card.setHeaderAction(cardDto.getActionParam());
        }
        int srcCardPos = cardPos;
        if (pageIndex != 0) {
            // Offset example: page 1 with column 6 and cardPos 0 gives 6 * 1 - 1 + 0 = 5.
            srcCardPos = column * (pageIndex) - 1 + srcCardPos;
        }
        card.setSrcCardPos(srcCardPos);
        card.setResourceDtoList(resourceDtoList);
        card.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
        card.setExperimentId(cardDto.getExpItemId());
        card.setCardId(cardDto.getCardId() != null ? cardDto.getCardId() : 0);
        card.setOdsId(cardDto.getOdsId());
        if (cardDto instanceof GameCardDto) {
            card.setPeriod(((GameCardDto) cardDto).getPeriod());
        }
        card.setResourceExpandDesc(cardDto.getResourceExpandDesc());
        card.setResourceExpand(cardDto.getResourceExpand());
        TraceWeaver.o(117602);
        return card;
    }

    /**
     * 游戏拆卡，每卡显示3个游戏
     *
     * @param cardDto       原数据
     * @param position      游戏所在卡片位置
     * @param svrCardCode   服务端的卡片name类型，
     * @param gameCardDto   原始卡片数据结构
     * @param pageIndex     分页中的偏移位置
     * @param column        每页卡片数
     * @param cardPos       卡片位置
     * @param traceId       上报的 trace id
     * @return 拆分后的结果
     */
    public List<CardDto> splitGameCards(BaseCardDto cardDto,
            int position,
            int svrCardCode,
            GameCardDto gameCardDto,
            int pageIndex,
            int column,
            int cardPos,
            String traceId) {
        // Turns one GameCardDto into a list of split cards of up to three games each, local code
        // 43, built by buildSingleGameCard and stamped by applyTraceId. cardDto supplies the ids
        // and flags copied onto games and cards, while gameCardDto supplies the games and the
        // header. An empty game list gives an empty result.
        TraceWeaver.i(117840);
        List<CardDto> cardDtoList = new ArrayList<>();
        List<GameDto> games = gameCardDto.getGames();
        int index = 0;
        // Same slicing as buildGameCardSplit: with 7 games the slices are 0..2, 3..5 and 6, only
        // the third is flagged last, and posInMultCard runs 0, 1, 2.
        for (int i = 0; i < games.size(); i = i + 3) {
            List<GameDto> newList = new ArrayList<>();
            boolean isLastCardInMultCard;
            if (i + 3 < games.size()) {
                newList = games.subList(i, (index + 1) * 3);
                isLastCardInMultCard = false;
            } else {
                newList = games.subList(i, games.size());
                isLastCardInMultCard = true;
            }
            List<com.nearme.play.model.data.GameDto> convertGames = new ArrayList<>();
            for (int j = 0; j < newList.size(); j++) {
                GameDto gameDto = newList.get(j);
                com.nearme.play.model.data.GameDto resourceDto = CardGameConverter.toGameDto(cardDto, gameDto);
                resourceDto.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
                resourceDto.setExperimentId(cardDto.getExpItemId());
                resourceDto.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
                resourceDto.setPageIndex(pageIndex);
                resourceDto.setSrcPosInCard(3 * index + j);
                // Games keep the raw position as their card position, while the split card itself
                // gets the page-adjusted srcCardPos inside buildSingleGameCard.
                resourceDto.setCardPos(position);
                resourceDto.setOdsId(gameDto.getOdsId());
                resourceDto.setSvrCardCode(cardDto.getCode());
                resourceDto.setDeliveryId(gameDto.getDeliveryId());
                resourceDto.setHasWelfare(gameDto.hasWelfare());
                resourceDto.setHasDetail(gameDto.hasDetail());
                resourceDto.setWelfareLastValidTime(gameDto.getWelfareLastValidTime());
                resourceDto.setTagId(cardDto.getCardTag());
                resourceDto.setObjectCardNameMappingType(cardDto.getObjectCardNameMappingType());
                resourceDto.setDisplayTitleType(cardDto.getAdfreeAreaType() != null ? cardDto.getAdfreeAreaType() : 0);
                applyCornerMarkers(gameDto, resourceDto);

                convertGames.add(resourceDto);
            }
            // index == 0 marks the first slice, the only one that receives the title, subtitle and
            // action param.
            CardDto splitCard = buildSingleGameCard(43, svrCardCode, gameCardDto, pageIndex, column, cardPos, convertGames, index == 0);
            splitCard.setObjectCardNameMappingType(cardDto.getObjectCardNameMappingType());
            splitCard.setPosInMultCard(index);
            splitCard.setLastInMultCard(isLastCardInMultCard);
            splitCard.setNeedPressedAnimation(false);
            cardDtoList.add(getInstance().applyTraceId(splitCard, traceId));
            index++;
        }

        // The total is only known once every slice exists, so a second pass sets it together with
        // login state, welfare fields and the split flag; with 7 games each of the three cards
        // gets a total of 3.
        int multCardtotalCount = cardDtoList.size();
        for (CardDto card : cardDtoList) {
            card.setMultCardtotalCount(multCardtotalCount);
            card.setLogin(AppBusinessProxy.getDataStore().isLogin());
            card.setDisplayTitleType(cardDto.getAdfreeAreaType() != null ? cardDto.getAdfreeAreaType() : 0);
            card.setWelfareId(cardDto.getWelfareId() != null ? cardDto.getWelfareId() : 0);
            card.setEmainingTime(cardDto.getEmainingTime() != null ? cardDto.getEmainingTime() : 0);
            card.setSplitCard(true);
            card.setResourceExpand(cardDto.getResourceExpand());
        }

        TraceWeaver.o(117840);
        return cardDtoList;
    }

    /**
     * 构建推荐卡片
     */
    public CardDto buildRecommendCard(boolean hasTitle, int finalCode, GameCardDto gameCardDto, int pageIndex, int column, int cardPos) {
        // Chooses the local code before delegating to buildRankCard: 48 when hasTitle is set,
        // otherwise by show count, 40 above 12, 39 above 6 and 38 for anything else including
        // null, so 10 and 12 both give 39 and 6 gives 38. finalCode becomes the server code, and
        // the result is always flagged last in its multi-card and gets the pressed animation.
        TraceWeaver.i(117828);
        int code;
        if (hasTitle) {
            code = 48;
        } else {
            if (gameCardDto.getShowCount() != null && gameCardDto.getShowCount() > 12) {
                code = 40;
            } else if (gameCardDto.getShowCount() != null && gameCardDto.getShowCount() > 6) {
                code = 39;
            } else {
                code = 38;
            }
        }
        final CardDto cardDto = buildRankCard(code, finalCode, gameCardDto, pageIndex, column, cardPos);
        cardDto.setRecomendGame(gameCardDto.getRecommendGameV2() != null ? gameCardDto.getRecommendGameV2() : false);
        cardDto.setLastInMultCard(true);
        cardDto.setNeedPressedAnimation(true);
        cardDto.setLogin(AppBusinessProxy.getDataStore().isLogin());
        cardDto.setDisplayTitleType(gameCardDto.getAdfreeAreaType() != null ? gameCardDto.getAdfreeAreaType() : 0);
        cardDto.setWelfareId(gameCardDto.getWelfareId() != null ? gameCardDto.getWelfareId() : 0);
        cardDto.setEmainingTime(gameCardDto.getEmainingTime() != null ? gameCardDto.getEmainingTime() : 0);
        TraceWeaver.o(117828);
        return cardDto;
    }

    /**
     * 构建以周期为标题的游戏卡片
     */
    public CardDto buildTimedGameCard(BaseCardDto cardDto, int position, int svrCardCode, int pageIndex, int column, int cardPos,
            String traceId) {
        // Builds one card with code 53 whose header title is the limited_free_game string
        // formatted with the card's period, assembled through createCard. Returns null when the
        // card has no games, so callers must handle a missing card.
        TraceWeaver.i(117902);
        GameCardDto gameCardDto = (GameCardDto) cardDto;
        boolean showMark = true;
        // Corner marks are hidden only when cornerMarkShow is exactly 0; null or any other value
        // shows them.
        if (gameCardDto.getCornerMarkShow() != null && gameCardDto.getCornerMarkShow() == 0) {
            showMark = false;
        }
        List<GameDto> games = gameCardDto.getGames();
        String title = BaseApp.getSharedBaseApp().getString(R.string.limited_free_game, gameCardDto.getPeriod());
        if (games == null || games.size() <= 0) {
            TraceWeaver.o(117902);
            return null;
        }
        // The game show type may be null, in which case convertGames leaves each game's show type
        // as converted; the card is created at multi-card position 0 and not flagged last.
        List<ResourceDto> data = getInstance().convertGames(games, cardDto, showMark ? 1 : 0, pageIndex, position, gameCardDto.getGameShowType());
        final CardDto cardDto1 = getInstance().createCard(53, svrCardCode, gameCardDto, data, pageIndex, column, cardPos, title, 0,
                false);
        final CardDto build = getInstance().applyTraceId(cardDto1, traceId);
        TraceWeaver.o(117902);
        return build;
    }

    /**
     * 构建游戏列表卡片
     */
    public CardDto buildGameListCard(int localCardCode, BaseCardDto cardDto, int pageIndex, int column, int cardPos, String traceId) {
        // Converts a GameCardDto's games and packs them into rows of showRowSize games, each row a
        // GameListDto that repeats the card's title, action and display settings. Each game and
        // the card get the trace id directly, without applyTraceId.
        TraceWeaver.i(117862);
        CardDto cardDto1 = new CardDto();
        cardDto1.setCode(localCardCode);
        cardDto1.setSvrCode(cardDto.getCode());
        cardDto1.setBgImgUrl(cardDto.getBackgroundPicUrl());
        cardDto1.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
        cardDto1.setExperimentId(cardDto.getExpItemId());
        cardDto1.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
        cardDto1.setOdsId(cardDto.getOdsId());
        cardDto1.setLogin(AppBusinessProxy.getDataStore().isLogin());
        cardDto1.setDisplayTitleType(cardDto.getAdfreeAreaType() != null ? cardDto.getAdfreeAreaType() : 0);
        cardDto1.setWelfareId(cardDto.getWelfareId() != null ? cardDto.getWelfareId() : 0);
        cardDto1.setEmainingTime(cardDto.getEmainingTime() != null ? cardDto.getEmainingTime() : 0);
        List<ResourceDto> resourceDtoList = new ArrayList<>();

        int srcCardPos = cardPos;
        if (pageIndex != 0) {
            srcCardPos = pageIndex * column - 1 + srcCardPos;
        }
        GameCardDto gameCardDto = (GameCardDto) cardDto;
        // Math.max keeps the row size at least 1, so the modulo below never divides by zero.
        int showRowSize = Math.max(gameCardDto.getShowRowSize(), 1);
        List<GameDto> gameDtoList = gameCardDto.getGames();
        List<com.nearme.play.model.data.GameDto> gameDtos = new ArrayList<com.nearme.play.model.data.GameDto>();
        List<Integer> gameShowTypeList = gameCardDto.getGameShowTypeList();
        if (gameDtoList != null && gameDtoList.size() > 0) {
            int size = gameDtoList.size();
            for (int i = 0; i < size; i++) {
                final GameDto gameDto = gameDtoList.get(i);

                com.nearme.play.model.data.GameDto gameDto1 = CardGameConverter.toGameDto(cardDto, gameDto);
                gameDto1.setRankNum(gameDto.getOrder());
                gameDto1.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
                gameDto1.setExperimentId(cardDto.getExpItemId());
                gameDto1.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
                gameDto1.setPageIndex(pageIndex);
                gameDto1.setCardPos(srcCardPos);
                gameDto1.setOdsId(gameDto.getOdsId());
                gameDto1.setSvrCardCode(cardDto.getCode());
                gameDto1.setPickedColor(gameDto.getPickedColor());
                gameDto1.setSrcPosInCard(i);
                gameDto1.setCategoryTagIcon(gameDto.getSecondCategoryTagIcon());
                gameDto1.setDeliveryId(gameDto.getDeliveryId());
                gameDto1.setHasWelfare(gameDto.hasWelfare());
                gameDto1.setHasDetail(gameDto.hasDetail());
                gameDto1.setWelfareLastValidTime(gameDto.getWelfareLastValidTime());
                gameDto1.setShowPlayButtonType(gameCardDto.getShowPlayButton() == null ? 0 : gameCardDto.getShowPlayButton());
                gameDto1.setDisplayTitleType(gameCardDto.getAdfreeAreaType() != null ? gameCardDto.getAdfreeAreaType() : 0);
                // cornerMarkShow 0 clears the markers; null or any other value copies the first
                // marker through applyCornerMarkers.
                if (gameCardDto.getCornerMarkShow() != null && gameCardDto.getCornerMarkShow() == 0) {
                    // 不显示角标
                    gameDto1.setCornerMarkerDtoList(null);
                } else {
                    applyCornerMarkers(gameDto, gameDto1);
                }

                gameDto1.setTraceId(traceId);
                gameDto1.setTagId(cardDto.getCardTag());
                gameDto1.setObjectCardNameMappingType(cardDto.getObjectCardNameMappingType());
                gameDtos.add(gameDto1);
                // A row is emitted only when it fills up: with 7 games and showRowSize 3, rows
                // close at i = 2 and i = 5, holding games 0..2 and 3..5, and game 6 is in no row.
                if ((i + 1) % showRowSize == 0) {
                    com.nearme.play.model.data.GameListDto gameListDto = new com.nearme.play.model.data.GameListDto();
                    // The row is copied into a new ArrayList because gameDtos keeps growing, and a
                    // subList view of it would throw ConcurrentModificationException on access
                    // after the next add.
                    gameListDto.setGameList(new ArrayList<>(gameDtos.subList(i + 1 - showRowSize, i + 1)));
                    gameListDto.setGameShowType(gameCardDto.getGameShowType());
                    gameListDto.setGameShowTypeList(gameShowTypeList);
                    // Defaults here differ from the other builders: a null resourceExpand becomes
                    // 2, a null show count 0 and a null content type 1.
                    gameListDto.setResourceExpand(gameCardDto.getResourceExpand() == null ? 2 : gameCardDto.getResourceExpand());
                    gameListDto.setActionType(gameCardDto.getActionType() == null ? 0 : gameCardDto.getActionType());
                    gameListDto.setActionParam(gameCardDto.getActionParam());
                    gameListDto.setTitle(cardDto.getTitle());
                    gameListDto.setSubTitle(cardDto.getSubTitle());
                    gameListDto.setDisplayCount(gameCardDto.getShowCount() == null ? 0 : gameCardDto.getShowCount());
                    gameListDto.setSvrCardCode(cardDto.getCode());
                    gameListDto.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
                    gameListDto.setPageIndex(pageIndex);
                    gameListDto.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
                    gameListDto.setContentType(cardDto.getContentType() == null ? 1 : cardDto.getContentType());
                    gameListDto.setExperimentId(cardDto.getExpItemId());
                    gameListDto.setCanJumpDetail(cardDto.getCanJumpDetail());
                    gameListDto.setShowApkOpenType(cardDto.getShowApkOpenType() == null ? 0 : cardDto.getShowApkOpenType());
                    gameListDto.setResourceExpandDesc(cardDto.getResourceExpandDesc());
                    gameListDto.setDisplayTitleType(cardDto.getAdfreeAreaType() != null ? cardDto.getAdfreeAreaType() : 0);
                    gameListDto.setOpenRecommendSwitch(RecommendSwitchUtils.canShowDesktopShortcut());
                    resourceDtoList.add(gameListDto);
                }
            }
        }
        cardDto1.setObjectCardNameMappingType(cardDto.getObjectCardNameMappingType());
        cardDto1.setSrcCardPos(srcCardPos);
        cardDto1.setResourceDtoList(resourceDtoList);
        cardDto1.setTraceId(traceId);
        TraceWeaver.o(117862);
        return cardDto1;
    }

    /**
     * 判断卡片是否带标题，无资源的卡片返回 false
     */
    public boolean hasCardTitle(CardDto cardDto) {
        // Decides by local code: 44 checks the card's header title, 51, 38 and 48 check the title
        // of a first GameListDto resource, 25 checks for a cardTitle key in ext, and 49 checks the
        // title of a first CardDto2 resource. Every other code, and 51, 38, 48 or 49 whose first
        // resource is of another type, returns true.
        TraceWeaver.i(117937);
        if (cardDto == null) {
            TraceWeaver.o(117937);
            return false;
        }
        List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
        if (resourceDtoList == null || resourceDtoList.isEmpty()) {
            TraceWeaver.o(117937);
            return false;
        }
        int code = cardDto.getCode();
        if (code == 44) {
            boolean hasTitle = !TextUtils.isEmpty(cardDto.getHeaderMainTitle());
            TraceWeaver.o(117937);
            return hasTitle;
        }
        if (code == 51 || code == 38 || code == 48) {
            ResourceDto resourceDto = resourceDtoList.get(0);
            if (resourceDto instanceof com.nearme.play.model.data.GameListDto) {
                boolean hasTitle = !TextUtils.isEmpty(((com.nearme.play.model.data.GameListDto) resourceDto).getTitle());
                TraceWeaver.o(117937);
                return hasTitle;
            }
        } else if (code == 25) {
            // ext must be non-null for code 25, since it is read without a check.
            boolean hasTitle = cardDto.getExt().containsKey("cardTitle");
            TraceWeaver.o(117937);
            return hasTitle;
        } else if (code == 49) {
            ResourceDto resourceDto = resourceDtoList.get(0);
            if (resourceDto instanceof com.nearme.play.model.data.CardDto2) {
                boolean hasTitle = !TextUtils.isEmpty(((com.nearme.play.model.data.CardDto2) resourceDto).getTitle());
                TraceWeaver.o(117937);
                return hasTitle;
            }
        }
        TraceWeaver.o(117937);
        return true;
    }

    /**
     * Converts each game to a standalone ResourceDto with its index as srcPosInCard and the raw
     * position as card position, with no grouping. gameDtos must be non-null. showMark 0 clears
     * corner markers and any other value copies the first one; a null showType leaves the
     * converted show type unchanged.
     */
    public List<ResourceDto> convertGames(List<GameDto> gameDtos,
            BaseCardDto cardDto,
            int showMark,
            int pageIndex,
            int position,
            Integer showType) {

        TraceWeaver.i(117616);
        List<ResourceDto> resourceDtos = new ArrayList<>();
        for (int i = 0; i < gameDtos.size(); i++) {
            final GameDto gameDto = gameDtos.get(i);

            com.nearme.play.model.data.GameDto gameDto1 = CardGameConverter.toGameDto(cardDto, gameDto);
            gameDto1.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
            gameDto1.setExperimentId(cardDto.getExpItemId());
            gameDto1.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
            gameDto1.setPageIndex(pageIndex);
            gameDto1.setSrcPosInCard(i);
            gameDto1.setCardPos(position);
            gameDto1.setOdsId(gameDto.getOdsId());
            gameDto1.setSvrCardCode(cardDto.getCode());
            gameDto1.setDeliveryId(gameDto.getDeliveryId());
            if (showType != null) {
                gameDto1.setShowType(showType);
            }

            if (showMark == 0) {
                gameDto1.setCornerMarkerDtoList(null);
            } else {
                applyCornerMarkers(gameDto, gameDto1);
            }

            resourceDtos.add(gameDto1);
        }
        TraceWeaver.o(117616);
        return resourceDtos;
    }

    /**
     * Looks in the cache directory for fileName plus .dat, or plus _debug.dat when dev mode is on,
     * and decodes it with ProtostuffCodec into a new Response. A missing file, any read or decode
     * failure and any other throwable all give null, so a null result does not say which case
     * happened.
     */
    public Response loadGamePageFromFile(String fileName) {
        TraceWeaver.i(117702);
        Logger2.info("qg_card_list", "loadGamePageFromFile " + fileName);
        Response response;
        try {
            String debugFileName = fileName + ".dat";
            // Dev mode replaces the suffix rather than adding to it, so debug and normal caches
            // are separate files.
            if (AppBusinessProxy.INSTANCE.getDevModeHelper().isEnabled()) {
                debugFileName = fileName + "_debug.dat";
            }
            File file = new File(FileUtil2.getCacheDir(), debugFileName);
            if (!file.exists()) {
                TraceWeaver.o(117702);
                return null;
            }
            // The buffer is sized from the file length and filled by one read call;
            // try-with-resources closes the stream on both success and failure.
            byte[] bytes = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                in.read(bytes);
                Response resp = new Response<>();
                response = new ProtostuffCodec().mergeFrom(bytes, Response.class, resp);
            } catch (Exception e) {
                e.printStackTrace();
                TraceWeaver.o(117702);
                return null;
            }
        } catch (Throwable e) {
            Logger2.error("qg_card_list", "loadGamePageFromFile error, " + e.getMessage());
            e.printStackTrace();
            TraceWeaver.o(117702);
            return null;
        }
        TraceWeaver.o(117702);
        return response;
    }

    /**
     * Copies the picture's display fields into a new BannerDto together with the card's page,
     * experiment and card ids, server code and apk open type; null action type and online count
     * become 0. vId, appId and contentId are turned into strings with String.valueOf. The dynamic
     * icon and picture meta are copied only when present, and a null contentId leaves the material
     * id unset.
     */
    public BannerDto convertToBanner(BaseCardDto card, PictureDto pictureDto, int position, int pageIndex) {
        TraceWeaver.i(117722);
        BannerDto banner = new BannerDto();
        banner.setPicUrl(pictureDto.getPicUrl());
        banner.setBasePic(pictureDto.getBasePic());
        banner.setMainBodyPic(pictureDto.getMainBodyPic());
        banner.setTitle(pictureDto.getTitle());
        banner.setGameName(pictureDto.getGameName());
        banner.setGameIcon(pictureDto.getGameIcon());
        banner.setActionType(pictureDto.getActionType() == null ? 0 : pictureDto.getActionType());
        banner.setActionParam(pictureDto.getActionParam());
        banner.setDesc(pictureDto.getDes());
        banner.setOnLineCount(pictureDto.getOnlineCount() == null ? 0 : pictureDto.getOnlineCount());
        banner.setPageId(card.getPageId() == null ? 0 : card.getPageId());
        banner.setExperimentId(card.getExpItemId());
        banner.setCardId(card.getCardId() != null ? card.getCardId() : 0);
        banner.setPageIndex(pageIndex);
        banner.setOdsId(pictureDto.getOdsId());
        banner.setSvrCardCode(card.getCode());
        banner.setSubTitle(pictureDto.getSubTitle());
        banner.setCardPos(position);
        banner.setvId(String.valueOf(pictureDto.getvId()));
        banner.setAppId(String.valueOf(pictureDto.getAppId()));
        banner.setPkgName(pictureDto.getPkgName());
        banner.setSrcKey(pictureDto.getSrcKey());
        banner.setImmersionPicUrl(pictureDto.getImmersionPicUrl());
        banner.setDeliveryId(pictureDto.getDeliveryId());
        banner.setContentId(String.valueOf(pictureDto.getContentId()));

        banner.setGameSummary(pictureDto.getGameSummary());
        // A null showPlayButton gives false for the button flag.
        banner.setShowBtn(pictureDto.getShowPlayButton() != null && pictureDto.getShowPlayButton());
        banner.setBgColor(pictureDto.getColorRenderValue());
        banner.setmShowApkOpenType(card.getShowApkOpenType() == null ? 0 : card.getShowApkOpenType());
        if (pictureDto.getDynamicIconDto() != null) {
            banner.setDynamicIcon(pictureDto.getDynamicIconDto().getDynamicIcon());
            banner.setDynamicExpItemId(pictureDto.getDynamicIconDto().getExpItemId());
        }
        PictureMetaDto pictureMeta = pictureDto.getPictureMeta();
        if (pictureMeta != null) {
            com.nearme.play.model.data.PictureMetaDto2 metaDto = new com.nearme.play.model.data.PictureMetaDto2();
            metaDto.setHeight(pictureMeta.getHeight());
            metaDto.setWidth(pictureMeta.getWidth());
            metaDto.setPicUrl(pictureMeta.getPicUrl());
            banner.setPictureMetaDto(metaDto);
        }
        // Tag names are joined with no separator, so tags named A and B become AB.
        if (pictureDto.getGameTags() != null && pictureDto.getGameTags().size() != 0) {
            StringBuilder tag = new StringBuilder();
            for (int i = 0; i < pictureDto.getGameTags().size(); i++) {
                tag.append(pictureDto.getGameTags().get(i).getName());
            }
            banner.setGameTag(tag.toString());
        }
        if (pictureDto.getContentId() != null) {
            banner.setMaterialId(pictureDto.getContentId());
        }
        TraceWeaver.o(117722);
        return banner;
    }

    /**
     * Scans args four times, once per key, and for each key takes the first argument that contains
     * the key anywhere, stores the text after the first equals sign in AppSession and stops that
     * scan. Text after a second equals sign is dropped by the split, and a matched argument must
     * carry a value after the sign, or indexing [1] throws.
     */
    public void parseDebugArgs(String[] args) {
        TraceWeaver.i(117784);
        for (int i = 0; i < args.length; i++) {
            if (args[i].contains("isIntervention=")) {
                // Boolean.parseBoolean gives true only for true in any letter case; any other
                // value gives false.
                AppSession.getInstance().setLoggedIn(Boolean.parseBoolean(args[i].split("=")[1]));
                break;
            }
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i].contains("gameContentType=")) {
                // Integer.parseInt throws NumberFormatException for a non-numeric value, and
                // nothing here catches it.
                AppSession.getInstance().setStatus(Integer.parseInt(args[i].split("=")[1]));
                break;
            }
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i].contains("content=")) {
                AppSession.getInstance().setToken(args[i].split("=")[1]);
                break;
            }
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i].contains("positions=")) {
                AppSession.getInstance().setUserId(args[i].split("=")[1]);
                break;
            }
        }
        TraceWeaver.o(117784);
    }

    /**
     * 遍历
     *
     * @param games
     * @return
     */
    public List<com.nearme.play.model.data.GameDto> moveInstalledGamesLast(List<com.nearme.play.model.data.GameDto> games) {
        // Returns a new list in which every game of resource type 4 that InstalledAppCache reports
        // installed is moved to the end, keeping the relative order of both parts: [A, B*, C, D*]
        // becomes [A, C, B, D]. Null or empty input is returned as the same object, and null
        // entries or entries without game info are never moved.
        TraceWeaver.i(117789);
        if (games == null || games.size() == 0) {
            TraceWeaver.o(117789);
            return games;
        }
        //新创建一个集合，避免再遍历是删除元素，移动到尾部，引起集合大小异常的问题。
        List<com.nearme.play.model.data.GameDto> resortGames = new ArrayList<>();
        resortGames.addAll(games);
        // 遍历全部数据，移除所有已安装的数据
        for (int i = 0; i < games.size(); i++) {
            com.nearme.play.model.data.GameDto dto = games.get(i);
            if (dto == null || dto.getGameInfo() == null) {
                continue;
            }
            // remove(Object) drops the first element equal to dto and add appends it; since games
            // are visited in original order, moved games end up in that same order.
            if (dto.getGameInfo().getResourceType() == 4 && InstalledAppCache.isPackageInstalled(BaseApp.getSharedBaseApp(), dto.getGameInfo().getPkgName())) {
                // 如果已安装，则放到列表的最后面
                resortGames.remove(dto);
                resortGames.add(dto);
            }
        }
        TraceWeaver.o(117789);
        return resortGames;
    }

    /**
     * 所有卡片都是 1009 卡时，把首个资源为已安装游戏的卡片移到列表末尾
     *
     * @param cardDtos
     * @return
     */
    public List<CardDto> moveInstalledGameCardsLast(List<CardDto> cardDtos) {
        // Acts only when every card has server code 1009, so one card of another code returns the
        // input unchanged. Otherwise a card whose first resource is an installed GameDto of
        // resource type 4 moves to the end of a new list: cards [P*, Q, R*] become [Q, P, R].
        TraceWeaver.i(117822);
        if (cardDtos == null || cardDtos.isEmpty()) {
            TraceWeaver.o(117822);
            return cardDtos;
        }
        for (CardDto cardDto : cardDtos) {
            if (cardDto.getSvrCode() != 1009) {
                TraceWeaver.o(117822);
                return cardDtos;
            }
        }
        List<CardDto> resortCards = new ArrayList<>(cardDtos);
        for (int i = 0; i < cardDtos.size(); i++) {
            CardDto cardDto = cardDtos.get(i);
            if (cardDto != null && cardDto.getResourceDtoList() != null && !cardDto.getResourceDtoList().isEmpty()) {
                ResourceDto resourceDto = cardDto.getResourceDtoList().get(0);
                if (resourceDto instanceof com.nearme.play.model.data.GameDto) {
                    com.nearme.play.model.data.GameDto gameDto = (com.nearme.play.model.data.GameDto) resourceDto;
                    if (gameDto.getGameInfo() != null && gameDto.getGameInfo().getResourceType() == 4
                            && InstalledAppCache.isPackageInstalled(BaseApp.getSharedBaseApp(), gameDto.getGameInfo().getPkgName())) {
                        resortCards.remove(cardDto);
                        resortCards.add(cardDto);
                    }
                }
            }
        }
        TraceWeaver.o(117822);
        return resortCards;
    }

    /**
     * 遍历过滤排序
     *
     * @param adapter
     */
    public void reorderMultiCards(QgCardAdapter adapter) {
        // Collects cards with server code 1001, 1024 or 1040 into groups by card id, reorders each
        // group with regroupMultiCards, then writes the reordered cards back over the positions of
        // the originals in a copy of the adapter's list. Cards of other codes keep their
        // positions.
        TraceWeaver.i(117792);
        List<CardDto> dataList = adapter.getDataList();
        if (dataList == null || dataList.size() == 0) {
            TraceWeaver.o(117792);
            return;
        }
        List<CardDto> dataListClone = new ArrayList<>();
        dataListClone.addAll(dataList);

        // Each group's list keeps its cards in adapter order, which the write-back below relies
        // on.
        ConcurrentHashMap<Long, List<CardDto>> map = new ConcurrentHashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            CardDto cardDto = dataList.get(i);
            int svrCode = cardDto.getSvrCode();
            if (svrCode == 1001 || svrCode == 1024 || svrCode == 1040) {
                if (map.containsKey(cardDto.getCardId())) {
                    map.get(cardDto.getCardId()).add(cardDto);
                } else {
                    List<CardDto> cardDtos = new ArrayList<>();
                    cardDtos.add(cardDto);
                    map.put(cardDto.getCardId(), cardDtos);
                }
            }
        }

        if (map.size() > 0) {
            // Only values of existing keys are replaced while walking keySet, so no key is added
            // or removed and each group is reordered once.
            for (long cardId : map.keySet()) {
                List<CardDto> newCardList = regroupMultiCards(map.get(cardId));
                map.put(cardId, newCardList);
            }
            // ii is the position inside the current run of equal card ids and resets whenever the
            // id differs from the previous card's, so a group's cards are expected to sit next to
            // each other: ids [5, 5, 5] take reordered cards 0, 1 and 2 of group 5.
            int ii = 0;
            long cardId = 0;
            for (int i = 0; i < dataList.size(); i++) {
                CardDto cardDto = dataList.get(i);
                if (cardId == 0 || cardId != cardDto.getCardId()) {
                    ii = 0;
                }
                if (map.containsKey(cardDto.getCardId())) {
                    dataListClone.set(i, map.get(cardDto.getCardId()).get(ii));
                    ii++;
                }
                cardId = cardDto.getCardId();
            }
        }

        // The adapter gets the copy even when no group was found, in which case it holds the same
        // cards in the same order.
        adapter.setDataListNotChangeData(dataListClone);

        TraceWeaver.o(117792);
    }

    /**
     * 多数据卡片的已安装游戏sort
     *
     * @param cardDtos
     * @return
     */
    public List<CardDto> regroupMultiCards(List<CardDto> cardDtos) {
        // Reorders installed games across the cards of one multi-card while keeping each card's
        // game count. Cards holding a single GameListDto feed two pools, one-game lists into
        // allGames and longer lists into allGameLists, while cards with several resources are
        // reordered on their own. The returned list is a shallow copy, so its card objects, and
        // any game lists changed in place, are the ones the caller holds.
        TraceWeaver.i(117801);
        if (cardDtos == null || cardDtos.size() == 0) {
            TraceWeaver.o(117801);
            return cardDtos;
        }
        List<CardDto> cardDtoClone = new ArrayList<>();
        cardDtoClone.addAll(cardDtos);
        List<com.nearme.play.model.data.GameDto> allGames = new ArrayList<>();
        List<com.nearme.play.model.data.GameDto> allGameLists = new ArrayList<>();
        for (int i = 0; i < cardDtos.size(); i++) {
            CardDto cardDto = cardDtos.get(i);
            if (cardDto != null && cardDto.getResourceDtoList() != null) {
                // Every card is first marked not last and only the final card is marked last
                // below; because the clone holds the same card objects, this also changes the
                // input cards.
                cardDtoClone.get(i).setLastInMultCard(false);
                if (cardDto.getResourceDtoList().size() == 1) {
                    ResourceDto resourceDto = cardDto.getResourceDtoList().get(0);
                    if (resourceDto instanceof com.nearme.play.model.data.GameListDto) {
                        com.nearme.play.model.data.GameListDto gameListDto = (com.nearme.play.model.data.GameListDto) resourceDto;
                        if (gameListDto != null && gameListDto.getGameList() != null && gameListDto.getGameList().size() > 0) {
                            if (gameListDto.getGameList().size() == 1) {
                                allGames.addAll(gameListDto.getGameList());
                            } else {
                                for (int j = 0; j < gameListDto.getGameList().size(); j++) {
                                    allGameLists.add(gameListDto.getGameList().get(j));
                                }
                            }
                        }
                    }
                } else {
                    // Cards with several resources flatten the games of their GameListDto
                    // resources and their bare GameDto resources in order, move installed ones
                    // last, then put them back in the same shapes.
                    List<ResourceDto> resourceDtos = cardDto.getResourceDtoList();
                    List<com.nearme.play.model.data.GameDto> gameDtoList = new ArrayList<>();
                    for (int j = 0; j < resourceDtos.size(); j++) {
                        ResourceDto resourceDto = resourceDtos.get(j);
                        if (resourceDto instanceof com.nearme.play.model.data.GameListDto) {
                            com.nearme.play.model.data.GameListDto _gameListDto = (com.nearme.play.model.data.GameListDto) resourceDto;
                            for (int jj = 0; jj < _gameListDto.getGameList().size(); jj++) {
                                gameDtoList.add(_gameListDto.getGameList().get(jj));
                            }
                        } else if (resourceDto instanceof com.nearme.play.model.data.GameDto) {
                            gameDtoList.add((com.nearme.play.model.data.GameDto) resourceDto);
                        }
                    }
                    gameDtoList = moveInstalledGamesLast(gameDtoList);
                    // 多数据卡片放到所处位置
                    int itemIndex = 0;
                    for (int j = 0; j < resourceDtos.size(); j++) {
                        ResourceDto resourceDto = resourceDtos.get(j);
                        if (resourceDto instanceof com.nearme.play.model.data.GameListDto) {
                            // Each GameListDto in the card is refilled with as many games as the
                            // first resource's list holds, which requires the first resource to be
                            // a GameListDto whenever any is.
                            int length = ((com.nearme.play.model.data.GameListDto) resourceDtos.get(0)).getGameList().size();
                            List<com.nearme.play.model.data.GameDto> singleX1List = new ArrayList<>();
                            for (int xx = 0; xx < length; xx++) {
                                singleX1List.add(gameDtoList.get(itemIndex));
                                // itemIndex stops advancing at the last game rather than moving
                                // past the end, so get stays within gameDtoList.
                                if (itemIndex == gameDtoList.size() - 1) {
                                    break;
                                }
                                itemIndex++;
                            }
                            ((com.nearme.play.model.data.GameListDto) cardDtoClone.get(i).getResourceDtoList().get(j)).setGameList(singleX1List);
                        } else if (resourceDto instanceof com.nearme.play.model.data.GameDto) {
                            // When the first resource is a GameDto, the whole resource list is
                            // replaced by the reordered games and the loop ends, since that list
                            // already holds every game of the card.
                            if (j == 0) {
                                cardDtoClone.get(i).getResourceDtoList().clear();
                                cardDtoClone.get(i).getResourceDtoList().addAll(gameDtoList);
                                break;
                            }
                        }
                    }
                }
                if (i == cardDtos.size() - 1) {
                    cardDtoClone.get(i).setLastInMultCard(true);
                }
            }
        }

        // 独占多数据卡片的已安装游戏重排
        if (allGames.size() > 0) {
            allGames = moveInstalledGamesLast(allGames);
            // One-game cards are reordered only when the pool size equals the number of cards;
            // card n then gets game n set in place, so games [A, B*, C] across three cards end as
            // A, C, B.
            if (cardDtos.size() == allGames.size()) {
                for (int xx = 0; xx < cardDtos.size(); xx++) {
                    ((com.nearme.play.model.data.GameListDto) cardDtoClone.get(xx).getResourceDtoList().get(0)).getGameList().set(0, allGames.get(xx));
                }
            }
        }

        // 多数据卡片的已安装游戏重排
        if (allGameLists.size() > 0) {
            // The multi-game pool is dealt back in order to each card whose first resource is a
            // GameListDto, each taking as many games as its list held: lists of 2 and 3 holding
            // [A, B*] and [C, D, E] become [A, C] and [D, E, B].
            allGameLists = moveInstalledGamesLast(allGameLists);
            int itemIndex = 0;
            for (int xx = 0; xx < cardDtos.size(); xx++) {
                ResourceDto resourceDto = cardDtos.get(xx).getResourceDtoList().get(0);
                if (resourceDto instanceof com.nearme.play.model.data.GameListDto) {
                    int length = ((com.nearme.play.model.data.GameListDto) resourceDto).getGameList().size();
                    List<com.nearme.play.model.data.GameDto> singleX1List = new ArrayList<>();
                    for (int j = 0; j < length; j++) {
                        singleX1List.add(allGameLists.get(itemIndex));
                        if (itemIndex == allGameLists.size() - 1) {
                            break;
                        }
                        itemIndex++;
                    }
                    ((com.nearme.play.model.data.GameListDto) cardDtoClone.get(xx).getResourceDtoList().get(0)).setGameList(singleX1List);
                }
            }
        }
        TraceWeaver.o(117801);
        return cardDtoClone;
    }
}
