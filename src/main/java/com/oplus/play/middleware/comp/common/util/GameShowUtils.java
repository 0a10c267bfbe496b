/*
 * Builds the short caption shown for a game on a card from an integer show type, plus helpers that
 * pick that show type. dispatchShowType pulls the (show type, default show type) pair out of the
 * concrete card class. resolveShowType, resolveShowTypeByResource and resolveListShowType reduce
 * competing sources to one value. getGameShowText branches on the value and formats counts and
 * sizes through QgCardUtils, and any empty result drops to getFallbackText. Cards whose code is
 * 1005 get per-user text from the private helpers, and resource type 4 is the APK case, as the
 * isApk flags show.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.BasicsCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.card.GameTasksCardDto;
import com.heytap.instant.game.web.proto.card.GameTimeCardDto;
import com.heytap.instant.game.web.proto.card.GeneralCardDto;
import com.heytap.instant.game.web.proto.card.GeneralContentDto;
import com.heytap.instant.game.web.proto.card.MultiGameContentDto;
import com.heytap.instant.game.web.proto.card.NewGameRecordCardDto;
import com.heytap.instant.game.web.proto.card.RankDto;
import com.heytap.instant.game.web.proto.card.RankGameCardDto;
import com.heytap.instant.game.web.proto.card.UserGamingDto;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameShowType;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import app.func.Function2;
import app.json.JsonHelper;
import app.model.ReportState;
import id.StringRes;

import java.util.List;
import java.util.Map;

/**
 * 游戏展示工具类
 */
public final class GameShowUtils {


    /**
     * 格式化玩游戏时长
     *
     * @param duration 秒
     */
    public static String formatPlayTime(int duration) {
        // Every return path in this class closes TraceWeaver.i with TraceWeaver.o under the same
        // id, so any new early return must call TraceWeaver.o first.
        TraceWeaver.i(119971);
        StringBuffer sb = new StringBuffer();
        //时长达到1000小时及以上时统一显示1000小时
        if (duration >= 1000 * 60 * 60) {
            // The threshold is 3,600,000 seconds, that is 1000 hours, and every duration at or
            // above it gets one fixed literal with no computed number.
            sb.append("\u5df2\u73a91000\u5c0f\u65f6");
        } else if (duration >= 60 * 60) {
            // Splits seconds into whole hours, leftover minutes and leftover seconds; for example,
            // 3725 gives hour 1, minute 2, second 5.
            int hour = duration / 3600;
            int minute = duration % 3600 / 60;
            int second = duration % 3600 % 60;

            // Any leftover second rounds the minute up, so 3725 becomes 1 h 3 min; minute can
            // reach 60 here, e.g. 7199 gives hour 1, minute 60, which appendPlayTime renders as
            // the next whole hour.
            minute = second > 0 ? minute + 1 : minute;
            appendPlayTime(hour, minute, sb);
        } else if (duration >= 60) {
            int minute = duration / 60;
            int second = duration % 60;

            // Rounding up lets 3599 seconds (59 min 59 s) become minute 60, which the check below
            // shows with the one-hour text instead of a minutes count.
            minute = second > 0 ? minute + 1 : minute;

            if (minute == 60) {
                sb.append("\u5df2\u73a9 1 \u5c0f\u65f6");
            } else {
                sb.append("\u5df2\u73a9 " + minute + " \u5206\u949f");
            }

        } else if (duration >= 15) {
            // From 15 to 59 seconds the one-minute text is shown; anything below 15, including
            // zero and negative values, takes the separate literal in the else branch.
            sb.append("\u5df2\u73a9 1 \u5206\u949f");
        } else {
            sb.append("\u5c0f\u4e8e 1 \u5206\u949f");
        }

        TraceWeaver.o(119971);
        return sb.toString();
    }

