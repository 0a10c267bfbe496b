/*
 * Converts a MultiSearchRsp into SearchGameItem lists for display. The constructor first
 * classifies the response for hasResults, then builds the main items and the recommend items and
 * copies the paging fields end, sids and sourceKey. buildItems turns each MultiChannelGames group
 * into a card through buildGameItem and then may insert an intervention banner. buildGameItem, for
 * the lead game, and buildGameDtos, for the rest, share the same per-game steps: convert with
 * CardGameConverter, attach selling points, then branch on the OPPO platform code to add corner
 * markers or to mark the game as a mini-program with resource type 3.
 */
package app.search2;

import androidx.annotation.NonNull;

import app.stat2.StatCache;

import com.heytap.instant.game.web.proto.card.SellingPointRecWordDto;
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.PicDisplayInfo;
import com.heytap.instant.game.web.proto.search.ExtChannelSearchGameWrapper;
import com.heytap.instant.game.web.proto.search.InterventionResourceDto;
import com.heytap.instant.game.web.proto.search.MultiChannelGames;
import com.heytap.instant.game.web.proto.search.MultiSearchRsp;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto3;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.MiniProgramPlatform;
import com.nearme.play.model.data.entity.SellingPoint;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

public class SearchResult {
    /**
     * Holds 1 when the response had multi-channel games or an intervention resource, and 2
     * otherwise. It is read only by hasResults.
     */
    private final int resultType;
    /**
     * Null when the response had no multi-channel groups. Otherwise it holds the built cards plus
     * at most one banner.
     */
    private final List<SearchGameItem> items;
    /**
     * Null when the response had no recommend groups.
     */
    private List<SearchGameItem> recommendItems;
    private boolean end;
    private String sids;
    private String sourceKey;

    public SearchResult(MultiSearchRsp multiSearchRsp) {
        TraceWeaver.i(81723);
        // The response must be non-null, because it is dereferenced here before buildItems or
        // buildRecommendItems check it. A response with an intervention resource but an empty game
        // list still counts as having results, even though items will be null.
        if (multiSearchRsp.getMultiChannelGames() == null && multiSearchRsp.getInterventionResourceDto() == null) {
            this.resultType = 2;
        } else {
            this.resultType = 1;
        }
        this.items = buildItems(multiSearchRsp);
        this.recommendItems = buildRecommendItems(multiSearchRsp);
        this.end = multiSearchRsp.isEnd();
        this.sids = multiSearchRsp.getSids();
        this.sourceKey = multiSearchRsp.getSourceKey();
        TraceWeaver.o(81723);
    }

    /**
     * Copies each SellingPointRecWordDto onto a SellingPoint through differently named setters:
     * type becomes title, typeId becomes width, desc becomes subtitle, darkIconUrl becomes desc
     * and templateId becomes height. Readers of SellingPoint must use the same mapping. The list
     * is written into gameInfo in place, so callers ignore the return value.
     */
    private GameInfo fillSellingPoints(GameInfo gameInfo, Game game) {
        TraceWeaver.i(81757);
        PicDisplayInfo picDisplayInfo = game.getPicDisplayInfo();
        if (picDisplayInfo == null) {
            TraceWeaver.o(81757);
            return gameInfo;
        }
        List<SellingPointRecWordDto> sellingPointTagList = picDisplayInfo.getSellingPointTagList();
        if (sellingPointTagList == null || sellingPointTagList.isEmpty()) {
            TraceWeaver.o(81757);
            return gameInfo;
        }
        ArrayList sellingPoints = new ArrayList();
        for (SellingPointRecWordDto sellingPointRecWordDto : sellingPointTagList) {
            SellingPoint sellingPoint = new SellingPoint();
            sellingPoint.setTitle(sellingPointRecWordDto.getType());
            sellingPoint.setWidth(sellingPointRecWordDto.getTypeId());
            sellingPoint.setSubtitle(sellingPointRecWordDto.getDesc());
            sellingPoint.setIconUrl(sellingPointRecWordDto.getIconUrl());
            sellingPoint.setDesc(sellingPointRecWordDto.getDarkIconUrl());
            sellingPoint.setTags(sellingPointRecWordDto.getAvatarUrls());
            sellingPoint.setHeight(sellingPointRecWordDto.getTemplateId());
            sellingPoints.add(sellingPoint);
        }
        // If the converted GameInfo has no PicDisplayInfo of its own, the built list is discarded
        // and gameInfo is left unchanged.
        if (gameInfo.getPicDisplayInfo() != null) {
            gameInfo.getPicDisplayInfo().setSellingPointList(sellingPoints);
        }
        TraceWeaver.o(81757);
        return gameInfo;
    }

