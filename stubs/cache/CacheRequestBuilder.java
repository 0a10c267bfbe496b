package cache;

import android.content.Context;

import java.util.HashMap;

import router.callback.CursorCallback;

/**
 * Stands in for the instant platform SDK's cache query (which games the platform holds for the
 * offline zone, and its preload switch), answered through a CursorCallback. There is no instant
 * platform on this host, so the callback always gets the platform's failure answer (no cursor).
 */
public class CacheRequestBuilder {

    private final String appKey;
    private final String appSecret;
    private CursorCallback callback;

    private CacheRequestBuilder(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public static CacheRequestBuilder create(String appKey, String appSecret) {
        return new CacheRequestBuilder(appKey, appSecret);
    }

    public CacheRequestBuilder setCallback(CursorCallback callback) {
        this.callback = callback;
        return this;
    }

    public CacheRequestBuilder build() {
        return this;
    }

    public void send(Context context) {
        if (callback != null) {
            callback.dispatchCursor(new HashMap<>(), null);
        }
    }
}
