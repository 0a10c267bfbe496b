/*
 * Turns game-info results delivered through GameInfoView into GameInfoLoadedEvent objects on
 * EventBus2, so subscribers get the error code and the GameInfo together. It also answers two
 * status queries by delegating to GameStartHelper and BaseApp. The class keeps no state of its
 * own, and each method wraps its body in TraceWeaver.i/o calls with a fixed id.
 */
package game.launch;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import logging.Logger2;
import view.GameInfoView;

public class GameInfoCallback implements GameInfoView {

    /**
     * Carries one onGameInfo result; the fields are public, so direct field access and the getters
     * read the same values.
     */
    public static class GameInfoLoadedEvent {
        public int errCode;
        public GameInfo gameInfo;

        public GameInfoLoadedEvent(int errCode, GameInfo gameInfo) {
            TraceWeaver.i(82065);
            this.errCode = errCode;
            this.gameInfo = gameInfo;
            TraceWeaver.o(82065);
        }

        public int getErrCode() {
            TraceWeaver.i(82068);
            int i = this.errCode;
            TraceWeaver.o(82068);
            return i;
        }

        public GameInfo getGameInfo() {
            TraceWeaver.i(82069);
            GameInfo gameInfo = this.gameInfo;
            TraceWeaver.o(82069);
            return gameInfo;
        }

        @Override
        public String toString() {
            TraceWeaver.i(82070);
            String result = "OnGameInfoLoadedEvent{errCode=" + this.errCode + ", gameInfo=" + this.gameInfo + "}";
            TraceWeaver.o(82070);
            return result;
        }
    }

    public GameInfoCallback() {
        TraceWeaver.i(82083);
        TraceWeaver.o(82083);
    }

    @Override // view.GameInfoView
    public void onGameInfo(int errCode, GameInfo gameInfo) {
        TraceWeaver.i(82085);
        Logger2.log("CommonCallback", "onGameInfoLoaded " + gameInfo);
        // Each call logs and then posts a new event, so a repeated result reaches subscribers
        // again; the two boolean options go to EventBus2 unchanged.
        EventBus2.postWithOptions(new GameInfoLoadedEvent(errCode, gameInfo), true, false);
        TraceWeaver.o(82085);
    }

    @Override // view.GameInfoView
    public Boolean isReady() {
        TraceWeaver.i(82089);
        // Hands back the helper's Boolean without unboxing it.
        Boolean isRelaxationLaunched = GameStartHelper.isRelaxationLaunched();
        TraceWeaver.o(82089);
        return isRelaxationLaunched;
    }

    @Override // view.GameInfoView
    public Boolean isChecked() {
        TraceWeaver.i(82091);
        // The answer is BaseApp's background state; nothing here tracks a checked flag.
        Boolean isInBackground = BaseApp.getSharedBaseApp().isInBackground();
        TraceWeaver.o(82091);
        return isInBackground;
    }
}
