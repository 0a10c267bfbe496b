package app.flags;

/**
 * Sticky event asking the home page to update its "also played" card, e.g. after the recent-play
 * list changed.
 */
public final class FlagHolder {
    public final boolean changed;

    public FlagHolder(boolean changed) {
        this.changed = changed;
    }
}
