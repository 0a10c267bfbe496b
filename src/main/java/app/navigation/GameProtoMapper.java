/*
 * Static conversion functions turn platform, battle, page-list and rank response objects into the
 * app's own entities and into JSON-oriented DTOs handed on to other layers. There is no shared
 * state: each call builds fresh result objects from its argument, and a few also read process-wide
 * helpers such as the data store, the minors-mode switch or application string resources. Several
 * methods build on each other. toGameCamp maps its users through toGamePlayer, toPageElements
 * sends rank and card elements to toRankElement and toGameCardElement, and both rank DTO builders
 * reuse toJsonUserInRankInfo. Each method wraps its work in trace entry and exit calls that share
 * one tag, and the exit call is repeated on every return path.
 */
package app.navigation;

import android.text.TextUtils;

import com.heytap.game.instant.battle.proto.constant.BattleReasonEnum;
import com.heytap.game.instant.battle.proto.game.Player;
import com.heytap.game.instant.battle.proto.game.SettlementCamp;
import com.heytap.game.instant.battle.proto.game.SettlementPlayer;
import com.heytap.game.instant.platform.proto.battle.InviteGameNotify;
import com.heytap.game.instant.platform.proto.battle.UserInviteStatus;
import com.heytap.game.instant.platform.proto.battle.UserStatus;
import com.heytap.game.instant.platform.proto.common.BattleCampDtoP;
import com.heytap.game.instant.platform.proto.common.GameInfoDtoP;
import com.heytap.game.instant.platform.proto.common.GameTag;
import com.heytap.game.instant.platform.proto.common.IMTagDefineInfo;
import com.heytap.game.instant.platform.proto.common.IMTagGroupDefine;
import com.heytap.game.instant.platform.proto.common.IMTagInfo;
import com.heytap.game.instant.platform.proto.common.InviteUserStatusEnum;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.heytap.game.instant.platform.proto.rank.RankInfoRsp;
import com.heytap.game.instant.platform.proto.rank.StorageInfo;
import com.heytap.game.instant.platform.proto.rank.UserGameRankInfo;
import com.heytap.game.instant.platform.proto.rank.UserInRankInfo;
import com.heytap.game.instant.platform.proto.rank.UserInRankInfoRsp;
import com.heytap.game.instant.platform.proto.rank.UserInRanksInfoRsp;
import com.heytap.game.instant.platform.proto.response.IMTagDefineRsp;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.gamelist.enums.ElementTypeEnum;
import com.heytap.instant.game.web.proto.gamelist.enums.GamePlayTypeEnum;
import com.heytap.instant.game.web.proto.gamelist.rsp.Banner;
import com.heytap.instant.game.web.proto.gamelist.rsp.BattleGameRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Element;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.GameCard;
import com.heytap.instant.game.web.proto.gamelist.rsp.H5;
import com.heytap.instant.game.web.proto.gamelist.rsp.PageRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Rank;
import com.heytap.instant.game.web.proto.login.UserBasicInfoP;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.entity.FriendUser;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.entity.UserTags;
import com.oplus.play.middleware.comp.common.module.data.json.JsonRankStorageInfo;
import com.oplus.play.middleware.comp.common.module.data.json.JsonRankUserInfo;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonRankInfoDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfo;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfoDto;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.DateUtils2;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.battle.result.DisplayConfig;
import app.battle.result.GamePlayerPage;
import app.battle.result.InviteInfo;
import app.battle.result.UpdateUserFieldEntry;
import app.battle.result.UpdateUserFieldInfo;

import app.view.GameRepository;

import logging.Logger2;

import o8.BannerInfo;
import o8.GameCardInfo;
import o8.H5Info;
import o8.RankInfo;

import game.data.GameInvitationList;
import game.data.PageElement;
import game.data.PageSection;

import app.usertag.UserTag;
import app.usertag.UserTagCategory;

/**
 * Holds only static methods and no fields, so calls from any thread share nothing through this
 * class.
 */
public final class GameProtoMapper {

    /**
     * 用户基本信息转换
     *
     */
    public static User toUser(UserBasicInfoP userBasicPInfo) {
        // The tag passed here must match the one in the exit call before each return, or the trace
        // pair is left open.
        TraceWeaver.i(114668);
        User user = new User();
        // A null argument is not an error: the caller gets a blank User with none of these fields
        // set.
        if (userBasicPInfo != null) {
            // Both id and uid come from the same source uid, so they are equal on every User built
            // here.
            user.setId(userBasicPInfo.getUid());
            user.setUid(userBasicPInfo.getUid());
            user.setPlatformToken(userBasicPInfo.getToken());
            user.setNickName(userBasicPInfo.getNickName());
            user.setSex(userBasicPInfo.getSex());
            user.setAge(userBasicPInfo.getAge());
            user.setAvatarUrl(userBasicPInfo.getAvatar());
            user.setLocation(userBasicPInfo.getLocation());

            // The birthday string goes through DateUtils2, which turns it into a Date.
            user.setBirthday(DateUtils2.parseTimestamp(userBasicPInfo.getBirthday()));
            String constellation = userBasicPInfo.getConstellation();
            // The zodiac is derived from the constellation text rather than copied from it.
            String zodiac = CommonCompat.toZodiac(constellation);
            user.setZodiac(zodiac);
            user.setSignature(userBasicPInfo.getSign());
            user.setDisplayPhone(userBasicPInfo.getPhoneNum());
            // A null oid becomes 0. Any other value goes through Long.parseLong, so "42" becomes
            // 42L, while a non-numeric or empty string throws NumberFormatException out of this
            // method.
            user.setOid(userBasicPInfo.getOid() == null ? 0 : Long.parseLong(userBasicPInfo.getOid()));
            // The data store may return a different User object, and that object replaces the
            // local one. It runs after every field above is set, so it sees the complete mapping.
            user = AppBusinessProxy.INSTANCE.getDataStore().fillUserInfo(user, userBasicPInfo);
        }
        TraceWeaver.o(114668);
        return user;
    }


