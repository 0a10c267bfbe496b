package event;

/**
 * Posted on the event bus when the app's red points change: a count update (the welfare task
 * count) or a full refresh, after which the pages ask for all their red point counts again.
 */
public class RedPointUpdateEvent {

    private final int count;
    private final boolean fullRefresh;

    public RedPointUpdateEvent(int count, boolean fullRefresh) {
        this.count = count;
        this.fullRefresh = fullRefresh;
    }

    public int getCount() {
        return count;
    }

    public boolean isFullRefresh() {
        return fullRefresh;
    }

    /** A full refresh makes the pages register for their red point counts again. */
    public boolean isRegisterEvent() {
        return fullRefresh;
    }
}
