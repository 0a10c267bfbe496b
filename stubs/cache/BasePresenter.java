package cache;

import android.content.Context;

import java.util.HashMap;

import router.callback.CursorCallback;

/**
 * Stands in for the instant platform SDK's game-cache request (the size of the games' cache that the
 * platform holds, and clearing it), answered through a CursorCallback. There is no instant platform on
 * this host, so both requests get the platform's failure answer (no cursor: code -1, no data).
 */
public class BasePresenter {

    private final String appKey;
    private final String appSecret;
    private CursorCallback callback;

    private BasePresenter(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public static BasePresenter newBuilder(String appKey, String appSecret) {
        return new BasePresenter(appKey, appSecret);
    }

    public BasePresenter setCallback(CursorCallback callback) {
        this.callback = callback;
        return this;
    }

    public BasePresenter build() {
        return this;
    }

    /** Asks the platform for the size of the games' cache. */
    public void queryCacheSize(Context context) {
        answer();
    }

    /** Asks the platform to clear the games' cache. */
    public void clearCache(Context context) {
        answer();
    }

    private void answer() {
        if (callback != null) {
            callback.dispatchCursor(new HashMap<>(), null);
        }
    }
}
