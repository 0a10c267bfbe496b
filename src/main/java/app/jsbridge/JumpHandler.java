/*
 * Starts navigation that web content asks for: openWeb opens an in-app H5 page through the shared
 * app's game engine, and openByUrl hands the url to a desktop launch helper. The activity is held
 * weakly so this handler does not keep a closed page alive.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.DeskTopLaunchUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.host.TransferUtil;

public class JumpHandler {
    // 上下文对象弱引用
    final WeakReference<Activity> activityRef;
    final Context appContext;

    public JumpHandler(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.appContext = activity.getApplicationContext();
    }

    /**
     * Falls back to the application context once the activity has been collected.
     */
    private Context getContext() {
        Context ctx = activityRef.get();
        if (ctx == null) {
            ctx = appContext;
        }
        return ctx;
    }

    public void openWeb(JSONObject obtain) {
        String title = JsonArgs.getName(obtain);
        String url = JsonArgs.getUrl(obtain);
        Context ctx = this.getContext();
        TransferUtil engine = BaseApp.getSharedBaseApp().getGameEngine();
        // When the engine is null the request is dropped silently.
        if(engine != null){
            engine.startH5Web(ctx, url, title);
        }
    }

    public void openByUrl(JSONObject obtain) {
        String url = JsonArgs.getUrl(obtain);
        DeskTopLaunchUtil.openOapsUrl(appContext,url);
    }
}
