/*
 * Turns the cards shown in a recycler list into exposure statistics records and reports each
 * record at most once per visible period of the page. setPageVisible(true), checkExposure,
 * onDataChanged, onStop2 and onRelease queue sendExposure(false) through ThreadUtils, and that
 * method reads the on-screen ExposureData from ExposureUtil; onExposure takes a list from its
 * caller instead. buildStatList, with addResourceStat as its fallback, picks a builder by each
 * resource's runtime type and fills StatPositionData records through the create and build helpers.
 * Candidates are tested against the shared exposedCache, which setPageVisible(false) and
 * sendExposure(true) empty, and sendStats passes the new records to RefreshExposeFilterMgr and to
 * the data store.
 */
package app.stat2;

import app.card.base.CardCallback2;
import com.nearme.play.card.base.dto.model.MoreResourceDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.dto.model.data.RecommendGameExposureInfo;
import com.nearme.play.card.impl.stat.CardStat;
import com.nearme.play.card.impl.util.ExposureUtil;
import com.nearme.play.model.data.ActionResourceDto;
import com.nearme.play.model.data.BannerCardDto;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.CardDto2;
import com.nearme.play.model.data.CardGroupDto;
import com.nearme.play.model.data.BannerResourceDto;
import com.nearme.play.model.data.ContentInfoDto;
import com.nearme.play.model.data.GameAlbumDto;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameCardDto3;
import com.nearme.play.model.data.GameDetailDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameGroupDto;
import com.nearme.play.model.data.GameGroupDto2;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.GameListDto2;
import com.nearme.play.model.data.GameListDto3;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.GameRankDto2;
import com.nearme.play.model.data.GameSectionDto;
import com.nearme.play.model.data.GameSectionDto2;
import com.nearme.play.model.data.LabelDto;
import com.nearme.play.model.data.NoticeDto;
import com.nearme.play.model.data.RankCardDto2;
import com.nearme.play.model.data.ResourceListDto;
import com.nearme.play.model.data.ResourceListDto2;
import com.nearme.play.model.data.TabCardDto;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.TextDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.model.data.ViewCardDto;
import com.nearme.play.model.data.ExtraInfoDto;
import com.nearme.play.model.data.entity.GameDisplayInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import exposure.ExposureHost;
import card.stats.CardStatImpl;
import logging.Logger2;
import app.model.Metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Serves both as the list's card callback and as an ExposureHost: getExposeConfig hands back the
 * config taken from the host given to the constructor, and getStat returns the CardStatImpl
 * created there.
 */
public class ExposureReporter implements CardCallback2, ExposureHost {

    /**
     * Used only to label the visibility log lines in setPageVisible.
     */
    private String pageTag;
    /**
     * Target for the forwarded onResourceProgress and onResourceChanged calls; while it is null
     * (before setListener or after clearListener) those calls are dropped.
     */
    private CardCallback2 delegate;
    /**
     * Gate for both onExposure and sendExposure; it starts false, so nothing is built or reported
     * until setPageVisible(true) is called.
     */
    private boolean pageVisible;
    private long lastExposeTime = -1;

    /**
     * Passed with every batch to statSender.addExposeData; it stays 0 until setSourceType is
     * called, and a change only affects later batches.
     */
    private int sourceType;

    /**
     * Only stored and returned through setPageKey and getPageKey; no reporting path in this class
     * reads it.
     */
    private String pageKey;

    /**
     * Records already reported in the current visible period. Duplicates are found with contains,
     * which compares by StatPositionData.equals, so the fields a builder sets before its check
     * decide what counts as the same exposure. The set is filled by the queued worker task and by
     * onExposure and cleared from setPageVisible and sendExposure; a copy-on-write set lets these
     * single add, contains and clear calls come from different threads.
     */
    private final CopyOnWriteArraySet<StatPositionData> exposedCache;
    /**
     * Returned from getStat; created once in the constructor and not reassigned anywhere in this
     * class.
     */
    private CardStatImpl cardStat;
    /**
     * Built over the recycler view; its getExposureInfo supplies the on-screen ExposureData that
     * sendExposure turns into records.
     */
    private ExposureUtil exposeUtil;
    /**
     * Public, and left null when the constructor gets no host; getExposeConfig returns whatever it
     * holds at the time of the call.
     */
    public Metadata exposeConfig;

    /**
     * Receives every batch built here together with sourceType, and also answers getCacheKey.
     */
    private final RefreshExposeFilterMgr statSender;

    /**
     * Set by onRefresh; once true, onStop2 no longer queues a send. Nothing in this class sets it
     * back to false, though the field is public.
     */
    public boolean sendFinished = false;

    /**
     * Checked by onRelease; it starts true and no code in this class changes it, so onRelease
     * queues a send on each call.
     */
    private boolean sendOnResume = true;

    /**
     * Builds a reporter for one list. The cache, the filter manager and the CardStatImpl are
     * created fresh here, so two reporters share no dedup state.
     */
    public ExposureReporter(String pageTag, RecyclerListSwitchView2 recyclerView, ExposureHost exposureHost) {


        this.pageTag = pageTag;
        exposedCache = new CopyOnWriteArraySet<>();
        // ExposureUtil is built over the recycler view, with null as its second argument.
        exposeUtil = new ExposureUtil(recyclerView, null);
        // The host is optional; without it exposeConfig stays null.
        if (null != exposureHost) {
            this.exposeConfig = exposureHost.getExposeConfig();
        }
        statSender = new RefreshExposeFilterMgr();
        cardStat = new CardStatImpl();
    }


