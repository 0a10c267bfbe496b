package app.host;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.BaseDelegate;

/**
 * The per-process part of the Application (main or sub process), created by BaseApp in onCreate and
 * handed the Application's lifecycle.
 */
public interface IAppRuntime extends BaseDelegate {

    void attachBaseContext(Context base);

    void onCreate();

    void onTerminate();

    boolean isInBackground();

    void runDelayedInit();

    void initWhenPermissionPass(FutureCallback<Boolean> listener);
}
