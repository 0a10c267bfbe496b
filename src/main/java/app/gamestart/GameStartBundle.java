/*
 * Describes how a game should start: its scene info, game type, match type, resource type and an
 * attached ConnectionGuard. The constructor is private, so bundles come from Builder, whose
 * setters collect raw inputs and whose build derives the scene and the three type enums from them.
 * The bundle exposes the enums build chose through getters.
 */
package app.gamestart;

import android.text.TextUtils;

import app.login.ConnectionGuard;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.type.GameMatchEnum;
import com.oplus.play.feature.game.internal.data.type.GameResEnum;
import com.oplus.play.feature.game.internal.data.type.GameSceneEnum;
import com.oplus.play.feature.game.internal.data.type.GameTypeEnum;

/**
 * 游戏启动 bundle
 */
public class GameStartBundle {

    /**
     * 场景信息
     */
    GameSceneInfo sceneInfo;

    /**
     * 游戏入场枚举
     */
    GameSceneEnum gameSceneEnum;

    /**
     * 游戏匹配类型枚举
     */
    GameMatchEnum gameMatchEnum;

    /**
     * 游戏类型枚举
     */
    GameTypeEnum gameTypeEnum;

    /**
     * 游戏资源枚举
     */
    GameResEnum gameResEnum;

    /**
     * Not a constructor argument; build assigns it through setGameStartProcessor, and it stays
     * null if the builder never received one.
     */
    ConnectionGuard gameStartProcessor;

    public void setGameStartProcessor(ConnectionGuard gameStartProcessor) {
        TraceWeaver.i(83948);
        this.gameStartProcessor = gameStartProcessor;
        TraceWeaver.o(83948);
    }

    /**
     * Argument order is scene, match, type, resource; build must pass them in that order.
     */
    private GameStartBundle(GameSceneInfo sceneInfo, GameMatchEnum gameMatchEnum,
            GameTypeEnum gameTypeEnum,
            GameResEnum gameResEnum) {
        TraceWeaver.i(83952);
        this.sceneInfo = sceneInfo;
        this.gameMatchEnum = gameMatchEnum;
        this.gameTypeEnum = gameTypeEnum;
        this.gameResEnum = gameResEnum;
        TraceWeaver.o(83952);
    }

    public GameMatchEnum getGameMatchEnum() {
        TraceWeaver.i(83938);
        GameMatchEnum result = gameMatchEnum;
        TraceWeaver.o(83938);
        return result;
    }

    public GameResEnum getGameResEnum() {
        TraceWeaver.i(83944);
        GameResEnum result = gameResEnum;
        TraceWeaver.o(83944);
        return result;
    }

    public GameTypeEnum getGameTypeEnum() {
        TraceWeaver.i(83940);
        GameTypeEnum result = gameTypeEnum;
        TraceWeaver.o(83940);
        return result;
    }

    public GameSceneInfo getSceneInfo() {
        TraceWeaver.i(83936);
        GameSceneInfo result = sceneInfo;
        TraceWeaver.o(83936);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(83957);
        // Includes the processor's own toString; a null field prints as null.
        String result = "GameStartBundle{" +
                "sceneInfo=" + sceneInfo +
                ", gameSceneEnum=" + gameSceneEnum +
                ", gameMatchEnum=" + gameMatchEnum +
                ", gameTypeEnum=" + gameTypeEnum +
                ", gameResEnum=" + gameResEnum +
                ", gameStartProcesser=" + gameStartProcessor +
                '}';
        TraceWeaver.o(83957);
        return result;
    }

    /**
     * 构造者模式
     */
    public static class Builder {

        /**
         * Every field starts at null or false and no setter is required, so an empty builder
         * yields a normal scene with null game info, UNKNOW_GAME, NO_MATCH and UNKNOW.
         */
        boolean isH5Activity;
        GameInfo gameInfo;
        String pkgName;
        String gameBackUrl;
        String activityId;
        ConnectionGuard gameStartProcessor;