    /**
     * Maps the battle end reason to a numeric code: NORMAL 1, EXCEPTION 2, PREPARE_TIMEOUT 3,
     * SURRENDER 4, GETAWAY 5. A null argument throws NullPointerException from the enum switch.
     */
    public static int toBattleReasonCode(BattleReasonEnum battleReasonEnum) {
        TraceWeaver.i(114787);
        int reasonCode = 1;
        switch (battleReasonEnum) {
            case NORMAL:
                reasonCode = 1;
                break;
            case EXCEPTION:
                reasonCode = 2;
                break;
            case PREPARE_TIMEOUT:
                reasonCode = 3;
                break;
            // The codes do not follow the case order: GETAWAY takes 5 and SURRENDER takes 4.
            case GETAWAY:
                reasonCode = 5;
                break;
            case SURRENDER:
                reasonCode = 4;
                break;
            // Any enum constant not listed above falls back to 1, the same code as NORMAL.
            default: {
                reasonCode = 1;
            }
        }
        TraceWeaver.o(114787);
        return reasonCode;
    }


    /**
     * Groups tag definitions under their category in two passes. The first pass creates one empty
     * category per group define, keyed by its type. The second pass puts each tag definition into
     * the category whose id equals the tag's type.
     */
    public static List<UserTagCategory> toTagGroups(IMTagDefineRsp imTagDefineRsp) {
        TraceWeaver.i(114886);
        // The response is dereferenced and both of its lists are iterated without null checks, so
        // each must be present, even if empty.
        List<IMTagDefineInfo> tagDefs = imTagDefineRsp.getTagDefs();
        Map<Integer, UserTagCategory> categoryMap = new HashMap<>();

        // 先根据组定义构建类别
        List<IMTagGroupDefine> tagGroupDefines = imTagDefineRsp.getTagGroupDefines();
        // When two group defines share a type, the later one replaces the earlier in the map, and
        // only its name survives.
        for (IMTagGroupDefine imTagGroupDefine : tagGroupDefines) {
            UserTagCategory category = new UserTagCategory();
            category.setCategoryId(imTagGroupDefine.getType());
            category.setName(imTagGroupDefine.getContent());
            category.setUserTags(new ArrayList<>());
            categoryMap.put(category.getCategoryId(), category);
        }
        for (IMTagDefineInfo tagDef : tagDefs) {
            // A tag whose type has no matching group is dropped. For example, with groups of types
            // 1 and 2, a tag of type 3 never appears in the result.
            if (!categoryMap.containsKey(tagDef.getType())) {
                continue;
            }
            UserTag userTag = new UserTag();
            userTag.setCategory(tagDef.getType());
            userTag.setTagId(tagDef.getTagId());
            userTag.setContent(tagDef.getContent());
            // The counts start at 0 because a definition carries no usage count; toTagInfo is
            // where real counts are filled in.
            userTag.setTagCount(0);
            categoryMap.get(tagDef.getType()).getUserTags().add(userTag);
        }
        // The categories come out in HashMap iteration order, which is not the order of the group
        // defines in the response.
        List<UserTagCategory> result = new ArrayList<>(categoryMap.values());
        TraceWeaver.o(114886);
        return result;
    }

    /**
     * Copies id, count, type and content of one tag attached to a user. Unlike the definitions
     * above, it keeps the real count.
     */
    private static UserTag toTagInfo(IMTagInfo imTagInfo) {
        TraceWeaver.i(114893);
        UserTag userTag = new UserTag();
        userTag.setTagId(imTagInfo.getId());
        userTag.setTagCount(imTagInfo.getCount());
        userTag.setCategory(imTagInfo.getType());
        userTag.setContent(imTagInfo.getContent());
        TraceWeaver.o(114893);
        return userTag;
    }

    public static UserTags toUserTags(List<IMTagInfo> imTagInfos) {
        TraceWeaver.i(114898);
        UserTags userTags = new UserTags();
        userTags.setUserTags(new ArrayList<>());
        // A null list gives a UserTags whose inner list is empty, not null, so callers can iterate
        // it without a check.
        if (imTagInfos == null) {
            TraceWeaver.o(114898);
            return userTags;
        }
        // The input order is kept, and duplicates are copied as they come.
        for (IMTagInfo imTagInfo : imTagInfos) {
            userTags.getUserTags().add(toTagInfo(imTagInfo));
        }
        TraceWeaver.o(114898);
        return userTags;
    }


    /**
     * Copies five fields of the notify into the InviteInfo with no conversion. The notify itself
     * must not be null.
     */
    public static InviteInfo toInviteGame(InviteGameNotify inviteGameNotify) {
        TraceWeaver.i(114870);
        InviteInfo info = new InviteInfo();
        info.setStatus(inviteGameNotify.getCampId());
        info.setBattleId(inviteGameNotify.getInviterUid());
        info.setTimestamp(inviteGameNotify.getLeftInviteTime()); //剩余时间
        info.setRoomCode(inviteGameNotify.getTableId()); //房间号
        info.setNickName(inviteGameNotify.getUserStatus());
        TraceWeaver.o(114870);
        return info;
    }

