/*
 * Static converters from server proto objects (Game, VideoInfo) into the app's GameInfo, Doc and
 * QgVideoInfo entities, plus a small string helper. Each converter returns a newly constructed
 * object with nothing set when its input is null, rather than returning null. toQgVideoInfo copies
 * video, ad track, compilation and tag fields, fills in default dimensions, and nests a GameInfo
 * built by toGameInfo when the video carries a game. logTag is set once in the static initializer
 * and is used only for the debug log in toQgVideoInfo.
 */
package app.media;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.gamelist.enums.GamePlayTypeEnum;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.GameTag;
import com.heytap.instant.game.web.proto.media.AdVideoTrack;
import com.heytap.instant.game.web.proto.media.Doc;
import com.heytap.instant.game.web.proto.media.VideoInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.QgVideoCompilationInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.play.model.data.entity.VideoTagInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.BitmapUtils;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;
import com.oplus.play.standalone.ad.domain.QgAdTrack;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProtoConverter {
    /**
     * Simple class name, used as the tag for the debug log in toQgVideoInfo.
     */
    private static final String logTag;

    static {
        TraceWeaver.i(90515);
        logTag = ProtoConverter.class.getSimpleName();
        TraceWeaver.o(90515);
    }

    public ProtoConverter() {
        TraceWeaver.i(90470);
        TraceWeaver.o(90470);
    }

    /**
     * Copies a Game into a new GameInfo and substitutes defaults for nulls: "" for name, URL and
     * rank unit, 0 for online count and background style, 2 for resource type, and "0" for an
     * empty srcKey. Play type and battle mode are then derived from several fields, and that step
     * can replace the rank unit and max camp count copied earlier.
     */
    public static GameInfo toGameInfo(Game game) {
        TraceWeaver.i(90493);
        GameInfo result = new GameInfo();
        if (game == null) {
            TraceWeaver.o(90493);
            return result;
        }
        result.setPkgName(game.getPkgName());
        result.setVid(game.getvId());
        result.setAppid(game.getAppId());
        result.setVersionCode(game.getVersionCode());
        result.setSign(game.getSign());
        result.setGkpMD5(game.getMd5());
        result.setHeaderMd5(game.getHeaderMd5());
        result.setDescription(game.getDetailDesc());
        result.setSummary(game.getSummary());
        result.setDisplayName(game.getName() == null ? "" : game.getName());
        result.setDisplayOrder(game.getOrder());
        result.setPlayerCount(game.getOnlineCount() == null ? 0L : game.getOnlineCount().longValue());
        result.setTag(game.getTag());
        result.setResourceType(game.getResourceType() == null ? 2 : game.getResourceType());
        result.setGameUrl(game.getUrl() == null ? "" : game.getUrl());
        result.setMiniPlatformVersion(game.getMinPlatCode());
        result.setIconUrl(game.getIconUrl());
        result.setSquareBgPicUrl(game.getSquareBgPicUrl());
        result.setRectBgPicUrl(game.getRectBgPicUrl());
        result.setBackgroundStyle(game.getBgStyle() == null ? 0 : game.getBgStyle());
        result.setRoleIconPicUrl(game.getRoleIconPicUrl());
        result.setSettlementType(game.getSettleMethod());
        result.setMaxCampCount(game.getTeamNum());
        result.setMaxCampUserCount(game.getPlayerNum());
        result.setRankUnit(game.getRankUnit() == null ? "" : game.getRankUnit());
        result.setSrcKey(TextUtils.isEmpty(game.getSrcKey()) ? "0" : game.getSrcKey());
        // This tests the game's odsId, and an empty one defaults to "0".
        result.setOdsId(!TextUtils.isEmpty(game.getOdsId()) ? game.getOdsId() : "0");

        // Only a play type equal to GamePlayTypeEnum.BATTLE's type sets play type 2; null or any
        // other value gives 1. For battle games, a null or 1 battleMode gives mode 1 and
        // overwrites the rank unit with the battle_rank_unit string resource; otherwise
        // teamStrategy 1 gives 2, 2 gives 3, and null or any other value gives 1.
        Integer playType = game.getPlayType();
        if (playType != null && playType == GamePlayTypeEnum.BATTLE.getType()) {
            result.setPlayType(2);
            if (game.getBattleMode() != null) {
                if (game.getBattleMode() == 1) {
                    result.setBattleMode(1);
                    result.setRankUnit(BaseApp.getSharedBaseApp().getString(id.Strings.battle_rank_unit));
                } else if (game.getTeamStrategy() != null) {
                    if (game.getTeamStrategy() == 1) {
                        result.setBattleMode(2);
                    } else if (game.getTeamStrategy() == 2) {
                        result.setBattleMode(3);
                        // Mode 3 sets max camp count to 1 when teamNum was null.
                        if (result.getMaxCampCount() == null) {
                            result.setMaxCampCount(1);
                        }
                    } else {
                        result.setBattleMode(1);
                    }
                } else {
                    result.setBattleMode(1);
                }
            } else {
                result.setBattleMode(1);
                result.setRankUnit(BaseApp.getSharedBaseApp().getString(id.Strings.battle_rank_unit));
            }
        } else {
            result.setPlayType(1);
        }

        // 强制清空game introduction url
        result.setGameIntroductionUrl("");

        // Tags are converted whenever the list is present, but in minors mode null is stored
        // instead, so the GameInfo carries no tags then; a null tag list leaves the field unset.
        if (game.getGameTags() != null) {
            List<com.nearme.play.model.data.entity.GameTag> gameTags = new ArrayList<>();
            for (GameTag t : game.getGameTags()) {
                com.nearme.play.model.data.entity.GameTag gameTag = new com.nearme.play.model.data.entity.GameTag();
                gameTag.id = t.getId();
                gameTag.name = t.getName();
                gameTags.add(gameTag);
            }
            result.setGameTags(MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? null : gameTags);
        }
        result.setDynamicIcon(game.getDynamicIcon());
        result.setExpItemId(game.getExpItemId());
        TraceWeaver.o(90493);
        return result;
    }

    /**
     * Only the video id is carried over, as the doc id; null input gives an empty Doc.
     */
    public static Doc toDoc(VideoInfo videoInfo) {
        TraceWeaver.i(90508);
        Doc result = new Doc();
        if (videoInfo == null) {
            TraceWeaver.o(90508);
            return result;
        }
        result.setDocId(videoInfo.getVideoId());
        TraceWeaver.o(90508);
        return result;
    }

    /**
     * traceId is stored only when the video carries a game; a null videoInfo returns an empty
     * QgVideoInfo.
     */
    public static QgVideoInfo toQgVideoInfo(VideoInfo videoInfo, String traceId) {
        TraceWeaver.i(90474);
        QgVideoInfo qgVideoInfo = new QgVideoInfo();
        if (videoInfo == null) {
            TraceWeaver.o(90474);
            return qgVideoInfo;
        }
        Logger2.debug(logTag, "svrVideoInfoToQgVideoInfo" + " videoInfo = " + videoInfo);

        // compilation info / ad
        if (videoInfo.getCompilationInfo() != null) {
            QgVideoCompilationInfo compilationInfo = new QgVideoCompilationInfo();
            compilationInfo.setJumpUrl(videoInfo.getCompilationInfo().getJumpUrl());
            compilationInfo.setTitle(videoInfo.getCompilationInfo().getTitle());
            compilationInfo.setOffset(videoInfo.getCompilationInfo().getOffset());
            compilationInfo.setCover(videoInfo.getCompilationInfo().getCover());
            compilationInfo.setId(videoInfo.getCompilationInfo().getId());
            qgVideoInfo.setQgVideoCompilationInfo(compilationInfo);
        }
        // Each ad track is copied as its event and urls; a null track list leaves tracks unset
        // rather than empty.
        List<AdVideoTrack> tracks = videoInfo.getTracks();
        if (tracks != null) {
            ArrayList<QgAdTrack> qgTracks = new ArrayList<>();
            for (AdVideoTrack t : tracks) {
                QgAdTrack q = new QgAdTrack();
                q.setEvent(t.getEvent());
                q.setUrls(t.getUrls());
                qgTracks.add(q);
            }
            qgVideoInfo.setTracks(qgTracks);
        }
        qgVideoInfo.setAdPosId(videoInfo.getAdPosId());
        qgVideoInfo.setAdTraceId(videoInfo.getAdTraceId());

       String videoStyle = videoInfo.getVideoStyle();
        qgVideoInfo.setVideoStyle(videoStyle);
        qgVideoInfo.setVideoId(videoInfo.getVideoId());
        qgVideoInfo.setVideoUrl(videoInfo.getVideoUrl());
        qgVideoInfo.setVideoTitle(videoInfo.getVideoTitle());
        qgVideoInfo.setVideoSummary(videoInfo.getVideoSummary());
        qgVideoInfo.setVideoDuration(videoInfo.getVideoDuration());
        String videoPreviewPicture = videoInfo.getVideoPreviewPicture();
        int previewWidth = 480;
        int previewHeight = 660;
        // The preview picture URL is rewritten by BitmapUtils.resizeOssImageUrl with a fixed 480
        // by 660 size before it is stored.
        videoPreviewPicture = BitmapUtils.resizeOssImageUrl(videoPreviewPicture, previewWidth, previewHeight);
        qgVideoInfo.setVideoPreviewPicture(videoPreviewPicture);
        qgVideoInfo.setPlayTimes(videoInfo.getPlayTimes());
        qgVideoInfo.setLikedTimes(videoInfo.getLikedTimes());
        qgVideoInfo.setIsLiked(videoInfo.isLiked() ? 1 : 0);
        // When either dimension is 0, both are replaced: style "2" gets 540 wide by 952 high, and
        // any other style, null included, gets 952 by 540. The defaults are written into videoInfo
        // itself, so the caller's object changes too.
        if (videoInfo.getWidth() == 0 || videoInfo.getHeight() == 0) {
            if ("2".equals(videoStyle)) {
                videoInfo.setWidth(540);
                videoInfo.setHeight(952);
            } else {
                videoInfo.setWidth(952);
                videoInfo.setHeight(540);
            }
        }
        qgVideoInfo.setWidth(videoInfo.getWidth());
        qgVideoInfo.setHeight(videoInfo.getHeight());
        qgVideoInfo.setIsRecentPlayGame(videoInfo.isRecentPlayGame() ? 1 : 0);
        qgVideoInfo.setSource(videoInfo.getSource());
        if (videoInfo.getVideoTags() != null) {
            List<VideoTagInfo> videoTagInfos = new ArrayList<>();
            // Each tag's type becomes the VideoTagInfo id. The list is then sorted by
            // VideoTagInfo's natural ordering, which Collections.sort requires the class to
            // define.
            for (int i = 0; i < videoInfo.getVideoTags().size(); i++) {
                VideoTagInfo info = new VideoTagInfo();
                info.setName(videoInfo.getVideoTags().get(i).getName());
                info.setId(videoInfo.getVideoTags().get(i).getType());
                videoTagInfos.add(info);
            }
            Collections.sort(videoTagInfos);
            qgVideoInfo.setVideoTags(videoTagInfos);
        }
        // The nested Game goes through toGameInfo, so it gets the same defaults and battle mode
        // rules; srcKey here comes from the video, not from the game.
        Game gameInfo = videoInfo.getGameInfo();
        if (gameInfo != null) {
            GameInfo gi = toGameInfo(gameInfo);
            qgVideoInfo.setGamePkg(gi.getPkgName());
            qgVideoInfo.setSrcKey(videoInfo.getSrcKey());
            qgVideoInfo.setTraceId(traceId);
            qgVideoInfo.setGameInfo(gi);
        }
        TraceWeaver.o(90474);
        return qgVideoInfo;
    }

    /**
     * Maps null and the empty string to null, and returns any other string unchanged.
     */
    public static String emptyToNull(String localtion) {
        TraceWeaver.i(90513);
        String s = TextUtils.isEmpty(localtion) ? null : localtion;
        TraceWeaver.o(90513);
        return s;
    }


}