    /**
     * Writes hours with at most one decimal digit by rounding minutes up to whole tenths of an
     * hour (6-minute steps), with minute expected in 0..60 from formatPlayTime.
     */
    private static void appendPlayTime(int hour, int minute, StringBuffer sb) {
        TraceWeaver.i(119977);
        int angle;
        // angle is ceil(minute / 6): minute 3 gives 1, minute 12 gives 2, and minute 55 gives
        // 55/6+1 = 10, so 55 through 60 all count as a full extra hour.
        if (minute % 6 != 0) {
            angle = minute / 6 + 1;
        } else {
            if (minute == 0) {
                angle = 0;
            } else if (minute == 60) {
                angle = 10;
            } else {
                angle = minute / 6;

            }
        }

        // angle 0 prints the bare hour, angle 10 prints hour + 1 with no decimal (hour 1, minute
        // 57 shows 2), and 1..9 prints hour.angle, e.g. hour 2, minute 14 gives 2.3.
        if (angle == 0) {
            sb.append("\u5df2\u73a9" + hour + "\u5c0f\u65f6");
        } else if (angle == 10) {
            sb.append("\u5df2\u73a9" + (hour + 1) + "\u5c0f\u65f6");
        } else {
            sb.append("\u5df2\u73a9" + hour + "." + angle + "\u5c0f\u65f6");
        }
        TraceWeaver.o(119977);
    }

    /**
     * 解析展示逻辑
     * @param gameShowType 卡片展示逻辑
     * @param itemShowType 内容展示逻辑
     * @return 优先使用gameShowType，其次使用itemShowType，都为空时为NONE
     */
    public static int resolveShowType(Integer gameShowType, ReportState itemShowType) {
        // A non-null gameShowType wins even when it is 0, and the item fallback reads the
        // ReportState's getWidth value as the show type number.
        TraceWeaver.i(119962);
        int type;
        if (gameShowType != null) {
            type = gameShowType;
        } else if (itemShowType != null) {
            type = itemShowType.getWidth();
        } else {
            type = GameShowType.NONE.getIntType();
        }
        TraceWeaver.o(119962);
        return type;
    }

    /**
     * 根据item和resourceType解析展示逻辑
     * @param gameShowType 卡片展示逻辑
     * @param itemShowType 内容展示逻辑
     * @return 优先使用gameShowType，否则根据resourceType从itemShowType中选取，都为空时为NONE
     */
    public static int resolveShowTypeByResource(Integer gameShowType, Integer resourceType, ReportState itemShowType) {
        TraceWeaver.i(119957);
        int type;
        if (gameShowType != null) {
            type = gameShowType;
        } else if (resourceType != null && itemShowType != null) {
            // Resource type 4 reads getLevel and any other non-null resource type reads getTotal;
            // if either resourceType or itemShowType is null, the result is NONE even when the
            // other is set.
            if (resourceType == 4) {
                type = itemShowType.getLevel();
            } else {
                type = itemShowType.getTotal();
            }
        } else {
            type = GameShowType.NONE.getIntType();
        }
        TraceWeaver.o(119957);
        return type;
    }

