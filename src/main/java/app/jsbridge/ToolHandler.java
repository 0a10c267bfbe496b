/*
 * Runs utility bridge commands: playing a video url in an external viewer, collecting statistic
 * fields and answering a capability query. Like the other handlers, it holds the activity weakly
 * and falls back to the application context.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ToolHandler  {
    // 上下文对象弱引用
    final WeakReference<Activity> activityRef;
    final Context appContext;

    public ToolHandler(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.appContext = activity.getApplicationContext();
    }

    private Context getContext() {
        Context ctx = activityRef.get();
        if (ctx == null) {
            ctx = appContext;
        }
        return ctx;
    }

    public void playVideo(JSONObject obtain) {
        String url = JsonArgs.getUrl(obtain);
        if(!android.text.TextUtils.isEmpty(url)){
            Context ctx = this.getContext();
            try {
                Uri videoUri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(videoUri, "video/*");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK, which is needed here once the activity reference has
                // been cleared.
                if (!(ctx instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void statistic(JSONObject obtain) {
        String id = JsonArgs.getId(obtain);
        String name = JsonArgs.getName(obtain);
        // Both id and name must be non-empty, or nothing is collected.
        if (android.text.TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            return;
        }
        boolean target = JsonArgs.isTarget(obtain);
        JSONObject json = JsonArgs.getJsonObject(obtain);
        // Every non-empty key of the json payload is copied with its value as text, so {"level":3}
        // becomes level -> "3".
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            Iterator it = json.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                if (!TextUtils.isEmpty(key)) {
                    map.put(key, json.optString(key));
                }
            }
        }
    }

    public void reportH5Exception() {
    }

    public String supportStatusBarTranslucent() {
        // A fixed string, which dispatch returns to the page as the answer for
        // support_statusbar_translucent.
        return "false";
    }
}
