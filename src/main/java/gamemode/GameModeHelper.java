package gamemode;

import com.nearme.play.model.data.entity.GameInfo;

/**
 * Tells which kind of battle a game is played in: 1 one against one, 2 teams against each other,
 * 3 several players each on their own (the modes of BattleModeEnum).
 */
public class GameModeHelper {

    private GameModeHelper() {
    }

    /**
     * The game's battle mode; a game without one is judged by its camps: more than one player in
     * a camp is a team game, more than two camps a game of single players, else one against one.
     */
    public static int getGameMode(GameInfo info) {
        Integer battleMode = info.getBattleMode();
        if (battleMode != null && battleMode > 0) {
            return battleMode;
        }
        Integer campUsers = info.getMaxCampUserCount();
        Integer camps = info.getMaxCampCount();
        if (campUsers != null && campUsers > 1) {
            return 2;
        }
        if (camps != null && camps > 2) {
            return 3;
        }
        return 1;
    }
}
