/*
 * Callback for an int action type on a message summary.
 */
package im.chat;

import app.message.store.MessageSummaryInfo;

public interface ItemActionListener {
    void onItemAction(int actionType, MessageSummaryInfo data);
}