    /**
     * 根据展示样式和游戏信息获取对应描述
     * @param showType 展示类型
     * @param defaultShowType 默认展示类型
     * @param gameDto 游戏信息
     * @return 展示文字信息
     */
    public static String getGameShowText(Integer showType,
            Integer defaultShowType,
            GameDto gameDto,
            BaseCardDto cardDto) {
        TraceWeaver.i(119933);
        String text = "";
        // A null gameDto or showType returns the empty string at once, without going through
        // getFallbackText.
        if (gameDto == null || showType == null) {
            TraceWeaver.o(119933);
            return text;
        }
        // These four map-backed types return from inside this block, so they never reach the
        // shared empty-text fallback at the end of the method.
        if (showType == GameShowType.GOOD_EVALUATE_RATE.getIntType()
                || showType == GameShowType.FAVORITE_COUNT.getIntType()
                || showType == GameShowType.EDITOR_COMMENT.getIntType()
                || showType == GameShowType.SUBJECT_MATTER_TAG.getIntType()) {
            Map<Integer, String> gameShowMap = gameDto.getGameShowMap();
            if (gameShowMap != null) {
                // The map is keyed by the show type int itself, and a missing key leaves text
                // null, which TextUtils.isEmpty treats as empty.
                text = gameShowMap.get(showType);
            }
            if (!TextUtils.isEmpty(text)) {
                if (showType == GameShowType.GOOD_EVALUATE_RATE.getIntType()) {
                    text = BaseApp.getSharedBaseApp().getString(StringRes.good_evaluate_rate, text +"%");
                }
                //收藏数格式化展示
                else if (showType == GameShowType.FAVORITE_COUNT.getIntType()) {
                    text = QgCardUtils.getFavoriteCount(JsonHelper.longOrZero(JsonHelper.toLongOrNull(text)));
                }
            } else {
                //优先看defaultShowType的值
                if (defaultShowType != null && defaultShowType != GameShowType.NONE.getIntType()) {
                    // The recursive call passes null as its default, so it nests at most one
                    // level; if the default type also yields nothing, the fallback used is the one
                    // for defaultShowType, not for the original showType.
                    text = getGameShowText(defaultShowType, null, gameDto, cardDto);
                } else {
                    text = getFallbackText(showType, gameDto);
                }
            }
            TraceWeaver.o(119933);
            return text;
        } else if(showType == GameShowType.TAG.getIntType()) {
            List<GameTagDto> gameTags = gameDto.getGameTags();
            if(gameTags != null && !gameTags.isEmpty()) {
                // Only the first tag name is used; with no tags, text stays empty and the final
                // getFallbackText supplies the online count.
                text = gameTags.get(0).getName();
            }
        } else if (showType == GameShowType.ONLINE_COUNT.getIntType()) {
            text = QgCardUtils.getPlayerCount(JsonHelper.longOrZero(gameDto.getOnlineCount()));
        } else if (showType == GameShowType.SOARING_NUM.getIntType()) {
            int soarValue = JsonHelper.intOrZero(gameDto.getSoarValue());
            // The percent sign is added after formatting, outside the string resource.
            text = BaseApp.getSharedBaseApp().getString(StringRes.soaring_num, soarValue) + "%";
        } else if (showType == GameShowType.ONE_WORD.getIntType()) {
            text = gameDto.getSummary();
        } else if (showType == GameShowType.TAG_AND_ONLINE_COUNT.getIntType()
                || showType == GameShowType.NONE.getIntType()) {
            //在线中并且存在标签逻辑
            int resourceType = gameDto.getResourceType() == null ? 0 : gameDto.getResourceType();
            // Only NONE on an APK shows install count and size, or the suffixed install count on a
            // code-1005 card; TAG_AND_ONLINE_COUNT, even on an APK, and NONE on other resource
            // types build "tag | online count".
            if (showType == GameShowType.NONE.getIntType() && resourceType == 4) {
                text = getInstallCountOrDefault(gameDto, cardDto,
                        QgCardUtils.getInstallGameCount(JsonHelper.intOrZero
                                (gameDto.getDownloadNum())) + " | " + QgCardUtils.formatSize(JsonHelper.longOrZero(gameDto.getSize())));
            } else {
                text = QgCardUtils.getPlayerCount(JsonHelper.longOrZero(gameDto.getOnlineCount()));
                List<GameTagDto> gameTags = gameDto.getGameTags();
                if (gameTags != null && !gameTags.isEmpty() && !TextUtils.isEmpty(gameTags.get(0).getName())) {
                    // Only the first tag is used, and only when its name is non-empty, as in
                    // TAG_AND_ONLINE_COUNT_ONE_WORD.
                    text = gameTags.get(0).getName() + " | " + text;
                }
                // On a code-1005 card this replaces the whole tag-and-count text with
                // recommendation, play-time or default text.
                text = getUserGamingText(gameDto, cardDto, text);
            }
        } else if (showType == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_ONE_WORD.getIntType()) {
            // The default built here equals that of DOWNLOAD_TIME_AND_PACKAGE_SIZE;
            // getPlayCountOrSize keeps it only for APK games or a null card.
            text = getPlayCountOrSize(gameDto, cardDto, QgCardUtils.getInstallGameCount(JsonHelper.intOrZero
                    (gameDto.getDownloadNum()))
                    + " | " + QgCardUtils.formatSize(JsonHelper.longOrZero(gameDto.getSize())));
        } else if (showType == GameShowType.DOWNLOAD_TIME.getIntType()) {
            // For a non-APK game on a card other than 1005, this download-count-only default is
            // replaced by "count | size" inside getPlayCountOrSize.
            text = getPlayCountOrSize(gameDto, cardDto, QgCardUtils.getInstallGameCount(JsonHelper.intOrZero
                    (gameDto.getDownloadNum())));
        } else if (showType == GameShowType.PACKAGE_SIZE.getIntType()) {
            text = getPlayCountOrSize(gameDto, cardDto, QgCardUtils.formatSize(JsonHelper.longOrZero(gameDto.getSize())));
        } else if (showType == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_SIZE.getIntType()) {
            text = getPlayCountOrSize(gameDto, cardDto, QgCardUtils.getInstallGameCount(JsonHelper.intOrZero
                    (gameDto.getDownloadNum()))
                    + " | " + QgCardUtils.formatSize(JsonHelper.longOrZero(gameDto.getSize())));
        } else if (showType == GameShowType.TAG_AND_DOWNLOAD_TIME.getIntType()){
            // The tag name is prefixed only when the list has a non-null first element with a
            // non-empty name; otherwise the default is the install count alone.
            text = getPlayCountOrSize(gameDto, cardDto,
                    (gameDto.getGameTags() != null && !gameDto.getGameTags().isEmpty()
                            && gameDto.getGameTags().get(0) != null
                            && !TextUtils.isEmpty(gameDto.getGameTags().get(0).getName())) ?
                    gameDto.getGameTags().get(0).getName()
                            + " | " + QgCardUtils.getInstallGameCount(JsonHelper.intOrZero
                            (gameDto.getDownloadNum())) :
                                    QgCardUtils.getInstallGameCount(JsonHelper.intOrZero
                            (gameDto.getDownloadNum())));
        } else if(showType == GameShowType.TAG_AND_ONLINE_COUNT_ONE_WORD.getIntType()){
            // Same "tag | online count" as TAG_AND_ONLINE_COUNT, but it also guards against a null
            // first tag and never applies the code-1005 user text.
            text = QgCardUtils.getPlayerCount(JsonHelper.longOrZero(gameDto.getOnlineCount()));
            if(gameDto.getGameTags() != null && gameDto.getGameTags().size() > 0 && gameDto.getGameTags().get(0) != null){
                if(!TextUtils.isEmpty(gameDto.getGameTags().get(0).getName())) {
                    text = gameDto.getGameTags().get(0).getName() + " | " + text;
                }
            }
        }
        // Empty text from any branch, and any show type matched by none of them, ends in
        // getFallbackText, which yields the online count for every type but its three special
        // ones.
        if (!TextUtils.isEmpty(text)) {
            TraceWeaver.o(119933);
            return text;
        }
        text = getFallbackText(showType, gameDto);
        TraceWeaver.o(119933);
        return text;
    }

