package com.oplus.play.middleware.comp.common.util;

import app.stat2.StatContext;
import com.oplus.play.standalone.stat.constant.StatConstant;

/**
 * The app's analytics of the games started from it.
 */
public final class AnalyticsManager {
    public static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private final Analytics analytics = new Analytics();

    private AnalyticsManager() {
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public static final class Analytics {
        private String battleId;

        /**
         * The battle the player has entered (its camps are being prepared); the game's online
         * time reported from then on carries it.
         */
        public void setBattleId(String battleId) {
            this.battleId = battleId;
        }

        /**
         * The app has started a relaxation (casual, play type 1) game: the game-start-by-router event
         * with its id. The game's page reports its own start once loaded.
         */
        public void onRelaxationGameStarted(String gameId) {
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.GAME_START_ROUTER, StatContext.getDefaultType(true))
                    .add("game_id", gameId)
                    .add("play_type", "1")
                    .send();
        }

        /**
         * A game's time in the foreground, in seconds: the app's online-time event (as
         * OnlineTimeTracker sends it) with the game's package.
         */
        public void reportGameOnlineTime(String pkgName, int seconds) {
            StatContext.getInstance()
                    .createEvent(AppBusinessProxy.getDataStore().getOnlineTimeEvent(), StatContext.getDefaultType(false))
                    .add("use_time", String.valueOf(seconds))
                    .add("p_k", pkgName)
                    .add("battle_id", battleId)
                    .send();
        }
    }
}
