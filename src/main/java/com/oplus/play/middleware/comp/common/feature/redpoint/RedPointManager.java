package com.oplus.play.middleware.comp.common.feature.redpoint;

/**
 * 红点管理: the red points (badges) of the tabs and entries, one node per path of the
 * {@link RedPointTree}. A point set on an entry rolls up into its expandable parents (the tab or
 * entry that holds it), and its state is kept in the {@link RedPointStore}.
 */
public class RedPointManager {

    public static final RedPointManager instance = new RedPointManager();

    private final RedPointTree tree;
    private RedPointStore store;
    private RedPointCalculator calculator;
    private static final long WATCH_INTERVAL_MS = 60_000L;
    private long lastWatchTime;

    /** Puts the server's reminders into this manager's points. */
    private final RedPointListener storeListener = (path, enable, num, type) -> {
        if (!enable) {
            removeRedPoint(path);
        } else if (num > 0) {
            calculateRedPoint(path, num, type);
        } else {
            dismissRedPoint(path);
        }
    };

    /**
     * Called once a remind report (read / clicked) has been answered by the server.
     */
    public interface RedPointCallback {
        void onComplete();
    }

    private RedPointManager() {
        tree = new RedPointTree();
        tree.initTree();
        resetStore();
    }

    public static RedPointManager obtainInstance() {
        return instance;
    }

    public static RedPointManager getInstance() {
        return instance;
    }

    /**
     * Reloads the stored red points (e.g. at start and after the account changes).
     */
    public void resetStore() {
        store = new RedPointStore();
        calculator = new RedPointCalculator(store) {
        };
    }

    /**
     * Sets the count of the point at path (added to or replacing the stored one, by type); the
     * point shows while the count is above 0 and its parents are recounted.
     */
    public void calculateRedPoint(String path, int num, RedPointCalculateType type) {
        int count = calculator.calculate(path, num, type);
        store.updateRedPoint(tree.getNode(path), count);
    }

    /**
     * Shows the point at path without a count, and on each expandable parent above it.
     */
    public void dismissRedPoint(String path) {
        store.markRead(tree.getNode(path));
    }

    /**
     * Clears the point at path and its count; parents are recounted and cleared when no other
     * child holds a point.
     */
    public void removeRedPoint(String path) {
        RedPointNode node = tree.getNode(path);
        store.updateRedPoint(node, 0);
        store.clearRedPoint(node);
    }

    public int getRedPointCount(String path) {
        return store.getCount(tree.getNode(path));
    }

    public boolean hasRedPointRecord(String path) {
        return store.isRead(path);
    }

    /**
     * True when the point at path is switched off (its count no longer rolls up into the parent).
     */
    public boolean isRedPointShown(String path) {
        return store.isHidden(tree.getNode(path));
    }

    public void updateRedPoint(String path, boolean hide) {
        store.setHidden(tree.getNode(path), hide);
    }

    /**
     * Reports the remind of the given type to the server as read or clicked; the callback runs
     * once the server has answered.
     */
    public void registerCallback(int type, RedPointCallback callback) {
        new RedPointRemindHandler(store).reportRemind(type, callback);
    }

    public int getRedPointNum(String path) {
        return getRedPointCount(path);
    }

    public int getCount(String path) {
        return getRedPointCount(path);
    }

    /** True when the point at path is switched off (see isRedPointShown). */
    public boolean isDismissed(String path) {
        return isRedPointShown(path);
    }

    public boolean hasRedPoint(String path) {
        return hasRedPointRecord(path);
    }

    public void addRedPoint(String path) {
        dismissRedPoint(path);
    }

    public void markRedPoint(String path) {
        dismissRedPoint(path);
    }

    /** Whether the server's red points are due for another check (at most once a minute). */
    public boolean shouldRefresh(long now) {
        return now - lastWatchTime >= WATCH_INTERVAL_MS;
    }

    /** Asks the server for the reminders of the given types (e.g. "15,14"), for the listener. */
    public void watchRedPoint(String types, RedPointListener listener) {
        lastWatchTime = System.currentTimeMillis();
        new RedPointRemindHandler(store).checkSingleModulePoint(types, null, listener != null ? listener : storeListener);
    }

    /**
     * Asks the server whether the reminders of the given types (e.g. "15,14") have a red point,
     * waiting for the answer (at most 10 s); call it off the main thread.
     */
    public boolean checkModulePoint(String types) {
        java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        boolean[] shown = {false};
        new RedPointRemindHandler(store).checkSingleModulePoint(types, found -> {
            shown[0] = found;
            answered.countDown();
            return kotlin.Unit.INSTANCE;
        }, storeListener);
        try {
            answered.await(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return shown[0];
    }

    public void clearRedPoint(String path) {
        removeRedPoint(path);
    }
}