    /**
     * Builds a camp from its id and its users. Each user is mapped through toGamePlayer, so every
     * player gets the same fields as a standalone conversion.
     */
    public static GameCamp toGameCamp(BattleCampDtoP battleCampDtoP) {
        TraceWeaver.i(114694);
        GameCamp gameCamp = new GameCamp();
        gameCamp.setGamePlayers(new ArrayList<>());
        gameCamp.setCampId(battleCampDtoP.getBattleCampID());
        List<UserInfoDtoP> userInfoDtoList = battleCampDtoP.getUserInfoDtoList();
        // The user list is iterated without a null check, and the players keep the order of the
        // response.
        for (UserInfoDtoP userInfoDtoP : userInfoDtoList) {
            GamePlayer gamePlayer = toGamePlayer(userInfoDtoP);
            gameCamp.getGamePlayers().add(gamePlayer);
        }
        TraceWeaver.o(114694);
        return gameCamp;
    }

    /**
     * Builds one card element. The timestamp comes from the caller, which passes the element id or
     * 0 when that id is null. The total is fixed at 0 and the position at 1, whatever the response
     * holds.
     */
    private static GameCardInfo toGameCardElement(long timestamp, GameCard pbGameCard) {
        TraceWeaver.i(114714);
        GameCardInfo gameCardInfo = new GameCardInfo();
        List<GameInfo> gameInfos = new ArrayList<>();
        gameCardInfo.setGames(gameInfos);
        gameCardInfo.setHasMore(pbGameCard.getHaveMore());
        gameCardInfo.setTotal(0);
        gameCardInfo.setTimestamp(timestamp);
        gameCardInfo.setJumpUrl(pbGameCard.getCardName());
        gameCardInfo.setTitle(pbGameCard.getIconUrl());
        gameCardInfo.setIndex(pbGameCard.getCardType());
        gameCardInfo.setPosition(1);
        gameCardInfo.setIconUrl(pbGameCard.getCardDes());
        // A card without a game list still gets an empty, non-null games list, because that list
        // was attached to the result before this check.
        if (pbGameCard.getGames() != null) {
            for (Game pbGame : pbGameCard.getGames()) {
                GameInfo gameInfo = CardGameConverter.toGameInfo(pbGame);
                gameInfos.add(gameInfo);
            }
        }
        TraceWeaver.o(114714);
        return gameCardInfo;
    }

    /**
     * Maps a full game description, including battle settings and tags, into GameInfo.
     * toPageElements does not use this path: its page games go through CardGameConverter.
     */
    public static GameInfo toGameInfo(GameInfoDtoP pbGame) {
        TraceWeaver.i(114731);
        GameInfo gameInfo = new GameInfo();
        // A null game gives an empty GameInfo rather than null.
        if (null == pbGame) {
            TraceWeaver.o(114731);
            return gameInfo;
        }

        gameInfo.setPkgName(pbGame.getGameID());
        gameInfo.setVid(pbGame.getvId());
        gameInfo.setAppid(pbGame.getAppId());
        gameInfo.setVersionCode(pbGame.getVersionCode());
        gameInfo.setSign(pbGame.getSign());
        gameInfo.setGkpMD5(pbGame.getMd5());
        gameInfo.setHeaderMd5(pbGame.getHeaderMd5());
        gameInfo.setDescription(pbGame.getDetailDesc());
        gameInfo.setSummary(pbGame.getSummary());

        gameInfo.setDisplayName(pbGame.getName());
        gameInfo.setDisplayOrder(pbGame.getOrder());
        // Boxed numbers that may be absent are turned into 0 here and for the background style, so
        // GameInfo never holds null for them.
        gameInfo.setPlayerCount(pbGame.getOnlineCount() == null ? 0 : pbGame.getOnlineCount());
        gameInfo.setTag(pbGame.getTag());
        gameInfo.setResourceType(pbGame.getResourceType());
        gameInfo.setGameUrl(pbGame.getUrl());

        gameInfo.setMiniPlatformVersion(pbGame.getMinPlatCode());
        gameInfo.setIconUrl(pbGame.getIconUrl());
        gameInfo.setSquareBgPicUrl(pbGame.getSquareBgPicUrl());
        gameInfo.setRectBgPicUrl(pbGame.getRectBgPicUrl());
        gameInfo.setBackgroundStyle(pbGame.getBgStyle() == null ? 0 : pbGame.getBgStyle());
        gameInfo.setRoleIconPicUrl(pbGame.getRoleIconPicUrl());


        gameInfo.setSettlementType(pbGame.getSettleMethod());
        gameInfo.setMaxCampCount(pbGame.getTeamNum());
        gameInfo.setMaxCampUserCount(pbGame.getPlayerNum());
        // A missing rank unit becomes the empty string. The battle branch below may still replace
        // it with a localized unit.
        gameInfo.setRankUnit(pbGame.getRankUnit() == null ? "" : pbGame.getRankUnit());
        Integer playType = pbGame.getPlayType();
        // Only a play type equal to the BATTLE type counts as a battle game and is stored as 2.
        // Every other value, including null, is stored as 1.
        if (playType != null && playType == GamePlayTypeEnum.BATTLE.getType()) {
            gameInfo.setPlayType(2);
            // A missing battle mode or a mode of 1 gives battle mode 1, and the rank unit is
            // overwritten with the localized battle unit from the app's string resources.
            if (pbGame.getBattleMode() == null) {
                gameInfo.setBattleMode(1);
                gameInfo.setRankUnit(BaseApp.getSharedBaseApp().getString(R.string.battle_rank_unit));
            } else if (pbGame.getBattleMode() == 1) {
                gameInfo.setBattleMode(1);
                gameInfo.setRankUnit(BaseApp.getSharedBaseApp().getString(R.string.battle_rank_unit));
            } else if (pbGame.getTeamStrategy() == null) {
                gameInfo.setBattleMode(1);
            } else if (pbGame.getTeamStrategy() == 1) {
                gameInfo.setBattleMode(2);
            } else if (pbGame.getTeamStrategy() == 2) {
                gameInfo.setBattleMode(3);
                if (gameInfo.getMaxCampCount() == null) {
                    gameInfo.setMaxCampCount(1);
                }
            } else {
                gameInfo.setBattleMode(1);
            }
        } else {
            gameInfo.setPlayType(1);
        }

        // The introduction URL is always reset to the empty string and never taken from the
        // response.
        gameInfo.setGameIntroductionUrl("");

        Logger2.log("game_list_page", "pbGame.getGameTags(): " + pbGame.getGameTags());
        // A null tag list leaves the GameInfo tags unset. A non-null list, even an empty one, is
        // copied entry by entry into the app's own tag type.
        if (pbGame.getGameTags() != null) {
            List<com.nearme.play.model.data.entity.GameTag> gameTags = new ArrayList<>();
            for (GameTag gameTag : pbGame.getGameTags()) {
                com.nearme.play.model.data.entity.GameTag mGameTag = new com.nearme.play.model.data.entity.GameTag();
                mGameTag.id = gameTag.getId();
                mGameTag.name = gameTag.getName();
                Logger2.log("game_list_page", "gameTags add(gameTag):" + mGameTag);
                gameTags.add(mGameTag);
            }
            Logger2.log("game_list_page", "setGameTags");
            //如果是有标签信息的话，最小模式的时候，直接忽略标签信息
            gameInfo.setGameTags(MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? null : gameTags);
        }

        gameInfo.setDynamicIcon(pbGame.getDynamicIcon());
        gameInfo.setExpItemId(pbGame.getExpItemId());
        TraceWeaver.o(114731);
        return gameInfo;
    }

