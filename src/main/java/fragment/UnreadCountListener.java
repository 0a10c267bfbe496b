package fragment;

/**
 * Told the number of unread messages of a message box tab once it has been counted.
 */
public interface UnreadCountListener {
    void onUnreadCount(int index, int count);
}
