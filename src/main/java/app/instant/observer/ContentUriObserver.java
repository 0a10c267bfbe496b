/*
 * Watches one content URI a single time: when a change for that URI arrives, it queries the URI
 * through UriUtils, hands the result and the stored params to the AuthCallback, and then
 * unregisters itself from the context's ContentResolver. All instances share one background
 * HandlerThread, started lazily under lock and restarted if it has died, and that thread normally
 * runs the change callbacks.
 */
package app.instant.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import router.AuthCallback;
import uri.UriUtils;

/**
 * 描述： ContentObserver of Uri
 */
public class ContentUriObserver extends ContentObserver {
    private Context context;
    private Map<String, Object> params;
    private AuthCallback callback;
    private Uri uri;
    private static HandlerThread handlerThread;
    private static final Object lock;
    private static Handler handler;

    static {
        TraceWeaver.i(42343);
        lock = new Object();
        TraceWeaver.o(42343);
    }

    public ContentUriObserver(Context context, Map<String, Object> params, AuthCallback callback, Uri uri) {
        // obtainHandler runs before the fields are set because super must come first; the handler
        // it returns decides which thread onChange runs on.
        super(obtainHandler());
        TraceWeaver.i(42327);
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.uri = uri;
        TraceWeaver.o(42327);
    }

    protected static Handler obtainHandler() {
        TraceWeaver.i(42335);
        synchronized (lock) {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread("instant_callback");
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                // getLooper blocks until the started thread has a Looper and returns null only if
                // the thread is not alive. The fallback new Handler() binds to the calling
                // thread's Looper instead.
                if (looper != null) {
                    handler = new Handler(looper);
                } else {
                    handler = new Handler();
                }
            }
            TraceWeaver.o(42335);
            return handler;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        TraceWeaver.i(42351);
        if (uri != null) {
            onChange(selfChange, uri);
        } else if (context != null) {
            context.getContentResolver().unregisterContentObserver(this);
        }
        TraceWeaver.o(42351);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        TraceWeaver.i(42356);
        // A change for a different URI is ignored and the observer stays registered. A matching
        // change unregisters the observer even when callback is null, so no later changes are
        // delivered.
        if (this.uri != null && this.uri.equals(uri) && context != null) {
            if (callback != null) {
                callback.handleResponse(params, UriUtils.query(context, uri));
            }

            context.getContentResolver().unregisterContentObserver(this);
        }
        TraceWeaver.o(42356);
    }

}