    /**
     * Returns text unchanged unless the card code is 1005; then a recommended game shows its
     * online count, a positive gaming duration goes through formatPlayTime, and anything else gets
     * the user_gaming_default string.
     */
    private static String getUserGamingText(GameDto gameDto, BaseCardDto cardDto, String text) {
        TraceWeaver.i(119940);
        if(cardDto == null){
            TraceWeaver.o(119940);
            return text;
        }
        if (cardDto.getCode() == 1005) {
            UserGamingDto userGamingDto = gameDto.getUserGaming();

            // A null isRecommend counts as false, so such games follow the play-time branch.
            boolean isRecommend = gameDto.isRecommend() == null ? false : gameDto.isRecommend();
            if (isRecommend) {
                //推荐游戏展示在线人数
                text = QgCardUtils.getPlayerCount(gameDto.getOnlineCount() == null ? 0: gameDto.getOnlineCount());
            } else if (userGamingDto != null && userGamingDto.getGamingDuration() != null && userGamingDto.getGamingDuration() > 0) {
                //游戏时长大于0才展示
                text = formatPlayTime(userGamingDto.getGamingDuration());
            } else {
                //否则展示默认文案
                text = BaseApp.getSharedBaseApp().getString(StringRes.user_gaming_default);
            }
        }
        TraceWeaver.o(119940);
        return text;
    }

