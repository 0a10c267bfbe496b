/*
 * Callback for a click, passing the clicked view and its MessageDetails.
 */
package im.chat;

import android.view.View;

import message.model.MessageDetails;

public interface ItemClickListener {
    void onItemClick(View clickedView, MessageDetails item);
}
