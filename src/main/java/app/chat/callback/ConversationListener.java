/*
 * Declares the callbacks a conversation screen gets: online time and status changes, count
 * changes, friend items loaded, added, updated or removed, group lists loaded and incoming
 * messages. EmptyConversationListener implements every one as a no-op.
 */
package app.chat.callback;

import data.friend.ApplyInfo;
import data.friend.FriendInfo;

import java.util.List;

public interface ConversationListener {
    void onTimeChanged(long time, boolean isOnline);
    void onCountChanged(int count, int listType);
    void onStateChanged(boolean isOnline, long type, String message);
    void onItemsRemoved(List<FriendInfo> list, long ts);
    void onMessageReceived(boolean showToast, int friendId, ApplyInfo gameInfo, String text);
    void onItemsLoaded(List<FriendInfo> list, long ts);
    void onItemAdded(FriendInfo friendInfo);
    void onStatusChanged(boolean isOnline, long time);
    void onGroupsLoaded(List<ApplyInfo> list, long pageSize);
    void onItemUpdated(FriendInfo applyInfo);
}
