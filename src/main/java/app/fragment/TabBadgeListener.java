package app.fragment;

/**
 * Told when the unread count shown on a tab changes, so the tab bar can update that tab's badge.
 */
public interface TabBadgeListener {

    void onBadgeCountChanged(int position, int count);
}
