/*
 * Pairs a scene enum with an extra payload that carries what the game start needs for that scene.
 * The two factories build matching pairs: NORMAL_SCENE with NormalSceneExtra, and H5ACTIVITY_SCENE
 * with H5ActivitySceneExtra, which adds an activity id and a back URL to the shared game info and
 * package name. The public constructor does not check that the enum and extra match, so only the
 * factories guarantee the pairing.
 */
package app.gamestart;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.type.GameSceneEnum;

/**
 * 游戏场景信息
 */
public class GameSceneInfo {

    /**
     * 游戏场景
     */
    GameSceneEnum sceneEnum;

    /**
     * 携带信息
     */
    GameSceneExtra sceneExtra;

    /**
     * Stores both arguments as given, null included; the fields are package-private and non-final,
     * so same-package code can still reassign them.
     */
    public GameSceneInfo(GameSceneEnum sceneEnum, GameSceneExtra sceneExtra) {
        TraceWeaver.i(83857);
        this.sceneEnum = sceneEnum;
        this.sceneExtra = sceneExtra;
        TraceWeaver.o(83857);
    }

    /**
     * 游戏正常启动 , {@link GameSceneEnum#NORMAL_SCENE}
     */
    public static GameSceneInfo createNormalScene(GameInfo gameInfo, String pkgName) {
        TraceWeaver.i(83865);
        NormalSceneExtra normalSceneExtra = new NormalSceneExtra(gameInfo, pkgName);
        GameSceneInfo result = new GameSceneInfo(GameSceneEnum.NORMAL_SCENE, normalSceneExtra);
        TraceWeaver.o(83865);
        return result;
    }

    /**
     * H5活动场景启动 , {@link GameSceneEnum#H5ACTIVITY_SCENE}
     */
    public static GameSceneInfo createH5ActivityScene(String activityId,
            String gameBackUrl, GameInfo gameInfo, String pkgName) {
        TraceWeaver.i(83869);
        // Activity id and back URL come first here, the same order the H5ActivitySceneExtra
        // constructor expects.
        H5ActivitySceneExtra h5ActivitySceneExtra = new H5ActivitySceneExtra(activityId,
                gameBackUrl,
                gameInfo, pkgName);

        GameSceneInfo result = new GameSceneInfo(GameSceneEnum.H5ACTIVITY_SCENE,
                h5ActivitySceneExtra);
        TraceWeaver.o(83869);
        return result;
    }

    public GameSceneEnum getSceneEnum() {
        TraceWeaver.i(83859);
        GameSceneEnum result = sceneEnum;
        TraceWeaver.o(83859);
        return result;
    }

    public GameSceneExtra getSceneExtra() {
        TraceWeaver.i(83861);
        GameSceneExtra result = sceneExtra;
        TraceWeaver.o(83861);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(83854);
        // The extra's own toString is nested in, e.g. a normal scene with null game info and
        // package x prints GameSceneInfo{gameSceneEnum=NORMAL_SCENE,
        // gameSceneExtra=GameSceneExtra{gameInfo=null, pkgName='x'}}.
        String result = "GameSceneInfo{" +
                "gameSceneEnum=" + sceneEnum +
                ", gameSceneExtra=" + sceneExtra +
                '}';
        TraceWeaver.o(83854);
        return result;
    }

    /**
     * 游戏场景携带的信息
     */
    public static abstract class GameSceneExtra {

        /**
         * 有可能为null
         */
        GameInfo gameInfo;

        /**
         * Not checked here; GameStartBundle.Builder treats an empty package name together with a
         * non-empty activity id as a random-match battle.
         */
        String pkgName;

        /**
         * The class is abstract, so only subclasses call this; it accepts null for both values.
         */
        public GameSceneExtra(GameInfo gameInfo, String pkgName) {
            TraceWeaver.i(83819);
            this.gameInfo = gameInfo;
            this.pkgName = pkgName;
            TraceWeaver.o(83819);
        }

        public GameInfo getGameInfo() {
            TraceWeaver.i(83813);
            GameInfo result = gameInfo;
            TraceWeaver.o(83813);
            return result;
        }

        public String getPkgName() {
            TraceWeaver.i(83816);
            String result = pkgName;
            TraceWeaver.o(83816);
            return result;
        }

        @Override
        public String toString() {
            TraceWeaver.i(83822);
            String result = "GameSceneExtra{" +
                    "gameInfo=" + gameInfo +
                    ", pkgName='" + pkgName + '\'' +
                    '}';
            TraceWeaver.o(83822);
            return result;
        }
    }

    /**
     * 正常游戏场景 携带的信息
     */
    public static class NormalSceneExtra extends GameSceneExtra {

        /**
         * Adds no fields and no toString override, so it prints with the GameSceneExtra{...}
         * label.
         */
        public NormalSceneExtra(GameInfo gameInfo, String pkgName) {
            // Java requires the super call before any other statement, so the trace call follows
            // it.
            super(gameInfo, pkgName);
            TraceWeaver.i(83842);
            TraceWeaver.o(83842);
        }
    }

    /**
     * H5活动场景 携带的信息
     */
    public static class H5ActivitySceneExtra extends GameSceneExtra {

        /**
         * Final, unlike the inherited fields, so these two are fixed once constructed.
         */
        private final String activityId;
        private final String gameBackUrl;

        public H5ActivitySceneExtra(String activityId, String gameBackUrl,
                GameInfo gameInfo, String pkgName) {
            super(gameInfo, pkgName);
            TraceWeaver.i(83832);
            this.activityId = activityId;
            this.gameBackUrl = gameBackUrl;
            TraceWeaver.o(83832);
        }

        public String getActivityId() {
            TraceWeaver.i(83828);
            String result = activityId;
            TraceWeaver.o(83828);
            return result;
        }

        public String getGameBackUrl() {
            TraceWeaver.i(83829);
            String result = gameBackUrl;
            TraceWeaver.o(83829);
            return result;
        }

        @Override
        public String toString() {
            TraceWeaver.i(83833);
            // Prints the two inherited fields first, then the H5 fields, each string wrapped in
            // single quotes.
            String result = "H5ActivitySceneExtra{" +
                    "gameInfo=" + gameInfo +
                    ", pkgName='" + pkgName + '\'' +
                    ", activityId='" + activityId + '\'' +
                    ", gameBackUrl='" + gameBackUrl + '\'' +
                    '}';
            TraceWeaver.o(83833);
            return result;
        }
    }
}
