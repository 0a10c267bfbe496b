/*
 * Implements all ten ConversationListener callbacks as bodies that only trace entry and exit,
 * giving a base class whose subclasses override just the events they handle. The constructor and
 * every method call TraceWeaver.i and then TraceWeaver.o with one matching id and do nothing else,
 * so the class keeps no state.
 */
package app.chat.callback;

import com.dalreren.perftest.trace.TraceWeaver;

import data.friend.ApplyInfo;
import data.friend.FriendInfo;

import java.util.List;

public class EmptyConversationListener implements ConversationListener{
    /**
     * With no fields to set up, any number of callers can share one instance.
     */
    public EmptyConversationListener() {
        TraceWeaver.i(87307);
        TraceWeaver.o(87307);
    }

    @Override
    public void onTimeChanged(long time, boolean isOnline) {
        TraceWeaver.i(87318);
        TraceWeaver.o(87318);
    }

    @Override
    public void onItemsLoaded(List<FriendInfo> list, long ts) {
        TraceWeaver.i(87312);
        TraceWeaver.o(87312);
    }

    @Override
    public void onItemAdded(FriendInfo friendInfo) {
        TraceWeaver.i(87332);
        TraceWeaver.o(87332);
    }

    @Override
    public void onItemsRemoved(List<FriendInfo> list, long ts) {
        TraceWeaver.i(87309);
        TraceWeaver.o(87309);
    }

    @Override
    public void onCountChanged(int count, int listType) {
        TraceWeaver.i(87323);
        TraceWeaver.o(87323);
    }

    @Override
    public void onItemUpdated(FriendInfo applyInfo) {
        TraceWeaver.i(87322);
        TraceWeaver.o(87322);
    }

    @Override
    public void onStateChanged(boolean isOnline, long type, String message) {
        TraceWeaver.i(87327);
        TraceWeaver.o(87327);
    }

    /**
     * Ignores showToast and text as well, so a listener that must react to incoming messages has
     * to override this one.
     */
    @Override
    public void onMessageReceived(boolean showToast, int friendId, ApplyInfo gameInfo, String text) {
        TraceWeaver.i(87325);
        TraceWeaver.o(87325);
    }

    @Override
    public void onGroupsLoaded(List<ApplyInfo> list, long pageSize) {
        TraceWeaver.i(87316);
        TraceWeaver.o(87316);
    }

    @Override
    public void onStatusChanged(boolean isOnline, long time) {
        TraceWeaver.i(87329);
        TraceWeaver.o(87329);
    }

}
