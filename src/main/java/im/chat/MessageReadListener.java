package im.chat;

/**
 * Told when a row of the message box has been read (shown on screen), so the unread count can be
 * worked out again.
 */
public interface MessageReadListener {
    void onMessageRead();
}