    /**
     * Only the group's first wrapper decides the outcome. Null is returned for a missing group, an
     * empty sorted list, or a null wrapper, game or channel. Null is also returned for a
     * WeChat-channel game without an external attribute. For example, WECHAT with no attribute
     * gives null, while WECHAT with an attribute gives a card carrying the applet id.
     */
    private SearchGameItem buildGameItem(MultiChannelGames multiChannelGames) {
        TraceWeaver.i(81745);
        if (multiChannelGames == null || multiChannelGames.getSortedGame() == null || multiChannelGames.getSortedGame().isEmpty()) {
            TraceWeaver.o(81745);
            return null;
        }
        ExtChannelSearchGameWrapper extChannelSearchGameWrapper = multiChannelGames.getSortedGame().get(0);
        if (extChannelSearchGameWrapper == null || extChannelSearchGameWrapper.getGame() == null || extChannelSearchGameWrapper.getExtChannel() == null) {
            TraceWeaver.o(81745);
            return null;
        } else if (extChannelSearchGameWrapper.getExtChannel().intValue() != MiniProgramPlatform.WECHAT.getCode() || extChannelSearchGameWrapper.getGame().getExternalChannelGameAttr() != null) {
            boolean isOppo = extChannelSearchGameWrapper.getExtChannel() != null && extChannelSearchGameWrapper.getExtChannel().intValue() == MiniProgramPlatform.OPPO.getCode();
            List<ExtChannelSearchGameWrapper> sortedGame = multiChannelGames.getSortedGame();
            // Built with a null game, so getGameInfo on this item returns null. The lead game's
            // info is reachable only through cardInfo's leadGame.
            SearchGameItem searchGameItem = new SearchGameItem(null);
            GameListDto3 gameListDto3 = new GameListDto3();
            GameDto gameDto = new GameDto();
            GameInfo gameInfo = CardGameConverter.toGameInfo(extChannelSearchGameWrapper.getGame());
            fillSellingPoints(gameInfo, extChannelSearchGameWrapper.getGame());
            gameListDto3.setSvrCardCode(10000082);
            try {
                gameListDto3.setPageId(Integer.parseInt("803"));
                gameDto.setPageId(Integer.parseInt("803"));
            } catch (NumberFormatException e) {
                Logger2.error("@search_Repository", " page id error" + e);
            }
            // Page id 803 is set on gameDto before this branch. For OPPO games, fillCornerMarkers
            // then replaces it with the StatCache page when that page parses as a number.
            if (!isOppo) {
                if (extChannelSearchGameWrapper.getGame().getExternalChannelGameAttr() != null) {
                    gameInfo.setMiniProgramId(extChannelSearchGameWrapper.getGame().getExternalChannelGameAttr().getAppletId());
                }
                gameInfo.setResourceType(3);
            } else {
                fillCornerMarkers(gameDto, extChannelSearchGameWrapper.getGame().getCornerMarkerDtoList());
            }
            if (extChannelSearchGameWrapper.getExtChannel() != null) {
                gameInfo.setMiniProgramPlatform(extChannelSearchGameWrapper.getExtChannel());
            }
            gameDto.setGameInfo(gameInfo);
            // A missing play tag is stored as 0.
            if (extChannelSearchGameWrapper.getPlayTag() == null) {
                gameDto.setSearchPlayTag(0);
            } else {
                gameDto.setSearchPlayTag(extChannelSearchGameWrapper.getPlayTag());
            }
            gameListDto3.setLeadGame(gameDto);
            // The count holds the group's location. Any exception here is only logged, and the
            // count stays unset.
            try {
                gameListDto3.setCount(multiChannelGames.getLocation());
            } catch (Exception e) {
                Logger2.error("@search_Repository", " location to int" + e.getMessage());
            }
            // Wrappers after the first become the card's games list. For example, three wrappers
            // give index 0 as leadGame and a games list of two. A one-game group gives a card with
            // only leadGame.
            if (sortedGame.size() > 1) {
                List<GameDto> gameDtos = buildGameDtos(sortedGame);
                if (!gameDtos.isEmpty()) {
                    gameListDto3.setGames(gameDtos);
                }
            }
            searchGameItem.setCardInfo(gameListDto3);
            TraceWeaver.o(81745);
            return searchGameItem;
        } else {
            TraceWeaver.o(81745);
            return null;
        }
    }

