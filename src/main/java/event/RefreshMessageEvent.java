package event;

/**
 * Posted on the event bus when messages have been marked read, so the pages that show message
 * counts ask for them again.
 */
public class RefreshMessageEvent {

    private final boolean refresh;

    public RefreshMessageEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