    /**
     * defaultText comes back unchanged for a null card or an APK game; for non-APK games it is
     * always rewritten, by the code-1005 user logic or as "install count | size".
     */
    private static String getPlayCountOrSize(GameDto gameDto,BaseCardDto cardDto, String defaultText) {
        TraceWeaver.i(119944);
        if(cardDto == null){
            TraceWeaver.o(119944);
            return defaultText;
        }
        int resourceType = gameDto.getResourceType() == null ? 0 : gameDto.getResourceType();
        boolean isApk = resourceType == 4;
        if(!isApk) {
            if (cardDto.getCode() == 1005) {
                UserGamingDto userGamingDto = gameDto.getUserGaming();
                boolean isRecommend = gameDto.isRecommend() == null ? false : gameDto.isRecommend();
                if (isRecommend) {
                    //推荐游戏展示在线人数
                    defaultText = QgCardUtils.getPlayerCount(gameDto.getOnlineCount() == null ? 0 : gameDto.getOnlineCount());
                } else if (userGamingDto != null && userGamingDto.getGamingDuration() != null && userGamingDto.getGamingDuration() > 0) {
                    //游戏时长大于0才展示
                    defaultText = formatPlayTime(userGamingDto.getGamingDuration());
                } else {
                    //否则展示默认文案
                    defaultText = BaseApp.getSharedBaseApp().getString(StringRes.user_gaming_default);
                }
            } else {
                // On non-1005 cards the caller's defaultText is dropped, so DOWNLOAD_TIME and
                // PACKAGE_SIZE both end up showing count and size for non-APK games.
                defaultText = QgCardUtils.getInstallGameCount(JsonHelper.intOrZero(gameDto.getDownloadNum()))
                        + " | " + QgCardUtils.formatSize(JsonHelper.longOrZero(gameDto.getSize()));
            }
        }

        TraceWeaver.o(119944);
        return defaultText;
    }

    private static String getInstallCountOrDefault(GameDto gameDto,BaseCardDto cardDto, String defaultText){
        TraceWeaver.i(119942);
        if(cardDto == null){
            TraceWeaver.o(119942);
            return defaultText;
        }
        // Code 1005 swaps in the install count followed by the install_count_suffix string, and a
        // null download number counts as 0.
        if(cardDto.getCode() == 1005){
            defaultText = QgCardUtils.getInstallGameCount((gameDto.getDownloadNum() != null ? gameDto.getDownloadNum() : 0))
                    + BaseApp.getSharedBaseApp().getString(StringRes.install_count_suffix);
        }
        TraceWeaver.o(119942);
        return defaultText;
    }

    //对于没获取到的，降级处理
    private static String getFallbackText(int showType, GameDto gameDto) {
        TraceWeaver.i(119952);
        String text;
        // The fixed values passed into these format strings are placeholders in the code, not data
        // read from gameDto.
        if (showType == GameShowType.GOOD_EVALUATE_RATE.getIntType()) {
            text = BaseApp.getSharedBaseApp().getString(StringRes.good_evaluate_rate, "90%");
            TraceWeaver.o(119952);
            return text;
        }
        if (showType == GameShowType.EDITOR_COMMENT.getIntType()) {
            text = BaseApp.getSharedBaseApp().getString(StringRes.editor_comment);
            TraceWeaver.o(119952);
            return text;
        }
        if (showType == GameShowType.FAVORITE_COUNT.getIntType()) {
            text = BaseApp.getSharedBaseApp().getString(StringRes.favorite_count, "800");
            TraceWeaver.o(119952);
            return text;
        }
        // Every other show type, including TAG and ONE_WORD, falls back to online count, and a
        // null gameDto counts as zero.
        text = QgCardUtils.getPlayerCount(gameDto != null ? JsonHelper.longOrZero(gameDto.getOnlineCount()) : 0);
        TraceWeaver.o(119952);
        return text;
    }