    /**
     * Each recommend group contributes a game-backed item from its first wrapper only, with no
     * channel filtering. A wrapper whose game is null still adds an item whose fields are all
     * null.
     */
    private List<SearchGameItem> buildRecommendItems(MultiSearchRsp multiSearchRsp) {
        TraceWeaver.i(81809);
        if (multiSearchRsp == null) {
            TraceWeaver.o(81809);
            return null;
        }
        List<MultiChannelGames> recommendGames = multiSearchRsp.getRecommendGames();
        if (recommendGames == null || recommendGames.isEmpty()) {
            TraceWeaver.o(81809);
            return null;
        }
        ArrayList recommendItems = new ArrayList();
        for (MultiChannelGames multiChannelGames : recommendGames) {
            List<ExtChannelSearchGameWrapper> sortedGame = multiChannelGames.getSortedGame();
            if (sortedGame != null && !sortedGame.isEmpty()) {
                recommendItems.add(new SearchGameItem(sortedGame.get(0).getGame()));
            }
        }
        TraceWeaver.o(81809);
        return recommendItems;
    }

    /**
     * Groups rejected by buildGameItem are skipped, so items can end up empty while the banner
     * step still runs.
     */
    private List<SearchGameItem> buildItems(MultiSearchRsp multiSearchRsp) {
        TraceWeaver.i(81734);
        if (multiSearchRsp == null) {
            TraceWeaver.o(81734);
            return null;
        }
        List<MultiChannelGames> multiChannelGames = multiSearchRsp.getMultiChannelGames();
        // Returning here skips the banner as well, so an intervention resource without games
        // yields null items.
        if (multiChannelGames == null || multiChannelGames.isEmpty()) {
            TraceWeaver.o(81734);
            return null;
        }
        ArrayList items = new ArrayList();
        for (MultiChannelGames games : multiChannelGames) {
            SearchGameItem gameItem = buildGameItem(games);
            if (gameItem != null) {
                items.add(gameItem);
            }
        }
        if (multiSearchRsp.getInterventionResourceDto() != null) {
            InterventionResourceDto interventionResourceDto = multiSearchRsp.getInterventionResourceDto();
            SearchGameItem searchGameItem = new SearchGameItem(null);
            BannerDto bannerDto = new BannerDto();
            // The banner uses a fixed card code, height 123 and page id 803. Its pic URL and
            // action come from the intervention resource.
            bannerDto.setSvrCardCode(1002);
            bannerDto.setPicUrl(interventionResourceDto.getActPicUrl());
            bannerDto.setActionParam(interventionResourceDto.getActUrl());
            bannerDto.setCardHeight(123);
            bannerDto.setInterventionId(interventionResourceDto.getId());
            bannerDto.setPageId(Integer.parseInt("803"));
            searchGameItem.setBanner(bannerDto);
            // A missing type or position is treated as 0. For example, with three cards, type 2 at
            // position 1 goes to index 2, type 3 at position 1 goes to index 1, and position 5
            // goes to index 3, the end. ArrayList.add rejects negative indexes, so a position
            // below 0 for type 3, or below -1 for type 2, throws.
            int type = interventionResourceDto.getType() != null ? interventionResourceDto.getType().intValue() : 0;
            searchGameItem.setCardPosition(type);
            int position = interventionResourceDto.getPosition() != null ? interventionResourceDto.getPosition().intValue() : 0;
            // The banner is inserted among the game cards; Math.min puts a position past them at
            // the end. Types other than 2 and 3 are dropped.
            if (type == 2) {
                items.add(Math.min(position + 1, items.size()), searchGameItem);
            } else if (type == 3) {
                items.add(Math.min(position, items.size()), searchGameItem);
            }
        }
        TraceWeaver.o(81734);
        return items;
    }

    /**
     * Sets show type 2 and keeps only the first corner marker, converted by toCornerMarker. In
     * minors mode the marker list is set to null instead. A null or empty list leaves the game's
     * markers untouched.
     */
    private void fillCornerMarkers(GameDto gameDto, List<CornerMarkerDto> list) {
        TraceWeaver.i(81780);
        try {
            // The page id comes from StatCache; if it isn't numeric, only a debug log is written
            // and the id set earlier is kept.
            gameDto.setPageId(Long.parseLong(StatCache.getInstance().getPage()));
        } catch (NumberFormatException e) {
            Logger2.debug("@search_Repository", "page id not long" + e.getMessage());
        }
        gameDto.setShowType(2);
        if (list != null && !list.isEmpty()) {
            CornerMarkerDto cornerMarkerDto = list.get(0);
            ArrayList cornerMarkers = new ArrayList();
            cornerMarkers.add(toCornerMarker(cornerMarkerDto));
            gameDto.setCornerMarkerDtoList(MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? null : cornerMarkers);
        }
        TraceWeaver.o(81780);
    }