    /**
     * Wraps the game list response into a GameInvitationList. A null games list gives an empty
     * list, and each game goes through CardGameConverter in order.
     */
    public static GameInvitationList toBattleGameList(BattleGameRsp pbBatchGameRsp) {
        TraceWeaver.i(114747);
        GameInvitationList gameList = new GameInvitationList();
        List<GameInfo> batchGameList = new ArrayList<>();
        List<Game> pbBatchGameList = pbBatchGameRsp.getGames();
        if (pbBatchGameList != null) {
            for (Game game : pbBatchGameList) {
                GameInfo gameInfo = CardGameConverter.toGameInfo(game);
                batchGameList.add(gameInfo);
            }
        }
        gameList.setGameList(batchGameList);
        TraceWeaver.o(114747);
        return gameList;
    }

    /**
     * Turns a page response into a PageSection with a version and an ordered element list. A null
     * response returns null rather than an empty section.
     */
    public static PageSection toPageElements(PageRsp pageRsp) {
        TraceWeaver.i(114699);
        if (pageRsp == null) {
            TraceWeaver.o(114699);
            return null;
        }
        PageSection pageSection = new PageSection();
        List<PageElement> elements = new ArrayList<>();
        pageSection.setPageVersion(pageRsp.getVersion());
        pageSection.setElements(elements);
        // With no element list the section still carries the version and an empty elements list.
        if (pageRsp.getElements() != null) {
            for (Element pbElement : pageRsp.getElements()) {
                // Elements without a type are skipped, as are types that match none of the
                // branches below.
                if (pbElement.getType() == null) {
                    continue;
                }
                if (pbElement.getType() == ElementTypeEnum.BANNER.getType()) {
                    // The banner is added to the list before its payload is checked, so a missing
                    // banner still leaves an empty BannerInfo at that position in the list.
                    BannerInfo bannerInfo = new BannerInfo();
                    elements.add(bannerInfo);
                    Banner pbBanner = pbElement.getBanner();
                    if (pbBanner == null) {
                        continue;
                    }
                    bannerInfo.setPicUrl(pbBanner.getPicUrl());
                    GameInfo pbGame = CardGameConverter.toGameInfo(pbBanner.getGame());
                    bannerInfo.setGameInfo(pbGame);
                    // A null element id becomes 0L here and in the rank and card branches below.
                    bannerInfo.setTimestamp(pbElement.getId() == null ? 0L : pbElement.getId());
                    bannerInfo.setPosition(pbBanner.getElementType());
                } else if (pbElement.getType() == ElementTypeEnum.RANK.getType()) {
                    // The id and the rank payload go to toRankElement, which reads that payload
                    // without a null check.
                    elements.add(toRankElement(pbElement.getId() == null ? 0L : pbElement.getId(), pbElement.getRank()));
                } else if ((pbElement.getType() == ElementTypeEnum.FOUREGAMECARD.getType())
                        || pbElement.getType() == ElementTypeEnum.SLIDECARD.getType()) {
                    // Four-game cards and slide cards share one mapping. They differ only in the
                    // type value carried by the element.
                    elements.add(toGameCardElement(pbElement.getId() == null ? 0L : pbElement.getId(), pbElement.getGameCard()));
                } else if (pbElement.getType() == ElementTypeEnum.H5.getType()) {
                    // An H5 element is added before its banner and H5 payload are checked, so a
                    // missing payload still leaves an empty H5Info in the list.
                    H5Info h5Info = new H5Info();
                    elements.add(h5Info);
                    Banner pbBanner = pbElement.getBanner();
                    if (pbBanner == null) {
                        continue;
                    }
                    H5 pbH5 = pbBanner.getH5();
                    if (pbH5 == null) continue;
                    h5Info.setId(pbH5.getAct_id());
                    h5Info.setName(pbH5.getAct_name());
                    h5Info.setWebUrl(pbH5.getAct_url());
                    h5Info.setPicUrl(pbBanner.getPicUrl());
                } else if (pbElement.getType() == ElementTypeEnum.TOPICBANNER.getType()) {
                    // A topic banner, unlike the H5 and banner cases, is only added once its
                    // banner is present. Without a banner the element is dropped entirely.
                    H5Info h5Info = new H5Info();
                    h5Info.setUpdateTime(pbElement.getId() == null ? 0L : pbElement.getId());
                    Banner pbBanner = pbElement.getBanner();
                    if (pbBanner == null) {
                        continue;
                    }
                    // A null topic id becomes 0.
                    h5Info.setCreateTime(pbBanner.getTopicId() == null ? 0 : pbBanner.getTopicId());
                    h5Info.setPicUrl(pbBanner.getPicUrl());
                    h5Info.setIndex(pbBanner.getElementType());
                    elements.add(h5Info);
                }
            }
        }
        TraceWeaver.o(114699);
        return pageSection;
    }