    /**
     * 根据卡片类型分发到具体类型处理
     * @param cardDto 卡片信息
     * @param callback 回调函数
     */
    public static void dispatchShowType(BaseCardDto cardDto,
            Function2<Integer, Integer, Void> callback){
        TraceWeaver.i(119966);
        Integer gameShowType = null;
        Integer defaultGameShowType = null;
        // isReady gates the callback: recognized card classes stay ready even when their getters
        // return null, while unrecognized cards and rank or general cards without a usable first
        // entry are not.
        boolean isReady = true;
        if (cardDto instanceof GameCardDto) {
            GameCardDto gameCardDto = (GameCardDto) cardDto;
            gameShowType = gameCardDto.getGameShowType();
            // Only GameCardDto and BasicsCardDto supply a default show type; every other branch
            // leaves it null.
            defaultGameShowType = gameCardDto.getDefaultGameShowType();
        } else if (cardDto instanceof BasicsCardDto) {
            BasicsCardDto basicsCardDto = (BasicsCardDto) cardDto;
            gameShowType = basicsCardDto.getGameShowType();
            defaultGameShowType = basicsCardDto.getDefaultGameShowType();
        } else if (cardDto instanceof NewGameRecordCardDto) {
            NewGameRecordCardDto newGameRecordCardDto = (NewGameRecordCardDto) cardDto;
            gameShowType = newGameRecordCardDto.getGameShowType();
        } else if (cardDto instanceof RankGameCardDto) {
            RankGameCardDto newGameRecordCardDto = (RankGameCardDto) cardDto;
            List<RankDto> rankDtos = newGameRecordCardDto.getRankDtos();
            if(rankDtos != null && !rankDtos.isEmpty()){
                // The first RankDto's show type stands for the whole card.
                gameShowType = rankDtos.get(0).getGameShowType();
            } else {
                isReady = false;
            }
        }else if (cardDto instanceof GeneralCardDto) {
            GeneralCardDto generalCardDto = (GeneralCardDto) cardDto;
            List<GeneralContentDto> generalContentDtos = generalCardDto.getGeneralContentDtos();
            if(generalContentDtos != null && !generalContentDtos.isEmpty()){
                GeneralContentDto generalContentDto = generalContentDtos.get(0);
                // A first content item of any other class marks the card not ready, whatever later
                // items hold.
                if(generalContentDto instanceof MultiGameContentDto){
                    MultiGameContentDto multiGameContentDto = (MultiGameContentDto) generalContentDto;
                    gameShowType = multiGameContentDto.getGameShowType();
                } else {
                    isReady = false;
                }
            } else {
                isReady = false;
            }
        } else if(cardDto instanceof GameTimeCardDto){
            gameShowType = ((GameTimeCardDto)cardDto).getGameShowType();
        } else if(cardDto instanceof GameTasksCardDto){
             // Nothing is read for this card class, so the callback still fires with both values
             // null.
             GameTasksCardDto gameCardDto = (GameTasksCardDto) cardDto;
        } else {
            isReady = false;
        }
        // The callback receives (gameShowType, defaultGameShowType) in that order, and its return
        // value is ignored.
        if(callback != null && isReady) {
            callback.invoke(gameShowType,defaultGameShowType);
        }
        TraceWeaver.o(119966);
    }

