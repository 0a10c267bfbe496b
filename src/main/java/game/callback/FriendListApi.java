/*
 * Requests a friend list by package name, and delivers friend games as a string plus a list of
 * recent-play items.
 */
package game.callback;

import java.util.List;

import app.callback5.TwoArgCallback;
import game.launch2.RecentPlayGameItem;

public interface FriendListApi {
    void fetchFriendList(String pkgName);
    void fetchFriendGames(TwoArgCallback<String, List<RecentPlayGameItem>> callback);
}
