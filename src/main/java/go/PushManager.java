package go;

import android.content.Context;

import logging.Logger2;

/**
 * The app's side of push: keeps the push registration in step with the login state. There is no
 * push service here, so a change is only recorded and logged.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static PushManager instance;

    private final Context context;
    private boolean loggedIn = false;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Created once; the first caller's context is kept.
     */
    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public void updateLoginState(boolean loggedIn) {
        if (this.loggedIn != loggedIn) {
            this.loggedIn = loggedIn;
            Logger2.info(TAG, "push login state of " + context.getPackageName() + " -> " + loggedIn);
        }
    }
}