    /**
     * Builds a rank element from the caller's timestamp and the rank payload. The games go through
     * CardGameConverter in order.
     */
    public static RankInfo toRankElement(long timestamp, Rank pbRank) {
        TraceWeaver.i(114722);
        RankInfo rankInfo = new RankInfo();
        List<GameInfo> gameInfos = new ArrayList<>();
        rankInfo.setGames(gameInfos);
        rankInfo.setTimestamp(timestamp);

        rankInfo.setHaveMore(pbRank.getHaveMore());
        // Null rank id and null resource count each become 0. A null game list leaves the empty
        // list that was attached above.
        rankInfo.setRankId(pbRank.getRankId() == null ? 0 : pbRank.getRankId());
        rankInfo.setResourceCount(pbRank.getResourceCount() == null ? 0 : pbRank.getResourceCount());
        rankInfo.setRankName(pbRank.getRankName());
        rankInfo.setRankIconUrl(pbRank.getIconUrl());
        if (pbRank.getGames() != null) {
            for (Game pbGame : pbRank.getGames()) {
                GameInfo gameInfo = CardGameConverter.toGameInfo(pbGame);
                gameInfos.add(gameInfo);
            }
        }
        TraceWeaver.o(114722);
        return rankInfo;
    }

    /**
     * Copies a settlement camp into a GamePlayerPage. Each player carries only its uid and player
     * id, and the player list is iterated without a null check.
     */
    public static GamePlayerPage toSettlementCamp(SettlementCamp pbSettlementCamp) {
        TraceWeaver.i(114803);
        GamePlayerPage gamePlayerPage = new GamePlayerPage();
        gamePlayerPage.setLimit(pbSettlementCamp.getBattleRet());
        gamePlayerPage.setTotalCount(pbSettlementCamp.getCampId());
        gamePlayerPage.setOffset(pbSettlementCamp.getScore());
        List<GamePlayer> gamePlayers = new ArrayList<>();
        List<Player> players = pbSettlementCamp.getPlayerList();
        for (Player player : players) {
            GamePlayer gamePlayer = new GamePlayer();
            gamePlayer.setId(player.getUid());
            gamePlayer.setGamePlayerId(player.getPlayerId());
            gamePlayers.add(gamePlayer);
        }
        gamePlayerPage.setPlayers(gamePlayers);
        TraceWeaver.o(114803);
        return gamePlayerPage;
    }

    public static DisplayConfig toSettlementPlayer(SettlementPlayer pbSettlementPlayer) {
        TraceWeaver.i(114795);
        DisplayConfig displayConfig = new DisplayConfig();
        displayConfig.setPriority(pbSettlementPlayer.getBattleRet());
        displayConfig.setTitle(pbSettlementPlayer.getPlayerId());
        displayConfig.setSubtitle(pbSettlementPlayer.getUid());
        displayConfig.setEnabled(pbSettlementPlayer.isRobot());
        displayConfig.setVersion(pbSettlementPlayer.getScore());
        TraceWeaver.o(114795);
        return displayConfig;
    }

