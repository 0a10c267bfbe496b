package notification;

import message.model.TimedEntry;

/**
 * Posted on the event bus when a friend notice (title and time) has come in, so the pages showing
 * the new-friend entry and its red point update.
 */
public class NotificationTask {

    private final TimedEntry entry;

    public NotificationTask(TimedEntry entry) {
        this.entry = entry;
    }

    public TimedEntry getEntry() {
        return entry;
    }
}
