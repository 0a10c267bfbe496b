/*
 * Converts a MultiSearchSuggestRsp into suggestion words and game card lists; the constructor
 * builds them once and the getters read them. buildGames turns each channel group into a
 * GameListDto3 whose lead GameDto comes from the first sorted game, and buildExtraGames turns the
 * remaining games into extra GameDtos. Both paths convert games with CardGameConverter.toGameInfo
 * and add selling points through applySellingPoints. They then branch on MiniProgramPlatform.OPPO
 * between applet fields and corner markers from setCornerMarkers. Minors mode, read from
 * MinorsModeUtil, suppresses corner markers.
 */
package app.search2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.stat2.StatCache;

import com.heytap.instant.game.web.proto.card.SellingPointRecWordDto;
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.PicDisplayInfo;
import com.heytap.instant.game.web.proto.search.ExtChannelSearchGameWrapper;
import com.heytap.instant.game.web.proto.search.MultiChannelGames;
import com.heytap.instant.game.web.proto.search.MultiSearchSuggestRsp;
import com.heytap.instant.game.web.proto.search.Word;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto3;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.MiniProgramPlatform;
import com.nearme.play.model.data.entity.SellingPoint;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestData {
    /**
     * Null when the response or its word list is null; otherwise holds the non-null words in
     * response order.
     */
    private final List<SearchSuggestion> words;
    private final String sids;
    private final String sourceKey;

    /**
     * Null when the response has no game groups; can be empty when every group was skipped.
     */
    private final List<GameListDto3> games;

    /**
     * Builds words before games. sids and sourceKey are read straight from rsp, so rsp must not be
     * null here.
     */
    public SearchSuggestData(MultiSearchSuggestRsp rsp) {
        TraceWeaver.i(81951);
        words = buildWords(rsp);
        sids = rsp.getSids();
        sourceKey = rsp.getSourceKey();
        games = buildGames(rsp);
        TraceWeaver.o(81951);
    }

    /**
     * Converts the proto's selling point tags into SellingPoint objects and attaches them to
     * gameInfo's own PicDisplayInfo, mapping fields as written below, for example typeId into
     * width and templateId into height. Nothing changes when the proto has no display info or no
     * tags, and the built list is discarded when gameInfo has no PicDisplayInfo. gameInfo is
     * modified in place and then returned.
     */
    private GameInfo applySellingPoints(GameInfo gameInfo, Game gmGame) {
        TraceWeaver.i(81999);
        PicDisplayInfo displayInfo = gmGame.getPicDisplayInfo();
        if (displayInfo == null) {
            TraceWeaver.o(81999);
            return gameInfo;
        }
        List<SellingPointRecWordDto> gmSellingPoints = displayInfo.getSellingPointTagList();
        if (gmSellingPoints == null || gmSellingPoints.isEmpty()) {
            TraceWeaver.o(81999);
            return gameInfo;
        }
        List<SellingPoint> sellingPoints = new ArrayList<>();
        for (SellingPointRecWordDto gmSp : gmSellingPoints) {
            SellingPoint sp = new SellingPoint();
            sp.setTitle(gmSp.getType());
            sp.setWidth(gmSp.getTypeId());
            sp.setSubtitle(gmSp.getDesc());
            sp.setIconUrl(gmSp.getIconUrl());
            sp.setDesc(gmSp.getDarkIconUrl());
            sp.setTags(gmSp.getAvatarUrls());
            sp.setHeight(gmSp.getTemplateId());
            sellingPoints.add(sp);
        }
        if (gameInfo.getPicDisplayInfo() != null) {
            gameInfo.getPicDisplayInfo().setSellingPointList(sellingPoints);
        }
        TraceWeaver.o(81999);
        return gameInfo;
    }

    /**
     * Makes one GameListDto3 for each usable channel group, with page id 802, the first sorted
     * game as the lead and the rest as extra games. Returns null for a null response or when there
     * are no groups.
     */
    private List<GameListDto3> buildGames(MultiSearchSuggestRsp rsp) {
        TraceWeaver.i(81965);
        if (rsp == null) {
            TraceWeaver.o(81965);
            return null;
        }
        List<MultiChannelGames> gmGames = rsp.getGames();
        if (gmGames == null || gmGames.isEmpty()) {
            TraceWeaver.o(81965);
            return null;
        }

        List<GameListDto3> games = new ArrayList<>();
        for (MultiChannelGames gmGame : gmGames) {

            GameListDto3 gameListDto = new GameListDto3();
            // A group that fails a check is skipped with continue, so the groups after it are
            // still built and returned.
            if (gmGame.getSortedGame() == null || gmGame.getSortedGame().isEmpty()) {
                continue;
            }
            // The sorted list is non-empty here, so get(0) is safe.
            ExtChannelSearchGameWrapper gameWrapper = gmGame.getSortedGame().get(0);

            if (gameWrapper == null || gameWrapper.getGame() == null || gameWrapper.getExtChannel() == null) {
                continue;
            }
            // A WeChat-channel game with no external channel attributes has no applet id to
            // launch, so its group is also skipped.
            if (gameWrapper.getExtChannel() == MiniProgramPlatform.WECHAT.getCode() && gameWrapper.getGame().getExternalChannelGameAttr() == null) {
                continue;
            }

            // isOPPOPlatform is true only when extChannel equals the MiniProgramPlatform.OPPO
            // code; it chooses between the applet path and the corner marker path below.
            boolean isOPPOPlatform = gameWrapper.getExtChannel() != null && gameWrapper.getExtChannel() == MiniProgramPlatform.OPPO.getCode();

            List<ExtChannelSearchGameWrapper> sortedGames = gmGame.getSortedGame();
            gameListDto.setPageId(Integer.parseInt("802"));

            GameDto leadGame = new GameDto();
            try {
                gameListDto.setPageId(Integer.parseInt("802"));
                leadGame.setPageId(Integer.parseInt("802"));

            } catch (NumberFormatException e) {
                Logger2.error("@search_Repository", " page id error" + e);
            }

            GameInfo gameInfo = CardGameConverter.toGameInfo(gameWrapper.getGame());
            applySellingPoints(gameInfo, gameWrapper.getGame());

            // A non-OPPO game with external channel attributes gets its applet id and resource
            // type 3. Every other lead game gets corner markers instead, which also replaces the
            // page id 802 set above with the StatCache page when that parses as a long.
            if (!isOPPOPlatform && gameWrapper.getGame().getExternalChannelGameAttr() != null) {
                //微信小游戏
                gameInfo.setMiniProgramId(gameWrapper.getGame().getExternalChannelGameAttr().getAppletId());
                gameInfo.setResourceType(3);
            } else {
                setCornerMarkers(leadGame, gameWrapper.getGame().getCornerMarkerDtoList());
            }

            if (gameWrapper.getExtChannel() != null) {
                gameInfo.setMiniProgramPlatform(gameWrapper.getExtChannel());
            }

            leadGame.setGameInfo(gameInfo);

            if (gameWrapper.getPlayTag() == null) {
                leadGame.setSearchPlayTag(0);
            } else {
                leadGame.setSearchPlayTag(gameWrapper.getPlayTag());
            }

            gameListDto.setLeadGame(leadGame);
            // Any exception while setting the count from the group's location is only logged, and
            // the group is still added.
            try {
                gameListDto.setCount(gmGame.getLocation());
            } catch (Exception e) {
                Logger2.error("TAG", " e" + e.getMessage());
            }
            // Index 0 is already the lead game, so extra games exist only when the group holds at
            // least two.
            if (sortedGames.size() > 1) {
                List<GameDto> extraGames = buildExtraGames(sortedGames);
                if (!extraGames.isEmpty()) {
                    gameListDto.setGames(extraGames);
                }
            }


            games.add(gameListDto);
        }
        TraceWeaver.o(81965);
        return games;
    }


    /**
     * Wraps each non-null Word in a SearchSuggestion and keeps the response order. Returns null,
     * not an empty list, when the response or its words are null.
     */
    private List<SearchSuggestion> buildWords(MultiSearchSuggestRsp rsp) {
        TraceWeaver.i(81954);
        if (rsp == null) {
            TraceWeaver.o(81954);
            return null;
        }
        List<Word> gmWords = rsp.getWords();
        if (gmWords == null) {
            TraceWeaver.o(81954);
            return null;
        }
        List<SearchSuggestion> words = new ArrayList<>();
        for (Word gmWord : gmWords) {
            if (gmWord != null) {
                words.add(new SearchSuggestion(gmWord));
            }
        }
        TraceWeaver.o(81954);
        return words;
    }

    /**
     * Sets the page id from StatCache's current page when it parses as a long; otherwise it logs
     * and keeps the earlier value. It then always sets show type 2. In minors mode null is stored
     * instead of the marker list, and a null or empty list leaves the markers unset.
     */
    private void setCornerMarkers(GameDto gameDto, List<CornerMarkerDto> cornerMarkerDtoList) {
        TraceWeaver.i(82000);
        try {
            gameDto.setPageId(Long.parseLong(StatCache.getInstance().getPage()));
        } catch (NumberFormatException e) {
            Logger2.debug("@search_Repository", "page id not long" + e.getMessage());
        }
        gameDto.setShowType(2);

        if (cornerMarkerDtoList == null || cornerMarkerDtoList.isEmpty()) {
            TraceWeaver.o(82000);
            return;
        }

        CornerMarkerDto gmCorner = cornerMarkerDtoList.get(0);
        // only the first corner marker is kept
        List<UserProfileDto> cornerMarkers = new ArrayList<>();
        cornerMarkers.add(toCornerMarkerInfo(gmCorner));
        gameDto.setCornerMarkerDtoList(MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? null : cornerMarkers);
        TraceWeaver.o(82000);
    }

    /**
     * Turns each wrapper after index 0 into one GameDto, following the lead game's steps with two
     * differences. Every non-OPPO game gets resource type 3 even without external attributes. Page
     * id 802 is set after setCornerMarkers, so it replaces the StatCache page.
     */
    private List<GameDto> buildExtraGames(List<ExtChannelSearchGameWrapper> games) {
        TraceWeaver.i(81990);
        List<GameDto> gameDtos = new ArrayList<>();
        for (int i = 1; i < games.size(); i++) {
            ExtChannelSearchGameWrapper gameWrapper = games.get(i);

            GameDto gameDto = new GameDto();
            GameInfo gameInfo = CardGameConverter.toGameInfo(gameWrapper.getGame());
            applySellingPoints(gameInfo, gameWrapper.getGame());

            boolean isOPPOPlatform = gameWrapper.getExtChannel() != null && gameWrapper.getExtChannel() == MiniProgramPlatform.OPPO.getCode();

            if (!isOPPOPlatform) {
                if (gameWrapper.getGame().getExternalChannelGameAttr() != null) {
                    //微信小游戏
                    gameInfo.setMiniProgramId(gameWrapper.getGame().getExternalChannelGameAttr().getAppletId());
                    String pkgName = gameInfo.getPkgName();
                    // without a package name, fall back to the WeChat app id
                    if (TextUtils.isEmpty(pkgName)) {
                        String wxAppId = gameWrapper.getGame().getExternalChannelGameAttr().getWxAppId();
                        gameInfo.setPkgName(wxAppId);
                    }
                }
                gameInfo.setResourceType(3);
            } else {
                setCornerMarkers(gameDto, gameWrapper.getGame().getCornerMarkerDtoList());
            }
            gameInfo.setMiniProgramPlatform(gameWrapper.getExtChannel());

            gameDto.setGameInfo(gameInfo);

            try {
                gameDto.setPageId(Integer.parseInt("802"));
            } catch (NumberFormatException e) {
                Logger2.error("@search_Repository", " page id error" + e);
            }

            if (gameWrapper.getPlayTag() == null) {
                gameDto.setSearchPlayTag(0);
            } else {
                gameDto.setSearchPlayTag(gameWrapper.getPlayTag());
            }

            gameDtos.add(gameDto);
        }
        TraceWeaver.o(81990);
        return gameDtos;
    }

    /**
     * Maps CornerMarkerDto fields onto a UserProfileDto as written: background color into note,
     * name into nickname, type into rank, icon into avatar, level into score, word color into
     * comment, and update time into create time.
     */
    @NonNull
    private UserProfileDto toCornerMarkerInfo(CornerMarkerDto gmCorner) {
        TraceWeaver.i(82008);
        UserProfileDto cornerMarker = new UserProfileDto();
        cornerMarker.setNote(gmCorner.getBgColor());
        cornerMarker.setNickname(gmCorner.getCornerMarkerName());
        cornerMarker.setRank(gmCorner.getCornerMarkerType());
        cornerMarker.setAvatar(gmCorner.getIcon());
        cornerMarker.setScore(gmCorner.getLevel());
        cornerMarker.setComment(gmCorner.getWordColor());
        cornerMarker.setCreateTime(gmCorner.getUpdateTime());
        TraceWeaver.o(82008);
        return cornerMarker;
    }

    /**
     * The getters return the stored references as they are, so callers share the built lists.
     */
    public String getSids() {
        TraceWeaver.i(81961);
        String local = sids;
        TraceWeaver.o(81961);
        return local;
    }

    public String getSourceKey() {
        TraceWeaver.i(81963);
        String local = sourceKey;
        TraceWeaver.o(81963);
        return local;
    }

    public List<GameListDto3> getGames() {
        TraceWeaver.i(81988);
        List<GameListDto3> localgames = games;
        TraceWeaver.o(81988);
        return localgames;
    }

    public List<SearchSuggestion> getWords() {
        TraceWeaver.i(81960);
        List<SearchSuggestion> local = words;
        TraceWeaver.o(81960);
        return local;
    }
}