    /**
     * @param code    结果
     */
    public static UpdateUserFieldInfo toSettlementResult(String code, Boolean isRobot, String keyId, String content) {
        // Returns the default object from createDefault whenever the robot flag is null or false,
        // and in that case the code is never looked at.
        TraceWeaver.i(114771);

        if (isRobot == null || !isRobot) {
            UpdateUserFieldInfo updateUserFieldInfo = UpdateUserFieldInfo.createDefault();
            TraceWeaver.o(114771);
            return updateUserFieldInfo;
        }

        UpdateUserFieldInfo updateUserFieldInfo = new UpdateUserFieldInfo();
        // Comparing from the constant side means a null code does not throw but falls through to
        // 3. SUCCESS gives 0 plus a single entry pairing keyId with content, TEXT_ILLEGAL_ERROR
        // gives 1, SYS_ERROR gives 2, and every other code gives 3.
        if (ResponseCode.SUCCESS.getCode().equals(code)) {
            //成功
            updateUserFieldInfo.setCode(0);
            List<UpdateUserFieldEntry> updateUserFieldEntries = new ArrayList<>();
            updateUserFieldInfo.setUserFieldEntryList(updateUserFieldEntries);
            UpdateUserFieldEntry updateUserFieldEntry = new UpdateUserFieldEntry();
            updateUserFieldEntry.setFieldId(keyId);
            updateUserFieldEntry.setNewValue(content);
            updateUserFieldEntries.add(updateUserFieldEntry);
        } else if (ResponseCode.TEXT_ILLEGAL_ERROR.getCode().equals(code)) {
            //敏感词
            updateUserFieldInfo.setCode(1);
        } else if (ResponseCode.SYS_ERROR.getCode().equals(code)) {
            //系统错误code
            updateUserFieldInfo.setCode(2);
        } else {
            //默认
            updateUserFieldInfo.setCode(3);
        }
        TraceWeaver.o(114771);
        return updateUserFieldInfo;
    }


    /**
     * Maps one user DTO into a GamePlayer; toGameCamp uses it for each member of a camp. The
     * argument must not be null, because the first log call already reads from it.
     */
    public static GamePlayer toGamePlayer(UserInfoDtoP pbUserInfoDto) {
        TraceWeaver.i(114687);
        GamePlayer gamePlayer = new GamePlayer();
        Logger2.log("APP_PLAY", "pbUserInfoDto2GamePlayer phone: " + pbUserInfoDto.getPhoneNum());
        Logger2.log("APP_PLAY", "pbUserInfoDto2GamePlayer nickname: " + pbUserInfoDto.getNickName());
        Logger2.log("APP_PLAY", "pbUserInfoDto2GamePlayer uid: " + pbUserInfoDto.getUid());
        Logger2.log("APP_PLAY", "pbUserInfoDto2GamePlayer oid: " + pbUserInfoDto.getId());
        gamePlayer.setId(pbUserInfoDto.getUid());
        // An empty or null nickname is replaced by the phone number. For example, nickname "" with
        // phone "123" gives a display name of "123".
        gamePlayer.setNickName(TextUtils.isEmpty(pbUserInfoDto.getNickName()) ? pbUserInfoDto.getPhoneNum() : pbUserInfoDto.getNickName());
        gamePlayer.setSex(pbUserInfoDto.getSex());
        gamePlayer.setAvatarUrl(pbUserInfoDto.getAvatar());
        gamePlayer.setGamePlayerId(pbUserInfoDto.getGamePlayerId());
        gamePlayer.setRobot(pbUserInfoDto.getIsRobot());
        gamePlayer.setLocation(pbUserInfoDto.getLocation());
        gamePlayer.setBirthday(pbUserInfoDto.getBirthday());
        // The zodiac is derived from the constellation text, the same way toUser derives it.
        gamePlayer.setZodiac(CommonCompat.toZodiac(pbUserInfoDto.getConstellation()));
        gamePlayer.setSignature(pbUserInfoDto.getSign());
        // The player's oid is taken from the DTO's id field, while the player id comes from its
        // uid.
        gamePlayer.setOid(pbUserInfoDto.getId());
        TraceWeaver.o(114687);
        return gamePlayer;
    }

    /**
     * Maps a friend lookup response into a FriendUser. Id and uid are both set from the response
     * uid, as in toUser.
     */
    public static FriendUser toFriendUser(QueryUserFriendInfoRsp pbQueryUserFriendInfoRsp) {
        TraceWeaver.i(114678);
        FriendUser userNetworkInfo = new FriendUser();

        userNetworkInfo.setId(pbQueryUserFriendInfoRsp.getUid());
        userNetworkInfo.setUid(pbQueryUserFriendInfoRsp.getUid());
        // A missing oid becomes 0. Unlike toUser, the value is used directly, with no string
        // parsing.
        userNetworkInfo.setOid(pbQueryUserFriendInfoRsp.getOid() == null ? 0 : pbQueryUserFriendInfoRsp.getOid());
        userNetworkInfo.setNickName(pbQueryUserFriendInfoRsp.getNickName());
        userNetworkInfo.setSex(pbQueryUserFriendInfoRsp.getSex());
        userNetworkInfo.setAge(pbQueryUserFriendInfoRsp.getAge());
        userNetworkInfo.setAvatarUrl(pbQueryUserFriendInfoRsp.getAvatar());

        Date birthday = DateUtils2.parseTimestamp(pbQueryUserFriendInfoRsp.getBirthday());
        userNetworkInfo.setBirthday(birthday);
        userNetworkInfo.setLocation(pbQueryUserFriendInfoRsp.getLocation());
        // An empty or null constellation is replaced by the name DateUtils2 derives from the
        // birthday parsed above. That is why the parse must run before this line.
        userNetworkInfo.setZodiac(TextUtils.isEmpty(pbQueryUserFriendInfoRsp.getConstellation()) ?
                DateUtils2.getConstellationName(birthday) : pbQueryUserFriendInfoRsp.getConstellation());
        userNetworkInfo.setSignature(pbQueryUserFriendInfoRsp.getSign());
        userNetworkInfo.setDisplayPhone(pbQueryUserFriendInfoRsp.getPhoneNum());
        // The account-avatar flag and the channel uid are read through FriendInfoReader, not
        // directly from the response.
        userNetworkInfo.setAccountAvatar(FriendInfoReader.hasAccountAvatar(pbQueryUserFriendInfoRsp));
        userNetworkInfo.setChannelUid(FriendInfoReader.getChannelUid(pbQueryUserFriendInfoRsp));
        userNetworkInfo.setUserAccountState(pbQueryUserFriendInfoRsp.getUserAccountState());
        TraceWeaver.o(114678);
        return userNetworkInfo;
    }

