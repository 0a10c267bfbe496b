package videodata;

/**
 * Told how a video's pre-cache went; every step is optional.
 */
public interface PreCacheCallback {

    default void onCacheStart(String url) {
    }

    default void onCacheFinish(String url) {
    }

    default void onCacheError(String url, int code) {
    }
}
