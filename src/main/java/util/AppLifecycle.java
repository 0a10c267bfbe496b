package util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oplus.play.middleware.comp.common.app.BaseApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the app's started activities and tells its callbacks when the app comes to the
 * foreground (the first activity started) and goes to the background (the last one stopped).
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    public static final AppLifecycle instance = new AppLifecycle();

    public interface Callbacks {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private final List<Callbacks> callbacks = new CopyOnWriteArrayList<>();
    private int startedCount = 0;
    private Application application;

    /**
     * The first registration hooks this counter into the shared application's activity
     * lifecycle, so it must come after the application instance is published.
     */
    public void register(Callbacks callback) {
        callbacks.add(callback);
        Application app = BaseApp.getSharedBaseApp();
        if (application != app && app != null) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            application = app;
            startedCount = 0;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void unregister(Callbacks callback) {
        callbacks.remove(callback);
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            for (Callbacks callback : callbacks) {
                callback.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop without a counted start (registered while an activity was already started)
        // is not counted below zero.
        if (startedCount == 0) {
            return;
        }
        startedCount--;
        if (startedCount == 0) {
            for (Callbacks callback : callbacks) {
                callback.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
