package app.game;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import java.util.List;

public final class GameCampPlayerUtil {
    /**
     * Output shape: players as id-robotFlag joined by '#', camps joined by '|', for example
     * "a-0#b-1|c-0".
     */
    public static String joinPlayerStates(List<GameCamp> list) {
        TraceWeaver.i(84501);
        StringBuilder sb = new StringBuilder();
        // An empty list yields an empty string, and a camp with no players yields an empty
        // segment between its separators.
        for (GameCamp gameCamp : list) {
            for (GamePlayer gamePlayer : gameCamp.getGamePlayers()) {
                sb.append(gamePlayer.getId());
                sb.append("-");
                sb.append(gamePlayer.isRobot() ? "1" : "0");
                sb.append("#");
            }
            // Drops the trailing '#' after this camp's last player.
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '#') {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("|");
        }
        // Drops the trailing '|' after the last camp.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        String result = sb.toString();
        TraceWeaver.o(84501);
        return result;
    }

    /**
     * Returns the first player in camp order whose id differs from playerId; returns null for a null
     * list or when every id equals playerId.
     */
    public static GamePlayer findOtherPlayer(List<GameCamp> list, String playerId) {
        TraceWeaver.i(84495);
        if (list == null) {
            TraceWeaver.o(84495);
            return null;
        }
        for (GameCamp gameCamp : list) {
            for (GamePlayer gamePlayer : gameCamp.getGamePlayers()) {
                // A player with a null id throws NullPointerException here; a null playerId matches no
                // one.
                if (!gamePlayer.getId().equals(playerId)) {
                    TraceWeaver.o(84495);
                    return gamePlayer;
                }
            }
        }
        TraceWeaver.o(84495);
        return null;
    }

    /**
     * Unlike findOtherPlayer, a null list throws NullPointerException. The first match wins if ids
     * repeat.
     */
    public static GamePlayer findPlayer(List<GameCamp> list, String playerId) {
        TraceWeaver.i(84488);
        for (GameCamp gameCamp : list) {
            for (GamePlayer gamePlayer : gameCamp.getGamePlayers()) {
                if (gamePlayer.getId().equals(playerId)) {
                    TraceWeaver.o(84488);
                    return gamePlayer;
                }
            }
        }
        TraceWeaver.o(84488);
        return null;
    }

    /**
     * Returns the camp holding the first player whose id matches, or null; a null list throws.
     */
    public static GameCamp findCampOfPlayer(List<GameCamp> list, String playerId) {
        TraceWeaver.i(84486);
        for (GameCamp gameCamp : list) {
            for (GamePlayer gamePlayer : gameCamp.getGamePlayers()) {
                if (gamePlayer.getId().equals(playerId)) {
                    TraceWeaver.o(84486);
                    return gameCamp;
                }
            }
        }
        TraceWeaver.o(84486);
        return null;
    }
}