    /**
     * Starts at index 1 because index 0 is the lead game handled by buildGameItem. Unlike the lead
     * game, there is no WeChat filtering here, and the platform is set even when the channel is
     * null.
     */
    private List<GameDto> buildGameDtos(List<ExtChannelSearchGameWrapper> list) {
        TraceWeaver.i(81767);
        ArrayList gameDtos = new ArrayList();
        for (int index = 1; index < list.size(); index++) {
            ExtChannelSearchGameWrapper extChannelSearchGameWrapper = list.get(index);
            GameDto gameDto = new GameDto();
            GameInfo gameInfo = CardGameConverter.toGameInfo(extChannelSearchGameWrapper.getGame());
            fillSellingPoints(gameInfo, extChannelSearchGameWrapper.getGame());
            boolean isOppo = extChannelSearchGameWrapper.getExtChannel() != null && extChannelSearchGameWrapper.getExtChannel().intValue() == MiniProgramPlatform.OPPO.getCode();
            if (!isOppo) {
                if (extChannelSearchGameWrapper.getGame().getExternalChannelGameAttr() != null) {
                    gameInfo.setMiniProgramId(extChannelSearchGameWrapper.getGame().getExternalChannelGameAttr().getAppletId());
                }
                gameInfo.setResourceType(3);
            } else {
                fillCornerMarkers(gameDto, extChannelSearchGameWrapper.getGame().getCornerMarkerDtoList());
            }
            gameInfo.setMiniProgramPlatform(extChannelSearchGameWrapper.getExtChannel());
            gameDto.setGameInfo(gameInfo);
            // This runs after fillCornerMarkers, so for OPPO entries page id 803 replaces the
            // StatCache page. This is the reverse of the order in buildGameItem.
            try {
                gameDto.setPageId(Integer.parseInt("803"));
            } catch (NumberFormatException e) {
                Logger2.error("@search_Repository", " page id error" + e);
            }
            if (extChannelSearchGameWrapper.getPlayTag() == null) {
                gameDto.setSearchPlayTag(0);
            } else {
                gameDto.setSearchPlayTag(extChannelSearchGameWrapper.getPlayTag());
            }
            gameDtos.add(gameDto);
        }
        TraceWeaver.o(81767);
        return gameDtos;
    }

    /**
     * Packs a corner marker into UserProfileDto's general fields: bgColor becomes note, name
     * becomes nickname, type becomes rank, icon becomes avatar, level becomes score, wordColor
     * becomes comment and updateTime becomes createTime. Consumers must unpack it with the same
     * mapping.
     */
    @NonNull
    private UserProfileDto toCornerMarker(CornerMarkerDto cornerMarkerDto) {
        TraceWeaver.i(81791);
        UserProfileDto userProfileDto = new UserProfileDto();
        userProfileDto.setNote(cornerMarkerDto.getBgColor());
        userProfileDto.setNickname(cornerMarkerDto.getCornerMarkerName());
        userProfileDto.setRank(cornerMarkerDto.getCornerMarkerType());
        userProfileDto.setAvatar(cornerMarkerDto.getIcon());
        userProfileDto.setScore(cornerMarkerDto.getLevel());
        userProfileDto.setComment(cornerMarkerDto.getWordColor());
        userProfileDto.setCreateTime(cornerMarkerDto.getUpdateTime());
        TraceWeaver.o(81791);
        return userProfileDto;
    }

    /**
     * May be null when the response had no recommend groups.
     */
    public List<SearchGameItem> getRecommendItems() {
        TraceWeaver.i(81819);
        List<SearchGameItem> recommendItems = this.recommendItems;
        TraceWeaver.o(81819);
        return recommendItems;
    }

    /**
     * May be null when the response had no multi-channel groups.
     */
    public List<SearchGameItem> getItems() {
        TraceWeaver.i(81817);
        List<SearchGameItem> items = this.items;
        TraceWeaver.o(81817);
        return items;
    }

    public String getSids() {
        TraceWeaver.i(81825);
        String sids = this.sids;
        TraceWeaver.o(81825);
        return sids;
    }

    public String getSourceKey() {
        TraceWeaver.i(81826);
        String sourceKey = this.sourceKey;
        TraceWeaver.o(81826);
        return sourceKey;
    }

    public boolean isEnd() {
        TraceWeaver.i(81822);
        boolean isEnd = this.end;
        TraceWeaver.o(81822);
        return isEnd;
    }

    /**
     * Reflects resultType only, so it can be true while getItems returns null or an empty list.
     */
    public boolean hasResults() {
        boolean result;
        TraceWeaver.i(81732);
        if (this.resultType == 1) {
            result = true;
        } else {
            result = false;
        }
        TraceWeaver.o(81732);
        return result;
    }
}