    /**
     * Copies the rank header fields and converts each listed user through toJsonUserInRankInfo.
     */
    public static JsonRankInfoDto toJsonRankInfo(RankInfoRsp pbRankInfo, GameRepository db) {
        TraceWeaver.i(114839);
        JsonRankInfoDto jsonRankInfo = new JsonRankInfoDto();
        jsonRankInfo.setPkgName(pbRankInfo.getGameId());
        jsonRankInfo.setRankId(pbRankInfo.getRankId());
        jsonRankInfo.setRankName(pbRankInfo.getRankName());
        jsonRankInfo.setCallbackFunc(pbRankInfo.getExtra());
        jsonRankInfo.setRankUnit(pbRankInfo.getRankUnit());
        // A null user list leaves the DTO's list unset rather than empty. Callers such as
        // toUidList check for that.
        if (pbRankInfo.getUserInRankInfos() != null) {
            List<JsonUserInRankInfo> userRankInfos = new ArrayList<>();
            for (UserInRankInfo userInRankInfo : pbRankInfo.getUserInRankInfos()) {
                JsonUserInRankInfo jsonUserInRankInfo = toJsonUserInRankInfo(userInRankInfo);
                userRankInfos.add(jsonUserInRankInfo);
            }
            jsonRankInfo.setUserInRankInfos(userRankInfos);
        }
        TraceWeaver.o(114839);
        return jsonRankInfo;
    }

    /**
     * Flattens one ranked user, including its platform profile and storage pairs, into the JSON
     * DTO. toJsonRankInfo and toJsonUserInRankInfoDto both build on it.
     */
    public static JsonUserInRankInfo toJsonUserInRankInfo(UserInRankInfo userInRankInfo) {
        TraceWeaver.i(114849);
        JsonUserInRankInfo jsonUserInRankInfo = new JsonUserInRankInfo();
        jsonUserInRankInfo.setUserGameInfo(userInRankInfo.getUserGameInfo());
        jsonUserInRankInfo.setUid(userInRankInfo.getUid());
        jsonUserInRankInfo.setScoreParam(userInRankInfo.getScoreParam());
        JsonRankUserInfo jsonUserInfo = new JsonRankUserInfo();
        // The platform user info is read on every line without a check, so it must be present or
        // the call throws NullPointerException.
        jsonUserInfo.setUid(userInRankInfo.getPlatUserInfo().getUid());
        jsonUserInfo.setAvatar(userInRankInfo.getPlatUserInfo().getAvatar());
        jsonUserInfo.setNickName(userInRankInfo.getPlatUserInfo().getNickName());
        jsonUserInfo.setSex(userInRankInfo.getPlatUserInfo().getSex());
        jsonUserInfo.setAge(userInRankInfo.getPlatUserInfo().getAge());
        jsonUserInfo.setBirthday(userInRankInfo.getPlatUserInfo().getBirthday());
        jsonUserInfo.setLocation(userInRankInfo.getPlatUserInfo().getLocation());
        jsonUserInfo.setConstellation(userInRankInfo.getPlatUserInfo().getConstellation());
        jsonUserInfo.setSign(userInRankInfo.getPlatUserInfo().getSign());
        jsonUserInfo.setRobotFlg(userInRankInfo.getPlatUserInfo().getRobotFlg());
        jsonUserInfo.setLastLoginTime(userInRankInfo.getPlatUserInfo().getLastLoginTime());
        jsonUserInfo.setLastLogoutTime(userInRankInfo.getPlatUserInfo().getLastLogoutTime());
        jsonUserInRankInfo.setPlatUserInfo(jsonUserInfo);
        // A null storage list leaves the DTO's list unset. Otherwise each key and value pair is
        // copied in order.
        if (userInRankInfo.getStorageInfoList() != null) {
            List<JsonRankStorageInfo> jsonStorageInfos = new ArrayList<>();
            for (StorageInfo storageInfo : userInRankInfo.getStorageInfoList()) {
                JsonRankStorageInfo JsonRankStorageInfo = new JsonRankStorageInfo();
                JsonRankStorageInfo.setStorageKey(storageInfo.getStorageKey());
                JsonRankStorageInfo.setStorageValue(storageInfo.getStorageValue());
                jsonStorageInfos.add(JsonRankStorageInfo);
            }
            jsonUserInRankInfo.setStorageInfoList(jsonStorageInfos);
        }

        TraceWeaver.o(114849);
        return jsonUserInRankInfo;
    }

