package app.gameaction;

/**
 * A yes/no answer that arrives later (e.g. from a check run on a worker thread).
 */
public interface BooleanCallback {
    void onResult(boolean result);
}