    /**
     * 构造统计数据对象
     */
    private List<StatPositionData> buildStatList(List<ExposureData> exposureDatas) {


        // Walks every ExposureInfo of every ExposureData and picks a builder by the resource's
        // runtime type. The first matching instanceof test wins, so the order of the branches
        // decides which builder a type gets. Each branch tests its candidates against exposedCache
        // and adds only unseen ones, so the result holds just the records new in this visible
        // period. The returned list is never null: for null or empty input it is empty, and the
        // callers still pass it to sendStats.
        List<StatPositionData> stats = new ArrayList<>();
        if (exposureDatas == null || exposureDatas.size() <= 0) {
            return stats;
        }

        for (int i = 0; i < exposureDatas.size(); i++) {
            ExposureData exposureData = exposureDatas.get(i);
            // Null entries and entries with no ExposureInfo list are skipped without stopping the
            // walk over the remaining entries.
            if (exposureData == null) {
                continue;
            }
            List<ExposureInfo> exposureInfos = exposureData.exposureInfoList;
            if (null == exposureInfos || 0 >= exposureInfos.size()) {
                continue;
            }
            for (ExposureInfo exposeInfo : exposureInfos) {
                // A null resource matches no instanceof test here or in addResourceStat, so it
                // yields no record.
                ResourceDto modelData = exposeInfo.getResourceDto();

                // ViewCardDto records are checked against the cache, so each is reported once per
                // visible period.
                if (modelData instanceof ViewCardDto) {
                    ViewCardDto viewCardDto = (ViewCardDto) modelData;
                    // Version 14 record keyed by the page id, the card position and the card and
                    // trace ids; the content, key and slot fields stay empty and sourceType is
                    // fixed at 0. With exposureData.position 3, cardTitle becomes "3".
                    StatPositionData stat = createStat(String.valueOf(viewCardDto.getPageId()), "",
                            String.valueOf(exposureData.position), "", 14,
                            "", "", "", exposureData.cardId, exposureData.traceId,
                            viewCardDto.getExperimentId(), 0);

                    // rank is filled before the cache test, so the record that is compared and
                    // stored already carries it.
                    stat.setRank(viewCardDto.getPosition());
                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                    }
                } else if (modelData instanceof GameDto) {
                    GameDto gameDto = (GameDto) modelData;
                    // buildGameStat runs the cache test itself and returns null for a missing game
                    // or an already reported record, so a non-null result is already in
                    // exposedCache.
                    StatPositionData stat = buildGameStat(exposedCache, exposeInfo, exposureData, gameDto,
                            gameDto.getPageIndex());
                    if (null == stat) {
                        continue;
                    }
                    // stat is the same object buildGameStat just stored in exposedCache, so the
                    // fields set below also change the cached entry, and later candidates are
                    // compared against it with these values in place.
                    GameInfo gameInfo = gameDto.getGameInfo();
                    stat.setCardPosition(gameInfo.getPkgName());
                    stat.setUri(String.valueOf(gameInfo.getVid()));
                    stat.setMainKey(String.valueOf(gameInfo.getAppid()));
                    stat.setContentId(gameDto.getTagId());
                    // Beyond the shared fields, a lone game also carries the name-mapping type in
                    // index, the title type in count and the game card code in gradeId; the games
                    // of a 1001 list below don't set these three here.
                    stat.setIndex(gameDto.getObjectCardNameMappingType());
                    stat.setCount(gameDto.getDisplayTitleType());
                    stat.setGradeId(gameDto.getGameCardCode());
                    // The feature id is copied only when display info exists; otherwise resourceId
                    // keeps its initial value.
                    GameDisplayInfo gameDisplayInfo = gameInfo.getPicDisplayInfo();
                    if (null != gameDisplayInfo) {
                        stat.setResourceId(gameDisplayInfo.getStatFeatureIdStr());
                    }
                    // extraInfo is only overwritten when ad info is present.
                    if (gameDto.getAdDspInfo() != null) {
                        stat.setExtraInfo(gameDto.getAdDspInfo());
                    }
                    stats.add(stat);
                } else if (modelData instanceof GameListDto &&
                        modelData.getSvrCardCode() == 1001) {
                    GameListDto gameListDto = (GameListDto) modelData;
                    List<GameDto> gameDtoList = gameListDto.getGameList();
                    // Every game in the list shares exposeInfo's posInCard as its slot, so the
                    // games are told apart by their own game info rather than by position.
                    int gameSize = gameDtoList.size();
                    for (int idx = 0; idx < gameSize; idx++) {
                        GameDto gameDto = gameDtoList.get(idx);
                        StatPositionData stat = buildGameStat(exposedCache, exposeInfo, exposureData, gameDto,
                                gameDto.getPageIndex());
                        if (null == stat) {
                            continue;
                        }
                        GameInfo gameInfo = gameDto.getGameInfo();
                        stat.setCardPosition(gameInfo.getPkgName());
                        stat.setUri(String.valueOf(gameInfo.getVid()));
                        stat.setMainKey(String.valueOf(gameInfo.getAppid()));
                        stat.setContentId(gameDto.getTagId());
                        stat.setIndex(gameDto.getObjectCardNameMappingType());
                        stats.add(stat);
                    }

                } else if (modelData instanceof BannerDto) {
                    BannerDto bannerDto = (BannerDto) modelData;
                    // Version 2 record: the banner's ods id fills both moduleId and odsId,
                    // posInCard fills appId and sourceType comes from the banner's page index.
                    StatPositionData stat = createStat(String.valueOf(bannerDto.getPageId()), bannerDto.getOdsId(),
                            String.valueOf(exposureData.position),
                            String.valueOf(exposeInfo.getPosInCard()),
                            2, "", "", bannerDto.getOdsId(),
                            exposureData.cardId, exposureData.traceId, bannerDto.getExperimentId(),
                            bannerDto.getPageIndex());
                    // startTime and endTime carry the material and intervention ids here, not
                    // times.
                    stat.setStartTime(modelData.getMaterialId());
                    stat.setEndTime(modelData.getInterventionId());
                    stat.setDataId(bannerDto.getDeliveryId());
                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add ->", bannerDto.toString());
                    }
                } else if (modelData instanceof VideoDto2) {
                    VideoDto2 videoDto = (VideoDto2) modelData;
                    // Each video yields two records that are tested separately: version 9 keyed by
                    // the content ods id and version 10 keyed by the version id with the plain ods
                    // id. Either can be reported while the other is already cached.
                    StatPositionData stat = createStat(String.valueOf(videoDto.getPageId()),
                            String.valueOf(videoDto.getContentOdsId()), String.valueOf(exposureData.position),
                            String.valueOf(exposeInfo.getPosInCard()), 9,
                            String.valueOf(videoDto.getDuration()), videoDto.getSrcKey(), videoDto.getContentOdsId(),
                            exposureData.cardId, exposureData.traceId, videoDto.getExperimentId(),
                            videoDto.getPageIndex());
                    // Only the version 9 record gets the fixed tab id, the slot repeated in
                    // extraTag, the version id in uri and the play count in logKey.
                    stat.setTabId("4");
                    stat.setRequestId(videoDto.getVideoId());
                    stat.setExtraTag(String.valueOf(exposeInfo.getPosInCard()));
                    stat.setUri(String.valueOf(videoDto.getVersionId()));
                    stat.setLogKey(String.valueOf(videoDto.getPlayCount()));
                    stat.setDataId(videoDto.getDeliveryId());
                    stat.setGradeId("1");
                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add ->", videoDto.toString());
                    }

                    // Second record of the pair; it shares the request id, delivery id and grade
                    // with the first but none of the extra fields set on it.
                    StatPositionData stat2 = createStat(String.valueOf(videoDto.getPageId()),
                            String.valueOf(videoDto.getVersionId()), String.valueOf(exposureData.position),
                            String.valueOf(exposeInfo.getPosInCard()), 10,
                            String.valueOf(videoDto.getDuration()), videoDto.getSrcKey(), videoDto.getOdsId(),
                            exposureData.cardId, exposureData.traceId, videoDto.getExperimentId(),
                            videoDto.getPageIndex());
                    stat2.setRequestId(videoDto.getVideoId());
                    stat2.setDataId(videoDto.getDeliveryId());
                    stat2.setGradeId("1");
                    if (!exposedCache.contains(stat2)) {
                        exposedCache.add(stat2);
                        stats.add(stat2);
                        Logger2.info("stat_expose cache add -> VideoDto.Game: ", stat2.toString());
                    }

                } else if (modelData instanceof GameListDto2) {
                    // One version 1 record per listed game. cardTitle comes from the list's
                    // srcPosInCard rather than exposureData.position, and every game shares the
                    // same posInCard slot.
                    GameListDto2 rankDto = (GameListDto2) modelData;
                    for (int cp = 0; cp < rankDto.getItems().size(); cp++) {
                        GameDto gameDto = rankDto.getItems().get(cp);
                        GameInfo gameInfo = gameDto.getGameInfo();
                        StatPositionData stat = createStat(String.valueOf(rankDto.getPageId()),
                                String.valueOf(gameInfo.getVid()), String.valueOf(rankDto.getSrcPosInCard()),
                                String.valueOf(exposeInfo.getPosInCard()), 1,
                                String.valueOf(gameInfo.getAppid()), gameInfo.getSrcKey(), gameInfo.getOdsId(),
                                exposureData.cardId, exposureData.traceId, rankDto.getExperimentId(),
                                gameDto.getPageIndex());
                        stat.setDataId(gameDto.getDeliveryId());
                        if (!exposedCache.contains(stat)) {
                            exposedCache.add(stat);
                            stats.add(stat);
                            Logger2.info("stat_expose cache add -> RankDto: ", stat.toString());
                        }
                    }
                } else if (modelData instanceof CardGroupDto) {
                    CardGroupDto cardGroupDto = (CardGroupDto) modelData;
                    // Built field by field instead of through createStat: cardTitle holds the
                    // group's cardPos, appId the label's index, moduleId its text and userId the
                    // label's own page id. A group of three labels gives appIds "0", "1" and "2".
                    for (int cp = 0; cp < cardGroupDto.getItems().size(); cp++) {
                        StatPositionData stat = new StatPositionData();
                        LabelDto textDto = cardGroupDto.getItems().get(cp);
                        stat.setCardTitle(String.valueOf(modelData.getCardPos()));
                        stat.setAppId(String.valueOf(cp));
                        stat.setOrderId(modelData.getExperimentId());
                        stat.setModuleId(textDto.getText());
                        stat.setVersion(5);
                        stat.setUserId(String.valueOf(textDto.getPageId()));
                        stat.setSourceType(cardGroupDto.getPageIndex());
                        if (!exposedCache.contains(stat)) {
                            exposedCache.add(stat);
                            stats.add(stat);
                            Logger2.info("stat_expose cache add -> SearchDto : ", " " + stat);

                        }
                    }
                } else if (modelData instanceof GameRankDto2 ||
                        modelData instanceof LabelDto ||
                        modelData instanceof TextDto) {
                    // GameRankDto2, LabelDto and TextDto share cardTitle from cardPos, appId from
                    // srcPosInCard, orderId from the experiment id and userId from the page id;
                    // each type then adds its own moduleId and version (5, 6 or 3).
                    StatPositionData stat = new StatPositionData();
                    stat.setCardTitle(String.valueOf(modelData.getCardPos()));
                    stat.setAppId(String.valueOf(modelData.getSrcPosInCard()));
                    stat.setOrderId(modelData.getExperimentId());
                    stat.setUserId(String.valueOf(modelData.getPageId()));
                    if (modelData instanceof LabelDto) {
                        LabelDto textDto = (LabelDto) modelData;
                        stat.setModuleId(textDto.getText());
                        stat.setVersion(5);
                        stat.setSourceType(textDto.getPageIndex());
                        stat.setCardId(String.valueOf(textDto.getCardId()));
                    } else if (modelData instanceof GameRankDto2) {
                        GameRankDto2 gameRankDto2 = (GameRankDto2) modelData;
                        stat.setModuleId(gameRankDto2.getName());
                        stat.setVersion(6);
                        stat.setSourceType(gameRankDto2.getPageIndex());
                        stat.setUserId(String.valueOf(modelData.getPageId()));
                        stat.setCardId(String.valueOf(modelData.getCardId()));
                        stat.setGradeId(String.valueOf(modelData.getSvrCardCode()));
                        stat.setPageCode(modelData.getTraceId());
                        stat.setActionId(String.valueOf(modelData.getCardPos()));
                        stat.setOdsId(String.valueOf(modelData.getOdsId()));
                    } else {
                        TextDto textDto = (TextDto) modelData;
                        stat.setModuleId(textDto.getText().toString());
                        stat.setVersion(3);
                        stat.setSourceType(textDto.getPageIndex());
                    }
                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add -> SearchDto : ", " " + stat);
                    }
                } else if (modelData instanceof BannerCardDto) {
                    // A banner card yields one version 2 record for the banner itself and then one
                    // version 1 record per attached game; the banner record takes sourceType from
                    // the card's page index, not the banner's.
                    BannerCardDto bannerCardDto = (BannerCardDto) modelData;
                    BannerDto bannerDto = bannerCardDto.getBanner();
                    StatPositionData stat = createStat(String.valueOf(bannerDto.getPageId()), bannerDto.getOdsId(),
                            String.valueOf(exposureData.position), String.valueOf(exposeInfo.getPosInCard()),
                            2, "", "", bannerDto.getOdsId(), exposureData.cardId,
                            exposureData.traceId, bannerDto.getExperimentId(), bannerCardDto.getPageIndex());
                    stat.setDataId(bannerDto.getDeliveryId());
                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add ->", bannerDto.toString());
                    }
                    // getItems() is read without a null check. This assumes a banner card always
                    // has a game list, possibly an empty one.
                    for (int cp = 0; cp < bannerCardDto.getItems().size(); cp++) {
                        GameDto gameDto = bannerCardDto.getItems().get(cp);
                        // Game records in a banner card use their own page and experiment ids but
                        // the card's position and slot, so two games on one card are told apart by
                        // their game info, those ids and their delivery id.
                        StatPositionData stat2 = createStat(String.valueOf(gameDto.getPageId()),
                                String.valueOf(gameDto.getGameInfo().getVid()),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposeInfo.getPosInCard()), 1,
                                String.valueOf(gameDto.getGameInfo().getAppid()), gameDto.getGameInfo().getSrcKey(),
                                gameDto.getGameInfo().getOdsId(), exposureData.cardId,
                                exposureData.traceId, gameDto.getExperimentId(), gameDto.getPageIndex());
                        stat2.setDataId(gameDto.getDeliveryId());
                        if (!exposedCache.contains(stat2)) {
                            exposedCache.add(stat2);
                            stats.add(stat2);
                            Logger2.info("stat_expose cache add -> ", " " + gameDto);
                        }
                    }
                } else if (modelData instanceof ActionResourceDto) {
                    // Same shape as the banner record: ods id in moduleId and odsId, version 2,
                    // delivery id in dataId.
                    ActionResourceDto actionResourceDto = (ActionResourceDto) modelData;
                    StatPositionData stat = createStat(String.valueOf(actionResourceDto.getPageId()),
                            actionResourceDto.getOdsId(),
                            String.valueOf(exposureData.position), String.valueOf(exposeInfo.getPosInCard()),
                            2, "", "", actionResourceDto.getOdsId(),
                            exposureData.cardId, exposureData.traceId,
                            actionResourceDto.getExperimentId(), actionResourceDto.getPageIndex());
                    stat.setDataId(actionResourceDto.getDeliveryId());

                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add ->", actionResourceDto.toString());
                    }
                } else if (modelData instanceof GameAlbumDto) {
                    GameAlbumDto gameAlbumDto = (GameAlbumDto) modelData;
                    // Album records use version 8 and put the banner url in moduleId in place of
                    // an ods id.
                    StatPositionData stat = createStat(String.valueOf(gameAlbumDto.getPageId()),
                            gameAlbumDto.getBannerUrl(),
                            String.valueOf(exposureData.position), String.valueOf(exposeInfo.getPosInCard()),
                            8, "",
                            gameAlbumDto.getSrcKey(), gameAlbumDto.getOdsId(),
                            exposureData.cardId, exposureData.traceId, gameAlbumDto.getExperimentId(),
                            gameAlbumDto.getPageIndex());
                    stat.setDataId(gameAlbumDto.getDeliveryId());
                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add ->", stat.toString());
                    }
                } else if (modelData instanceof GameCardDto3) {
                    GameCardDto3 gameCardDto3 = (GameCardDto3) modelData;
                    // The card record stores the card's detail in gradeId and is added to the
                    // result before the per-game records below.
                    StatPositionData stat = createStat(String.valueOf(gameCardDto3.getPageId()),
                            gameCardDto3.getOdsId(), String.valueOf(exposureData.position),
                            String.valueOf(exposeInfo.getPosInCard()), 2,
                            "", "", gameCardDto3.getOdsId(), exposureData.cardId, exposureData.traceId,
                            gameCardDto3.getExperimentId(), gameCardDto3.getPageIndex());
                    stat.setGradeId(gameCardDto3.getDetail());
                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add CommentDto.game->", stat.toString());
                    }
                    for (int cp = 0; cp < gameCardDto3.getGames().size(); cp++) {
                        GameDto gameDto = gameCardDto3.getGames().get(cp);
                        StatPositionData stat2 = createStat(String.valueOf(gameDto.getPageId()),
                                String.valueOf(gameDto.getGameInfo().getVid()),
                                String.valueOf(exposureData.position),
                                String.valueOf(exposeInfo.getPosInCard()), 1,
                                String.valueOf(gameDto.getGameInfo().getAppid()),
                                gameDto.getGameInfo().getSrcKey(), gameDto.getGameInfo().getOdsId(),
                                exposureData.cardId, exposureData.traceId,
                                gameDto.getExperimentId(), gameDto.getPageIndex());
                        stat2.setDataId(gameDto.getDeliveryId());
                        // This sets actionId on stat2, so each game record carries its slot index
                        // before the cache check.
                        stat2.setActionId(String.valueOf(cp));
                        if (!exposedCache.contains(stat2)) {
                            exposedCache.add(stat2);
                            stats.add(stat2);
                            Logger2.info("stat_expose cache add -> ", " " + gameDto);
                        }
                    }
                } else if (modelData instanceof RankCardDto2) {
                    RankCardDto2 rankCardDto2 = (RankCardDto2) modelData;
                    // One version 1 record per game, where appId is the game's index on the card
                    // instead of posInCard, actionId holds the card's srcPosInCard and layoutType
                    // its server card code.
                    for (int cp = 0; cp < rankCardDto2.getGameDto().size(); cp++) {
                        GameDto gameDto = rankCardDto2.getGameDto().get(cp);
                        StatPositionData stat = createStat(String.valueOf(gameDto.getPageId()),
                                String.valueOf(gameDto.getGameInfo().getVid()),
                                String.valueOf(exposureData.position), String.valueOf(cp),
                                1, String.valueOf(gameDto.getGameInfo().getAppid()),
                                gameDto.getGameInfo().getSrcKey(), gameDto.getGameInfo().getOdsId(),
                                exposureData.cardId, exposureData.traceId,
                                gameDto.getExperimentId(), gameDto.getPageIndex());
                        stat.setDataId(gameDto.getDeliveryId());
                        stat.setActionId(String.valueOf(rankCardDto2.getSrcPosInCard()));
                        stat.setLayoutType(rankCardDto2.getSvrCardCode());
                        stat.setDataSource(rankCardDto2.getResourceExpand());
                        // Titles and title ids come from the card parameter map when present. The
                        // cast only checks that the value is a List; the String element type is
                        // not checked here.
                        if (exposureData.getCardParam() != null && exposureData.getCardParam().containsKey("titles")) {
                            stat.setPageIds((List<String>) exposureData.getCardParam().get("titles"));
                        }
                        if (exposureData.getCardParam() != null && exposureData.getCardParam().containsKey("titleIds")) {
                            stat.setExposureIds((List<String>) exposureData.getCardParam().get("titleIds"));
                        }
                        // showMoreExpose is set before the cache test, like the fields above.
                        stat.setExposed(exposureData.showMoreExpose);
                        if (!exposedCache.contains(stat)) {
                            exposedCache.add(stat);
                            stats.add(stat);
                            Logger2.info("stat_expose cache add -> ", " " + gameDto);
                        }

                    }
                } else if (modelData instanceof ExtraInfoDto) {
                    ExtraInfoDto extraInfoDto = (ExtraInfoDto) modelData;
                    // Version 2 record; the material id goes into startTime, as for banners.
                    StatPositionData stat = createStat(String.valueOf(extraInfoDto.getPageId()), extraInfoDto.getOdsId(),
                            String.valueOf(exposureData.position), String.valueOf(exposeInfo.getPosInCard()),
                            2, "", "", extraInfoDto.getOdsId(), exposureData.cardId,
                            exposureData.traceId, extraInfoDto.getExperimentId(), extraInfoDto.getPageIndex());
                    stat.setStartTime(extraInfoDto.getMaterialId());
                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add ->", stat.toString());
                    }
                } else if (modelData instanceof ContentInfoDto) {
                    ContentInfoDto contentInfoDto = (ContentInfoDto) modelData;
                    // Content records put the content id in moduleId while odsId keeps the ods id.
                    StatPositionData stat = createStat(String.valueOf(contentInfoDto.getPageId()), contentInfoDto.getContentId(),
                            String.valueOf(exposureData.position), String.valueOf(exposeInfo.getPosInCard()),
                            2, "", "", contentInfoDto.getOdsId(), exposureData.cardId,
                            exposureData.traceId, contentInfoDto.getExperimentId(), contentInfoDto.getPageIndex());
                    stat.setDataId(contentInfoDto.getDeliveryId());
                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add ->", contentInfoDto.toString());
                    }
                } else if (modelData instanceof GameCardDto2) {
                    GameCardDto2 gameCardDto2 = (GameCardDto2) modelData;
                    // Version 1 record built from the card's own ids; per-item details are added
                    // only when items exist.
                    StatPositionData stat = createStat(String.valueOf(gameCardDto2.getPageId()),
                            gameCardDto2.getOdsId(), String.valueOf(exposureData.position),
                            String.valueOf(exposeInfo.getPosInCard()), 1,
                            "", "", gameCardDto2.getOdsId(), exposureData.cardId, exposureData.traceId,
                            gameCardDto2.getExperimentId(), gameCardDto2.getPageIndex());
                    // The item at posInCard supplies duration (file size), srcKey (md5) and dataId
                    // (summary); this read expects posInCard to be a valid index into items, as
                    // the check only rules out null and empty lists.
                    if (gameCardDto2.getItems() != null && gameCardDto2.getItems().size() > 0) {
                        stat.setDuration(gameCardDto2.getItems().get(exposeInfo.getPosInCard()).getFileSize());
                        stat.setSrcKey(gameCardDto2.getItems().get(exposeInfo.getPosInCard()).getMd5());
                        stat.setDataId(gameCardDto2.getItems().get(exposeInfo.getPosInCard()).getSummary());
                    }
                    // The card's server card code goes into layoutType and its rank into
                    // dataSource.
                    stat.setLayoutType(gameCardDto2.getSvrCardCode());

                    stat.setDataSource(gameCardDto2.getRank());
                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add ->", stat.toString());
                    }
                } else if (modelData instanceof ResourceListDto2) {
                    ResourceListDto2 resourceListDto2 = (ResourceListDto2) modelData;
                    // A null or empty list ends this ExposureInfo's handling through continue;
                    // per-game records go through buildGameStat, which drops duplicates and null
                    // games.
                    List<GameDto> games = resourceListDto2.getItems();
                    if (null == games || games.isEmpty()) {
                        continue;
                    }
                    int count = games.size();
                    for (int idx = 0; idx < count; idx++) {
                        GameDto gameDto = games.get(idx);
                        StatPositionData stat = buildGameStat(exposedCache, exposeInfo, exposureData, gameDto,
                                gameDto.getPageIndex());
                        if (null == stat) {
                            continue;
                        }
                        GameInfo gameInfo = gameDto.getGameInfo();
                        stat.setCardPosition(gameInfo.getPkgName());
                        stat.setUri(String.valueOf(gameInfo.getVid()));
                        stat.setMainKey(String.valueOf(gameInfo.getAppid()));
                        stats.add(stat);
                    }
                } else if (modelData instanceof MoreResourceDto) {
                    MoreResourceDto moreResourceDto = (MoreResourceDto) modelData;
                    // A fixed version 1000 record identified only by page id, card position and
                    // card id, so repeat exposures of the same card build the same candidate.
                    StatPositionData stat = new StatPositionData();
                    stat.setUserId(String.valueOf(moreResourceDto.getPageId()));
                    stat.setVersion(1000);
                    stat.setCardTitle(String.valueOf(exposureData.position));
                    stat.setCardId(String.valueOf(exposureData.cardId));
                    if (!exposedCache.contains(stat)) {
                        exposedCache.add(stat);
                        stats.add(stat);
                    }
                } else {
                    // Types not matched above, including a GameListDto with any server card code
                    // other than 1001, go to addResourceStat, which adds to stats and exposedCache
                    // itself.
                    addResourceStat(stats, modelData, exposureData, exposeInfo, exposedCache);
                }
            }
        }

        return stats;
    }

    private StatPositionData buildResourceStat(CopyOnWriteArraySet<StatPositionData> cache, ExposureInfo exposeInfo,
                                               ExposureData exposureData, ResourceDto resourceDto, String dataId, int sizeType) {

        // Builds a version 2 record for a generic resource, with the local card code as position
        // and the given dataId, and stores it in cache. It returns null when an equal record is
        // already cached, leaving the caller to add non-null results to its list.
        StatPositionData stat = createStatWithCode(String.valueOf(resourceDto.getPageId()),
                resourceDto.getOdsId(), String.valueOf(exposureData.position),
                String.valueOf(exposeInfo.getPosInCard()), 2,
                "", "", resourceDto.getOdsId(),
                exposureData.cardId, exposureData.traceId, resourceDto.getExperimentId(),
                sizeType, exposureData.localCardCode);
        stat.setDataId(dataId);
        if (!cache.contains(stat)) {
            cache.add(stat);
            return stat;
        }

        return null;
    }

    private StatPositionData buildGameStat(CopyOnWriteArraySet<StatPositionData> cache, ExposureInfo exposeInfo,
                                           ExposureData exposureData, GameDto gameDto, int sizeType) {
        // Builds one version 1 record for a game and stores it in cache, returning null for a null
        // game or for a record equal to one already cached; non-null results are in the cache but
        // not yet in any list. The game info is dereferenced, so a game must carry one.
        if (null == gameDto) {
            return null;
        }
        StatPositionData stat = createStatWithCode(String.valueOf(gameDto.getPageId()),
                String.valueOf(gameDto.getGameInfo().getVid()),
                String.valueOf(exposureData.position),
                String.valueOf(exposeInfo.getPosInCard()), 1,
                String.valueOf(gameDto.getGameInfo().getAppid()),
                gameDto.getGameInfo().getSrcKey(), gameDto.getGameInfo().getOdsId(),
                exposureData.cardId, exposureData.traceId,
                gameDto.getExperimentId(), sizeType, exposureData.localCardCode);
        stat.setDataId(gameDto.getDeliveryId());
        // The first matching card code picks one extra field: 1052 sets gradeId "11", 1001 copies
        // the code into layoutType, and 1005 marks clicked with layoutType 1005. Local card code
        // 52 is only checked when cardCode is none of 1048, 1052 or 1001.
        if (exposureData.cardCode == 1048) {
            stat.setExposed(exposureData.showMoreExpose);
        } else if (exposureData.cardCode == 1052) {
            stat.setGradeId("11");
        } else if (exposureData.cardCode == 1001) {
            stat.setLayoutType(exposureData.cardCode);
        } else if (exposureData.localCardCode == 52) {
            stat.setExposed(exposureData.showMoreExpose);
        } else if (exposureData.cardCode == 1005
                && exposureData.getCardParam() != null &&
                exposureData.getCardParam().get("AppWidgetBanner") instanceof Boolean) {
            stat.setClicked(true);
            stat.setLayoutType(1005);
        }
        // Runs for every card code, so each game record ends with exposed equal to showMoreExpose
        // whichever branch ran above.
        stat.setExposed(exposureData.showMoreExpose);

        // Recommendation exposures add the related app and card ids, and replace the exposure's
        // card id and trace id with the game's own, before the cache test.
        if (exposeInfo instanceof RecommendGameExposureInfo) {
            RecommendGameExposureInfo recommendGameExposureInfo = (RecommendGameExposureInfo) exposeInfo;
            stat.setSourceKey(String.valueOf(recommendGameExposureInfo.getRelativeAppId()));
            stat.setTargetKey(String.valueOf(recommendGameExposureInfo.getRelativeCardId()));
            stat.setCardId(String.valueOf(gameDto.getCardId()));
            stat.setPageCode(gameDto.getTraceId());
        }

        // Only the first of equal records is returned; later ones give null and are dropped by the
        // callers.
        if (!cache.contains(stat)) {
            cache.add(stat);
            Logger2.info("stat_expose cache add -> ", " " + gameDto);
            return stat;
        }
        return null;
    }

    private StatPositionData createStat(String pageId, String contentOdsId, String cardTitle, String appId,
                                        int version, String mainKey, String srcKey, String odsId, long cardId,
                                        String traceId, String experiementString, int sourceType) {

        // Copies its arguments into a new record under differently named fields: pageId to userId,
        // contentOdsId to moduleId, traceId to pageCode, the experiment string to orderId, and
        // cardId to its decimal string. Position stays unset; createStatWithCode is the variant
        // that fills it.
        StatPositionData stat = new StatPositionData();
        stat.setUserId(pageId);
        stat.setModuleId(contentOdsId);
        stat.setCardTitle(cardTitle);
        stat.setAppId(appId);
        stat.setVersion(version);
        stat.setMainKey(mainKey);
        stat.setSrcKey(srcKey);
        stat.setOdsId(odsId);
        stat.setCardId(String.valueOf(cardId));
        stat.setPageCode(traceId);
        stat.setOrderId(experiementString);
        stat.setSourceType(sourceType);
        return stat;
    }

    private StatPositionData createStatWithCode(String pageId, String contentOdsId, String cardTitle,
                                                String appId, int version, String mainKey, String srcKey, String odsId,
                                                long cardId, String traceId, String experiementString, int sourceType,
                                                int cardCode) {

        // Same mapping as createStat plus position, which every caller in this class fills from
        // exposureData.localCardCode.
        StatPositionData stat = new StatPositionData();
        stat.setUserId(pageId);
        stat.setModuleId(contentOdsId);
        stat.setCardTitle(cardTitle);
        stat.setAppId(appId);
        stat.setVersion(version);
        stat.setMainKey(mainKey);
        stat.setSrcKey(srcKey);
        stat.setOdsId(odsId);
        stat.setCardId(String.valueOf(cardId));
        stat.setPageCode(traceId);
        stat.setOrderId(experiementString);
        stat.setSourceType(sourceType);
        stat.setPosition(cardCode);
        return stat;
    }

    private void addResourceStat(List<StatPositionData> stats, ResourceDto modelData, ExposureData exposureData,
                                 ExposureInfo exposeInfo, CopyOnWriteArraySet<StatPositionData> cache) {
        // Fallback dispatcher for types buildStatList doesn't match. Like its caller it tests by
        // instanceof in order, adds only uncached records to both cache and stats, and does
        // nothing for a type that matches none of its branches.
        if (modelData instanceof GameListDto) {
            GameListDto gameListDto = (GameListDto) modelData;

            // A whole list becomes one version 4 record carrying its row count in dataSource.
            StatPositionData stat = createStatWithCode(String.valueOf(gameListDto.getPageId()),
                    gameListDto.getOdsId(), String.valueOf(exposureData.position),
                    String.valueOf(exposeInfo.getPosInCard()), 4,
                    "", "", gameListDto.getOdsId(),
                    exposureData.cardId, exposureData.traceId, gameListDto.getExperimentId(),
                    gameListDto.getPageIndex(), exposureData.localCardCode);
            stat.setDataSource(gameListDto.getRowCount());
            // Card style 1 gives grade "7"; every other style, including 0, gives "8".
            stat.setGradeId(gameListDto.getCardStyle() == 1 ? "7" : "8");
            if (!cache.contains(stat)) {
                cache.add(stat);
                stats.add(stat);
                Logger2.info("stat_expose cache add -> ", " " + gameListDto);
            }
        } else if (modelData instanceof BannerResourceDto) {
            BannerResourceDto gameCardDto = (BannerResourceDto) modelData;
            // The card record borrows appId, srcKey and delivery id from the attached single game
            // when there is one; a game without info leaves appId and srcKey empty rather than
            // "null".
            String appId = "";
            String srcKey = "";
            String dataId = "";
            if (gameCardDto.getGame() != null) {
                appId = gameCardDto.getGame().getGameInfo() != null ?
                        String.valueOf(gameCardDto.getGame().getGameInfo().getAppid()) : "";
                srcKey = gameCardDto.getGame().getGameInfo() != null ?
                        gameCardDto.getGame().getGameInfo().getSrcKey() : "";
                dataId = gameCardDto.getGame().getDeliveryId();
            }
            StatPositionData stat = createStatWithCode(String.valueOf(gameCardDto.getPageId()),
                    gameCardDto.getOdsId(), String.valueOf(exposureData.position),
                    String.valueOf(exposeInfo.getPosInCard()), 2,
                    appId, srcKey, gameCardDto.getOdsId(),
                    exposureData.cardId, exposureData.traceId,
                    gameCardDto.getExperimentId(), gameCardDto.getPageIndex(), exposureData.localCardCode);
            stat.setDataId(dataId);
            if (!cache.contains(stat)) {
                cache.add(stat);
                stats.add(stat);
                Logger2.info("stat_expose cache add ->", stat.toString());
            }
            // Each listed game gets a version 1 record with its index in actionId, so games at 0,
            // 1 and 2 get actionIds "0", "1" and "2".
            if (gameCardDto.getGames() != null && gameCardDto.getGames().size() > 0) {
                for (int cp = 0; cp < gameCardDto.getGames().size(); cp++) {
                    GameDto gameDto = gameCardDto.getGames().get(cp);
                    StatPositionData stat2 = createStatWithCode(String.valueOf(gameDto.getPageId()),
                            String.valueOf(gameDto.getGameInfo().getVid()),
                            String.valueOf(exposureData.position),
                            String.valueOf(exposeInfo.getPosInCard()), 1,
                            String.valueOf(gameDto.getGameInfo().getAppid()),
                            gameDto.getGameInfo().getSrcKey(), gameDto.getGameInfo().getOdsId(),
                            exposureData.cardId, exposureData.traceId,
                            gameDto.getExperimentId(), gameDto.getPageIndex(), exposureData.localCardCode);
                    stat2.setActionId(String.valueOf(cp));
                    stat2.setDataId(gameDto.getDeliveryId());
                    if (!cache.contains(stat2)) {
                        cache.add(stat2);
                        stats.add(stat2);
                        Logger2.info("stat_expose cache add -> ", " " + gameDto);
                    }
                }
            }
            // The single attached game gets its own version 1 record too, without an actionId.
            if (gameCardDto.getGame() != null) {
                GameDto gameDto = gameCardDto.getGame();
                StatPositionData stat2 = createStatWithCode(String.valueOf(gameDto.getPageId()),
                        String.valueOf(gameDto.getGameInfo().getVid()),
                        String.valueOf(exposureData.position),
                        String.valueOf(exposeInfo.getPosInCard()), 1,
                        String.valueOf(gameDto.getGameInfo().getAppid()),
                        gameDto.getGameInfo().getSrcKey(), gameDto.getGameInfo().getOdsId(),
                        exposureData.cardId, exposureData.traceId,
                        gameDto.getExperimentId(), gameDto.getPageIndex(), exposureData.localCardCode);
                stat2.setDataId(gameDto.getDeliveryId());
                if (!cache.contains(stat2)) {
                    cache.add(stat2);
                    stats.add(stat2);
                    Logger2.info("stat_expose cache add -> ", " " + gameDto);
                }
            }

        } else if (modelData instanceof NoticeDto) {
            NoticeDto gameCardDto = (NoticeDto) modelData;
            // A notice can yield two records: one for its game through buildGameStat, skipped when
            // the game is null or already cached, and one for the notice itself. Both carry the
            // material id in startTime and grade "9".
            StatPositionData stat2 = buildGameStat(cache, exposeInfo, exposureData,
                    gameCardDto.getGame(), gameCardDto.getPageIndex());
            if (null != stat2) {
                stat2.setStartTime(gameCardDto.getMaterialId());
                stat2.setGradeId("9");
                stats.add(stat2);
            }
            // This passes the notice itself as the resource for a type-2 record.
            // The dataId is null.
            stat2 = buildResourceStat(cache, exposeInfo, exposureData, gameCardDto,
                    null, gameCardDto.getPageIndex());
            if (null != stat2) {
                stat2.setStartTime(gameCardDto.getMaterialId());
                stat2.setGradeId("9");
                stats.add(stat2);
            }

        } else if (modelData instanceof GameSectionDto) {
            GameSectionDto cardDto2 = (GameSectionDto) modelData;
            // A section card first yields a version 2 record for the card itself at
            // exposureData.position.
            StatPositionData stat = createStatWithCode(String.valueOf(cardDto2.getPageId()),
                    cardDto2.getOdsId(), String.valueOf(exposureData.position),
                    String.valueOf(exposeInfo.getPosInCard()), 2,
                    "", "", cardDto2.getOdsId(), exposureData.cardId, exposureData.traceId,
                    cardDto2.getExperimentId(), cardDto2.getPageIndex(), exposureData.localCardCode);
            if (!cache.contains(stat)) {
                cache.add(stat);
                stats.add(stat);
                Logger2.info("stat_expose cache add ->", stat.toString());
            }
            if (cardDto2.getSections() != null && cardDto2.getSections().size() > 0) {
                for (int cp = 0; cp < cardDto2.getSections().size(); cp++) {
                    StatPositionData stat2 = createStatWithCode(String.valueOf(cardDto2.getPageId()),
                            cardDto2.getOdsId(), String.valueOf(cardDto2.getCardPos()),
                            String.valueOf(exposeInfo.getPosInCard()), 2,
                            "", "", cardDto2.getOdsId(), exposureData.cardId, exposureData.traceId,
                            cardDto2.getExperimentId(), cardDto2.getPageIndex(), exposureData.localCardCode);
                    if (!cache.contains(stat2)) {
                        cache.add(stat2);
                        stats.add(stat2);
                        Logger2.info("stat_expose cache add ->", stat2.toString());
                    }

                }
            }

        } else if (modelData instanceof ResourceListDto) {
            ResourceListDto resourceListDto = (ResourceListDto) modelData;
            List<GameSectionDto2> gameSectionDto2List = resourceListDto.getItems();
            if (gameSectionDto2List != null && gameSectionDto2List.size() > 0) {
                // Only the section at posInCard is reported, one version 13 record per non-null
                // game. With three sections, posInCard 2 reports the third section's games and
                // posInCard 3 reports nothing.
                int exposePosition = exposeInfo.getPosInCard();
                if (gameSectionDto2List.size() > exposePosition &&
                        gameSectionDto2List.get(exposePosition).getGames() != null) {
                    List<GameDetailDto> gameDtos = gameSectionDto2List.get(exposePosition).getGames();
                    for (int cp = 0; cp < gameDtos.size(); cp++) {
                        GameDetailDto gameDetailDto = gameDtos.get(cp);
                        if (gameDetailDto == null) {
                            continue;
                        }

                        // moduleId holds the game title, cardTitle the game's own cardPos and
                        // appId its index; gradeId takes the list's server card code and sceneId
                        // the reserve text.
                        StatPositionData stat2 = createStatWithCode(String.valueOf(gameDetailDto.getPageId()),
                                gameDetailDto.getTitle(), String.valueOf(gameDetailDto.getCardPos()),
                                String.valueOf(cp), 13, "",
                                "", gameDetailDto.getOdsId(), exposureData.cardId, exposureData.traceId,
                                gameDetailDto.getExperimentId(), gameDetailDto.getPageIndex(),
                                exposureData.localCardCode);
                        stat2.setGradeId(String.valueOf(resourceListDto.getSvrCardCode()));
                        stat2.setSceneId(gameDetailDto.getReserveText());
                        if (!cache.contains(stat2)) {
                            cache.add(stat2);
                            stats.add(stat2);
                            Logger2.info("stat_expose cache add ->", stat2.toString());
                        }
                    }

                }
            }

        } else if (modelData instanceof GameGroupDto) {
            GameGroupDto cardDto2 = (GameGroupDto) modelData;
            // Version 12 record for the task group; its status key is derived from the first and
            // last task before the cache test.
            StatPositionData stat = createStatWithCode(String.valueOf(cardDto2.getPageId()),
                    cardDto2.getOdsId(), String.valueOf(exposureData.position),
                    String.valueOf(exposeInfo.getPosInCard()), 12,
                    "", "", cardDto2.getOdsId(), exposureData.cardId,
                    exposureData.traceId, cardDto2.getExperimentId(), cardDto2.getPageIndex(), exposureData.localCardCode);

            List<TaskItemDto> taskItemDtoList = cardDto2.getItems();
            if (taskItemDtoList != null && taskItemDtoList.size() > 0) {
                // The first task's status 0 gives "not_started" and any other status "on_going"; a
                // last task with status 2 or 3 then overrides it with "finished". Statuses [1, 3]
                // end as "finished", [0, 1] as "not_started", and a group whose task dtos are null
                // gets no status key.
                UserTaskDto2 userTaskDto = taskItemDtoList.get(0).getUserTaskDto();
                if (userTaskDto != null) {
                    if (userTaskDto.getStatus() == 0) {
                        stat.setStatusKey("not_started");
                    } else {
                        stat.setStatusKey("on_going");
                    }
                }
                userTaskDto = taskItemDtoList.get(taskItemDtoList.size() - 1).getUserTaskDto();
                if (userTaskDto != null && (userTaskDto.getStatus() == 2 || userTaskDto.getStatus() == 3)) {
                    // 全部任务已结束
                    stat.setStatusKey("finished");
                }
            }
            if (!cache.contains(stat)) {
                cache.add(stat);
                stats.add(stat);
                Logger2.info("stat_expose cache add ->", stat.toString());
            }
            // Group games are version 1 records with their index in actionId and grade "13".
            if (cardDto2.getGames() != null && cardDto2.getGames().size() > 0) {
                for (int cp = 0; cp < cardDto2.getGames().size(); cp++) {
                    GameDto gameDto = cardDto2.getGames().get(cp);
                    StatPositionData stat2 = createStatWithCode(String.valueOf(gameDto.getPageId()),
                            String.valueOf(gameDto.getGameInfo().getVid()),
                            String.valueOf(exposureData.position),
                            String.valueOf(exposeInfo.getPosInCard()), 1,
                            String.valueOf(gameDto.getGameInfo().getAppid()),
                            gameDto.getGameInfo().getSrcKey(), gameDto.getGameInfo().getOdsId(),
                            exposureData.cardId, exposureData.traceId,
                            gameDto.getExperimentId(), gameDto.getPageIndex(), exposureData.localCardCode);
                    stat2.setActionId(String.valueOf(cp));
                    stat2.setDataId(gameDto.getDeliveryId());
                    stat2.setGradeId("13");
                    if (!cache.contains(stat2)) {
                        cache.add(stat2);
                        stats.add(stat2);
                        Logger2.info("stat_expose cache add -> ", " " + gameDto);
                    }
                }

            }

        } else if (modelData instanceof GameRankDto) {
            GameRankDto cardDto2 = (GameRankDto) modelData;
            // A ranked single game: actionId holds the card position and gradeId "13"; the code
            // expects getGame() and its game info to be non-null.
            GameDto gameDto = cardDto2.getGame();
            StatPositionData stat2 = createStatWithCode(String.valueOf(gameDto.getPageId()),
                    String.valueOf(gameDto.getGameInfo().getVid()),
                    String.valueOf(exposureData.position),
                    String.valueOf(exposeInfo.getPosInCard()), 1,
                    String.valueOf(gameDto.getGameInfo().getAppid()),
                    gameDto.getGameInfo().getSrcKey(), gameDto.getGameInfo().getOdsId(),
                    exposureData.cardId, exposureData.traceId,
                    gameDto.getExperimentId(), gameDto.getPageIndex(), exposureData.localCardCode);
            stat2.setActionId(String.valueOf(cardDto2.getCardPos()));
            stat2.setDataId(gameDto.getDeliveryId());
            stat2.setGradeId("13");
            if (!cache.contains(stat2)) {
                cache.add(stat2);
                stats.add(stat2);
                Logger2.info("stat_expose cache add -> ", " " + gameDto);
            }
        } else if (modelData instanceof TabCardDto) {
            TabCardDto cardDto2 = (TabCardDto) modelData;
            // Tab cards use version 0 and a fixed "0" for moduleId and appId, with cardTitle from
            // the card's own cardPos.
            StatPositionData stat = createStatWithCode(String.valueOf(cardDto2.getPageId()),
                    "0", String.valueOf(cardDto2.getCardPos()),
                    "0", 0, "",
                    "", cardDto2.getOdsId(), exposureData.cardId, exposureData.traceId,
                    cardDto2.getExperimentId(), cardDto2.getPageIndex(), exposureData.localCardCode);
            // gradeId copies layoutType back from the record; createStatWithCode leaves layoutType
            // unset, so this is StatPositionData's initial value.
            stat.setGradeId(String.valueOf(stat.getLayoutType()));
            // imageKey is chosen in order: business not ready gives "to_login", ready but low on
            // memory gives "to_authorize", otherwise "amber".
            if (!AppBusinessProxy.INSTANCE.isBusinessReady()) {
                stat.setImageKey("to_login");
            } else {
                if (BaseApp.getSharedBaseApp().isLowMemory()) {
                    stat.setImageKey("to_authorize");
                } else {
                    stat.setImageKey("amber");
                }
            }

            if (!cache.contains(stat)) {
                cache.add(stat);
                stats.add(stat);
                Logger2.info("stat_expose cache add ->", stat.toString());
            }
        } else if (modelData instanceof CardDto2) {
            CardDto2 cardDto2 = (CardDto2) modelData;
            // One record per task item, all built from the same card-level values, so items differ
            // only in sessionId and appVersion. The loop expects getItems() to be non-null and
            // each item to have a user task.
            for (TaskItemDto taskItemDto : cardDto2.getItems()) {
                StatPositionData stat2 = createStatWithCode(String.valueOf(cardDto2.getPageId()),
                        "0", String.valueOf(cardDto2.getCardPos()),
                        "0", 0, "",
                        "", cardDto2.getOdsId(), exposureData.cardId, exposureData.traceId,
                        cardDto2.getExperimentId(), cardDto2.getPageIndex(), exposureData.localCardCode);
                stat2.setGradeId(String.valueOf(stat2.getLayoutType()));
                // Rank 5 gives "cp_task", rank 4 "mul_task", any other rank "daily_task".
                if (cardDto2.getRank() == 5) {
                    stat2.setImageKey("cp_task");
                } else if (cardDto2.getRank() == 4) {
                    stat2.setImageKey("mul_task");
                } else {
                    stat2.setImageKey("daily_task");
                }
                // status is read before the business checks, so a user task is required even when
                // its status ends up unused.
                int status = taskItemDto.getUserTaskDto().getStatus();
                // Not ready or low on memory gives "to_finish"; otherwise statuses 0 and 1 give
                // "to_finish", 2 gives "to_receive", 3 gives "receive", and any other status
                // leaves sessionId unset.
                if (!AppBusinessProxy.INSTANCE.isBusinessReady()) {
                    stat2.setSessionId("to_finish");
                } else {
                    if (BaseApp.getSharedBaseApp().isLowMemory()) {
                        stat2.setSessionId("to_finish");
                    } else {
                        switch (status) {
                            case 0:
                            case 1:
                                stat2.setSessionId("to_finish");
                                break;
                            case 2:
                                stat2.setSessionId("to_receive");
                                break;
                            case 3:
                                stat2.setSessionId("receive");
                                break;
                        }
                    }
                }
                // The task id is copied as text only when present.
                if (taskItemDto.getUserTaskDto().getTaskId() != null) {
                    stat2.setAppVersion(taskItemDto.getUserTaskDto().getTaskId().toString());
                }

                if (!cache.contains(stat2)) {
                    cache.add(stat2);
                    stats.add(stat2);
                    Logger2.info("stat_expose cache add ->", stat2.toString());
                }
            }

        } else if (modelData instanceof GameListDto3) {
            GameListDto3 gameListDto3 = (GameListDto3) modelData;
            // Games are copied into a new list so the lead game can be put first without changing
            // the DTO's own list.
            ArrayList<GameDto> gameDtos = new ArrayList<>();
            if (gameListDto3.getGames() != null && !gameListDto3.getGames().isEmpty()) {
                gameDtos.addAll(gameListDto3.getGames());
            }

            if (gameListDto3.getLeadGame() != null) {
                // Putting the lead game at index 0 shifts the others: lead L with games [A, B]
                // gives actionIds L=0, A=1, B=2.
                gameDtos.add(0, gameListDto3.getLeadGame());
            }

            if (!gameDtos.isEmpty()) {
                for (int i = 0, count = gameDtos.size(); i < count; i++) {
                    GameDto gameDto = gameDtos.get(i);
                    StatPositionData stat = createStatWithCode(String.valueOf(gameDto.getPageId()),
                            String.valueOf(gameDto.getGameInfo().getVid()),
                            String.valueOf(exposureData.position),
                            String.valueOf(exposeInfo.getPosInCard()), 1,
                            String.valueOf(gameDto.getGameInfo().getAppid()),
                            gameDto.getGameInfo().getSrcKey(), gameDto.getGameInfo().getOdsId(),
                            exposureData.cardId, exposureData.traceId,
                            gameDto.getExperimentId(), gameDto.getPageIndex(), exposureData.localCardCode);
                    stat.setActionId(String.valueOf(i));
                    stat.setDataId(gameDto.getDeliveryId());
                    GameDisplayInfo gameDisplayInfo = gameDto.getGameInfo().getPicDisplayInfo();
                    if (null != gameDisplayInfo) {
                        stat.setResourceId(gameDisplayInfo.getStatFeatureIdStr());
                    }
                    if (gameDto.getGameInfo() != null) {
                        stat.setMainKey(String.valueOf(gameDto.getGameInfo().getAppid()));
                        stat.setCardPosition(gameDto.getGameInfo().getPkgName());
                    }
                    if (!cache.contains(stat)) {
                        cache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add -> ", " " + gameDto);
                    }
                }
            }

        } else if (modelData instanceof GameGroupDto2) {
            GameGroupDto2 gameGroupDto2 = (GameGroupDto2) modelData;
            List<GameDto> gameList = gameGroupDto2.getGames();
            if (gameList != null && !gameList.isEmpty()) {
                // 最多统计前 3 个游戏
                for (int i = 0, count = Math.min(3, gameList.size()); i < count; i++) {
                    GameDto gameDto = gameList.get(i);
                    // appId and actionId both hold the index, and layoutType is fixed at 1066;
                    // with five games only indexes 0 to 2 are built.
                    StatPositionData stat = createStatWithCode(String.valueOf(gameDto.getPageId()),
                            String.valueOf(gameDto.getGameInfo().getVid()),
                            String.valueOf(exposureData.position),
                            String.valueOf(i), 1,
                            String.valueOf(gameDto.getGameInfo().getAppid()),
                            gameDto.getGameInfo().getSrcKey(), gameDto.getGameInfo().getOdsId(),
                            exposureData.cardId, exposureData.traceId,
                            gameDto.getExperimentId(), gameDto.getPageIndex(), exposureData.localCardCode);
                    stat.setActionId(String.valueOf(i));
                    stat.setDataId(gameDto.getDeliveryId());
                    stat.setLayoutType(1066);
                    if (gameDto.getGameInfo() != null) {
                        stat.setMainKey(String.valueOf(gameDto.getGameInfo().getAppid()));
                        stat.setCardPosition(gameDto.getGameInfo().getPkgName());
                    }

                    if (!cache.contains(stat)) {
                        cache.add(stat);
                        stats.add(stat);
                        Logger2.info("stat_expose cache add -> ", " " + gameDto);
                    }

                }


            }
        } else if (modelData instanceof GameRankDto2) {
            GameRankDto2 waterfallMediaDto = (GameRankDto2) modelData;
            GameDto gameDto = waterfallMediaDto.getGame();
            if (gameDto != null) {
                StatPositionData stat = createStatWithCode(String.valueOf(gameDto.getPageId()),
                        String.valueOf(gameDto.getGameInfo().getVid()),
                        String.valueOf(waterfallMediaDto.getCardPos()),
                        String.valueOf(gameDto.getSrcPosInCard()),
                        1,
                        String.valueOf(gameDto.getGameInfo().getAppid()),
                        gameDto.getGameInfo().getSrcKey(), gameDto.getGameInfo().getOdsId(),
                        exposureData.cardId, exposureData.traceId,
                        gameDto.getExperimentId(), gameDto.getPageIndex(), exposureData.localCardCode);
                stat.setActionId(String.valueOf(exposeInfo.getPosInCard()));
                stat.setDataId(gameDto.getDeliveryId());
                stat.setLayoutType(1067);
                stat.setRequestId(String.valueOf(waterfallMediaDto.getStatus()));
                if (gameDto.getGameInfo() != null) {
                    stat.setMainKey(String.valueOf(gameDto.getGameInfo().getAppid()));
                    stat.setCardPosition(gameDto.getGameInfo().getPkgName());
                }

                if (!cache.contains(stat)) {
                    cache.add(stat);
                    stats.add(stat);
                    Logger2.info("stat_expose cache add -> ", "gameDto " + gameDto);
                }

                StatPositionData stat2 = createStatWithCode(String.valueOf(waterfallMediaDto.getPageId()),
                        String.valueOf(gameDto.getGameInfo().getVid()),
                        String.valueOf(waterfallMediaDto.getCardPos()),
                        String.valueOf(exposeInfo.getPosInCard()),
                        15,
                        String.valueOf(gameDto.getGameInfo().getAppid()),
                        gameDto.getGameInfo().getSrcKey(), gameDto.getGameInfo().getOdsId(),
                        exposureData.cardId, exposureData.traceId,
                        gameDto.getExperimentId(), gameDto.getPageIndex(), exposureData.localCardCode);
                stat2.setActionId(String.valueOf(exposeInfo.getPosInCard()));
                stat2.setDataId(gameDto.getDeliveryId());
                stat2.setLayoutType(1067);
                stat2.setRequestId(String.valueOf(waterfallMediaDto.getStatus()));
                stat2.setLogKey(String.valueOf(waterfallMediaDto.getName()));

                if (waterfallMediaDto.getLevel() == 1) {
                    stat2.setTabId("gif");
                } else {
                    stat2.setTabId("video");
                }

                if (gameDto.getGameInfo() != null) {
                    stat2.setMainKey(String.valueOf(gameDto.getGameInfo().getAppid()));
                    stat2.setCardPosition(gameDto.getGameInfo().getPkgName());
                }

                if (!cache.contains(stat2)) {
                    cache.add(stat2);
                    stats.add(stat2);
                    Logger2.info("stat_exposejdoe cache add -> ",
                            "WaterfallMediaDto " + waterfallMediaDto + " type=" + stat2.getVersion());
                }
            }
        }
    }

    /**
     * 刷新卡片，上报数据
     */
    private void sendStats(List<StatPositionData> stats) {

        // Hands the batch to the filter manager under the current sourceType first, then to the
        // data store with this reporter as host. Both calls run even for an empty list.
        if (statSender != null) {
            statSender.addExposeData(sourceType, stats);
        }
        AppBusinessProxy.INSTANCE.getDataStore().reportExposure(this, stats);
    }

    /**
     * Stops queuing sends once onRefresh has set sendFinished; until then it reports what is on
     * screen.
     */
    @Override
    public void onStop2() {

        if (sendFinished) {
            return;
        }
        scheduleSend();
    }

    @Override
    public void onResourceProgress(ResourceDto info, float progress) {
        if (null != delegate) {
            delegate.onResourceProgress(info, progress);
        }
    }

    /**
     * Queues a send while sendOnResume holds, which in this class is every call.
     */
    @Override
    public void onRelease() {
        if (!sendOnResume) {
            return;
        }

        scheduleSend();
    }

    /**
     * Drops the delegate, so later progress and change callbacks are ignored.
     */
    public void clearListener() {
        delegate = null;
    }

    /**
     * Reports a caller-supplied list on the caller's thread instead of querying ExposureUtil. The
     * empty-list warning is logged before, and regardless of, the visibility check; records still
     * go through exposedCache like any others.
     */
    @Override
    public void onExposure(List<ExposureData> exposureDatas) {
        if (null == exposureDatas || 0 == exposureDatas.size()) {
            Logger2.warn("stat_expose", "sendExpose - ExposureData list is null ");
            return;
        }

        if (!pageVisible) {
            // 页面不可见不处理曝光
            return;
        }
        // Built records are already in exposedCache when sendStats runs, so if sending fails they
        // are not rebuilt until the cache is cleared.
        List<StatPositionData> stats = buildStatList(exposureDatas);
        sendStats(stats);
    }

    /**
     * Sets the delegate for forwarded callbacks; a second call replaces the first.
     */
    public void setListener(CardCallback2 listener) {
        this.delegate = listener;
    }


    public void setPageVisible(boolean pageVisible) {
        // Becoming visible queues a report of the cards now on screen. Becoming hidden empties
        // exposedCache, so cards still shown when the page returns are reported again. The field
        // is written before either step, so the queued task finds the page visible.
        this.pageVisible = pageVisible;

        if (pageVisible) {
            Logger2.info("stat_expose", pageTag + "页面变得可见 ");
            scheduleSend();
        } else {
            Logger2.info("stat_expose", pageTag + "页面变得不可见 ");
            exposedCache.clear();
        }

    }

    public void setSourceType(int sourceType) {
        // Read when each batch is sent, so a new value applies from the next batch on.
        this.sourceType = sourceType;
    }

    /**
     * 在工作线程上报曝光
     */
    public void scheduleSend() {
        // Passes false, so the cache is kept and only cards not yet reported in this visible
        // period are sent.
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                sendExposure(false);
            }
        });
    }

    /** Reports the cards on screen once the list has come to rest. */
    @Override
    public void checkExposure() {
        scheduleSend();
    }

    /** New or changed cards may be on screen: report what is shown now. */
    @Override
    public void onDataChanged() {
        scheduleSend();
    }

    @Override
    public void onRefresh() {

        // Only blocks onStop2 from sending; it neither clears exposedCache nor queues a send, and
        // the other triggers keep working.
        sendFinished = true;
    }

    /**
     * 收集当前曝光数据并上报，clear 为 true 时先清空已曝光缓存
     */
    public void sendExposure(boolean clear) {

        // Clearing happens before the visibility check, so sendExposure(true) on a hidden page
        // still empties the cache without reporting.
        if (clear) {
            exposedCache.clear();
        }

        if (!pageVisible) {
            // 页面不可见不处理曝光
            return;
        }

        // A null result from getExposureInfo gives an empty batch from buildStatList, which
        // sendStats still receives.
        List<ExposureData> expoDto = exposeUtil.getExposureInfo();
        Logger2.info("stat_expose", " timeToSend 定时到 size = " +
                (expoDto == null ? " null" : expoDto.size()) + " id=" + hashCode());

        List<StatPositionData> stats = buildStatList(expoDto);
        Logger2.info("delay2Track", "send");
        sendStats(stats);
    }

    @Override
    public void onResourceChanged(ResourceDto resourceDto) {
        if (null != delegate) {
            delegate.onResourceChanged(resourceDto);
        }
    }

    @Override
    public void onStart2() {
    }

    /**
     * Returns the config taken from the constructor's host, or null if no host was given or the
     * public field was set to null.
     */
    @Override
    public Metadata getExposeConfig() {
        return exposeConfig;
    }

    public String getCacheKey(int cardCode, int position) {
        // Delegates to statSender.getExposeFilterData with the card code and position; this class
        // adds nothing to the key.
        return statSender.getExposeFilterData(cardCode, position);
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getPageKey() {
        return pageKey;
    }

    /**
     * Returns the CardStatImpl made in the constructor, the same instance on every call.
     */
    @Override
    public CardStat getStat() {
        return cardStat;
    }
}
