/*
 * Maps a game's battle mode and camp sizes to a camp type code, with 1 as the fallback for every
 * unmatched case. Every return path calls TraceWeaver.o first, so entry and exit trace calls stay
 * paired.
 */
package app.launcher;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

public class BattleCampCalculator {
    public static int getCampType(GameInfo gameInfo) {
        TraceWeaver.i(124288);

        if (gameInfo.getBattleMode() == null) {
            TraceWeaver.o(124288);
            return 1;
        }

        // Mode 3 uses the total players, per-camp users times camp count: 4 users in 2 camps gives
        // 8, which gives 6. Mode 2 uses only the per-camp user count.
        switch (gameInfo.getBattleMode()) {
            case 3:
                int count = gameInfo.getMaxCampUserCount() * gameInfo.getMaxCampCount();
                if (count == 8) {
                    TraceWeaver.o(124288);
                    return 6;
                }
                if (count == 6) {
                    TraceWeaver.o(124288);
                    return 5;
                }
                if (count == 4) {
                    TraceWeaver.o(124288);
                    return 4;
                }
                TraceWeaver.o(124288);
                return 1;
            case 2:
                if (gameInfo.getMaxCampUserCount() == 2) {
                    TraceWeaver.o(124288);
                    return 2;
                }
                if (gameInfo.getMaxCampUserCount() == 4) {
                    TraceWeaver.o(124288);
                    return 3;
                }
                TraceWeaver.o(124288);
                return 1;
            default:
                TraceWeaver.o(124288);
                return 1;
        }
    }
}
