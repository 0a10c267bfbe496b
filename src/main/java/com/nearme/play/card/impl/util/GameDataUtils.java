/*
 * Answers display questions about a game from the show-type lists on GameDto: whether a type is
 * enabled, how many types apply, and whether download or summary info should show. hasDownloadIcon
 * and hasSummaryShowType build on checkGameShowType, which checks the rpk list first and then the
 * apk list.
 */
package com.nearme.play.card.impl.util;

import android.text.TextUtils;

import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameDataUtils {
    public GameDataUtils() {
        TraceWeaver.i(131764);
        TraceWeaver.o(131764);
    }

    /**
     * A null game or type gives false. The type's string form is matched against both lists, so a
     * type present in just one list is enough.
     */
    public static boolean checkGameShowType(GameDto gameDto, GameShowType gameShowType) {
        TraceWeaver.i(131767);
        if (gameDto == null || gameShowType == null) {
            TraceWeaver.o(131767);
            return false;
        }
        List<String> rpkGameShowTypeList = gameDto.getRpkGameShowTypeList();
        if (rpkGameShowTypeList != null && rpkGameShowTypeList.contains(gameShowType.getType())) {
            TraceWeaver.o(131767);
            return true;
        }
        List<String> apkGameShowTypeList = gameDto.getApkGameShowTypeList();
        boolean contains = apkGameShowTypeList != null && apkGameShowTypeList.contains(gameShowType.getType());
        TraceWeaver.o(131767);
        return contains;
    }

    /**
     * Counts only the list matching the game's resource type: type 4 uses the apk list and every
     * other type uses the rpk list. A null game, game info or list gives 0.
     */
    public static int getGameShowTypeCount(GameDto gameDto) {
        int count;
        TraceWeaver.i(131775);
        if (gameDto == null || gameDto.getGameInfo() == null) {
            TraceWeaver.o(131775);
            return 0;
        } else if (4 == gameDto.getGameInfo().getResourceType()) {
            List<String> apkGameShowTypeList = gameDto.getApkGameShowTypeList();
            if (apkGameShowTypeList == null) {
                TraceWeaver.o(131775);
                return 0;
            }
            count = apkGameShowTypeList.size();
            TraceWeaver.o(131775);
            return count;
        } else {
            List<String> rpkGameShowTypeList = gameDto.getRpkGameShowTypeList();
            if (rpkGameShowTypeList == null) {
                TraceWeaver.o(131775);
                return 0;
            }
            count = rpkGameShowTypeList.size();
            TraceWeaver.o(131775);
            return count;
        }
    }

    /**
     * gameDto must be non-null. Under the new show config, the answer is whether DOWNLOAD_TIME is
     * in either list, and showType is ignored. Otherwise gameInfo must be non-null, the resource
     * type must be 4, and showType must equal one of the five listed types, NONE included.
     */
    public static boolean hasDownloadIcon(GameDto gameDto, int showType) {
        TraceWeaver.i(131778);
        if (gameDto.isNewGameShowConfig()) {
            boolean checkGameShowType = checkGameShowType(gameDto, GameShowType.DOWNLOAD_TIME);
            TraceWeaver.o(131778);
            return checkGameShowType;
        }
        boolean isApkGame = gameDto.getGameInfo().getResourceType() == 4;
        if (!isApkGame) {
            TraceWeaver.o(131778);
            return false;
        }
        boolean hasIcon = showType == GameShowType.NONE.getIntType() || showType == GameShowType.DOWNLOAD_TIME.getIntType() || showType == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_ONE_WORD.getIntType() || showType == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_SIZE.getIntType() || showType == GameShowType.TAG_AND_DOWNLOAD_TIME.getIntType();
        TraceWeaver.o(131778);
        return hasIcon;
    }

    /**
     * True only when the game has a non-empty summary and ONE_WORD is among its show types; a null
     * game or null game info gives false.
     */
    public static boolean hasSummaryShowType(GameDto gameDto) {
        TraceWeaver.i(131772);
        if (gameDto == null) {
            TraceWeaver.o(131772);
            return false;
        }
        GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.getSummary())) {
            TraceWeaver.o(131772);
            return false;
        }
        boolean checkGameShowType = checkGameShowType(gameDto, GameShowType.ONE_WORD);
        TraceWeaver.o(131772);
        return checkGameShowType;
    }
}
