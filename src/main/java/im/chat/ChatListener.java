package im.chat;

import message.MessageItem;

/**
 * Listener for start, incoming items, and an enabled toggle.
 */
public interface ChatListener {
    void onStart();
    void onData(MessageItem message);
    void onToggle(Boolean enabled);
}
