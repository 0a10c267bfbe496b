/*
 * Chat listener; the default onStart calls ChatCallbacks.dispatchSuccess, which does nothing.
 */
package im.chat;

import model.MessageBoxDto;

public interface ChatListener {
    default void onStart() {
        ChatCallbacks.dispatchSuccess(this);
    }
    void onData(MessageBoxDto message);
    void onToggle(Boolean enabled);
}
