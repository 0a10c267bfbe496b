/*
 * Presenter contract for a message list. It loads items asynchronously through a FutureCallback
 * for a filter, deletes or clears entries by id, and exposes the current items and selection.
 */
package app.gameaction;

import com.google.common.util.concurrent.FutureCallback;

import app.host2.BasePresenter;
import game.launch2.RecentPlayGameItem;

import java.util.List;

public interface MessageListContract extends BasePresenter {
    void loadMessages(String filter, FutureCallback<List<RecentPlayGameItem>> callback);

    void deleteMessages(List<String> ids);

    void clearAll();

    void updateUnreadCount(String id, int count);

    List<String> getSelectedIds();
    List<RecentPlayGameItem> getMessages();
}