        /**
         * Reads the fields at call time, so build can be called again after more setters to get a
         * fresh bundle.
         */
        public GameStartBundle build() {
            TraceWeaver.i(83909);
            GameSceneInfo sceneInfo;
            //游戏入场场景
            if (isH5Activity) {
                //h5活动场景
                sceneInfo = GameSceneInfo.createH5ActivityScene(activityId, gameBackUrl, gameInfo,
                        pkgName);
            } else {
                //正常入场
                sceneInfo = GameSceneInfo.createNormalScene(gameInfo, pkgName);
            }

            //游戏类型
            GameTypeEnum gameType = GameTypeEnum.UNKNOW_GAME;
            //游戏匹配类型
            GameMatchEnum matchType = GameMatchEnum.NO_MATCH;
            //游戏资源类型
            GameResEnum resType = GameResEnum.UNKNOW;


            // Without game info the three defaults above stay, unless the package and activity
            // rule below applies.
            if (gameInfo != null) {

                //对战 2，其余按单机处理
                if (gameInfo.getPlayType() == 2) {
                    // Only play type 2 maps to battle with sequence matching; every other value
                    // becomes single-player with no match.
                    gameType = GameTypeEnum.BATTLE_GAME;
                    matchType = GameMatchEnum.SEQUENCE_MATCH;
                } else {
                    gameType = GameTypeEnum.SINGLE_PLAYER_GAME;
                    matchType = GameMatchEnum.NO_MATCH;
                }

                //3即刻 2H5小游戏 1H5
                if (gameInfo.getResourceType() == 3) {
                    // Resource types other than 1, 2 and 3 leave resType at UNKNOW.
                    resType = GameResEnum.INSTANT_GAME;
                } else if (gameInfo.getResourceType() == 2) {
                    resType = GameResEnum.H5_ZIP;
                } else if (gameInfo.getResourceType() == 1) {
                    resType = GameResEnum.H5_URL;
                }
            }

            //无包名但有活动id时，按随机匹配对战处理
            if (TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(activityId)) {
                // Runs last and overrides the play-type mapping, even when gameInfo is null and
                // regardless of isH5Activity; e.g. play type 1, an empty package name and activity
                // id a end as BATTLE_GAME with RANDOM_MATCH, while resType keeps its value.
                gameType = GameTypeEnum.BATTLE_GAME;
                matchType = GameMatchEnum.RANDOM_MATCH;
            }

            // Match comes before type here, unlike the order in which the local variables were
            // declared.
            GameStartBundle bundle = new GameStartBundle(sceneInfo, matchType, gameType, resType);
            bundle.setGameStartProcessor(gameStartProcessor);
            TraceWeaver.o(83909);
            return bundle;
        }

        public Builder setActivityId(String activityId) {
            TraceWeaver.i(83904);
            this.activityId = activityId;
            TraceWeaver.o(83904);
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot sit in a setter chain and must be
         * called as its own statement.
         */
        public void setH5Activity(boolean h5Activity) {
            TraceWeaver.i(83891);
            isH5Activity = h5Activity;
            TraceWeaver.o(83891);
        }

        public Builder setGameBackUrl(String gameBackUrl) {
            TraceWeaver.i(83902);
            this.gameBackUrl = gameBackUrl;
            TraceWeaver.o(83902);
            return this;
        }

        public Builder setGameInfo(GameInfo gameInfo) {
            TraceWeaver.i(83895);
            this.gameInfo = gameInfo;
            TraceWeaver.o(83895);
            return this;
        }

        public Builder setGameStartProcessor(ConnectionGuard gameStartProcessor) {
            TraceWeaver.i(83905);
            this.gameStartProcessor = gameStartProcessor;
            TraceWeaver.o(83905);
            return this;
        }

        public Builder setPkgName(String pkgName) {
            TraceWeaver.i(83898);
            this.pkgName = pkgName;
            TraceWeaver.o(83898);
            return this;
        }

        /**
         * Assigns nothing; fields keep their Java defaults until the setters run.
         */
        public Builder() {
            TraceWeaver.i(83888);
            TraceWeaver.o(83888);
        }
    }
}
