package app.exposure;

/**
 * Where a user page was opened from, handed on with the request to open it.
 */
public final class ExposureSource {
    /** A player's row in a game's rank list. */
    public static final String RANK_LIST = "rank_list";

    private ExposureSource() {
    }
}
