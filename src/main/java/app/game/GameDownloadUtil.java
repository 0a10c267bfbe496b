/*
 * Starts a game download and turns its callback into events posted on EventBus2. GameDownloadEvent
 * carries a state code, a progress value and the GameInfo given to startDownload, which the
 * anonymous callback captures; GameCompletedEvent carries only that GameInfo. The callback sets
 * state 1 with the reported progress in onProgress, 0 with progress 0 in onPause, -1 with progress
 * 100 in onResume and 2 with progress 100 in onCancel. Subscribers read these codes, so changing a
 * number changes what they see.
 */
package app.game;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import app.gameaction.GameActionContract;
import id.StringRes;
import logging.Logger2;

public class GameDownloadUtil {
    /**
     * Log prefix, assigned in the static initializer and joined to messages by the callbacks.
     */
    public static String TAG;

    static {
        TraceWeaver.i(84755);
        TAG = "GameLoadUtil ";
        TraceWeaver.o(84755);
    }

    /**
     * Immutable event holding the GameInfo of a finished download, posted by onCancel just before
     * the state-2 GameDownloadEvent.
     */
    public static class GameCompletedEvent {
        private final GameInfo gameInfo;

        public GameCompletedEvent(GameInfo gameInfo) {
            TraceWeaver.i(84738);
            this.gameInfo = gameInfo;
            TraceWeaver.o(84738);
        }

        public GameInfo getGameInfo() {
            TraceWeaver.i(84742);
            GameInfo gameInfo = this.gameInfo;
            TraceWeaver.o(84742);
            return gameInfo;
        }
    }

    /**
     * Immutable event. state is one of the codes posted in startDownload, and progress is either
     * passed through as received or fixed at 0 or 100.
     */
    public static class GameDownloadEvent {
        private final GameInfo gameInfo;
        private final int progress;
        private final int state;

        public GameDownloadEvent(int state, int progress, GameInfo gameInfo) {
            TraceWeaver.i(84713);
            this.state = state;
            this.progress = progress;
            this.gameInfo = gameInfo;
            TraceWeaver.o(84713);
        }

        public GameInfo getGameInfo() {
            TraceWeaver.i(84724);
            GameInfo gameInfo = this.gameInfo;
            TraceWeaver.o(84724);
            return gameInfo;
        }

        public int getProgress() {
            TraceWeaver.i(84721);
            int progress = this.progress;
            TraceWeaver.o(84721);
            return progress;
        }

        public int getState() {
            TraceWeaver.i(84715);
            int state = this.state;
            TraceWeaver.o(84715);
            return state;
        }

        @Override // java.lang.Object
        public String toString() {
            TraceWeaver.i(84726);
            // Used for logging; gameInfo is printed through its own toString, or as null.
            String result = "OnGameDownloadEvent{state=" + this.state + ", progress=" + this.progress + ", gameInfo=" + this.gameInfo + "}";
            TraceWeaver.o(84726);
            return result;
        }
    }

    public static void startDownload(GameInfo gameInfo) {
        TraceWeaver.i(84752);
        Logger2.debug(TAG, "startGameDownload " + gameInfo);
        // The callback methods post events whenever GameStartHelper invokes them; startDownload
        // itself posts nothing.
        GameStartHelper.downloadGame(gameInfo, new GameActionContract.GameActionCallback() {
            {
                TraceWeaver.i(84686);
                TraceWeaver.o(84686);
            }

            @Override // app.gameaction.GameActionContract.GameActionCallback
            public void onProgress(String packageName, int progress) {
                TraceWeaver.i(84696);
                Logger2.debug("GameStart", GameDownloadUtil.TAG + "onProgress:" + progress);
                // Progress is forwarded unchanged, so a report of 42 posts state 1 with progress
                // 42.
                EventBus2.post(new GameDownloadEvent(1, progress, gameInfo));
                TraceWeaver.o(84696);
            }

            @Override // app.gameaction.GameActionContract.GameActionCallback
            public void onPause(String packageName) {
                TraceWeaver.i(84689);
                EventBus2.post(new GameDownloadEvent(0, 0, gameInfo));
                TraceWeaver.o(84689);
            }

            @Override // app.gameaction.GameActionContract.GameActionCallback
            public void onResume(String packageName, int errorCode) {
                TraceWeaver.i(84691);
                Logger2.debug("GameStart", GameDownloadUtil.TAG + "onError errorCode:" + errorCode);
                // Posts state -1 with progress 100, then saves a preference chosen by errorCode:
                // 19 selects gameDownloadErrorCode19, and any other code selects
                // gameDownloadError.
                EventBus2.post(new GameDownloadEvent(-1, 100, gameInfo));
                if (errorCode == 19) {
                    PreferenceHelper.saveInt(StringRes.gameDownloadErrorCode19);
                } else {
                    PreferenceHelper.saveInt(StringRes.gameDownloadError);
                }
                TraceWeaver.o(84691);
            }

            @Override // app.gameaction.GameActionContract.GameActionCallback
            public void onCancel(String packageName) {
                TraceWeaver.i(84699);
                Logger2.debug("GameStart", GameDownloadUtil.TAG + "onComplete:" + gameInfo);
                // The GameCompletedEvent is posted before the state-2 GameDownloadEvent for the
                // same GameInfo.
                EventBus2.post(new GameCompletedEvent(gameInfo));
                EventBus2.post(new GameDownloadEvent(2, 100, gameInfo));
                TraceWeaver.o(84699);
            }
        });
        TraceWeaver.o(84752);
    }
}
