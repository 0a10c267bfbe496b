/*
 * Reorders a player list in place so the signed-in user's entry comes first, keeping everyone else
 * in their existing order; the user id is read from the UserSession service obtained through
 * ServiceHolder.
 */
package game.session;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import app.account.UserSession;
import app.instance.ServiceHolder;

import java.util.List;

/**
 * Utility for sorting game player lists
 */
public class GamePlayerSorter {
    /**
     * Moves the current user to the front of the player list
     */
    public static void moveCurrentUserToFront(List<GamePlayer> playerList) {
        TraceWeaver.i(117057);
        
        UserSession userSession = ServiceHolder.getInstance(UserSession.class);
        String currentUserId = userSession.getUser().getId();
        
        int currentUserIndex = -1;
        // Linear search that stops at the first id match, so with duplicate ids only the earliest
        // entry is moved; a player whose getId() returns null would throw here.
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getId().equals(currentUserId)) {
                currentUserIndex = i;
                break;
            }
        }
        
        // With no match, including an empty list, the list is left untouched; otherwise it must be
        // mutable, since remove and add change it in place.
        if (currentUserIndex != -1) {
            GamePlayer currentPlayer = playerList.get(currentUserIndex);
            playerList.remove(currentUserIndex);
            playerList.add(0, currentPlayer);
        }
        
        TraceWeaver.o(117057);
    }
}