    /**
     * Copies the single-user rank result and converts its nested ranked-user record through
     * toJsonUserInRankInfo. That nested record must therefore not be null.
     */
    public static JsonUserInRankInfoDto toJsonUserInRankInfoDto(UserInRankInfoRsp pbUserInRankInfo, GameRepository db) {
        TraceWeaver.i(114822);
        JsonUserInRankInfoDto jsonUserInRankInfo = new JsonUserInRankInfoDto();
        jsonUserInRankInfo.setPkgName(pbUserInRankInfo.getGameId());
        jsonUserInRankInfo.setRankId(pbUserInRankInfo.getRankId());
        jsonUserInRankInfo.setRanking(pbUserInRankInfo.getRanking());
        jsonUserInRankInfo.setRankName(pbUserInRankInfo.getRankName());
        jsonUserInRankInfo.setUid(pbUserInRankInfo.getUid());
        jsonUserInRankInfo.setRankRate(pbUserInRankInfo.getRankRate());
        jsonUserInRankInfo.setScoreParam(pbUserInRankInfo.getScoreParam());
        jsonUserInRankInfo.setCallbackFunc(pbUserInRankInfo.getExtra());
        jsonUserInRankInfo.setRankUnit(pbUserInRankInfo.getRankUnit());
        jsonUserInRankInfo.setUserInRankInfo(toJsonUserInRankInfo(pbUserInRankInfo.getUserInRankInfo()));
        TraceWeaver.o(114822);
        return jsonUserInRankInfo;
    }

    /**
     * Collects the uid of each ranked user in list order, keeping duplicates. A null DTO, a null
     * list or an empty list all give an empty result.
     */
    public static List<String> toUidList(JsonRankInfoDto jsonRankInfo) {
        TraceWeaver.i(114863);
        List<String> uids = new ArrayList<>();
        if (jsonRankInfo != null) {
            List<JsonUserInRankInfo> userInRankInfos = jsonRankInfo.getUserInRankInfos();
            if (userInRankInfos != null && userInRankInfos.size() > 0) {
                for (JsonUserInRankInfo userInRankInfo : userInRankInfos) {
                    uids.add(userInRankInfo.getUid());
                }
            }
        }
        TraceWeaver.o(114863);
        return uids;
    }

    /**
     * Builds one DTO per game the user is ranked in, keeping the response order.
     */
    public static List<JsonSingleGameRankDto> toJsonSingleGameRanks(UserInRanksInfoRsp pbUserAllRanksInfo, GameRepository db) {
        TraceWeaver.i(114830);
        List<JsonSingleGameRankDto> jsonSingleGameRankDtos = new ArrayList<>();
        // A null ranking list gives an empty result rather than null.
        if (pbUserAllRanksInfo.getUserGameRankInfos() == null) {
            TraceWeaver.o(114830);
            return jsonSingleGameRankDtos;
        }
        for (UserGameRankInfo pbUserGameRankInfo : pbUserAllRanksInfo.getUserGameRankInfos()) {
            JsonSingleGameRankDto jsonSingleGameRankInfo = new JsonSingleGameRankDto();
            jsonSingleGameRankInfo.setPkgName(pbUserGameRankInfo.getGameId());
            jsonSingleGameRankInfo.setRanking(pbUserGameRankInfo.getRanking());
            jsonSingleGameRankInfo.setRankSize(pbUserGameRankInfo.getRankSize());
            jsonSingleGameRankInfo.setScoreParam(pbUserGameRankInfo.getScoreParam());
            // The rank unit comes only from the locally stored game looked up by game id. With no
            // repository, or no stored game, the unit stays unset.
            if (db != null) {
                GameInfo gameInfo = db.getGameInfo(pbUserGameRankInfo.getGameId());
                if (gameInfo != null) {
                    jsonSingleGameRankInfo.setRankUnit(gameInfo.getRankUnit());
                }
            }
            jsonSingleGameRankDtos.add(jsonSingleGameRankInfo);
        }
        TraceWeaver.o(114830);
        return jsonSingleGameRankDtos;
    }

    /**
     * 对战1v1房间内玩家
     */
    public static MultiPlayerSoloModePlayerWrap toSoloPlayerWrap(UserStatus pbUserStatus) {
        // Only the again status, the uid and the robot flag are carried over. Every other
        // GamePlayer field keeps its default.
        TraceWeaver.i(114809);
        MultiPlayerSoloModePlayerWrap mapPlayer = new MultiPlayerSoloModePlayerWrap();
        mapPlayer.setState(pbUserStatus.getAgainStatus());
        GamePlayer gamePlayer = new GamePlayer();
        gamePlayer.setId(pbUserStatus.getUid());
        gamePlayer.setRobot(pbUserStatus.isRobot());
        mapPlayer.setGamePlayer(gamePlayer);
        TraceWeaver.o(114809);
        return mapPlayer;
    }

    /**
     * 对战多人组队玩家转换
     */
    public static MultiPlayerTeamBasedModePlayerWrap toTeamPlayerWrap(UserInviteStatus pbInviteUserStatus) {
        TraceWeaver.i(114813);
        MultiPlayerTeamBasedModePlayerWrap gamePlayerTeamWrap = new MultiPlayerTeamBasedModePlayerWrap();
        // ACCEPTED maps to 1, REFUSE to 2, and any other status to 0. equals is called on the
        // response value, so a null invite status throws NullPointerException.
        gamePlayerTeamWrap.setInviteStatus(
                pbInviteUserStatus.getInviteStatus().equals(InviteUserStatusEnum.ACCEPTED.getStatus()) ?
                        1
                        : pbInviteUserStatus.getInviteStatus().equals(InviteUserStatusEnum.REFUSE.getStatus()) ?
                        2 : 0);
        // As in the solo case, the wrapped player carries only its uid and robot flag.
        GamePlayer gamePlayer = new GamePlayer();
        gamePlayer.setId(pbInviteUserStatus.getUid());
        gamePlayer.setRobot(pbInviteUserStatus.isRobot());
        gamePlayerTeamWrap.setGamePlayer(gamePlayer);
        TraceWeaver.o(114813);
        return gamePlayerTeamWrap;
    }


}