    /**
     * 支持rpk、apk
     * @param cardDto 卡片dto信息
     * @param gameDto 游戏信息
     * @return 动态文案描述
     */
    public static String getDisplayInfo(BaseCardDto cardDto, GameDto gameDto){
        TraceWeaver.i(119916);
        // cardDto and gameDto are dereferenced without null checks, so both must be non-null.
        int resourceType = gameDto.getResourceType() == null ? 0 : gameDto.getResourceType();
        boolean isApk = resourceType == 4;

        List<String> showTypes = isApk ? cardDto.getApkGameShowTypeList() : cardDto.getRpkGameShowTypeList();

        boolean support = false;

        // Support needs at least one entry that differs from NONE's string; a null or empty list,
        // or one holding only NONE, returns the empty string without reading gameDto's text.
        if(showTypes != null && !showTypes.isEmpty()){
            for(String showType : showTypes){
                if(!GameShowType.NONE.getType().equals(showType)){
                    support = true;
                    break;
                }
            }
        }

        String text = "";
        if(support){
            // gameDto's own display info takes priority, and the type list matters only when it is
            // empty.
            text = gameDto.getDisplayInfo();
            if(TextUtils.isEmpty(text)){
                // ONE_WORD anywhere in the list picks the summary; otherwise APK games show
                // "install count | size" and others "first tag | online count", the tag part only
                // when its name is non-empty.
                if(showTypes.contains(GameShowType.ONE_WORD.getType())){
                    text = gameDto.getSummary();
                } else{
                    if(isApk){
                        text = QgCardUtils.getInstallGameCount(JsonHelper.intOrZero
                                (gameDto.getDownloadNum())) + " | " + QgCardUtils.formatSize(JsonHelper.longOrZero(gameDto.getSize()));
                    } else {
                        text = QgCardUtils.getPlayerCount(JsonHelper.longOrZero(gameDto.getOnlineCount()));
                        List<GameTagDto> gameTags = gameDto.getGameTags();
                        if (gameTags != null && !gameTags.isEmpty() && !TextUtils.isEmpty(gameTags.get(0).getName())) {
                            text = gameTags.get(0).getName() + " | " + text;
                        }
                    }

                }
            }
        }

        TraceWeaver.o(119916);
        return text;
    }

    /**
     * 是否存在动态文案
     * @return true存在
     */
    public static boolean hasShowTypes(BaseCardDto cardDto){
        TraceWeaver.i(119930);
        if(cardDto == null){
            TraceWeaver.o(119930);
            return false;
        }

        List<String> apkGameShowTypeList = cardDto.getApkGameShowTypeList();
        List<String> rpkGameShowTypeList = cardDto.getRpkGameShowTypeList();

        // True when either list has at least one entry, even if every entry is NONE;
        // getDisplayInfo applies the stricter check against NONE.
        boolean flag = (rpkGameShowTypeList != null && !rpkGameShowTypeList.isEmpty()
                || (apkGameShowTypeList != null && !apkGameShowTypeList.isEmpty()));
        TraceWeaver.o(119930);
        return flag;
    }

    /**
     * resourceType为4且兜底列表有第1位时使用该值，否则使用gameShowType，为空时返回0
     * @param gameShowType 统一逻辑
     * @param reportState 资源类型
     * @param defaultShowTypes 兜底值
     * @return 展示类型
     */
    public static Integer resolveListShowType(Integer gameShowType, Integer reportState, List<Integer> defaultShowTypes){
        TraceWeaver.i(119963);
        // Needs at least two entries and reads index 1, e.g. resource type 4 with [3, 7] gives 7;
        // with fewer entries or another resource type, gameShowType is returned and null maps to
        // 0.
        if( reportState != null
                && reportState == 4
                && defaultShowTypes != null && defaultShowTypes.size() > 1){
            Integer type = defaultShowTypes.get(1);
            TraceWeaver.o(119963);
            return type;
        }

        TraceWeaver.o(119963);
        return gameShowType == null ? 0 : gameShowType;
    }
}
