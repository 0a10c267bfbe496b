/*
 * Declares what the conversation screen offers its callers: loading, toast and dialog display,
 * refreshing and clearing the list, lookups of conversations, friends and blocked users, unread
 * and online-time state, and registration of ConversationListener callbacks.
 */
package app.chat.callback;

import app.host2.BasePresenter;
import data.friend.ApplyInfo;

/**
 * View contract for the conversation screen; it extends BasePresenter, so implementations
 * also follow that lifecycle.
 */
public interface ConversationView extends BasePresenter {
    void showConversation(ApplyInfo info);
    void setUnreadCount(long type);

    void showLoading();

    void hideLoading();

    void removeFriend(long sdkType);

    void showToast(String message);

    void refreshList();

    void setOnlineTime(long viewState);

    long getLastActiveTime();

    boolean isBlocked(String userId);

    /**
     * Paired with removeListener, which takes the same listener instance back off.
     */
    void setListener(ConversationListener listener);

    void removeListener(ConversationListener statusChangedListener);

    ApplyInfo findConversation(long userInfo);

    boolean isFriend(String userId);

    void updateConversation(ApplyInfo info);

    void clearConversations();

    boolean hasUnread();

    void setGroupId(long groupId);

    void dismissDialog();

}
