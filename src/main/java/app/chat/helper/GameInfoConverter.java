/*
 * Converts server game data and friend records into app model objects. extractNames pulls uid
 * values out of friend records, and toGameInfo copies a GameDto field by field into a new
 * GameInfo, filling defaults for missing values, deriving play type and battle mode from the DTO's
 * play type, battle mode and team strategy, and copying game tags unless minors mode is on.
 */
package app.chat.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.gamelist.enums.GamePlayTypeEnum;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.nearme.play.model.data.entity.IntRange2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;

import data.friend.FriendInfo;

import java.util.ArrayList;
import java.util.List;

public class GameInfoConverter {
    /**
     * Returns uids, not names, in list order; a null list gives an empty list and a null element
     * throws NullPointerException.
     */
    public static List<String> extractNames(List<FriendInfo> friendInfoList) {
        TraceWeaver.i(97798);
        List<String> uidList = new ArrayList<>();
        if (friendInfoList != null) {
            for (FriendInfo friendInfo : friendInfoList) {
                uidList.add(friendInfo.uid);
            }
        }
        TraceWeaver.o(97798);
        return uidList;
    }

    /**
     * A null gameDto yields a freshly constructed GameInfo, never null.
     */
    public static GameInfo toGameInfo(Integer playType, Integer gamingDuration, GameDto gameDto, @Nullable List<Integer> packageTypeList) {
        TraceWeaver.i(97804);
        GameInfo gameInfo = new GameInfo();
        if (gameDto == null) {
            TraceWeaver.o(97804);
            return gameInfo;
        }
        gameInfo.setIconUrlVertical(gameDto.getIconUrlVertical());
        gameInfo.setPkgName(gameDto.getPkgName());
        gameInfo.setVid(gameDto.getvId());
        gameInfo.setAppid(gameDto.getAppId());
        gameInfo.setVersionCode(gameDto.getVersionCode());
        gameInfo.setSign(gameDto.getSign());
        gameInfo.setGkpMD5(gameDto.getMd5());
        gameInfo.setHeaderMd5(gameDto.getHeaderMd5());
        gameInfo.setDescription(gameDto.getDetailDesc());
        gameInfo.setSummary(gameDto.getSummary());
        // Missing name, URL and rank unit become empty strings, online count 0, background style 0
        // and resource type 2, so these fields are never set to null here.
        gameInfo.setDisplayName(gameDto.getName() == null ? "" : gameDto.getName());
        gameInfo.setDisplayOrder(gameDto.getOrder());
        gameInfo.setPlayerCount(gameDto.getOnlineCount() == null ? 0L : gameDto.getOnlineCount().longValue());
        gameInfo.setTag(gameDto.getTag());
        gameInfo.setResourceType(gameDto.getResourceType() == null ? 2 : gameDto.getResourceType());
        gameInfo.setGameUrl(gameDto.getUrl() == null ? "" : gameDto.getUrl());
        gameInfo.setMiniPlatformVersion(gameDto.getMinPlatCode());
        gameInfo.setIconUrl(gameDto.getIconUrl());
        gameInfo.setSquareBgPicUrl(gameDto.getSquareBgPicUrl());
        gameInfo.setRectBgPicUrl(gameDto.getRectBgPicUrl());
        gameInfo.setBackgroundStyle(gameDto.getBgStyle() == null ? 0 : gameDto.getBgStyle());
        gameInfo.setRoleIconPicUrl(gameDto.getRoleIconPicUrl());
        gameInfo.setSettlementType(gameDto.getSettleMethod());
        gameInfo.setMaxCampCount(gameDto.getTeamNum());
        gameInfo.setMaxCampUserCount(gameDto.getPlayerNum());
        gameInfo.setRankUnit(gameDto.getRankUnit() == null ? "" : gameDto.getRankUnit());
        // TextUtils.isEmpty treats null and "" alike, so both map to "0".
        gameInfo.setSrcKey(TextUtils.isEmpty(gameDto.getSrcKey()) ? "0" : gameDto.getSrcKey());
        gameInfo.setOdsId(TextUtils.isEmpty(gameDto.getOdsId()) ? "0" : gameDto.getOdsId());
        // Gaming duration goes to maxValue and session count to minValue; userGaming stays unset
        // when the DTO has none.
        IntRange2 userGaming = new IntRange2();
        if (gameDto.getUserGaming() != null) {
            userGaming.setMaxValue(gameDto.getUserGaming().getGamingDuration());
            userGaming.setMinValue(gameDto.getUserGaming().getSessionCount());
            gameInfo.setUserGaming(userGaming);
        }
        // Download count and size keep GameInfo's own defaults when the DTO lacks them.
        if (gameDto.getDownloadNum() != null) {
            gameInfo.setDownloadNum(gameDto.getDownloadNum());
        }
        if (gameDto.getSize() != null) {
            gameInfo.setSize(gameDto.getSize());
        }
        gameInfo.setDynamicIcon(gameDto.getDynamicIcon());
        gameInfo.setExpItemId(gameDto.getExpItemId());
        Integer curPlayType = gameDto.getPlayType();
        // A null or non-battle play type gives play type 1; battle gives 2 plus a battle mode that
        // falls back to 1 on any null or unknown input.
        if (curPlayType != null && curPlayType.intValue() == GamePlayTypeEnum.BATTLE.getType()) {
            gameInfo.setPlayType(2);
            if (gameDto.getBattleMode() != null) {
                // 1代表单人
                if (gameDto.getBattleMode() == 1) {
                    gameInfo.setBattleMode(1);
                } else {
                    if (gameDto.getTeamStrategy() != null) {
                        if (gameDto.getTeamStrategy() == 1) {
                            gameInfo.setBattleMode(2);
                        } else if (gameDto.getTeamStrategy() == 2) {
                            gameInfo.setBattleMode(3);
                            // Worked example: battle mode 2, team strategy 2 and no team count
                            // give battle mode 3 with max camp count 1.
                            if (gameInfo.getMaxCampCount() == null) {
                                gameInfo.setMaxCampCount(1);
                            }
                        } else { // 如果数据不正确，值单人
                            gameInfo.setBattleMode(1);
                        }
                    } else {
                        gameInfo.setBattleMode(1);
                    }
                }
            } else { // 如果接口数据不正确，兜底默认单人模式
                gameInfo.setBattleMode(1);
            }
        } else {
            gameInfo.setPlayType(1);
        }
        // The introduction URL is always set to an empty string.
        gameInfo.setGameIntroductionUrl("");
        // When the DTO has no tag list, setGameTags is never called; otherwise tags are copied by
        // id and name and then dropped in minors mode.
        if (gameDto.getGameTags() != null) {
            List<GameTag> gameTagList = new ArrayList<>();
            for (GameTagDto tagDo : gameDto.getGameTags()) {
                GameTag gameTag = new GameTag();
                gameTag.id = tagDo.getId();
                gameTag.name = tagDo.getName();
                gameTagList.add(gameTag);
            }
            // 未成年模式下，不需要游戏tag
            boolean isMinorsSwitch = MinorsModeUtil.INSTANCE.isMinorsModeEnabled();
            gameInfo.setGameTags(isMinorsSwitch ? null : gameTagList);
        }
        TraceWeaver.o(97804);
        return gameInfo;
    }
}
