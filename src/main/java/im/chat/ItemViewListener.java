/*
 * Reports an int action on a message summary together with three views.
 */
package im.chat;

import android.view.View;

import app.message.store.MessageSummaryInfo;

public interface ItemViewListener {
    void onItemViewAction(int actionType, MessageSummaryInfo data, View container, View content, View extra);
}
