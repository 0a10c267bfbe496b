/*
 * Converts server card-protocol objects (card games, game-list games, task items, selling-point
 * words) into the app's model objects: GameDto, GameInfo, GameRankDto and TaskItemDto.
 * convertToGameDto builds the GameInfo first, then, when a base card is given, copies card-level
 * recommend and show settings, chooses the show text, and builds an ad tracking record. The
 * toGameDto overloads and buildTaskCardData all go through convertToGameDto with a null report
 * state. Both toGameInfo overloads apply the same defaults and battle-mode rules, and both check
 * minors mode to drop picture display info and tags. All methods are static and hold no state.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.install.GamesDownloadManager;
import app.model.ReportState;
import com.heytap.instant.game.web.proto.card.AdvertDto;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.card.SellingPointRecWordDto;
import com.heytap.instant.game.web.proto.display.PicDisplayDto;
import com.heytap.instant.game.web.proto.gamelist.enums.GamePlayTypeEnum;
import com.heytap.instant.game.web.proto.gamelist.rsp.GameTag;
import com.heytap.instant.game.web.proto.gamelist.rsp.PicDisplayInfo;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.nearme.play.model.data.entity.GameDisplayInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.SellingPoint;
import com.nearme.play.model.data.entity.IntRange2;
import ad.AdTrackFactory;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.standalone.ad.domain.QgAdTrack;
import id.StringRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardGameConverter {


    /**
     * Always returns a new GameDto. If the game card is null the result is empty, and if only the
     * base card is null just the game info is set. A null reportState means show types are used as
     * the card gives them (see applyGameShowInfo).
     */
    public static GameDto convertToGameDto(BaseCardDto baseCard, com.heytap.instant.game.web.proto.card.GameDto gameCardDto, ReportState reportState) {
        TraceWeaver.i(116871);
        GameDto retGameCardDto = new GameDto();
        if (gameCardDto != null) {
            GameInfo gameInfo = toGameInfo(gameCardDto);
            retGameCardDto.setGameInfo(gameInfo);
            if (baseCard != null) {
                // A missing content id is stored as 0 rather than null.
                retGameCardDto.setContentId(baseCard.getContentId() == null ? 0 : baseCard.getContentId());
                retGameCardDto.setRecommendGames(baseCard.getRecommendGameV2());
                retGameCardDto.setMaxDayRecommendCount(baseCard.getMaxDayRecommendCountV2());
                retGameCardDto.setMinGameTime(baseCard.getMinGameTimeV2());
                // Cards that carry show types get the new-config flag and display info computed
                // directly. Otherwise dispatchShowType hands the rpk and apk show types to
                // applyGameShowInfo, which writes the show info onto this same result.
                if (GameShowUtils.hasShowTypes(baseCard)) {
                    retGameCardDto.setNewGameShowConfig(true);
                    retGameCardDto.setGameShowInfo(GameShowUtils.getDisplayInfo(baseCard, gameCardDto));
                } else {
                    retGameCardDto.setNewGameShowConfig(false);
                    GameShowUtils.dispatchShowType(baseCard, (gameShowType, showType) -> applyGameShowInfo(reportState, gameCardDto, baseCard, retGameCardDto, gameShowType, showType));
                }
                retGameCardDto.setRpkGameShowTypeList(baseCard.getRpkGameShowTypeList());
                retGameCardDto.setApkGameShowTypeList(baseCard.getApkGameShowTypeList());
                // The switch is read from the current desktop-shortcut state at conversion time,
                // not from the card.
                retGameCardDto.setOpenRecommendSwitch(RecommendSwitchUtils.canShowDesktopShortcut());
                AdvertDto adInfo = gameCardDto.getAdInfo();

                // Each track-link entry whose URL list is non-empty becomes one QgAdTrack keyed by
                // its event number; null or empty lists are skipped. For example {1:[a], 2:[]}
                // yields a single track for event 1. The ad info is still set even when no track
                // survives.
                if (null != adInfo) {
                    Map<Integer, List<String>> links = adInfo.getTrackLinks();
                    List<QgAdTrack> trackLinks = new ArrayList<>();
                    if (links != null && !links.isEmpty()) {
                        for (Map.Entry<Integer, List<String>> entry : links.entrySet()) {
                            List<String> urls = entry.getValue();
                            if (urls != null && !urls.isEmpty()) {
                                QgAdTrack adTrack = new QgAdTrack();
                                adTrack.setEvent(entry.getKey());
                                adTrack.setUrls(urls);
                                trackLinks.add(adTrack);
                            }
                        }
                    }

                    retGameCardDto.setAdDspInfo(AdTrackFactory.INSTANCE.create(adInfo.getAdId(), adInfo.getDspSrc(),
                            trackLinks, adInfo.getAlgId()));
                }
            }
        }
        TraceWeaver.o(116871);
        return retGameCardDto;
    }

    /**
     * Generic so the caller gets back its own ResourceDto subtype. If either argument is null, the
     * input is returned as is (possibly null) with nothing set. Otherwise card id, code and page
     * id come from the card, and positions and ids come from the arguments.
     */
    public static <T extends ResourceDto> T fillCardInfo(T retGameCardDto, BaseCardDto baseCard, int srcPosInCard, int pageIndex, int cardPos, String experimentId, String odsId) {
        TraceWeaver.i(116940);
        if (null == retGameCardDto
                || null == baseCard) {
            TraceWeaver.o(116940);
            return retGameCardDto;
        }
        retGameCardDto.setCardId(baseCard.getCardId());
        retGameCardDto.setSvrCardCode(baseCard.getCode());
        retGameCardDto.setPageId(baseCard.getPageId());
        retGameCardDto.setSrcPosInCard(srcPosInCard);
        retGameCardDto.setPageIndex(pageIndex);
        retGameCardDto.setCardPos(cardPos);
        retGameCardDto.setExperimentId(experimentId);
        retGameCardDto.setOdsId(odsId);
        TraceWeaver.o(116940);
        return retGameCardDto;
    }

    /**
     * Null or empty input returns null, not an empty list. Elements are read directly, so the list
     * must hold no nulls. The fields map as the code shows: desc to subtitle, typeId to width,
     * type to title, darkIconUrl to desc, avatarUrls to tags, and templateId to height.
     */
    static List<SellingPoint> toSellingPointList(List<SellingPointRecWordDto> sellingPointRecWordDtoList) {
        TraceWeaver.i(116931);
        if (null == sellingPointRecWordDtoList
                || sellingPointRecWordDtoList.isEmpty()) {
            TraceWeaver.o(116931);
            return null;
        }
        List<SellingPoint> sellingPointList = new ArrayList<>();
        for (SellingPointRecWordDto sellingPointRecWordDto : sellingPointRecWordDtoList) {
            SellingPoint sellingPoint = new SellingPoint();
            sellingPoint.setSubtitle(sellingPointRecWordDto.getDesc());
            sellingPoint.setWidth(sellingPointRecWordDto.getTypeId());
            sellingPoint.setTitle(sellingPointRecWordDto.getType());
            sellingPoint.setIconUrl(sellingPointRecWordDto.getIconUrl());
            sellingPoint.setDesc(sellingPointRecWordDto.getDarkIconUrl());
            sellingPoint.setTags(sellingPointRecWordDto.getAvatarUrls());
            sellingPoint.setHeight(sellingPointRecWordDto.getTemplateId());
            sellingPointList.add(sellingPoint);
        }
        TraceWeaver.o(116931);
        return sellingPointList;
    }

    /**
     * Returns null when the game or its PicDisplayDto is absent. Unlike buildDisplayInfo, this
     * also carries the selling-point list, which itself may be null.
     */
    private static GameDisplayInfo buildGameDisplayInfo(com.heytap.instant.game.web.proto.card.GameDto gameCardDto) {
        TraceWeaver.i(116918);
        if (null == gameCardDto) {
            TraceWeaver.o(116918);
            return null;
        }
        PicDisplayDto picDisplayDto = gameCardDto.getPicDisplayDto();
        if (picDisplayDto == null) {
            TraceWeaver.o(116918);
            return null;
        }
        GameDisplayInfo gameDisplayInfo = new GameDisplayInfo();
        gameDisplayInfo.setMessage(picDisplayDto.getMessage());
        gameDisplayInfo.setCode(picDisplayDto.getCode());
        gameDisplayInfo.setLeftIcon(picDisplayDto.getLeftIcon());
        gameDisplayInfo.setRightIcon(picDisplayDto.getRightIcon());
        gameDisplayInfo.setSellingPointList(toSellingPointList(picDisplayDto.getSellingPointTagList()));
        TraceWeaver.o(116918);
        return gameDisplayInfo;
    }

    /**
     * Game-list variant: copies only message, code and icons, with no selling points. Returns null
     * for null input.
     */
    private static GameDisplayInfo buildDisplayInfo(PicDisplayInfo picDisplayInfo) {
        TraceWeaver.i(116926);
        if (null == picDisplayInfo) {
            TraceWeaver.o(116926);
            return null;
        }
        GameDisplayInfo gameDisplayInfo = new GameDisplayInfo();
        gameDisplayInfo.setMessage(picDisplayInfo.getMessage());
        gameDisplayInfo.setCode(picDisplayInfo.getCode());
        gameDisplayInfo.setLeftIcon(picDisplayInfo.getLeftIcon());
        gameDisplayInfo.setRightIcon(picDisplayInfo.getRightIcon());
        TraceWeaver.o(116926);
        return gameDisplayInfo;
    }

    /**
     * Returns Void, always null, so the lambda at the call site can return this call's result.
     */
    private static Void applyGameShowInfo(ReportState reportState, com.heytap.instant.game.web.proto.card.GameDto gameCardDto,
                                          BaseCardDto baseCard, GameDto resultDto, @Nullable Integer rpkShowType, @Nullable Integer apkShowType) {
        Integer showType = rpkShowType;
        Integer showTypeExt = apkShowType;
        // Show types are resolved against the report state only when one is given. Through
        // toGameDto this is null, so the raw types pass straight to resolveListShowType.
        if (reportState != null) {
            showType = GameShowUtils.resolveShowTypeByResource(showType, gameCardDto.getResourceType(), reportState);
            showTypeExt = GameShowUtils.resolveShowType(showTypeExt, reportState);
        }
        List<Integer> gameShowTypeList = baseCard.getGameShowTypeList();
        Integer listShowTypeRpk = GameShowUtils.resolveListShowType(showType, gameCardDto.getResourceType(), gameShowTypeList);
        resultDto.setGameShowInfo(GameShowUtils.getGameShowText(listShowTypeRpk, showTypeExt, gameCardDto, baseCard));
        return null;
    }

    /**
     * baseCard and taskItemDtoList must be non-null, since both are dereferenced without checks.
     * The game comes from toGameDto, so its show types are not resolved against a report state.
     * The card code is fixed to "14", the rank is the given index, and one item is built per task
     * in list order.
     */
    public static GameRankDto buildTaskCardData(List<TaskItemDTO> taskItemDtoList, com.heytap.instant.game.web.proto.card.GameDto dto, BaseCardDto baseCard, int pageIndex, int cardPos, int index) {
        TraceWeaver.i(116943);
        GameRankDto gameRankDto = new GameRankDto();
        com.nearme.play.model.data.GameDto gameDto = toGameDto(baseCard, dto);
        gameDto.setPageId(baseCard.getPageId());
        gameDto.setGameCardCode("14");
        gameRankDto.setGame(gameDto);
        gameRankDto.setRank(index);
        gameRankDto.setSvrCardCode(baseCard.getCode());
        List<TaskItemDto> items = new ArrayList<>();
        for (TaskItemDTO taskItemDto : taskItemDtoList) {
            items.add(toTaskCardItem(taskItemDto, baseCard, pageIndex, cardPos));
        }
        gameRankDto.setItems(items);
        TraceWeaver.o(116943);
        return gameRankDto;
    }

    /**
     * An empty UserTaskDto2 is attached even when the source has none. In that case card id,
     * position, page and experiment fields stay unset on it, because they are copied only inside
     * the check.
     */
    public static TaskItemDto toTaskCardItem(TaskItemDTO taskItemDTO, BaseCardDto baseCard, int pageIndex, int cardPos) {
        TraceWeaver.i(116946);
        TaskItemDto taskItemDto = new TaskItemDto();
        UserTaskDto2 userTaskDto = new UserTaskDto2();
        if (taskItemDTO.getUserTaskDto() != null) {
            userTaskDto.setAmount(taskItemDTO.getUserTaskDto().getAmount());
            userTaskDto.setAwardDesc(taskItemDTO.getUserTaskDto().getAwardDesc());
            userTaskDto.setTaskId(taskItemDTO.getUserTaskDto().getTaskId());
            userTaskDto.setSvrCardCode(baseCard.getCode());
            userTaskDto.setCardId(baseCard.getCardId());
            userTaskDto.setBindId(taskItemDTO.getUserTaskDto().getBindId());
            userTaskDto.setBizType(taskItemDTO.getUserTaskDto().getBizType());
            userTaskDto.setDesc(taskItemDTO.getUserTaskDto().getDesc());
            userTaskDto.setExtAwardDesc(taskItemDTO.getUserTaskDto().getExtAwardDesc());
            userTaskDto.setIcon(taskItemDTO.getUserTaskDto().getIcon());
            userTaskDto.setImg(taskItemDTO.getUserTaskDto().getImg());
            userTaskDto.setJump(taskItemDTO.getUserTaskDto().getJump());
            userTaskDto.setRpkJump(taskItemDTO.getUserTaskDto().getRpkJump());
            userTaskDto.setStatus(taskItemDTO.getUserTaskDto().getStatus());
            // Task tips go to extraTag and the task type to extraDesc; the experiment id comes
            // from the card's expItemId.
            userTaskDto.setExtraTag(taskItemDTO.getUserTaskDto().getTaskTips());
            userTaskDto.setTitle(taskItemDTO.getUserTaskDto().getTitle());
            userTaskDto.setCardPos(cardPos);
            userTaskDto.setExperimentId(baseCard.getExpItemId());
            userTaskDto.setOdsId(baseCard.getOdsId());
            userTaskDto.setPageId(baseCard.getPageId());
            userTaskDto.setPageIndex(pageIndex);
            userTaskDto.setExtraDesc(taskItemDTO.getUserTaskDto().getType());
        }
        taskItemDto.setUserTaskDto(userTaskDto);
        // Several targets take differently named sources: currentValue goes to taskName,
        // rewardType to button, and the KeBi voucher amount, config id, name and type go to icon,
        // description, actionUrl and sort. KeBi count and discount go to state and ratio.
        taskItemDto.setAwardAmount(taskItemDTO.getAwardAmount());
        taskItemDto.setCurrentProgress(taskItemDTO.getCurrentProgress());
        taskItemDto.setProgress(taskItemDTO.getProgress());
        taskItemDto.setOrder(taskItemDTO.getOrder());
        taskItemDto.setGrowthAwardAmount(taskItemDTO.getGrowthAwardAmount());
        taskItemDto.setMeasureUnit(taskItemDTO.getMeasureUnit());
        taskItemDto.setTotalProgress(taskItemDTO.getTotalProgress());
        taskItemDto.setTaskName(taskItemDTO.getCurrentValue());
        taskItemDto.setStartTime(taskItemDTO.getStartTime());
        taskItemDto.setEndTime(taskItemDTO.getEndTime());
        taskItemDto.setIcon(taskItemDTO.getKeBiVoucherAmount());
        taskItemDto.setDescription(taskItemDTO.getKeBiVoucherConfigId());
        taskItemDto.setActionUrl(taskItemDTO.getKeBiVoucherName());
        taskItemDto.setButton(taskItemDTO.getRewardType());
        taskItemDto.setSort(taskItemDTO.getKeBiVoucherType());
        taskItemDto.setState(taskItemDTO.getKeBiCount());
        taskItemDto.setRatio(taskItemDTO.getKeBiDiscount());
        TraceWeaver.o(116946);
        return taskItemDto;
    }

    /**
     * Null input returns an empty GameInfo rather than null. Missing values are defaulted: name,
     * url and rankUnit become "", onlineCount and bgStyle become 0, and resourceType becomes 2.
     */
    public static GameInfo toGameInfo(com.heytap.instant.game.web.proto.gamelist.rsp.Game gameCardDto) {
        TraceWeaver.i(116908);
        GameInfo gameInfo = new GameInfo();
        if (gameCardDto == null) {
            TraceWeaver.o(116908);
            return gameInfo;
        }
        gameInfo.setPkgName(gameCardDto.getPkgName());
        gameInfo.setVid(gameCardDto.getvId());
        gameInfo.setAppid(gameCardDto.getAppId());
        gameInfo.setVersionCode(gameCardDto.getVersionCode());
        gameInfo.setSign(gameCardDto.getSign());
        gameInfo.setGkpMD5(gameCardDto.getMd5());
        gameInfo.setHeaderMd5(gameCardDto.getHeaderMd5());
        gameInfo.setDescription(gameCardDto.getDetailDesc());
        gameInfo.setSummary(gameCardDto.getSummary());
        gameInfo.setDisplayName(gameCardDto.getName() == null ? "" : gameCardDto.getName());
        gameInfo.setDisplayOrder(gameCardDto.getOrder());
        gameInfo.setPlayerCount(gameCardDto.getOnlineCount() == null ? 0 : gameCardDto.getOnlineCount());
        gameInfo.setTag(gameCardDto.getTag());
        gameInfo.setResourceType(gameCardDto.getResourceType() == null ? 2 : gameCardDto.getResourceType());
        gameInfo.setGameUrl(gameCardDto.getUrl() == null ? "" : gameCardDto.getUrl());
        gameInfo.setMiniPlatformVersion(gameCardDto.getMinPlatCode());
        gameInfo.setIconUrl(gameCardDto.getIconUrl());
        gameInfo.setSquareBgPicUrl(gameCardDto.getSquareBgPicUrl());
        gameInfo.setRectBgPicUrl(gameCardDto.getRectBgPicUrl());
        gameInfo.setBackgroundStyle(gameCardDto.getBgStyle() == null ? 0 : gameCardDto.getBgStyle());
        gameInfo.setRoleIconPicUrl(gameCardDto.getRoleIconPicUrl());
        gameInfo.setSettlementType(gameCardDto.getSettleMethod());
        gameInfo.setMaxCampCount(gameCardDto.getTeamNum());
        gameInfo.setMaxCampUserCount(gameCardDto.getPlayerNum());
        gameInfo.setRankUnit(gameCardDto.getRankUnit() == null ? "" : gameCardDto.getRankUnit());
        // TextUtils.isEmpty treats null and "" alike, so either one becomes "0".
        gameInfo.setSrcKey(TextUtils.isEmpty(gameCardDto.getSrcKey()) ? "0" : gameCardDto.getSrcKey());
        gameInfo.setOdsId(TextUtils.isEmpty(gameCardDto.getOdsId()) ? "0" : gameCardDto.getOdsId());
        gameInfo.setIconUrlVertical(gameCardDto.getIconUrlVertical());
        // In minors mode, picture display info is cleared instead of converted.
        gameInfo.setPicDisplayInfo(MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? null : buildDisplayInfo(gameCardDto.getPicDisplayInfo()));

        // Download count and size are set only when present, so GameInfo keeps its own defaults
        // otherwise.
        if (gameCardDto.getDownloadNum() != null) {
            gameInfo.setDownloadNum(gameCardDto.getDownloadNum());
        }
        if (gameCardDto.getSize() != null) {
            gameInfo.setSize(gameCardDto.getSize());
        }

        gameInfo.setDynamicIcon(gameCardDto.getDynamicIcon());
        gameInfo.setExpItemId(gameCardDto.getExpItemId());
        Integer gamePlayType = gameCardDto.getPlayType();
        // Battle games get play type 2; anything else, including a null play type, gets 1. A
        // source battle mode of null or 1 gives mode 1 and replaces the rank unit with the point
        // string. Any other mode falls to team strategy: 1 gives mode 2, 2 gives mode 3, and null
        // or other values give 1. For example, battleMode 2 with teamStrategy 2 and no teamNum
        // yields mode 3 with max camp count 1.
        if (null != gamePlayType && gamePlayType == GamePlayTypeEnum.BATTLE.getType()) {
            gameInfo.setPlayType(2);
            if (gameCardDto.getBattleMode() != null) {
                if (gameCardDto.getBattleMode() == 1) {
                    gameInfo.setBattleMode(1);
                    // This overwrites the rank unit copied from the source earlier.
                    gameInfo.setRankUnit(BaseApp.getSharedBaseApp().getString(StringRes.card_rank_unit_point));
                } else if (gameCardDto.getTeamStrategy() != null) {
                    if (gameCardDto.getTeamStrategy() == 1) {
                        gameInfo.setBattleMode(2);
                    } else if (gameCardDto.getTeamStrategy() == 2) {
                        gameInfo.setBattleMode(3);
                        // Max camp count defaults to 1 only on the strategy-2 path and only when
                        // teamNum was absent.
                        if (gameInfo.getMaxCampCount() == null) {
                            gameInfo.setMaxCampCount(1);
                        }
                    } else {
                        gameInfo.setBattleMode(1);
                    }
                } else {
                    gameInfo.setBattleMode(1);
                }
            } else {
                gameInfo.setBattleMode(1);
                gameInfo.setRankUnit(BaseApp.getSharedBaseApp().getString(StringRes.card_rank_unit_point));
            }
        } else {
            gameInfo.setPlayType(1);
        }
        // The introduction URL is always cleared, whatever the source holds.
        gameInfo.setGameIntroductionUrl("");

        if (gameCardDto.getGameTags() != null) {
            List<com.nearme.play.model.data.entity.GameTag> gameTags = new ArrayList<>();
            for (GameTag gameTag : gameCardDto.getGameTags()) {
                com.nearme.play.model.data.entity.GameTag tag = new com.nearme.play.model.data.entity.GameTag();
                tag.id = gameTag.getId();
                tag.name = gameTag.getName();
                gameTags.add(tag);
            }
            // Tags are always converted but dropped in minors mode; a null tag
            // list leaves the field untouched.
            gameInfo.setGameTags(MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? null : gameTags);
        }
        // Mini-program id and platform are set only when present; this overload reads
        // getExternalChannel, while the card overload reads getGameChannel.
        if (gameCardDto.getExternalChannelGameAttr() != null) {
            gameInfo.setMiniProgramId(gameCardDto.getExternalChannelGameAttr().getAppletId());
        }
        if (gameCardDto.getExternalChannel() != null) {
            gameInfo.setMiniProgramPlatform(gameCardDto.getExternalChannel());
        }


        TraceWeaver.o(116908);
        return gameInfo;
    }

    /**
     * Null or empty input returns null. Otherwise the result has one GameInfo per element in
     * order, and a null element becomes an empty GameInfo.
     */
    @Nullable
    public static List<GameInfo> toGameInfoList(@Nullable List<com.heytap.instant.game.web.proto.card.GameDto> gameCardDto) {
        TraceWeaver.i(116863);
        if (null == gameCardDto
                || gameCardDto.size() <= 0) {
            TraceWeaver.o(116863);
            return null;
        }
        List<GameInfo> ret = new ArrayList<>();
        for (com.heytap.instant.game.web.proto.card.GameDto game : gameCardDto) {
            ret.add(toGameInfo(game));
        }
        TraceWeaver.o(116863);
        return ret;
    }

    /**
     * Applies the same defaults and battle rules as the game-list overload. It adds display info,
     * the user-gaming range and selling points inside the picture display info. A null input
     * returns early, so the download manager is not notified.
     */
    public static GameInfo toGameInfo(com.heytap.instant.game.web.proto.card.GameDto gameCardDto) {
        TraceWeaver.i(116885);
        GameInfo gameInfo = new GameInfo();
        if (gameCardDto == null) {
            TraceWeaver.o(116885);
            return gameInfo;
        }
        gameInfo.setIconUrlVertical(gameCardDto.getIconUrlVertical());
        gameInfo.setPkgName(gameCardDto.getPkgName());
        gameInfo.setVid(gameCardDto.getvId());
        gameInfo.setAppid(gameCardDto.getAppId());
        gameInfo.setVersionCode(gameCardDto.getVersionCode());
        gameInfo.setSign(gameCardDto.getSign());
        gameInfo.setGkpMD5(gameCardDto.getMd5());
        gameInfo.setHeaderMd5(gameCardDto.getHeaderMd5());
        gameInfo.setDescription(gameCardDto.getDetailDesc());
        gameInfo.setSummary(gameCardDto.getSummary());
        gameInfo.setDisplayName(gameCardDto.getName() == null ? "" : gameCardDto.getName());
        gameInfo.setDisplayOrder(gameCardDto.getOrder());
        gameInfo.setDisplayInfo(gameCardDto.getDisplayInfo());
        gameInfo.setPlayerCount(gameCardDto.getOnlineCount() == null ? 0 : gameCardDto.getOnlineCount());
        gameInfo.setTag(gameCardDto.getTag());
        gameInfo.setResourceType(gameCardDto.getResourceType() == null ? 2 : gameCardDto.getResourceType());
        gameInfo.setGameUrl(gameCardDto.getUrl() == null ? "" : gameCardDto.getUrl());
        gameInfo.setMiniPlatformVersion(gameCardDto.getMinPlatCode());
        gameInfo.setIconUrl(gameCardDto.getIconUrl());
        gameInfo.setSquareBgPicUrl(gameCardDto.getSquareBgPicUrl());
        gameInfo.setRectBgPicUrl(gameCardDto.getRectBgPicUrl());
        gameInfo.setBackgroundStyle(gameCardDto.getBgStyle() == null ? 0 : gameCardDto.getBgStyle());
        gameInfo.setRoleIconPicUrl(gameCardDto.getRoleIconPicUrl());
        gameInfo.setSettlementType(gameCardDto.getSettleMethod());
        gameInfo.setMaxCampCount(gameCardDto.getTeamNum());
        gameInfo.setMaxCampUserCount(gameCardDto.getPlayerNum());
        gameInfo.setRankUnit(gameCardDto.getRankUnit() == null ? "" : gameCardDto.getRankUnit());
        gameInfo.setSrcKey(TextUtils.isEmpty(gameCardDto.getSrcKey()) ? "0" : gameCardDto.getSrcKey());
        gameInfo.setOdsId(TextUtils.isEmpty(gameCardDto.getOdsId()) ? "0" : gameCardDto.getOdsId());

        // Built from PicDisplayDto, selling points included, and cleared in minors mode.
        gameInfo.setPicDisplayInfo(MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? null : buildGameDisplayInfo(gameCardDto));

        IntRange2 userGaming = new IntRange2();
        if (gameCardDto.getUserGaming() != null) {
            // Gaming duration is stored as max value and session count as min value. The range is
            // attached only when the source has it.
            userGaming.setMaxValue(gameCardDto.getUserGaming().getGamingDuration());
            userGaming.setMinValue(gameCardDto.getUserGaming().getSessionCount());
            gameInfo.setUserGaming(userGaming);
        }

        if (gameCardDto.getDownloadNum() != null) {
            gameInfo.setDownloadNum(gameCardDto.getDownloadNum());
        }
        if (gameCardDto.getSize() != null) {
            gameInfo.setSize(gameCardDto.getSize());
        }

        gameInfo.setDynamicIcon(gameCardDto.getDynamicIcon());
        gameInfo.setExpItemId(gameCardDto.getExpItemId());
        Integer gamePlayType = gameCardDto.getPlayType();
        if (null != gamePlayType && gamePlayType == GamePlayTypeEnum.BATTLE.getType()) {
            gameInfo.setPlayType(2);
            if (gameCardDto.getBattleMode() != null) {
                if (gameCardDto.getBattleMode() == 1) {
                    gameInfo.setBattleMode(1);
                    gameInfo.setRankUnit(BaseApp.getSharedBaseApp().getString(StringRes.card_rank_unit_point));
                } else if (gameCardDto.getTeamStrategy() != null) {
                    if (gameCardDto.getTeamStrategy() == 1) {
                        gameInfo.setBattleMode(2);
                    } else if (gameCardDto.getTeamStrategy() == 2) {
                        gameInfo.setBattleMode(3);
                        if (gameInfo.getMaxCampCount() == null) {
                            gameInfo.setMaxCampCount(1);
                        }
                    } else {
                        gameInfo.setBattleMode(1);
                    }
                } else {
                    gameInfo.setBattleMode(1);
                }
            } else {
                gameInfo.setBattleMode(1);
                gameInfo.setRankUnit(BaseApp.getSharedBaseApp().getString(StringRes.card_rank_unit_point));
            }
        } else {
            gameInfo.setPlayType(1);
        }
        gameInfo.setGameIntroductionUrl("");

        // A null tag list leaves the field untouched. Otherwise tags are always built but stored
        // as null in minors mode.
        if (gameCardDto.getGameTags() != null) {
            List<com.nearme.play.model.data.entity.GameTag> gameTags = new ArrayList<>();
            for (GameTagDto gameTag : gameCardDto.getGameTags()) {
                com.nearme.play.model.data.entity.GameTag tag = new com.nearme.play.model.data.entity.GameTag();
                tag.id = gameTag.getId();
                tag.name = gameTag.getName();
                gameTags.add(tag);
            }
            gameInfo.setGameTags(MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? null : gameTags);
        }
        if (gameCardDto.getExternalChannelGameAttr() != null) {
            gameInfo.setMiniProgramId(gameCardDto.getExternalChannelGameAttr().getAppletId());
        }
        if (gameCardDto.getGameChannel() != null) {
            gameInfo.setMiniProgramPlatform(gameCardDto.getGameChannel());
        }

        // Runs after every field is set, so the download manager receives the complete object.
        GamesDownloadManager.getInstance().onGameInfoUpdated(gameInfo);
        TraceWeaver.o(116885);
        return gameInfo;
    }

    /**
     * Passes a null report state, so show types are not resolved against one.
     */
    public static GameDto toGameDto(BaseCardDto baseCard, com.heytap.instant.game.web.proto.card.GameDto game) {
        TraceWeaver.i(116870);
        com.nearme.play.model.data.GameDto ret = convertToGameDto(baseCard, game, null);
        TraceWeaver.o(116870);
        return ret;
    }

    /**
     * With no base card, only the game info is filled in.
     */
    public static GameDto toGameDto(com.heytap.instant.game.web.proto.card.GameDto game) {
        TraceWeaver.i(116867);
        com.nearme.play.model.data.GameDto ret = toGameDto(null, game);
        TraceWeaver.o(116867);
        return ret;
    }
}
